/*
 * Keyboard view that redraws one key's label on top of the standard rendering. After the framework
 * draws the keyboard, onDraw takes the key at lastKeyIndex, applies shift casing through
 * adjustCase and paints its label in white, centred in the key. Callers choose which key is
 * repainted through setLastKeyIndex.
 */
package com.galrifen.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Classname MyKeyboardView
 * @Description 自定义数字键盘
 * 
 */
public class MyKeyboardView extends KeyboardView {
	private List<Keyboard.Key> keys = new ArrayList<Keyboard.Key>();
	private Keyboard.Key focusedKey;
	/**
	 * Index into getKeyboard().getKeys() of the key whose label is repainted. It starts at 0 and
	 * must stay below the key count, or keys.get throws.
	 */
	private int lastKeyIndex = 0;

	private Keyboard currentKeyboard;

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置按键的内容
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The full keyboard is drawn first, so the custom label lands on top of it.
		super.onDraw(canvas);
		// 获取到当前键盘
		currentKeyboard = getKeyboard();
		keys = currentKeyboard.getKeys();
		// 取lastKeyIndex位置的按键
		focusedKey = keys.get(lastKeyIndex);
		String keyLabel = null;
		if (focusedKey.label == null) {
			keyLabel = null;
		} else {
			// 获取aKey的键盘内容:.toString()
			keyLabel = adjustCase(focusedKey.label).toString();
		}
		// 空格字符不会设置
		Paint myPaint = new Paint();
		if (keyLabel != null) {// 设置号码键盘 空格字符不会设置（28.0f）
			myPaint.setTextSize(28.0f);
			// 大于一个字符设置为英文名称大小（21.0f）
			if (keyLabel.length() > 1) {
				myPaint.setTextSize(21.0f);
				myPaint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			myPaint.setTextAlign(Paint.Align.CENTER);
			myPaint.setColor(Color.WHITE);
			// 获取文字高度用于字体垂直居中
			Paint.FontMetrics fontMetrics = myPaint.getFontMetrics();
			float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
			// This places the text baseline so the font box is vertically centred. For example,
			// with a key height of 80, top -23 and bottom 7, the font height is 30 and y = 80 -
			// (80 - 30)/2 - 7 = 48.
			float y = focusedKey.height - (focusedKey.height - fontTotalHeight)
					/ 2 - fontMetrics.bottom;
			// Drawn at the key's centre: its x and y offsets plus half its width and the computed y.
			canvas.drawText(keyLabel, focusedKey.x + focusedKey.width/2, focusedKey.y + y, myPaint);
		}
	}

	/**
	 * While the keyboard is shifted, labels under three characters that start with a lowercase
	 * letter are uppercased, so "a" becomes "A". Longer labels such as "abc" stay unchanged.
	 */
	private CharSequence adjustCase(CharSequence label) {
		if (currentKeyboard.isShifted() && label != null && label.length() < 3
				&& Character.isLowerCase(label.charAt(0))) {
			label = label.toString().toUpperCase();
		}
		return label;
	}

	/***
	 * 获取最后一个按键的索引
	 * 
	 * @return
	 */
	public int getLastKeyIndex() {
		return lastKeyIndex;
	}

	/**
	 * 设置最后一个按键的索引
	 * 
	 * @param lastKeyIndex
	 */
	public void setLastKeyIndex(int lastKeyIndex) {
		this.lastKeyIndex = lastKeyIndex;
	}
}
