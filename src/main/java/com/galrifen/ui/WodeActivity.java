/*
 * Builds the user's profile screen and sends a profile summary request on every resume. That
 * response fills the avatar, name, plate number and a set of counters, and stores the plate and
 * invite link in GlobalParamers for other screens. Each row opens another activity; two of them
 * pass on extras taken from the last response, so those extras are null until a successful
 * response has arrived. The avatar and settings entries open PersonalActivity for a result, and
 * onActivityResult reloads the avatar from the returned url. The update row compares the installed
 * versionName, read once in onCreate, with a version fetched from a server and shows one of two
 * dialogs.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog2;
import com.galrifen.entity.WodeObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.galrifen.zxing.view.RoundImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code shared by both launches of PersonalActivity; onActivityResult reacts only when
     * the returning request carries this value.
     */
    private static final int UPDATE_NICKNAME = 100;
    private TextView tv_wojiajiayou, tv_yanxuan, tv_baoxian, tv_weizhang, tv_chepai, tv_mingzi, tv_shezhi, tv_xiaoxi, tv_kaquan, tv_jifen, tv_youka, tv_yaoqing;
    private RelativeLayout rl_wojiajiayou, rl_wode, rl_jilu, rl_kaquan, rl_jifen, rl_youka, rl_yanxuan, rl_baoxian, rl_weizhang, rl_yaoqing, rl_yijian, rl_gengxin;
    private RoundImageView iv_head;
    private String msg_count;
    /**
     * Set from the latest successful jiekou response and forwarded to LianjieActivity by the
     * rl_yaoqing row.
     */
    private String invite_url;
    /**
     * Set from the latest successful jiekou response and forwarded to AboutActivity by the
     * rl_wojiajiayou row.
     */
    private String intro_app_url;
    /**
     * Installed versionName read in onCreate; banben compares it with the server's value, and it
     * stays null if the package lookup fails.
     */
    private String banbenhao;
    private boolean no_dialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode);
        initTile("");
        // Looking up this app's own package info can still declare NameNotFoundException, so the
        // lookup is wrapped and banbenhao is left unset when it fails.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            banbenhao = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Registering in the shared static list lets another screen finish this one together with
        // the rest of the flow, as XSKaikachenggongActivity's return button does.
        Constants.activitys.add(this);
        init();
    }

    @Override
    protected void onResume() {
        // Requesting in onResume rather than onCreate refreshes the counters each time the user
        // comes back, for example after editing the profile in PersonalActivity.
        jiekou();
        super.onResume();
    }

    private void init() {
        tv_wojiajiayou = (TextView) findViewById(R.id.tv_wojiajiayou);
        tv_yanxuan = (TextView) findViewById(R.id.tv_yanxuan);
        rl_yanxuan = (RelativeLayout) findViewById(R.id.rl_yanxuan);
        rl_baoxian = (RelativeLayout) findViewById(R.id.rl_baoxian);
        rl_weizhang = (RelativeLayout) findViewById(R.id.rl_weizhang);

        tv_baoxian = (TextView) findViewById(R.id.tv_baoxian);
        tv_weizhang = (TextView) findViewById(R.id.tv_weizhang);
        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        tv_chepai = (TextView) findViewById(R.id.tv_chepai);
        tv_mingzi = (TextView) findViewById(R.id.tv_mingzi);

        rl_wode = (RelativeLayout) findViewById(R.id.rl_wode);
        tv_xiaoxi = (TextView) findViewById(R.id.tv_xiaoxi);

        rl_kaquan = (RelativeLayout) findViewById(R.id.rl_kaquan);
        tv_kaquan = (TextView) findViewById(R.id.tv_kaquan);

        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);

        rl_youka = (RelativeLayout) findViewById(R.id.rl_youka);
        tv_youka = (TextView) findViewById(R.id.tv_youka);

        rl_yaoqing = (RelativeLayout) findViewById(R.id.rl_yaoqing);
        tv_yaoqing = (TextView) findViewById(R.id.tv_yaoqing);

        rl_yijian = (RelativeLayout) findViewById(R.id.rl_yijian);
        rl_gengxin = (RelativeLayout) findViewById(R.id.rl_gengxin);

        tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
        rl_jilu = (RelativeLayout) findViewById(R.id.rl_jilu);
        rl_wojiajiayou = (RelativeLayout) findViewById(R.id.rl_wojiajiayou);

        // Every view registered here needs a matching case in onClick; a view added here without a
        // case falls into the default branch and does nothing.
        iv_head.setOnClickListener(this);
        rl_wode.setOnClickListener(this);
        rl_kaquan.setOnClickListener(this);
        rl_jifen.setOnClickListener(this);
        rl_youka.setOnClickListener(this);
        rl_jilu.setOnClickListener(this);
        rl_yaoqing.setOnClickListener(this);
        rl_wojiajiayou.setOnClickListener(this);
        rl_yijian.setOnClickListener(this);
        rl_gengxin.setOnClickListener(this);
        tv_shezhi.setOnClickListener(this);

        rl_weizhang.setOnClickListener(this);
        rl_baoxian.setOnClickListener(this);
        rl_yanxuan.setOnClickListener(this);
    }

    private void jiekou() {
        // The current time in milliseconds is sent as a decimal string under the timestamp key.
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        HttpSender httpSender = new HttpSender(HttpUrl.setting_index, "我的接口", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String errMsg) {
                if (result != null) {
                    try {
                                String jsonResult = result.toString();
                                String code = result.getString("code");
                                // Only code "10000" touches the views; any other code, or a null
                                // result, leaves whatever the previous response put on screen.
                                if (code.equals("10000")) {
                                    // Gson maps the whole response onto WodeObj; if data,
                                    // basicInfo or statisticInfo is missing, a getter returns null
                                    // and the resulting exception is caught below, so views set
                                    // before that point keep the new values and later ones keep
                                    // the old.
                                    WodeObj wodeObj = GsonUtil.getInstance().json2Bean(jsonResult, WodeObj.class);
                                    WodeObj.DataBean dataBean = wodeObj.getData();
                                    WodeObj.DataBean.BasicInfoBean basicInfoBean = dataBean.getBasicInfo();
                                    String headImg = basicInfoBean.getHeadImg();
                                    // Tying Glide to this activity binds the load to its
                                    // lifecycle; the placeholder shows until the image arrives.
                                    Glide.with(WodeActivity.this).load(headImg).placeholder(R.mipmap.yuanyou).into(iv_head);
                                    String nickname = basicInfoBean.getNickname();
                                    // String concatenation turns a null nickname into the text
                                    // "null" rather than throwing.
                                    tv_mingzi.setText("" + nickname);
                                    String car_no = basicInfoBean.getCar_no();
                                    // The plate number is published in a static field so other
                                    // screens can read it without repeating this request.
                                    GlobalParamers.chepai = car_no;
                                    tv_chepai.setText("" + car_no);
                                    WodeObj.DataBean.StatisticInfoBean statisticInfoBean = dataBean.getStatisticInfo();
                                    String msg_total = statisticInfoBean.getMsg_total();
                                    tv_xiaoxi.setText("" + msg_total);
                                    String oil_card = statisticInfoBean.getOil_card();
                                    // When the oil card status equals this fixed text, the row is
                                    // disabled, so tapping it no longer reaches the rl_youka case;
                                    // either way the text is shown.
                                    if (oil_card != null && oil_card.equals("油站未开通")) {
                                            tv_youka.setText(""+oil_card);
                                            rl_youka.setEnabled(false);
                                    } else {
                                        tv_youka.setText("" + oil_card);
                                    }
                                    String wz_times = statisticInfoBean.getWz_times();
                                    tv_weizhang.setText("" + wz_times);
                                    String safe_tips = statisticInfoBean.getSafe_tips();
                                    tv_baoxian.setText("" + safe_tips);
                                    String order_count = statisticInfoBean.getOrder_count();
                                    tv_yanxuan.setText("" + order_count);
                                    String invite_total = statisticInfoBean.getInvite_total();
                                    tv_yaoqing.setText("" + invite_total);
                                    // Kept both in the field for the invite row and in
                                    // GlobalParamers.yaoqing for other screens.
                                    invite_url = statisticInfoBean.getInvite_url();
                                    GlobalParamers.yaoqing = invite_url;
                                    String kaquan = statisticInfoBean.getCoupons();
                                    tv_kaquan.setText("" + kaquan);
                                    intro_app_url = statisticInfoBean.getIntro_app_url();
                                    String bonus = statisticInfoBean.getBonus();
                                    tv_jifen.setText("" + bonus);
                                }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the settings text both open PersonalActivity for a result with the
            // same request code, so onActivityResult handles both the same way.
            case R.id.iv_head:
                Intent intent=new Intent();
                intent.setClass(this,PersonalActivity.class);
                startActivityForResult(intent,UPDATE_NICKNAME);
                break;
            case R.id.rl_wode:
                intent=new Intent();
                intent.setClass(this, XiaoxiActivity.class);
                startActivity(intent);


                break;
            case R.id.rl_kaquan:
                intent = new Intent();
                intent.setClass(this, KaquanActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_jifen:
                intent = new Intent();
                intent.setClass(this, JifenActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_youka:
                intent = new Intent();
                intent.setClass(this, OilcardActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_jilu:
                intent = new Intent();
                intent.setClass(this, RecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_baoxian:
                startActivity(new Intent(this, BaoxianActivity.class));
                break;
            case R.id.rl_weizhang:
               startActivity(new Intent(this, WeizhangActivity.class));
                break;
            case R.id.rl_yanxuan:
                intent = new Intent(this, YanxuanActivity.class);
                // Passes a fixed marker extra; how YanxuanActivity interprets it is decided there.
                intent.putExtra("dingdan","dingdan");
                startActivity(intent);
                break;

            case R.id.rl_wojiajiayou://关于我们
                intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                // Null if no successful profile response has arrived yet.
                intent.putExtra("intro_app_url",intro_app_url);
               startActivity(intent);
                break;
            case R.id.rl_yijian://意见反馈
              startActivity(new Intent(this, OpinionActivity.class));
                break;
            case R.id.tv_shezhi://设置
                intent = new Intent();
                intent.setClass(this, PersonalActivity.class);
                startActivityForResult(intent,UPDATE_NICKNAME);
                break;
            case R.id.rl_yaoqing:
                intent = new Intent(this, LianjieActivity.class);
                intent.putExtra("invite_url",invite_url);
                startActivity(intent);
                break;
            case R.id.rl_gengxin:
                banben();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this callback before onResume, so the returned url is shown immediately
        // and the jiekou request that follows in onResume then reloads the avatar from the server.
        if (resultCode == GlobalParamers.MY_RESULT_OK && requestCode == UPDATE_NICKNAME) {
            String path = data.getStringExtra("url");
            Glide.with(this).load(path).placeholder(R.mipmap.yuanyou).into(iv_head);
        }
    }
    /**
     * Posts an empty parameter map and reads the "android" field of the reply. The check is exact
     * string inequality, not ordering: installed "1.2.0" against server "1.2" counts as different
     * and offers an upgrade.
     */
    private void banben() {
        HashMap<String, String> map = new HashMap<String, String>();
        HttpSender httpSender = new HttpSender("http://www.station-app.example/version.php", "版本号", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String errMsg) {
                if (result != null) {
                    try {
                        String android = result.getString("android");
                        if (!banbenhao.equals(android)) {
                            new MyDialog2(WodeActivity.this, "确定升级吗", "取消", "确定", 2, new MyDialog2.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                    try {
                                        // A VIEW intent on a web URI is handled by whatever app
                                        // claims it; if none does, startActivity throws, and the
                                        // catch shows a toast instead.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.galrifen.ui"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        T.ss("更新失败，请去应用市场下载");
                                    }
                                }
                            }).show();
                        } else {
                            // The confirm callback is empty, so this dialog only informs the user.
                            new MyDialog2(WodeActivity.this, "当前版本已是最新", "取消", "确定", 1, new MyDialog2.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            }).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * Derives the unread badge from two counts. The server total is in msg_count and the last-seen
     * total is stored under "msg_count" in mLoginSharef. Example: total "12" and stored "9" shows
     * 3; stored "12" leaves a single space.
     */
    private void xiaohongdian() {
        String msg_count1 = mLoginSharef.getString("msg_count", "");
        // With no stored count, the full total is shown.
        if (msg_count1 == null || msg_count1.equals("") || msg_count1.equals("")) {
            tv_xiaoxi.setVisibility(View.VISIBLE);
            tv_xiaoxi.setText("未读消息" + msg_count + "条");
        } else {
            try {
                // A non-numeric or null value makes parseInt throw; the empty catch then leaves
                // the label as it was.
                int i = Integer.parseInt(msg_count) - Integer.parseInt(msg_count1);
                if (i > 0) {
                    tv_xiaoxi.setVisibility(View.VISIBLE);
                    tv_xiaoxi.setText("未读消息" + i + "条");
                } else {
                    tv_xiaoxi.setText(" ");
                }
            } catch (Exception e) {
            }
        }
    }
}
