/*
 * Callbacks for an HTTP call: a success or failure JSON body, or a local error.
 */
package com.galrifen.httputil;

import org.json.JSONObject;

public interface OnHttpResListener {
	void doSuccess(JSONObject json);

	void doFailure(JSONObject json);

	void localError(String info, String name);
}
