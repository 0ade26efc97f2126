/*
 * Collects the front and back photos of a vehicle licence and uploads them. Tapping either side
 * stores which side is wanted in zhaopian and opens the picker through BitmapUtil.
 * onActivityResult then uses zhaopian to send the chosen file to the front or back slot, where it
 * is Base64-encoded and previewed. Confirm checks that both sides are present, posts them, and on
 * success saves the returned bind_step in the login preferences and opens the next screen for that
 * step. Page start and end are also reported to StatService.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Base64;
import com.galrifen.utils.BitmapUtil;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class TravelActivity extends BaseActivity implements  View.OnClickListener{

    private LinearLayout ll_zhengmian,ll_fanmian;
    private ImageView iv_zhengmian,iv_fanmian;
    private TextView tv_chakan;
    private Button btn_confirm;
    /**
     * Holds the file from the most recent picker return, whichever side it was for, and is
     * reassigned on every return.
     */
    private File file;
    private String zhaopian;
    /**
     * Base64 text of the front and back images; an empty or null value means that side has not
     * been picked yet.
     */
    private String zhengImg,fanImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_travel);
        initTile("审核行驶证");
        // Restores which side the open picker was for, so a result arriving after the screen is
        // rebuilt goes to the right slot.
        if (savedInstanceState != null) {
            zhaopian = savedInstanceState.getString("zhaopian");
        }

        init();
    }

    private void init() {
        ll_zhengmian=(LinearLayout)findViewById(R.id.ll_zhengmian);
        ll_fanmian=(LinearLayout)findViewById(R.id.ll_fanmian);
        iv_zhengmian=(ImageView)findViewById(R.id.iv_zhengmian);
        iv_fanmian=(ImageView)findViewById(R.id.iv_fanmian);
        tv_chakan=(TextView)findViewById(R.id.tv_chakan);
        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        ll_fanmian.setOnClickListener(this);
        ll_zhengmian.setOnClickListener(this);
        tv_chakan.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_zhengmian:
                // zhaopian records which side is being picked, since onActivityResult gets the
                // same kind of result for either side; "1" is the front, "2" the back. It is kept
                // in the saved state, for a screen rebuilt while the picker is open.
                zhaopian="1";
                BitmapUtil.chosepicture(this);
                break;
            case R.id.ll_fanmian:
                zhaopian="2";
                BitmapUtil.chosepicture(this);
                break;
            case R.id.tv_chakan:
                startActivity(new Intent(TravelActivity.this,YulanActivity.class));
                break;
            case R.id.btn_confirm:
                upLoadLicense();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or missing file leaves both stored images and previews unchanged, so the earlier
        // pick for that side stays in use.
        file = BitmapUtil.getpicture(self,requestCode, data);
        Log.i("yu","file...  "+file);
        if (file != null && file.exists()) {
            if (zhaopian.equals("1")){
                zhengImg = GetImageStr(file.getPath());
                Log.i("yu","zhengImg...  "+zhengImg);
                iv_zhengmian.setImageBitmap(BitmapUtil.getimage(file.getPath()));
            }else if (zhaopian.equals("2")){
                fanImg = GetImageStr(file.getPath());
                Log.i("yu","fanImg...  "+fanImg);
                iv_fanmian.setImageBitmap(BitmapUtil.getimage(file.getPath()));
            }

        }
    }
    private void upLoadLicense() {
        HashMap<String, String> params = new HashMap<String, String>();
        String timestamp = System.currentTimeMillis() + "";
        // Both sides are required and the front is checked first; for example, with only the front
        // picked, the back-missing toast is shown and nothing is sent.
        if (TextUtils.isEmpty(zhengImg)){
            Toast.makeText(this,"请上传行驶证正本!",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(fanImg)){
            Toast.makeText(this,"请上传行驶证副本!",Toast.LENGTH_SHORT).show();
            return;
        }
        // The images go as form fields of Base64 text, so the request body grows with the size of
        // both files.
        params.put("front_image",zhengImg);
        params.put("reverse_image",fanImg);
        params.put("timestamp", timestamp);
        HttpSender sender = new HttpSender(HttpUrl.upload_license, "上传行驶证接口", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String msg) {
                if (result != null) {
                    try {
                        String json = result.toString();
                        String code = result.getString("code");
                        if (code.equals("10000")) {
                            LoginObj loginOb = GsonUtil.getInstance().json2Bean(json, LoginObj.class);
                            LoginObj.DataBean dataBeen = loginOb.getData();
                            String bind_step = dataBeen.getBind_step();
                            // commit() writes bind_step at once, so the screen started next can
                            // already read it.
                            SharedPreferences.Editor edit = mLoginSharef.edit();
                            edit.putString("bind_step", bind_step);
                            edit.commit();
                            // "bind_gas" leads to staff-code entry and "ok" to the main screen;
                            // any other value, including null, is shown as a toast and the user
                            // stays here.
                            if (bind_step!=null && bind_step.equals("bind_gas")){
                                Intent intent = new Intent();
                                intent.setClass(TravelActivity.this, YuangongIDActivity.class);
                                startActivity(intent);
                            }else if (bind_step!=null && bind_step.equals("ok")){
                                Intent intent = new Intent();
                                intent.setClass(TravelActivity.this, MainActivity.class);
                                startActivity(intent);
                            }else {
                                T.ss(""+bind_step);
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }, false);
        // This check uses the latest picker return, not the saved strings, so if that last return
        // gave no file the upload stops here even when both sides were set earlier.
        if (file == null) {
            T.ss("请上传图片");
            return;
        }
        sender.setContext(mActivity);
        sender.sendPost();
    }

    /**
     * Reads the whole file in one read() call into a buffer sized by in.available() and returns
     * the Base64 text of those bytes; it is static and uses no activity state.
     */
    public static String GetImageStr(String imgpath){
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(imgpath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Base64 base64 = new Base64();
        return base64.encode(data);//返回Base64编码过的字节数组字符串
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        StatService.onPageStart(this,"TravelActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"TravelActivity");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the side marker is saved; the picked images themselves are not kept across a
        // rebuild.
        outState.putString("zhaopian", zhaopian);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
