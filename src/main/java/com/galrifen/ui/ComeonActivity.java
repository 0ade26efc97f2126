/*
 * Lets the user pick a fuel grade from a grid and type a refuel amount on a custom numeric keypad.
 * It then submits both with the order number and opens the order screen for the number the server
 * returns. The grid lists the oil_price strings passed in the launch extras, and tapping one
 * records it and highlights it through the adapter. Keypad presses build the amount in jine and
 * mirror it into the amount field, whose text is what gets submitted. The screen joins
 * Constants.qushebei, so a later sweep over that list can finish it.
 */
package com.galrifen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.adapter.YoupinAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.JiayoutijiaoObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.jianpan.NumbersKeyboard;
import com.galrifen.jianpan.OnKeyActionListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.galrifen.zxing.view.MyGridView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComeonActivity extends BaseActivity {
    private MyGridView gridview;
    private EditText et_jine;
    private Button bt_tijiao;
    YoupinAdapter adapter;
    List<String> oil_price;
    private String order_number;
    /**
     * Starts empty and persists across every keypad opened from this screen, so reopening the
     * keypad continues from the current amount.
     */
    private String jine = "";
    /**
     * Chosen fuel grade. It stays null until a grid cell is tapped, and submission is refused
     * until then.
     */
    private String youleixiing;
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comeon);
        // Pans the window instead of resizing it when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initTile("输入加油金额");
        Bundle extras = getIntent().getExtras();
        // The caller must put a Serializable List<String> under "oil_price" and the order number
        // under "order_number". Both are read once here.
        oil_price = (List<String>) extras.getSerializable("oil_price");
        order_number = extras.getString("order_number");
        Constants.qushebei.add(this);
        init();
    }

    private void init() {
        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        et_jine = (EditText) findViewById(R.id.et_username);
        // Caps the field at five characters, the same limit the keypad enforces on jine.
        et_jine.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        gridview = (MyGridView) findViewById(R.id.gridview);
        bt_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                将金额提交
                jiayou_tijiao();

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes oil_price directly because the adapter was built from that same
                // list.
                youleixiing = oil_price.get(position);
                adapter.setSelectID(position);
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new YoupinAdapter(this, oil_price);
        gridview.setAdapter(adapter);
        // With fewer than five grades, each grade gets its own column so they sit in a single row;
        // otherwise the layout's column count is kept.
        if (oil_price.size() < 5) {
            gridview.setNumColumns(oil_price.size());
        }
        et_jine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jianpan();
            }
        });

    }

    /**
     * Opens a new NumbersKeyboard over the root view each time the amount field is tapped.
     */
    private void jianpan() {

        NumbersKeyboard numberMainKeyboard = new NumbersKeyboard(this, new OnKeyActionListener() {
            @Override
            public void onProcess(String str) {
                Log.i("JIAYOYZHAN", str);
                // Key presses build jine, not the field's text. "shanchu" is the delete key.
                // Other keys are appended only while the buffer is under 5 characters, and further
                // presses are ignored.
                if (str != null && !str.equals("shanchu") && jine.length() < 5) {
                    jine = jine + str;
                    et_jine.setText(jine);
                } else if (str != null && str.equals("shanchu")) {
                    // Delete drops the last character, so "125" becomes "12", while a
                    // one-character or empty buffer becomes "".
                    if (jine.length() > 1) {
                        jine = jine.substring(0, jine.length() - 1);
                        et_jine.setText(jine);
                    } else {
                        jine = "";
                        et_jine.setText(jine);
                    }

                }
                Log.i("JIAYOYZHAN", "" + jine);
            }

            @Override
            public void onFinish(String finishStr) {

            }

            @Override
            public void editextobj(String editextobj) {
            }
        });
        numberMainKeyboard.show(getWindow().getDecorView().getRootView());
    }


    //  输入金额并提交
    private void jiayou_tijiao() {
        // Validates the input, then POSTs oil_no, order_number, real_money and timestamp.
        HashMap<String, String> params = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        // Submits the field's text, which the keypad keeps in sync with jine.
        String real_money = et_jine.getText().toString().trim();
        // The amount is checked before the grade; the first missing one is reported in a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(real_money)) {
            Toast.makeText(this, "请填写加油金额!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(youleixiing)) {
            Toast.makeText(this, "请选择油号!", Toast.LENGTH_SHORT).show();

        } else {
            params.put("oil_no", youleixiing);
            params.put("order_number", order_number);
            params.put("real_money", real_money);
            params.put("timestamp", timestamp);
            HttpSender sender = new HttpSender(HttpUrl.oil_add, "加油提交", params, new MyOnHttpResListener() {
                @Override
                public void onComplete(JSONObject jsonObject, String resDesc) {
                    if (jsonObject != null) {
                        String json = jsonObject.toString();
                        try {
                            String code = jsonObject.getString("code");
                            // On code "10000", the server's order number replaces the one from the
                            // extras and is passed to ComeonOrderActivity, then this screen
                            // closes. Any other code shows the server's msg and keeps the screen
                            // open.
                            if (code != null && code.equals("10000")) {
                                JiayoutijiaoObj jiayoutijiaoObj = GsonUtil.getInstance().json2Bean(json, JiayoutijiaoObj.class);
                                JiayoutijiaoObj.DataBean data = jiayoutijiaoObj.getData();
                                order_number = data.getOrder_number();
                                Intent intent = new Intent(ComeonActivity.this, ComeonOrderActivity.class);
                                intent.putExtra("order_number", order_number);
                                startActivity(intent);
                                finish();

                            } else {
                                T.ss(jsonObject.getString("msg") + "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, false);
            sender.setContext(mActivity);
            sender.sendPost();
        }

    }

    //     隐藏虚拟键盘
    public static void hideInputManager(Context context, View v) {
        // Hides the soft keyboard attached to v's window, and does nothing when v or the input
        // service is null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (v != null && imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
