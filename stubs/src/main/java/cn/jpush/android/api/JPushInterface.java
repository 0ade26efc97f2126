/* Stand-in for the JPush (极光推送) SDK's JPushInterface. There is no push service here: the device never registers,
   so no registration id exists and nothing is ever delivered to the app's receiver. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    /** As JPush answers before the device has registered with its server: "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Would tell JPush's statistics that the user opened a notification; only logged. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i("JPushInterface", "notification opened: " + msgId + " (sdk " + whichPushSDK + ")");
    }
}
