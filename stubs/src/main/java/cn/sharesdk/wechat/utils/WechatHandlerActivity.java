/* Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat calls back into (WXEntryActivity). No WeChat app
   reaches it here, so the two message hooks are never called by it. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app to open. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows the app a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
