/*
 * Receives callbacks from WeChat. onCreate passes the launching intent to two API objects with
 * this activity as the handler, and the SDK then calls the onReq, onResp and message hooks. A
 * mini-program launch result opens the order screen once and closes this activity. A successful
 * response during a login flow stores the auth code in DengluActivity's static WX_CODE. Messages
 * from WeChat either bring the app to the front or show their extInfo text.
 */
package com.galrifen.ui.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrifen.ui.ComeonOrderActivity;
import com.galrifen.ui.DengluActivity;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    IWXAPI api;

    int count = 0;

    /**
     * Set on the first goToGetMsg call, so later results delivered to the same instance do not
     * open a second order screen.
     */
    boolean tiaozhuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            //处理微信返回结果
            api.handleIntent(getIntent(), this);
            // If DengluActivity.mWxApi is null or throws, the empty catch below ignores it; api
            // has already dispatched the intent by then.
            DengluActivity.mWxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //唤醒app
        PackageManager packageManager = getPackageManager();
        // The launch intent of this app's own package brings the app forward when WeChat wakes it.
        Intent it = packageManager.getLaunchIntentForPackage(getPackageName());
        startActivity(it);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        //微信发送内容给第三方应用，显示内容的extInfo
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //请求包
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            // Relies on a show-message command always carrying a ShowMessageFromWX.Req whose media
            // object is a WXAppExtendObject.
            WXAppExtendObject obj = (WXAppExtendObject) ((ShowMessageFromWX.Req) baseReq).message.mediaObject;
            String myData = obj.extInfo;
        }
    }

    /**
     * 1.微信拉起小程序结果返回
     * 2.微信授权结果返回
     */
    @Override
    public void onResp(BaseResp resp) {
        //拉起小程序结果
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //微信小程序传递的数据
            String str_result = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            count = count + 1;
            //跳转到订单页面
            goToGetMsg();
        }

        //微信授权获取
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.i("yu", "WXEntryActivity... ddddd ");
            // The mini-program branch above does not return, so its responses also reach this
            // check. An OK response is treated as an auth result only while
            // DengluActivity.isWXLogin is set, and the cast to SendAuth.Resp relies on that flag
            // matching the response type.
            if (DengluActivity.isWXLogin) {
                SendAuth.Resp sp = (SendAuth.Resp) resp;// 获取code
                if (sp != null) {
                    DengluActivity.WX_CODE = sp.code;
                }
            }
        }
    }

    private void goToGetMsg() {
        if (!tiaozhuan) {
            tiaozhuan = true;
            Intent intent = new Intent(this, ComeonOrderActivity.class);
            intent.putExtra("weixin", "weixin");
            startActivity(intent);
            // finish() removes this callback screen, so going back from the order screen does not
            // return to it.
            finish();
        }

    }

}
