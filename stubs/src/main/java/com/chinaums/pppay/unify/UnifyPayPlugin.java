/* Stand-in for China UMS UnifyPay's UnifyPayPlugin (billing). No wallet app is reachable here, so a request is never paid:
   the plugin only logs it, and the order stays unpaid on the server. */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {

    private static UnifyPayPlugin sInstance;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) sInstance = new UnifyPayPlugin();
        return sInstance;
    }

    /** Would open the wallet named by payChannel; here the payment is left unpaid. */
    public void sendPayRequest(UnifyPayRequest request) {
        Log.i("UnifyPayPlugin", "channel " + request.payChannel + ": not paid (no wallet app), " + request.payData);
    }
}
