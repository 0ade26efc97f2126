package com.galrifen.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galrifen.utils.BaseActvityUtil;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the app's API (GET or POST, form-encoded params) on a background thread; the
 * listener gets the reply's JSON object on the main thread, or null on any failure. The static
 * send() is shared with httputil.HttpSender.
 */
public class HttpSender {
	/** JVM property naming the server origin (e.g. http://127.0.0.1:18080) that replaces every URL's own. */
	private static final String SERVER_PROPERTY = "fuelapp.server";

	/** Receives the outcome of send() on the main thread: json is null on failure, msg then says why. */
	public interface Result {
		void onResult(JSONObject json, String msg);
	}

	private String url;
	private String tag;
	private Map params;
	private MyOnHttpResListener listener;
	private boolean noDialog;
	private Context context;

	/**
	 * @param tag      label for the log
	 * @param noDialog true: no progress dialog while the request runs
	 */
	public HttpSender(String url, String tag, Map params, MyOnHttpResListener listener, boolean noDialog) {
		this.url = url;
		this.tag = tag;
		this.params = params;
		this.listener = listener;
		this.noDialog = noDialog;
	}

	/** The context gives the saved session and, when it is an Activity, hosts the progress dialog. */
	public void setContext(Context context) {
		this.context = context;
	}

	public void sendGet() {
		send(false);
	}

	public void sendPost() {
		send(true);
	}

	private void send(boolean post) {
		send(context, url, tag, params, post, noDialog, new Result() {
			@Override
			public void onResult(JSONObject json, String msg) {
				// listener must not be null, or this throws on the main thread once the request
				// ends.
				listener.onComplete(json, msg);
			}
		});
	}

	/**
	 * Sends the request on a new thread and hands the reply body, when it is a JSON object, to
	 * result on the main thread; any failure gives (null, reason). Unless noDialog, a progress
	 * dialog is shown on an Activity context until just before result runs, on the main thread
	 * also when the caller is another one (a WebView's JavaScript interface).
	 */
	public static void send(final Context context, final String url, final String tag, final Map params, final boolean post,
			boolean noDialog, final Result result) {
		// Tied to the main looper, so the dialog and the result run there whatever thread called
		// send().
		final Handler main = new Handler(Looper.getMainLooper());
		// A one-element array so the show step and the result step, both posted Runnables, share
		// one dialog.
		final ProgressDialog[] dialog = new ProgressDialog[1];
		if (!noDialog && context instanceof Activity) {
			Runnable show = new Runnable() {
				@Override
				public void run() {
					dialog[0] = ProgressDialog.show(context, null, "加载中...");
				}
			};
			// A posted show still runs before the result Runnable, since both go through the same
			// main Handler in order, so the dialog is always dismissed.
			if (Looper.myLooper() == Looper.getMainLooper())
				show.run();
			else
				main.post(show);
		}
		// Read on the caller's thread before the request starts; a later change to the token does
		// not affect this request.
		final String token = token(context);
		// Copied now: callers clear and refill one shared map for their next request at once.
		final Map sent = params == null ? null : new HashMap(params);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				String msg;
				try {
					// A reply that is not a JSON object, such as an array or an HTML page, throws
					// here and is reported as a failure.
					json = new JSONObject(request(url, sent, post, token));
					// optString gives "" when the reply has no msg key.
					msg = json.optString("msg");
				} catch (Exception e) {
					Log.e("HttpSender", tag + " " + url, e);
					msg = "网络请求失败";
				}
				final JSONObject reply = json;
				final String message = msg;
				main.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed before result runs, so the callback can show its
						// own dialog.
						if (dialog[0] != null && dialog[0].isShowing())
							dialog[0].dismiss();
						result.onResult(reply, message);
					}
				});
			}
		}).start();
	}

	/** The logged-in session: GlobalParamers.token, else the saved "token" preference, else null. */
	private static String token(Context context) {
		// The in-memory token comes first; the saved preference is read only when that one is
		// empty.
		if (!TextUtils.isEmpty(GlobalParamers.token))
			return GlobalParamers.token;
		if (context == null)
			return null;
		return context.getSharedPreferences(BaseActvityUtil.USER_PROPERTIES, Context.MODE_PRIVATE)
				.getString("token", null);
	}

	/** The URL with its scheme, host and port replaced by the fuelapp.server property when that is set. */
	private static String target(String url) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		return TextUtils.isEmpty(server) ? url : server + new URL(url).getFile();
	}

	/** params as an application/x-www-form-urlencoded string; null values are sent empty. */
	private static String encode(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Object o : params.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				if (sb.length() > 0)
					sb.append('&');
				// Key and value are encoded separately, so a value "a b&c" is sent as "a+b%26c"
				// and cannot split into two params.
				sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** Performs the call (blocking) and returns the reply body, also for an error status. */
	private static String request(String url, Map params, boolean post, String token) throws IOException {
		String query = encode(params);
		String address = target(url);
		// GET adds to any existing query: "x?a=1" with params b=2 becomes "x?a=1&b=2".
		if (!post && query.length() > 0)
			address += (address.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			// 15 s each for connect and read; a stall past that throws and reaches result as a
			// failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (!TextUtils.isEmpty(token))
				conn.setRequestProperty("token", token);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// For status 400 and above the body comes from the error stream, so an error reply's
			// msg can still reach result.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// getErrorStream is null when the reply has no body; that counts as a failure.
			if (in == null)
				throw new IOException("HTTP " + conn.getResponseCode());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; )
				body.write(buf, 0, n);
			in.close();
			// Decoded as UTF-8 whatever charset the reply declares.
			return body.toString("UTF-8");
		} finally {
			// Runs after success and after any throw, so no connection stays open.
			conn.disconnect();
		}
	}
}
