/*
 * Static, stateless helpers over Android package info and system services. Version lookups also
 * feed the User-Agent string. Others cover screen and view measurement, device and locale details,
 * hiding the soft keyboard, and intents that open the installer, SMS composer, phone call or a QQ
 * chat. Failures in the version and signature lookups become fixed fallbacks (null, 0 or "") and
 * are not thrown.
 */
package com.galrifen.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class AndroidUtil {


    /**
     * 获取软件版本名
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request no extra package fields; only the version fields are read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package lookup fails; getCustomUserAgent then prints the text "null"
        // in its place.
        return null;
    }

    /**
     * 获取当前安装程序的版本号
     *
     * @param context 上下文
     * @return 返回当前版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 安装APP
     */
    public static void installApp(Context context, Uri uri) {
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when context is not an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * 获取User-Agent
     *
     * @param context 程序上下文
     */
    @SuppressLint("DefaultLocale")
    public static String getCustomUserAgent(Context context) {
        // The leading space is part of the result. For example, versionName "1.2" and versionCode
        // 5 give " ExampleAppClient-Android/1.2/5".
        return String.format(" ExampleAppClient-Android/%s/%d", AndroidUtil.getVersionName(context), AndroidUtil.getVersionCode(context));
    }

    /**
     * type 1 returns the width in pixels from the default display; any other value returns the
     * height.
     */
    public static int getScreenSize(Activity mActiity, int type) {

        DisplayMetrics dm = new DisplayMetrics();
        mActiity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (type == 1) {
            return dm.widthPixels;
        } else {
            return dm.heightPixels;
        }
    }

    /**
     * 计算视图的高度和宽度
     */
    public static int getViewSize(View view, int res_type) {
        // UNSPECIFIED specs with size 0 let the view report its own desired size with no parent
        // limit. measure() also overwrites the view's stored measured size. res_type 1 gives the
        // width and any other value gives the height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        if (res_type == 1) {
            return width;
        } else {
            return height;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission at runtime; the annotation only silences
        // lint and grants nothing.
        return telephonyManager.getDeviceId();
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout, so LARGE and XLARGE count as tablets
        // while SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取系统语言代码
     */
    public static String getSystemLanguage() {

        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统支持的语言
     */
    public static Locale[] getSystemLanguageList() {

        return Locale.getAvailableLocales();
    }

    /**
     * 获取操作系统版本
     */
    public static String getSystemVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {

        return android.os.Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {

        return android.os.Build.BRAND;
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param activity
     * @param is_api_honeycomb 为true时使用HIDE_IMPLICIT_ONLY，否则使用HIDE_NOT_ALWAYS
     */
    @SuppressLint("NewApi")
    public static void HideSoftInput(Activity activity, boolean is_api_honeycomb) {
        if (activity == null)
            return;
        // Defaults to HIDE_NOT_ALWAYS; passing true switches to HIDE_IMPLICIT_ONLY.
        int hide_flag = InputMethodManager.HIDE_NOT_ALWAYS;
        if (is_api_honeycomb)
            hide_flag = InputMethodManager.HIDE_IMPLICIT_ONLY;
        // With no focused view, getCurrentFocus() is null and the resulting exception is caught,
        // so nothing happens.
        try {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), hide_flag);
        } catch (Exception e) {
        }
    }

    /**
     * 打开短信编辑页面
     */
    public static void sendSms(Context context, String number, String body) {
        if (StringUtil.isBlank(number))
            return;
        // A blank number opens nothing. smsto opens the compose screen with body prefilled through
        // sms_body, and the user still has to send.
        Uri sendTo = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, sendTo);
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /**
     * 直接拨打电话
     */
    @SuppressLint("MissingPermission")
    public static void sendPhone(Context context, String number) {
        if (StringUtil.isBlank(number))
            return;
        // ACTION_CALL places the call directly without the dialer step, so the call permission
        // must already be granted at runtime.
        Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(myIntentDial);
    }

    public static String getAppSing(Context context) {
        String signNumber = "";
        try {
            // Reads the first signing certificate of a fixed package name, not the caller's own.
            // If that package is missing or parsing fails, the catch returns "".
            PackageInfo p = context.getPackageManager().getPackageInfo("com.wanchang.wanchangwang", PackageManager.GET_SIGNATURES);
            Signature s = p.signatures[0];// 签名
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cer = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(s.toByteArray()));
            String pubKey = cer.getPublicKey().toString();// 公钥
            // The hex serial number is the return value; the other certificate fields are only
            // printed to stdout.
            signNumber = cer.getSerialNumber().toString(16);// 签名序列号
            System.out.println("signName:" + cer.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + cer.getSubjectDN().toString());
            return signNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void openQq(Context ct, String qq) {
        try {
            // qq is inserted unchanged into the chat URL. If no installed app handles it,
            // startActivity throws and the catch passes a not-installed message to T.ss.
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            ct.startActivity(intent);
        } catch (Exception e) {
            T.ss("QQ客户端可能未安装，请确认");
        }
    }

}
