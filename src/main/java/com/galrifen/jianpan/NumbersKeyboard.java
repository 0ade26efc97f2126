/*
 * Shows a numeric on-screen keyboard built from the keyboard_numbers layout inside the
 * keyboard_vehicle_plate view, and reports each key press to the listener's onProcess as a string.
 * Preset amount keys and cancel close the keyboard, delete sends "shanchu", and other keys send
 * their code as a character.
 */
package com.galrifen.jianpan;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;

import com.galrifen.ui.R;

/**
 * 数字键盘
 * 
 */
public class NumbersKeyboard extends AbstractKeyboard {

	private static final int NUMBER_LENGTH = 7;
 	private String TAG="JIAYOUZHAN";
	public final static String WJ_PREFIX = "WJ";

 
	private final KeyboardView mKeyboardView;
	private Keyboard mNumbersKeyboard;
 	private Button bu_chexing;

	public NumbersKeyboard(Context context, OnKeyActionListener onKeyActionListener) {
		super(context, onKeyActionListener);

		final View contentView = putContentView(R.layout.keyboard_vehicle_plate);

 		bu_chexing=(Button)contentView.findViewById(R.id.bu_chexing);
		// The shared layout's bu_chexing button is hidden, and this keyboard gives it no handler.
		bu_chexing.setVisibility(View.GONE);

		
		
		mNumbersKeyboard = new Keyboard(context, R.xml.keyboard_numbers);

		mKeyboardView = (KeyboardView) contentView.findViewById(R.id.keyboard_view);
		mKeyboardView.setKeyboard(mNumbersKeyboard);
		mKeyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				
 				
				
				// Codes 100, 200 and 500 are preset keys: code 200 sends the text "200" rather
				// than the character with code 200, then closes the keyboard.
				if(primaryCode==100){
 					mOnKeyActionListener.onProcess("100");
 					dismiss();
 					return;
 				}
 				if(primaryCode==200){
 					mOnKeyActionListener.onProcess("200");
 					dismiss();
 					return;
 				}
 				if(primaryCode==500){
 					mOnKeyActionListener.onProcess("500");
 					dismiss();
 					return;
 				}
 				
 				 
 				// -10000 marks a key that has already been handled
 				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					dismiss();
					primaryCode= -10000;
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
					mOnKeyActionListener.onProcess("shanchu");
					// Puts the numbers keyboard back on the view after a deletion.
					mKeyboardView.setKeyboard(mNumbersKeyboard);
					primaryCode= -10000;
				}
				if (primaryCode != -10000) {
					// Each other code becomes one character, so code 55 sends "7".
					mOnKeyActionListener.onProcess(Character.toString((char) primaryCode));
				}
 				 
			}
		});
		// Turns off the popup preview shown above a pressed key.
		mKeyboardView.setPreviewEnabled(false);
	}
 
 
}
