package com.galrifen.jianpan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the on-screen keyboards: a PopupWindow shown at the bottom of the screen whose content a
 * subclass sets with {@link #putContentView(int)}; key results go to {@link #mOnKeyActionListener}.
 */
public abstract class AbstractKeyboard {

	protected final Context mContext;
	protected OnKeyActionListener mOnKeyActionListener;
	private final PopupWindow mPopupWindow;

	/**
	 * The listener is not final, so subclasses may replace it.
	 */
	public AbstractKeyboard(Context context, OnKeyActionListener onKeyActionListener) {
		mContext = context;
		mOnKeyActionListener = onKeyActionListener;
		// Full width, as tall as its content.
		mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches dismiss a PopupWindow reliably only when it has a background. A
		// transparent one keeps that without drawing anything.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
	}

	/** Inflates the layout as the keyboard's content and returns it. */
	protected View putContentView(int layoutId) {
		// A null root means the layout's root element loses its own layout params; the popup's
		// size rules instead.
		View view = LayoutInflater.from(mContext).inflate(layoutId, null);
		mPopupWindow.setContentView(view);
		return view;
	}

	/** Shows the keyboard at the bottom of parent's window. */
	public void show(View parent) {
		// parent only supplies the window; offsets of 0 put the keyboard on that window's bottom
		// edge.
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	/** KeyboardView listener where only {@link #onKey} needs writing. */
	public abstract static class OnKeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	}
}
