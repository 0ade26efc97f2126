package com.galrifen.http;

import org.json.JSONObject;

/**
 * Callback of HttpSender: called once per request on the main thread, with the reply's JSON object,
 * or with null when the request failed.
 */
public abstract class MyOnHttpResListener {

	/**
	 * When json is null the request failed and message carries the reason.
	 */
	public abstract void onComplete(JSONObject json, String message);
}
