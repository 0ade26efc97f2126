/*
 * Collects a vehicle plate one character per slot from a custom plate keypad and returns it to the
 * calling activity as a result. The first character goes into et_shen and the next seven into tv_2
 * through tv_8. Each keypad update rewrites only the slot of the newest character and blanks every
 * slot after it. The keypad's type report decides whether tv_8 is shown, and that choice is kept
 * in xinnengyuan for the next keypad built. On confirm, the slots are joined, upper-cased and
 * checked before being returned under the "value" extra.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.jianpan.OnKeyActionListener;
import com.galrifen.jianpan.VehiclePlateKeyboard;
import com.galrifen.utils.T;

public class ChepaiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_5, tv_6, tv_7, tv_8;
    private TextView tv_4;
    private TextView tv_3;
    private TextView tv_2;
    private LinearLayout ll_chepai;
    private Button btn_okwancheng;
    /**
     * Newest character of the keypad string; it is set and used only inside a single onProcess
     * call.
     */
    private String lastChar;
    private EditText et_shen;
    /**
     * Set to "xinnengyuan" only after the keypad reports "新能源车", and null otherwise. It is handed
     * to each new VehiclePlateKeyboard, so a change takes effect on the keypad built by the next
     * click.
     */
    private String xinnengyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chepai);

        initTile("车辆信息");
        init();
    }

    private void init() {
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        ll_chepai = findViewById(R.id.ll_chepai);
        ll_chepai.setOnClickListener(this);
        btn_okwancheng = findViewById(R.id.btn_okwancheng);
        btn_okwancheng.setOnClickListener(this);
        et_shen = findViewById(R.id.et_shen);
        et_shen.setOnClickListener(this);
        // Clicks the plate row after the first layout pass, so the keypad opens as soon as the
        // screen shows, through the same onClick path a user tap takes.
        ll_chepai.post(new Runnable() {
            @Override
            public void run() {
                ll_chepai.performClick();
            }
        });
    }

    /**
     * Builds a fresh keypad on every call with the current xinnengyuan and shows it over the
     * window's root view.
     */
    private void jianpan() {
        VehiclePlateKeyboard carkeyMainKeyboard = new VehiclePlateKeyboard(this, xinnengyuan, new OnKeyActionListener() {
            @Override
            public void onProcess(String str) {
                Log.i("JIAYOUZHAN", str + "   ");
                // str is the whole plate typed so far, so its length picks the slot for the newest
                // character. For "京A1" the length is 3, so "1" goes to tv_3 and tv_4 to tv_8 are
                // cleared. A delete back to "京A" lands in case 2 and clears tv_3 again. Earlier
                // slots are not rewritten, and a length above 8 matches no case and changes
                // nothing.
                switch (str.length()) {
                    // Empty plate: every slot, the province field included, is blanked.
                    case 0:
                        et_shen.setText("");
                        tv_2.setText("");
                        tv_3.setText("");
                        tv_4.setText("");
                        tv_5.setText("");
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 1:
                        lastChar = str.substring(str.length() - 1, str.length());
                        et_shen.setText(lastChar);
                        tv_2.setText("");
                        tv_3.setText("");
                        tv_4.setText("");
                        tv_5.setText("");
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 2:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_2.setText(lastChar);
                        tv_3.setText("");
                        tv_4.setText("");
                        tv_5.setText("");
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 3:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_3.setText(lastChar);
                        tv_4.setText("");
                        tv_5.setText("");
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 4:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_4.setText(lastChar);
                        tv_5.setText("");
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 5:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_5.setText(lastChar);
                        tv_6.setText("");
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 6:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_6.setText(lastChar);
                        tv_7.setText("");
                        tv_8.setText("");
                        break;
                    case 7:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_7.setText(lastChar);
                        tv_8.setText("");
                        break;
                    // Last slot, so there is nothing after it to clear.
                    case 8:
                        lastChar = str.substring(str.length() - 1, str.length());
                        tv_8.setText(lastChar);
                        break;
                }

            }

            @Override
            public void onFinish(String finishStr) {

            }

            @Override
            public void editextobj(String editextobj) {
                // Only the exact string "新能源车" shows the eighth slot. Any other value hides it
                // with View.GONE and resets the flag passed to later keypads.
                if (editextobj.equals("新能源车")) {
                    xinnengyuan = "xinnengyuan";
                    tv_8.setVisibility(View.VISIBLE);
                } else {
                    xinnengyuan = null;
                    tv_8.setVisibility(View.GONE);
                }
            }
        });
        carkeyMainKeyboard.show(getWindow().getDecorView().getRootView());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the plate row and the province field open a new keypad.
            case R.id.ll_chepai:
                jianpan();
                break;
            case R.id.et_shen:
                jianpan();
                break;
            case R.id.btn_okwancheng:
                String s2 = et_shen.getText().toString();
                String s3 = tv_2.getText().toString();
                String s4 = tv_3.getText().toString();
                String s5 = tv_4.getText().toString();
                String s6 = tv_5.getText().toString();
                String s7 = tv_6.getText().toString();
                String s8 = tv_7.getText().toString();
                String s9 = tv_8.getText().toString();
                // Joined in slot order. An empty slot adds nothing, so seven filled slots with
                // tv_8 blank give a seven-character plate.
                String chengshendu = s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9;
                // Only the first slot is tested for emptiness here; blank later slots are not
                // checked at this point.
                if (TextUtils.isEmpty(s2)) {
                    Toast.makeText(this, "请填车牌号!", Toast.LENGTH_SHORT).show();
                } else {
                    // Upper-cased before the format check, and the checked string is exactly what
                    // is returned.
                    String carNumber = chengshendu.toUpperCase();
                    if (!isCarnumberNO(carNumber)) {
                        T.ss("请填写正确的车牌号码");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("value", carNumber);
                        // RESULT_OK with the plate in "value" goes back to the activity that
                        // started this one for a result, and then the screen closes.
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }

                break;
        }
    }
}
