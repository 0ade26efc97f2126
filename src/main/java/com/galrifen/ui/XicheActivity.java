/*
 * Collects a car-wash review made of two star ratings (cleanliness and service), optional tag
 * buttons, a free-text suggestion and an anonymity flag, then posts them as one form map. Each
 * rating change rewrites the labels of its two tag buttons for that star count and resets both
 * tags to unselected through the restore helpers. Tag clicks flip a "0"/"1" flag and store or
 * clear the tag's label text, and pinglun reads those texts when it builds comment1 and comment2.
 * Pressing submit starts a three-second timer that keeps the submit button unclickable while it
 * runs.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog2;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.T;

import java.util.HashMap;

import org.json.JSONObject;

public class XicheActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button btn_ok;
	private CheckBox checkBox1;
	private EditText et_yijian;
	private Button bt_fuwutandu1;// 服务态度1
	private Button bt_fuwutandu2;// 服务态度2
	private Button bt_qingjie1;// 清洁1
	private Button bt_qingjie2;// 清洁2

	private RatingBar rb_qingjie;// 清洁星星
	private RatingBar rb_fuwu;// 服务星星

	/**
	 * qingjie and qingjie1 are "0"/"1" toggle flags for the two cleanliness tags, and fuwu and
	 * fuwu1 do the same for the service tags. onClick flips them, and the restore helpers set them
	 * back to "0".
	 */
	String qingjie = "0";// 没有点击
	String qingjie1 = "0";
	String fuwu = "0";// 没有点击
	String fuwu1 = "0";

	/**
	 * Text of a selected tag, or null when it is not selected; pinglun builds comment1 and
	 * comment2 from these four fields.
	 */
	String qingjieobj;// 被选中的清洁标签文字
	String qingjie2obj;
	String fuwuobj;// 被选中的服务态度标签文字
	String fuwu2obj;

	/**
	 * Created in onCreate after init, so the submit listener depends on onCreate having finished
	 * before the first click.
	 */
	private TimeCount time;

	/**
	 * Read once in init from the checkbox's starting state. Later changes go to anonymous instead,
	 * which is the value pinglun sends.
	 */
	private boolean ischoosed;// 是否匿名评论

	/**
	 * These hold rounded star counts from the rating bars. pinglun refuses to submit while either
	 * one is below 1.
	 */
	int cleanRating;// 清洁星级
	int serviceRating;// 服务星级
	String anonymous;// 匿名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiche);
		initTile("洗车评论");
		init();
		// The timer runs 3000 ms with 1000 ms ticks. onTick disables the button and onFinish
		// enables it again after about three seconds.
		time = new TimeCount(3000, 1000);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// 是否匿名
		checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
		// 信息反馈
		et_yijian = (EditText) this.findViewById(R.id.et_yijian);
		// 清洁程度标签
		bt_qingjie1 = (Button) this.findViewById(R.id.bt_qingjie1);
		bt_qingjie2 = (Button) this.findViewById(R.id.bt_qingjie2);
		// 服务态度
		bt_fuwutandu1 = (Button) this.findViewById(R.id.bt_fuwutandu1);
		bt_fuwutandu2 = (Button) this.findViewById(R.id.bt_fuwutandu2);
		// 提交按钮
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		// 清洁程度
		rb_qingjie = (RatingBar) this.findViewById(R.id.rb_qingjie);
		// 服务态度
		rb_fuwu = (RatingBar) this.findViewById(R.id.rb_fuwu);
		
		bt_fuwutandu1.setOnClickListener(this);
		bt_fuwutandu2.setOnClickListener(this);
		bt_qingjie1.setOnClickListener(this);
		bt_qingjie2.setOnClickListener(this);
		ischoosed = checkBox1.isChecked();

		// 匿名事件
		checkBox1.setOnCheckedChangeListener(this);

		// 清洁程度
		rb_qingjie.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				try {
				// Math.round turns a half-star value such as 3.5 into 4 and 2.4 into 2, and that
				// number picks which label set the tags get.
				cleanRating = Math.round(rating);
				// At zero stars both tags are hidden and their text is blanked, so nothing can be
				// clicked or read from them.
				if (cleanRating == 0) {
					bt_qingjie1.setVisibility(View.GONE);
					bt_qingjie2.setVisibility(View.GONE);
					bt_qingjie1.setText(" ");
					bt_qingjie2.setText(" ");
					qingjiehuaiyuan();
				} else if (cleanRating == 1) {
					bt_qingjie1.setVisibility(View.VISIBLE);
					bt_qingjie2.setVisibility(View.VISIBLE);
					bt_qingjie1.setText("清洗很不干净");
					bt_qingjie2.setText("车上有划痕");
					// Every branch ends with the restore call, so a tag selected under the old
					// rating is deselected and its stored text is cleared. Without it, pinglun
					// could send a label that no longer matches what the buttons show.
					qingjiehuaiyuan();
				} else if (cleanRating == 2) {
					bt_qingjie1.setVisibility(View.VISIBLE);
					bt_qingjie2.setVisibility(View.VISIBLE);
					bt_qingjie1.setText("清洗不干净");
					bt_qingjie2.setText("很不专业");
					qingjiehuaiyuan();
				} else if (cleanRating == 3) {
					bt_qingjie1.setVisibility(View.VISIBLE);
					bt_qingjie2.setVisibility(View.VISIBLE);
					bt_qingjie1.setText("清洁一般");
					bt_qingjie2.setText("有待提升");
					qingjiehuaiyuan();
				} else if (cleanRating == 4) {
					bt_qingjie1.setVisibility(View.VISIBLE);
					bt_qingjie2.setVisibility(View.VISIBLE);
					bt_qingjie1.setText("清洁干净");
					bt_qingjie2.setText("非常专业");
					qingjiehuaiyuan();
				} else if (cleanRating == 5) {
					bt_qingjie1.setVisibility(View.VISIBLE);
					bt_qingjie2.setVisibility(View.VISIBLE);
					bt_qingjie1.setText("干净到发亮");
					bt_qingjie2.setText("非常专业");
					qingjiehuaiyuan();
				}
				} catch (Exception e) {
					
				}

			}
		});
		// 不可重复点击
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timer starts before validation, so the button stays blocked for three
				// seconds even when pinglun only shows a prompt and sends nothing.
				time.start();
				pinglun();
			}
		});

		rb_fuwu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				try {
				// This uses the same rounding and label scheme as the cleanliness bar, applied to
				// the service tags and to fuwuobj and fuwu2obj.
				serviceRating = Math.round(rating);

				if (serviceRating == 0) {
					bt_fuwutandu1.setVisibility(View.GONE);
					bt_fuwutandu2.setVisibility(View.GONE);
					bt_fuwutandu1.setText(" ");
					bt_fuwutandu2.setText(" ");
					fuwutanduhuaiyuan();
				} else if (serviceRating == 1) {
					bt_fuwutandu1.setVisibility(View.VISIBLE);
					bt_fuwutandu2.setVisibility(View.VISIBLE);
					bt_fuwutandu1.setText("服务态度差");
					bt_fuwutandu2.setText("毫无耐心");
					fuwutanduhuaiyuan();
				} else if (serviceRating == 2) {
					bt_fuwutandu1.setVisibility(View.VISIBLE);
					bt_fuwutandu2.setVisibility(View.VISIBLE);
					bt_fuwutandu1.setText("服务态度不好");
					bt_fuwutandu2.setText("没有耐心");
					fuwutanduhuaiyuan();
				} else if (serviceRating == 3) {
					bt_fuwutandu1.setVisibility(View.VISIBLE);
					bt_fuwutandu2.setVisibility(View.VISIBLE);
					bt_fuwutandu1.setText("服务态度一般");
					bt_fuwutandu2.setText("有待提升");
					fuwutanduhuaiyuan();
				} else if (serviceRating == 4) {
					bt_fuwutandu1.setVisibility(View.VISIBLE);
					bt_fuwutandu2.setVisibility(View.VISIBLE);
					bt_fuwutandu1.setText("服务态度好");
					bt_fuwutandu2.setText("细致耐心");
					fuwutanduhuaiyuan();
				} else if (serviceRating == 5) {
					bt_fuwutandu1.setVisibility(View.VISIBLE);
					bt_fuwutandu2.setVisibility(View.VISIBLE);
					bt_fuwutandu1.setText("服务态度棒");
					bt_fuwutandu2.setText("细致耐心");
					fuwutanduhuaiyuan();
				}
				} catch (Exception e) {
					
				}

			}
		});

	}

	/**
	 * 服务态度标签复原
	 */
	private void fuwutanduhuaiyuan() {
		// Clears both service tag texts, restyles both buttons as unselected and resets the flags
		// to "0", so the next click on either tag selects it.
		fuwu2obj=null;
		bt_fuwutandu2
				.setBackgroundResource(R.drawable.huibiandaojiao);
		bt_fuwutandu2.setTextColor(getResources()
				.getColor(R.color.shenghuise));
		fuwuobj=null;
		bt_fuwutandu1
				.setBackgroundResource(R.drawable.huibiandaojiao);
		bt_fuwutandu1.setTextColor(getResources()
				.getColor(R.color.shenghuise));
		

			fuwu = "0";// 没有点击
			fuwu1 = "0";

	}

	/**
	 * 清洁标签复原
	 */
	private void qingjiehuaiyuan() {
		// Resets the cleanliness tags the same way: flags back to "0", texts cleared and grey
		// unselected styling, so the next click selects.
		qingjie = "0";// 没有点击
		qingjie1 = "0";
		qingjieobj=null;
		bt_qingjie1
				.setBackgroundResource(R.drawable.huibiandaojiao);
		bt_qingjie1.setTextColor(getResources()
				.getColor(R.color.shenghuise));
		qingjie2obj=null;
		bt_qingjie2
				.setBackgroundResource(R.drawable.huibiandaojiao);
		bt_qingjie2.setTextColor(getResources()
				.getColor(R.color.shenghuise));

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox state is stored as the string that pinglun sends in the anonymous field:
		// "1" when checked and "0" when unchecked.
		if (isChecked) {
			// 匿名
			anonymous = "1";
		} else {
			// 不匿名
			anonymous = "0";
		}

	}

	private void pinglun() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The ratings are checked in order, so when both are missing only the cleanliness prompt
		// is shown. No request is built in either failing case.
		if (cleanRating < 1) {
			T.ss("请对清洁程度进行评论");
		}else if (serviceRating < 1) {
			T.ss("请对服务态度进行评论");
		}
		 else {
			String yijian = et_yijian.getText().toString().trim();
			map.put("star1", cleanRating + "");
			map.put("star2", serviceRating + "");
			// Selected labels are joined with no separator. With a rating of 3 and both tags
			// selected, comment1 becomes "清洁一般有待提升".
			if (qingjieobj != null && qingjie2obj != null) {
				map.put("comment1", qingjieobj + qingjie2obj);
			} else if (qingjieobj != null && qingjie2obj == null) {
				map.put("comment1", qingjieobj);
			} else if (qingjieobj == null && qingjie2obj != null) {
				map.put("comment1", qingjie2obj);
			}
			// Service labels are combined the same way into comment2, with each selected tag's
			// text added in button order.
			if (fuwuobj != null && fuwu2obj != null) {
				map.put("comment2", fuwuobj + fuwu2obj);
			} else if (fuwuobj != null) {
				map.put("comment2", fuwuobj);
			} else{
				map.put("comment2", fuwu2obj);
			}
			map.put("suggest", yijian + "");
			// 是否匿名
			map.put("anonymous", anonymous);
			// The current time in milliseconds is sent as a decimal string.
			map.put("timestamp", System.currentTimeMillis() + "");

			HttpSender sender = new HttpSender(HttpUrl.comment_store, "卡券",
					map, new MyOnHttpResListener() {
						@Override
						public void onComplete(JSONObject response, String jsonstr) {
							if (response != null) {
								try {
									// A code of "10000" counts as success: a toast appears and
									// finish() closes the screen. Any other code shows the
									// server's msg in a dialog whose confirm button does nothing
									// more. A missing key throws, and the exception is caught and
									// ignored.
									if (response.getString("code").equals("10000")) {
										T.ss("评论成功");
										finish();
									} else {
										final String msg = response.getString("msg");
										MyDialog2 dialog = new MyDialog2(XicheActivity.this,msg, "确定", "确定", 1,new MyDialog2.ConfirmListener() {

																@Override
																public void onConfirmClick() {
																}
															});
														dialog.show();
									}
								} catch (Exception e) {

								}
							}
						}
					}, true);
			// The activity context is attached before sendPost.
			sender.setContext(mActivity);
			sender.sendPost();
		}
	}

	@Override
	public void onClick(View v) {
		// 点击之后变换颜色
		switch (v.getId()) {
		// Each case toggles one tag. From "0" it shows the button as highlighted with white text
		// and records its trimmed label. From "1" it restores the grey styling and clears the
		// text. The text is read at click time, so it is the label set by the current rating.
		case R.id.bt_qingjie1:
			if (qingjie.equals("0")) {
				bt_qingjie1
						.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
				bt_qingjie1.setTextColor(Color.WHITE);
				qingjieobj=bt_qingjie1.getText().toString().trim();
				qingjie = "1";
			} else {
				qingjieobj=null;
				bt_qingjie1
						.setBackgroundResource(R.drawable.huibiandaojiao);
				bt_qingjie1.setTextColor(getResources()
						.getColor(R.color.shenghuise));
				qingjie = "0";
			}
			break;
		case R.id.bt_qingjie2:
			if (qingjie1.equals("0")) {
				bt_qingjie2
						.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
				bt_qingjie2.setTextColor(Color.WHITE);
				qingjie2obj=bt_qingjie2.getText().toString().trim();
				qingjie1 = "1";
			} else {
				qingjie2obj=null;
				bt_qingjie2
						.setBackgroundResource(R.drawable.huibiandaojiao);
				bt_qingjie2.setTextColor(getResources()
						.getColor(R.color.shenghuise));
				qingjie1 = "0";
			}
			break;
		case R.id.bt_fuwutandu1:

			if (fuwu.equals("0")) {
				bt_fuwutandu1
						.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
				bt_fuwutandu1.setTextColor(Color.WHITE);
				fuwuobj=bt_fuwutandu1.getText().toString().trim();
				fuwu = "1";
			} else {
				fuwuobj=null;
				bt_fuwutandu1
						.setBackgroundResource(R.drawable.huibiandaojiao);
				bt_fuwutandu1.setTextColor(getResources()
						.getColor(R.color.shenghuise));
				fuwu = "0";
			}
			break;
		case R.id.bt_fuwutandu2://服务
			if (fuwu1.equals("0")) {
				bt_fuwutandu2
						.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
				bt_fuwutandu2.setTextColor(Color.WHITE);
				fuwu2obj=bt_fuwutandu2.getText().toString().trim();
				fuwu1 = "1";
			} else {
				fuwu2obj=null;
				bt_fuwutandu2
						.setBackgroundResource(R.drawable.huibiandaojiao);
				bt_fuwutandu2.setTextColor(getResources()
						.getColor(R.color.shenghuise));
				fuwu1 = "0";
			}
			break;
		default:
			break;
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Runs once the three seconds have passed and makes the submit button usable again.
			btn_ok.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程中不可点击
			// The first tick comes as the timer starts, so the button is blocked at once rather
			// than after a second.
			btn_ok.setClickable(false);
		}
	}
}
