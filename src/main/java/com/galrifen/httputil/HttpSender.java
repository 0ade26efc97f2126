package com.galrifen.httputil;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One POST of the old API through http.HttpSender.send(): the reply's JSON object goes to
 * doSuccess, any failure to localError(reason, name).
 */
public class HttpSender {
	private String url;
	private String name;
	private HashMap<String, String> params;
	private MyOnHttpResListener listener;
	private boolean noDialog;
	private Context context;

	/** Shows a progress dialog while the request runs. */
	public HttpSender(String url, String name, HashMap<String, String> params, MyOnHttpResListener listener) {
		// Without the flag the progress dialog is shown.
		this(url, name, params, listener, false);
	}

	/** @param noDialog true: no progress dialog */
	public HttpSender(String url, String name, HashMap<String, String> params, MyOnHttpResListener listener,
			boolean noDialog) {
		this.url = url;
		this.name = name;
		this.params = params;
		this.listener = listener;
		this.noDialog = noDialog;
	}

	/**
	 * The context is handed to send() unchanged, so set it before sendPost.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void sendPost() {
		com.galrifen.http.HttpSender.send(context, url, name, params, true, noDialog,
				new com.galrifen.http.HttpSender.Result() {
					@Override
					public void onResult(JSONObject json, String msg) {
						// A null json means failure. name goes back with the reason so one
						// listener can tell its requests apart.
						if (json != null)
							listener.doSuccess(json);
						else
							listener.localError(msg, name);
					}
				});
	}
}
