package com.galrifen.zxing.view;

/**
 * Called by {@link PassView} once all six password digits are in.
 */
public interface OnPasswordInputFinish {
	/**
	 * Called from the keypad's click handler each time a digit brings the count to six.
	 */
	void inputFinish();
}
