package com.galrifen.jianpan;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;

import com.galrifen.ui.R;

/**
 * Plate keyboard: province keys for the first character, then letters and digits. After every key
 * the whole plate typed so far goes to onProcess (at most 7 characters, 8 for new-energy plates).
 * The bu_chexing button switches between the two plate types through editextobj.
 */
public class VehiclePlateKeyboard extends AbstractKeyboard {

	public static final String NEW_ENERGY = "新能源车";
	public static final String NORMAL = "普通车";

	private final KeyboardView mKeyboardView;
	private final Keyboard mProvinceKeyboard;
	private final Keyboard mLetterKeyboard;
	private final Button bu_chexing;
	private final StringBuilder mPlate = new StringBuilder();
	private boolean mNewEnergy;

	/**
	 * @param xinnengyuan "xinnengyuan" to start with the new-energy (8 character) plate type, else null
	 */
	public VehiclePlateKeyboard(Context context, String xinnengyuan, OnKeyActionListener onKeyActionListener) {
		super(context, onKeyActionListener);
		View contentView = putContentView(R.layout.keyboard_vehicle_plate);
		mProvinceKeyboard = new Keyboard(context, R.xml.keyboard_province);
		mLetterKeyboard = new Keyboard(context, R.xml.keyboard_letters);
		// Any non-null value selects the new-energy type, not only the string "xinnengyuan".
		mNewEnergy = xinnengyuan != null;

		bu_chexing = (Button) contentView.findViewById(R.id.bu_chexing);
		bu_chexing.setText(mNewEnergy ? NORMAL : NEW_ENERGY);
		bu_chexing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button names the type it switches to.
				mNewEnergy = !mNewEnergy;
				bu_chexing.setText(mNewEnergy ? NORMAL : NEW_ENERGY);
				// Switching back to normal cuts an 8-character plate to 7 and reports the shorter
				// plate.
				if (!mNewEnergy && mPlate.length() > 7) {
					mPlate.setLength(7);
					mOnKeyActionListener.onProcess(mPlate.toString());
				}
				// Receives the type now in effect, after the toggle.
				mOnKeyActionListener.editextobj(mNewEnergy ? NEW_ENERGY : NORMAL);
			}
		});

		mKeyboardView = (KeyboardView) contentView.findViewById(R.id.keyboard_view);
		mKeyboardView.setKeyboard(mProvinceKeyboard);
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// The cancel key ends input: the plate goes to onFinish first, then the keyboard
				// closes.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					mOnKeyActionListener.onFinish(mPlate.toString());
					dismiss();
					return;
				}
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					// Delete on an empty plate reports nothing.
					if (mPlate.length() == 0) {
						return;
					}
					mPlate.deleteCharAt(mPlate.length() - 1);
				} else if (mPlate.length() < (mNewEnergy ? 8 : 7)) {
					// The key code is taken as the character itself, so codes in the keyboard XML
					// must be the characters' code points.
					mPlate.append((char) primaryCode);
				} else {
					return;
				}
				// Province keys only while the plate is empty, so deleting back to nothing shows
				// them again.
				mKeyboardView.setKeyboard(mPlate.length() == 0 ? mProvinceKeyboard : mLetterKeyboard);
				mOnKeyActionListener.onProcess(mPlate.toString());
			}
		});
	}
}
