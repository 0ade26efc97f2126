/*
 * Handles a tap on a push notification from the JPush library: it reads the notification fields
 * from the launching intent's data and reports the open through JPushInterface. The data URI's
 * string form is parsed as a JSON object with the keys declared below. A missing data URI, empty
 * text or JSON that will not parse ends the handling, with at most a log line. The rom_type value
 * is turned into a channel name by getPushSDKName and added to a summary string.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.galrifen.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JiguangActivity extends BaseActivity {

    private static final String TAG = "JIAYOYZHAN";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "进来了");
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.i(TAG, "用户点击打开了通知");
        // Returning here skips both the parsing and the report.
        if (getIntent().getData() == null) {
            return;
        }
        String data = getIntent().getData().toString();
        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String msgId = json.optString(KEY_MSGID);
            // optInt yields 0 when rom_type is absent, and the value is narrowed to a byte to
            // match the report call.
            byte PushType = (byte) json.optInt(KEY_WHICH_PUSH_SDK);
            String title = json.optString(KEY_TITLE);
            String content = json.optString(KEY_CONTENT);
            String extra = json.optString(KEY_EXTRAS);

            final StringBuilder sb = new StringBuilder();
            sb.append("msgId:" + String.valueOf(msgId) + "\n");
            sb.append("title:" + String.valueOf(title) + "\n");
            sb.append("content:" + String.valueOf(content) + "\n");
            sb.append("extras:" + String.valueOf(extra) + "\n");
            sb.append("platform:" + getPushSDKName(PushType));
            //上报通知被打开
            JPushInterface.reportNotificationOpened(JiguangActivity.this, msgId, PushType);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * 根据rom_type返回推送通道名称
     */
    private String getPushSDKName(byte PushType) {
        String name;
        switch (PushType) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 8:
                name = "fcm";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            // Any value without a case, such as 5, falls back to "jpush", which is also the name
            // for 0.
            default:
                name = "jpush";
        }
        return name;
    }
}
