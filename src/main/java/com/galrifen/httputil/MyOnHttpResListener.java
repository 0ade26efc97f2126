/*
 * Base listener that needs only doSuccess: failures are ignored and local errors are shown as
 * toasts.
 */
package com.galrifen.httputil;

import android.widget.Toast;

import com.galrifen.ui.ActUtil;

import org.json.JSONObject;

public abstract class MyOnHttpResListener implements OnHttpResListener {

	@Override
	public void doFailure(JSONObject json) {
	}

	@Override
	public void localError(String info, String name) {

			Toast.makeText(ActUtil.getInstance().getTopActivity(), info, Toast.LENGTH_LONG)
					.show();
	}

	public abstract void doSuccess(JSONObject json);

}
