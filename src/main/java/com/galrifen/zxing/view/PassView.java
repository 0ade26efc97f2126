/*
 * Builds a payment password pad in code: a title, the amount, six bordered boxes and a 4×3 keypad
 * of TextViews that all route to onClick. Typed digits go into mPassword, and the boxes only show
 * a dot per digit entered. A digit that completes the sixth place calls the finish listener, and
 * the caller then reads the digits with getStrPassword.
 */
package com.galrifen.zxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password screen: the amount, six password boxes and a digit keypad. When the sixth digit
 * is typed the {@link OnPasswordInputFinish} listener is called; {@link #getStrPassword()} gives the digits.
 */
public class PassView extends LinearLayout implements View.OnClickListener {

	private static final String DELETE = "⌫";
	private final TextView[] mBoxes = new TextView[6];
	private final StringBuilder mPassword = new StringBuilder();
	private OnPasswordInputFinish mListener;

	/**
	 * @param amount the sum to pay, shown above the boxes
	 * @param mode   the payment channel (e.g. "yinlian"); the other strings are unused captions
	 */
	public PassView(Context context, String title, String subtitle, String amount, String hint, String mode) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Sizes are given in dp and turned into pixels with the screen density: 48dp is 96px at
		// density 2.
		float dp = getResources().getDisplayMetrics().density;

		addView(text("请输入支付密码", 18), new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * dp)));
		addView(text("¥" + amount, 24), new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));

		LinearLayout boxes = new LinearLayout(context);
		boxes.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
		for (int i = 0; i < mBoxes.length; i++) {
			mBoxes[i] = text("", 20);
			GradientDrawable border = new GradientDrawable();
			border.setStroke((int) dp, Color.GRAY);
			mBoxes[i].setBackground(border);
			boxes.addView(mBoxes[i], new LayoutParams(0, (int) (48 * dp), 1));
		}
		addView(boxes);

		View gap = new View(context);
		addView(gap, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		// Read row by row with index row * 3 + col: the last row is an empty key, 0 and delete.
		// The empty key carries a click listener but onClick ignores it.
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
		for (int row = 0; row < 4; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				TextView key = text(keys[row * 3 + col], 22);
				key.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
				key.setOnClickListener(this);
				LayoutParams lp = new LayoutParams(0, (int) (56 * dp), 1);
				lp.setMargins(1, 1, 1, 1);
				line.addView(key, lp);
			}
			addView(line);
		}
	}

	private TextView text(String s, int sp) {
		TextView tv = new TextView(getContext());
		tv.setText(s);
		tv.setTextSize(sp);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public void setOnFinishInput(OnPasswordInputFinish listener) {
		mListener = listener;
	}

	/** The digits typed so far. */
	public String getStrPassword() {
		return mPassword.toString();
	}

	@Override
	public void onClick(View v) {
		String key = ((TextView) v).getText().toString();
		boolean digit = !DELETE.equals(key) && key.length() == 1;
		// Delete removes the last digit only when there is one. The empty key has length 0 and
		// falls through to return, like a seventh digit or delete on an empty password, so the
		// boxes are not redrawn.
		if (!digit && mPassword.length() > 0 && key.length() > 0) {
			mPassword.deleteCharAt(mPassword.length() - 1);
		} else if (digit && mPassword.length() < mBoxes.length) {
			mPassword.append(key);
		} else {
			return;
		}
		// Every box is redrawn, so deleting clears the box that was last filled.
		for (int i = 0; i < mBoxes.length; i++) {
			mBoxes[i].setText(i < mPassword.length() ? "●" : "");
		}
		// Only a digit that reaches exactly six calls the listener. Deleting back to five and
		// typing again calls it once more.
		if (digit && mPassword.length() == mBoxes.length && mListener != null) {
			mListener.inputFinish();
		}
	}
}
