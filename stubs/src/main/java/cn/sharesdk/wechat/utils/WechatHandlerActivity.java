/* Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat calls back into (WXEntryActivity). Like ShareSDK's, it
   closes itself once created (the subclass handles the intent in its own onCreate). No WeChat app reaches it here, so the
   two message hooks are never called by it. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app to open. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows the app a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
