/*
 * Receives WeChat payment results by passing each launching or re-delivered intent to the API,
 * which then calls onResp. Success opens the order detail for GlobalParamers.orderid and closes
 * the confirm-order screen. A user cancel records "shibei" in GlobalParamers.weixinzhifu. A
 * communication error shows common causes.
 */
package com.galrifen.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrifen.ui.DingdanxiangqingActivity;
import com.galrifen.ui.QuerenDDActivity;
import com.galrifen.utils.GlobalParamers;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that getIntent() returns the newest payment result, not the one
        // that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(WXPayEntryActivity.this, DingdanxiangqingActivity.class);
            intent.putExtra("orderid", GlobalParamers.orderid);
            startActivity(intent);
            finish();
            // QuerenDDActivity.instance must be non-null here; closing it keeps back navigation
            // from the detail page from reaching the confirm-order screen.
            QuerenDDActivity.instance.finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            GlobalParamers.weixinzhifu = "shibei";
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
            Toast.makeText(this, "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等。", Toast.LENGTH_SHORT).show();
        }

        // This runs for every error code, including codes with no branch above, so the screen
        // closes after any result.
        finish();
    }

}
