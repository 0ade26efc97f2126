/*
 * Lets page script in a WebView drive native navigation and sharing. Each @JavascriptInterface
 * method takes string arguments from the page and turns them into an Intent, a finish() of the
 * hosting screen, a call into SendActivity, or a share panel. They all act through the one Context
 * stored at construction, so that context decides what works: finish() paths need an Activity, and
 * Yinchang needs a SendActivity. WebView runs these methods on its bridge thread, not the main
 * thread, which matters for any code they call that touches views.
 */
package com.galrifen.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galrifen.ui.CarwashActivity;
import com.galrifen.ui.IntegralActivity;
import com.galrifen.ui.JifenshangchengActivity;
import com.galrifen.ui.KaquanActivity;
import com.galrifen.ui.LianjieActivity;
import com.galrifen.ui.MainActivity;
import com.galrifen.ui.PersonalActivity;
import com.galrifen.ui.RecordActivity;
import com.galrifen.ui.SendActivity;

import java.util.HashMap;

public class AndroidJavaScript {
    Context context;
    /**
     * Set from the constructor's id argument and written to the log there.
     */
    String info;

    public AndroidJavaScript(Context context, String id) {
        this.context = context;
        this.info = id;
        android.util.Log.i("yu", "" + info);
    }

    /**
     * Starts an activity by a class name built from the page's argument: id "MainActivity" becomes
     * "com.galrifen.ui.MainActivity". Nothing checks that the class exists, so a name with no
     * matching declared activity makes startActivity throw ActivityNotFoundException.
     */
    @JavascriptInterface
    public void tiaozhuan(String id) {
        android.util.Log.i("yu", "yemian...   " + id);
        String className = "com.galrifen.ui." + id;
        Intent intent = new Intent();
        intent.setClassName(context, className);
        context.startActivity(intent);
    }

    /**
     * Navigates while keeping the current screen underneath, so Back returns to it. The id is a
     * decimal string compared with equals: for example, "9" opens RecordActivity and "3" only
     * finishes the current screen. Every branch tests id != null first, so null falls through to
     * the final else and is only logged, like an unlisted id such as "12".
     */
    @JavascriptInterface//可返回页面跳转
    public void gotoPage(String id) {
        android.util.Log.i("yu", "bb");
        if (id != null && id.equals("1")) {//跳转首页
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("2")) {//跳转积分页面
            Intent intent = new Intent(context, IntegralActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("3")) {
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("4")) {//跳转卡券
            Intent intent = new Intent(context, KaquanActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("5")) {//跳转链接
            Intent intent = new Intent(context, LianjieActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("6")) {

        } else if (id != null && id.equals("7")) {//跳转美车

            Intent intent = new Intent(context, CarwashActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("8")) {

        } else if (id != null && id.equals("9")) {//跳转交易记录
            Intent intent = new Intent(context, RecordActivity.class);
            context.startActivity(intent);
        } else if (id != null && id.equals("10")) {
        } else if (id != null && id.equals("11")) {//跳转个人信息
            Intent intent = new Intent(context, PersonalActivity.class);
            context.startActivity(intent);
        } else {
            android.util.Log.i("yu", "AndroidJavaScript..1..." + id);
        }
    }

    /**
     * Uses the same id table as gotoPage, but each target branch calls finish() after
     * startActivity, so the calling screen leaves the back stack and Back skips it. There are two
     * differences: "4" opens JifenshangchengActivity instead of KaquanActivity, and there is no
     * else, so null or an unknown id does nothing and is not logged. Every matched branch casts
     * context to Activity, so a non-Activity context throws ClassCastException.
     */
    @JavascriptInterface//不可返回页面跳转
    public void gotoPagebukefanhui(String id) {
        android.util.Log.i("yu", "aa");
        if (id != null && id.equals("1")) {//跳转首页
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("2")) {//跳转积分页面
            Intent intent = new Intent(context, IntegralActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("3")) {
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("4")) {//跳转积分商城
            Intent intent = new Intent(context, JifenshangchengActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("5")) {//跳转链接
            Intent intent = new Intent(context, LianjieActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("6")) {
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("7")) {//跳转美车

            Intent intent = new Intent(context, CarwashActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("8")) {
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("9")) {//跳转交易记录
            Intent intent = new Intent(context, RecordActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("10")) {
            ((Activity) context).finish();//销毁当前页面
        } else if (id != null && id.equals("11")) {//跳转个人信息
            Intent intent = new Intent(context, PersonalActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();//销毁当前页面
        }

    }

    /**
     * Passes gasId unchanged to SendActivity.yinchang. The cast throws ClassCastException unless
     * this bridge was built with a SendActivity context, and the call runs on the WebView bridge
     * thread.
     */
    @JavascriptInterface
    public void Yinchang(String gasId) {

        ((SendActivity) context).yinchang(gasId);
    }

    /**
     * Opens the share panel with the page's title, text and image URL. The single url argument is
     * reused as the title link, the content link and the site link, while the comment and site
     * name are fixed strings.
     */
    @JavascriptInterface
    public void showShare(String title, String mesg, String picture, String url) {
        android.util.Log.i("yu", "title...  " + title + "  ..miaoxu..  " + mesg + "  ..tupian..  " + picture + "  ..url..  " + url);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(true);

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(mesg);
        // setImageUrl是网络图片的url
        oks.setImageUrl(picture);//网络图片rul
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("示例应用");
        // site是分享此内容的网站名称
        oks.setSite("示例应用");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(context);
        // The listener is attached only after show(context) has already been called.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {//成功

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {//报错

            }

            @Override
            public void onCancel(Platform platform, int i) {//取消

            }
        });
    }
}
