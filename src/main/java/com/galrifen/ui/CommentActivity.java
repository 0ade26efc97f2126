/*
 * Shows the payment details of one fuel order and lets the user rate the service, pick up to two
 * tag buttons, add a text comment and submit it. onCreate reads the order keys from the intent
 * extras, starts the detail request in jiayou, then binds the views in init. The rating listener
 * stores the star count in rating and stars, relabels the two tag buttons and resets every tag
 * code through anniuyanse. onClick toggles the tag codes for the current star level and rebuilds
 * remark from them after every click. The OK button posts stars, anonymous, remark and the typed
 * text through submit.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.CommentObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rounded star count set by the rating listener; stars holds the same value as a string.
     */
    private int rating;
    private RelativeLayout rl_kaquan, rl_jifen, rl_youhui;
    private Button btn_yipinjia, btn_ok;
    private FrameLayout frameLayout;
    private CheckBox checkBox1;
    private RatingBar rb_xingxing;
    /**
     * The first five come from the intent extras. stars stays null until the first rating change,
     * and btn_ok uses that null to refuse submission.
     */
    private String oil_id, from, order_number, comment, gas_id, id, stars;
    private LinearLayout ll_shou, ll_fang;
    private TextView tv_zhifufashi, tv_shifu, tv_huiyuan_youhui, tv_zhifu_time, tv_huiyuanyouhui,
            tv_xiaohao_jifen, tv_kaquan_xiaohao, tv_zhifujine, et_pinjia, bt_fuwutandu1, bt_fuwutandu2;
    private EditText et_yijian;
    /**
     * "1" while checkBox1 is ticked, otherwise "0"; it is sent as the anonymous parameter.
     */
    private String anonymous = "0";
    /**
     * naixin, taidu, caozuo, tdyiban and bang are tag codes, each "0" when unset. yanse and yan
     * record whether bt_fuwutandu1 and bt_fuwutandu2 are currently selected.
     */
    private String naixin = "0";
    private String yanse = "0";
    private String yan = "0";
    private String taidu = "0";
    private String caozuo = "0";
    private String tdyiban = "0";
    /**
     * remark is the comma-joined tag codes sent on submit, or "0" when none is set.
     */
    private String remark, bang = "0";
    /**
     * True while the ll_fang panel is open; ll_shou toggles it and any rating change forces it
     * true.
     */
    boolean pinlun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        initTile("订单详情");

        // The launching intent must carry extras, because getExtras returns null otherwise; keys
        // that are absent read as null.
        Bundle bundle = getIntent().getExtras();
        from = bundle.getString("from");
        order_number = bundle.getString("order_number");
        comment = bundle.getString("comment");
        oil_id = bundle.getString("oil_id");
        gas_id = bundle.getString("gas_id");
        // The response callback of this request writes into views that init binds, so those fields
        // must be set by the time a response is handled.
        jiayou();
        init();
    }


    private void init() {
        rl_kaquan = (RelativeLayout) findViewById(R.id.rl_kaquan);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        rl_youhui = (RelativeLayout) findViewById(R.id.rl_youhui);
        et_yijian = (EditText) findViewById(R.id.et_yijian);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        btn_yipinjia = (Button) findViewById(R.id.btn_yipinjia);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // A comment value of "1" marks the order as already rated, so btn_yipinjia is shown and
        // the rating frame is hidden. Any other value, including null, shows the frame.
        if (comment != null && comment.equals("1")) {
            btn_yipinjia.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
        checkBox1 = (CheckBox) findMyViewById(R.id.checkBox1);
        tv_zhifufashi = (TextView) findViewById(R.id.tv_zhifufashi);
        tv_huiyuan_youhui = (TextView) findViewById(R.id.tv_huiyuan_youhui);
        tv_zhifu_time = (TextView) findViewById(R.id.tv_zhifu_time);
        tv_huiyuanyouhui = (TextView) findViewById(R.id.tv_huiyuanyouhui);
        tv_xiaohao_jifen = (TextView) findViewById(R.id.tv_xiaohao_jifen);
        tv_kaquan_xiaohao = (TextView) findViewById(R.id.tv_kaquan_xiaohao);
        tv_zhifujine = (TextView) findViewById(R.id.tv_zhifujine);
        tv_shifu = (TextView) findViewById(R.id.tv_shifu);
        et_pinjia = (TextView) findViewById(R.id.et_pinjia);
        bt_fuwutandu2 = (TextView) findViewById(R.id.bt_fuwutandu2);
        bt_fuwutandu1 = (TextView) findViewById(R.id.bt_fuwutandu1);
        bt_fuwutandu1.setOnClickListener(this);
        bt_fuwutandu2.setOnClickListener(this);
        rb_xingxing = (RatingBar) findViewById(R.id.rb_xingxing);
        ll_shou = (LinearLayout) findViewById(R.id.ll_shou);
        ll_shou.setOnClickListener(this);
        ll_fang = (LinearLayout) findViewById(R.id.ll_fang);
        // The panel stays hidden until the user rates or taps ll_shou.
        ll_fang.setVisibility(View.GONE);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymous = "1";
                } else {
                    anonymous = "0";
                }
            }
        });

        rb_xingxing.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onRatingChanged(final RatingBar ratingBar, final float rating, boolean fromUser) {
                ll_fang.setVisibility(View.VISIBLE);
                pinlun = true;
                try {
                    // Math.round rounds the float to the nearest int, with halves going up: 3.5
                    // gives 4 and 2.4 gives 2.
                    CommentActivity.this.rating = Math.round(rating);
                } catch (Exception e) {
                }

                // At level 0 the label returns to the black prompt and both tag buttons are
                // hidden. This branch does not call anniuyanse, so the codes are not reset here.
                if (CommentActivity.this.rating == 0) {
                    et_pinjia.setText("您对本次加油服务满意吗？");
                    et_pinjia.setTextColor(Color.parseColor("#000000"));
                    bt_fuwutandu2.setVisibility(View.GONE);
                    bt_fuwutandu1.setVisibility(View.GONE);

                } else if (CommentActivity.this.rating == 1) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("非常不满意");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度恶劣");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    // anniuyanse runs after the texts change, so each new level starts with both
                    // buttons grey and every code at "0".
                    anniuyanse();

                } else if (CommentActivity.this.rating == 2) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("不满意");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度恶劣");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    anniuyanse();


                } else if (CommentActivity.this.rating == 3) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("一般");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度一般");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    anniuyanse();

                } else if (CommentActivity.this.rating == 4) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("满意");
                    bt_fuwutandu1.setText("服务态度好");
                    bt_fuwutandu2.setText("加油操作顺畅");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    anniuyanse();

                } else if (CommentActivity.this.rating == 5) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("非常满意");
                    bt_fuwutandu1.setText("服务态度好");
                    bt_fuwutandu2.setText("加油操作顺畅");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    anniuyanse();
                }
                try {
                    // For example, rating 4 gives "4". onClick compares this string to choose
                    // which code a tag tap sets.
                    stars = String.valueOf(CommentActivity.this.rating);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Rating changes call this to clear every tag code and the remark, and grey both tag
     * buttons. Without the reset, codes picked at another star level, such as bang = "4", would
     * stay in the remark.
     */
    private void anniuyanse() {
        taidu = "0";
        caozuo = "0";
        tdyiban = "0";
        bang = "0";
        naixin = "0";
        remark = "0";
        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu1.setTextColor(Color.GRAY);
        bt_fuwutandu2.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu2.setTextColor(Color.GRAY);
        yanse = "0";
        yan = "0";
    }

    /**
     * Greys only the second tag button and changes no code; each caller clears caozuo or naixin
     * itself.
     */
    private void fuwutandu2() {
        bt_fuwutandu2.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu2.setTextColor(Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shou:
                // Toggles the panel using the same pinlun flag that the rating listener sets to
                // true.
                if (!pinlun) {
                    ll_fang.setVisibility(View.VISIBLE);
                    pinlun = true;
                } else {
                    pinlun = false;
                    ll_fang.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_fuwutandu1://服务态度
                // yanse works as a toggle. The first tap highlights the button and sets a code,
                // and the next tap greys it and clears that code.
                if (yanse.equals("0")) {
                    // Star levels 1 and 2 set taidu to "1", level 3 sets tdyiban to "3", and
                    // levels 4 and 5 set bang to "4".
                    if (stars.equals("1")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.white));
                        taidu = "1";
                    } else if (stars.equals("2")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.white));
                        taidu = "1";
                    } else if (stars.equals("3")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.white));
                        tdyiban = "3";
                    } else if (stars.equals("4")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.white));
                        bang = "4";
                    } else if (stars.equals("5")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.white));
                        bang = "4";
                    }
                    yanse = "1";
                } else if (yanse.equals("1")) {
                    if (stars.equals("1")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.shenghui));
                        taidu = "0";

                    } else if (stars.equals("2")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.shenghui));
                        taidu = "0";
                    } else if (stars.equals("3")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.shenghui));
                        tdyiban = "0";
                    } else if (stars.equals("4")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.shenghui));
                        bang = "0";
                    } else if (stars.equals("5")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(getResources().getColor(R.color.shenghui));
                        bang = "0";
                    }
                    yanse = "0";
                }
                break;
            case R.id.bt_fuwutandu2://加油操作
                // Same toggle pattern on yan. Star levels 1 to 3 set caozuo to "2", and levels 4
                // and 5 set naixin to "5".
                if (yan.equals("0")) {
                    if (stars.equals("1")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(getResources().getColor(R.color.white));
                        caozuo = "2";
                    } else if (stars.equals("2")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(getResources().getColor(R.color.white));
                        caozuo = "2";
                    } else if (stars.equals("3")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(getResources().getColor(R.color.white));
                        caozuo = "2";
                    } else if (stars.equals("4")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(getResources().getColor(R.color.white));
                        naixin = "5";
                    } else if (stars.equals("5")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(getResources().getColor(R.color.white));
                        naixin = "5";
                    }
                    yan = "1";
                } else if (yan.equals("1")) {
                    if (stars.equals("1")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars.equals("2")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars.equals("3")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars.equals("4")) {
                        fuwutandu2();
                        naixin = "0";
                    } else if (stars.equals("5")) {
                        fuwutandu2();
                        naixin = "0";
                    }
                    yan = "0";
                }
                break;
            // stars is null only before any rating change. A rating dragged back to 0 gives "0"
            // and still passes this check.
            case R.id.btn_ok:
                if (stars != null) {
                    // submit sends the remark built at the end of an earlier click, because the
                    // rebuild below runs after this switch.
                    submit();
                } else {
                    Toast.makeText(this, "请对本次服务进行评价!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        // The remark is rebuilt after every click, including ll_shou and btn_ok. The blocks run in
        // order, and a later block overwrites what an earlier one wrote.
        if (!taidu.equals("0")) {
            if (!caozuo.equals("0")) {
                remark = (taidu + "," + caozuo);
            } else {
                remark = (taidu);
            }
        }
        // Traced example at 2 stars with both tags selected: taidu is "1" and caozuo is "2", so
        // remark becomes "1,2". At 3 stars, tdyiban "3" and caozuo "2" give "3,2".
        if (!caozuo.equals("0")) {
            if (!taidu.equals("0")) {
                remark = (taidu + "," + caozuo);
            } else if (!tdyiban.equals("0")) {
                remark = (tdyiban + "," + caozuo);
            } else {
                remark = (caozuo);
            }
        }

        if (!tdyiban.equals("0")) {

            if (!caozuo.equals("0")) {
                remark = (tdyiban + "," + caozuo);
            } else {
                remark = (tdyiban);
            }
        }
        // Levels 4 and 5 only set bang and naixin. With both tags selected the remark is "4,5";
        // with only the second it is "5".
        if (!bang.equals("0")) {

            if (!naixin.equals("0")) {
                remark = (bang + "," + naixin);
            } else {
                remark = (bang);

            }
        }
        if (!naixin.equals("0")) {
            if (!bang.equals("0")) {
                remark = (bang + "," + naixin);
            } else {
                remark = (naixin);
            }
        }
        // When no code is set, remark falls back to "0". This includes right after a rating
        // change, when anniuyanse has cleared every code.
        if (taidu.equals("0") && caozuo.equals("0") && tdyiban.equals("0") && bang.equals("0") && naixin.equals("0")) {
            remark = "0";
        }
    }


    /**
     * 获取用户价钱的信息
     * order_number,from,gas_id,oil_id,timestamp
     */
    private void jiayou() {
        // The timestamp is the current time in milliseconds, sent as a decimal string.
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gas_id", gas_id);
        map.put("oil_id", oil_id);
        map.put("from", from);
        map.put("timestamp", timestamp);
        map.put("order_number", order_number);
        HttpSender httpSender = new HttpSender(HttpUrl.comment_index, "加油评价", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String des) {
                if (json != null) {
                    try {
                        String jsonString = json.toString();
                        String code = json.getString("code");
                        // Only code "10000" fills the screen. Other codes, and a null json, leave
                        // the layout as it is.
                        if (code.equals("10000")) {
                            CommentObj result = GsonUtil.getInstance().json2Bean(jsonString, CommentObj.class);
                            CommentObj.DataBean commentObj = result.getData();
                            // The paid amount and the order amount are appended to an empty string
                            // so that setText receives a string.
                            tv_zhifujine.setText(commentObj.getReal_money() + "");
                            tv_shifu.setText(commentObj.getMoney() + "");
                            // A discount row is hidden when its value is null, "0" or empty.
                            // Otherwise it shows with a minus sign, so "5" displays as "-5". The
                            // same rule applies to the bonus and sale rows below.
                            if (commentObj.getCoupon_money() != null && !commentObj.getCoupon_money().equals("0") && !commentObj.getCoupon_money().equals("")) {
                                tv_kaquan_xiaohao.setText("-" + commentObj.getCoupon_money());
                            } else {
                                rl_kaquan.setVisibility(View.GONE);
                            }
                            if (commentObj.getBonus_money() != null && !commentObj.getBonus_money().equals("0") && !commentObj.getBonus_money().equals("")) {
                                tv_xiaohao_jifen.setText("-" + commentObj.getBonus_money());
                            } else {
                                rl_jifen.setVisibility(View.GONE);
                            }
                            if (commentObj.getSale_money() != null && !commentObj.getSale_money().equals("0") && !commentObj.getSale_money().equals("")) {
                                tv_huiyuan_youhui.setText("-" + commentObj.getSale_money());
                            } else {
                                rl_youhui.setVisibility(View.GONE);
                            }

                            // The tips text is set even when the sale row above was hidden.
                            tv_huiyuanyouhui.setText("会员优惠" + commentObj.getSale_money_tips());
                            tv_zhifu_time.setText(commentObj.getPay_time() + "");
                            tv_zhifufashi.setText(commentObj.getPay_type() + "");
                            String hongbao = commentObj.getRed_bag_title();
                            String event_url = commentObj.getEvent_url();
                            // Event status "1" opens RedActivity with the red-bag title and link,
                            // and "2" opens HuodongActivity with the event URL. Any other status
                            // opens nothing.
                            if (commentObj.getEvent_status() != null && commentObj.getEvent_status().equals("1")) {
                                Intent intent = new Intent(CommentActivity.this, RedActivity.class);
                                intent.putExtra("hongbao", hongbao);
                                intent.putExtra("event_link", event_url);
                                startActivity(intent);
                            } else if (commentObj.getEvent_status() != null && commentObj.getEvent_status().equals("2")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("url", event_url);
                                bundle.putString("name", "抽奖活动");
                                intent.putExtras(bundle);
                                intent.setClass(CommentActivity.this, HuodongActivity.class);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        // mActivity is provided by BaseActivity and passed to the sender.
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }


    private void submit() {
        // The typed comment is trimmed, so a comment of only spaces is sent as an empty string.
        String inputComment = et_yijian.getText().toString().trim();
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_number", order_number);
        map.put("star", stars);
        map.put("anonymous", anonymous);
        map.put("timestamp", timestamp);
        // remark is "0" when no tag is selected, because anniuyanse and the rebuild in onClick
        // both set that value.
        map.put("remark", remark);
        map.put("comment", inputComment);
        // Writes every submitted parameter, including the typed comment, to the log under the tag
        // "yu".
        Log.i("yu", "order_number...  " + order_number + "   ...star...  " + stars + "   ...anonymous...   " + anonymous + "  ...timestamp..  " + timestamp + "   ...remark...   " + remark + "   ...comment...  " + inputComment);
        HttpSender httpSender = new HttpSender(HttpUrl.comment_operator, "评论", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String des) {
                try {
                    if (json != null) {
                        String code = json.getString("code");
                        if (code.equals("10000")) {
                            // On success, each non-null activity held in Constants.yinlian is
                            // finished, and then this screen is finished. Any other code keeps the
                            // screen open so the user can submit again.
                            for (int i = 0; i < Constants.yinlian.size(); i++) {
                                if (Constants.yinlian.get(i) != null) {
                                    Constants.yinlian.get(i).finish();
                                }
                            }
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        // Unlike the detail request in jiayou, which uses GET, the comment is sent as a POST.
        httpSender.sendPost();
    }

}
