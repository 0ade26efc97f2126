/*
 * Lets the user pick coupons to apply to a fuel purchase and returns the choice to the caller.
 * onCreate reads the fuel type and amount from the intent, and data() posts them to get the usable
 * cards and the control status. Each row tap checks the card against the amount and the selection
 * limits, toggles it and updates the running totals. The OK button checks the bonus total against
 * the amount and returns the ids and the total as the result.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.ZengsongAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ZengsongObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.httputil.LogUtil;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiayouoquanActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Pattern "0" formats with no decimals, rounding half-even by default: 7.5 becomes "8" and 8.5
	 * also becomes "8".
	 */
	DecimalFormat decimalFormat2 = new DecimalFormat("0");

	private ListView gv_zengsong;

	private ZengsongAdapter zengsong;

	private float totalPrice = 0f;
	private float mj_totalPrice;
	private float zengso = 0f;
	private float mj_zengso;
	private float xiangjia;
	private TextView tv_ok;

	/**
	 * Comma-joined ids of the checked coupons, each followed by a comma, for example "12,5,"; the
	 * trailing comma is dropped only when the result is returned.
	 */
	StringBuffer zifupinjie = new StringBuffer();
	private float manjia;
	/**
	 * Sum of reach_money over the checked cards, recomputed by xiangjia() and used by the control
	 * check on taps.
	 */
	private float menkan;

	private List<ZengsongObj.DataBean.CardsBean> cards;
	private TextView tv_keshiyong;
	/**
	 * Number of cards currently checked, raised and lowered in step with zifupinjie.
	 */
	private float m_ClickNum;
	private float keyong;
	private String control_number;
	private float keshiyongzhangshu;
	private String kaquanshuliang;
	private String youType;
	private String add_money;
	private String gas_id;

	private String card_id;
	private String control_status;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiayouoquan);
		initTile("选择卡券");
		youType = getIntent().getStringExtra("youType");
		add_money = getIntent().getStringExtra("add_money");
		gas_id = getIntent().getStringExtra("gas_id");
		init();
		data();
	}

	private void init() {
		gv_zengsong = (ListView) findViewById(R.id.gv_zengsong);
		tv_ok = (TextView) findViewById(R.id.tv_ok);

		tv_keshiyong = (TextView) findViewById(R.id.tv_keshiyong);

		tv_ok.setOnClickListener(this);
		gv_zengsong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				try {
					Log.i("JIAYOYZHAN", "1");
					String enable_status =cards.get(position).getEnable_status();
					Log.i("JIAYOYZHAN", "2");
					// Cards with any other enable_status ignore the tap and show no message.
					if (enable_status==null||enable_status.equals("1")){
						Log.i("JIAYOYZHAN", "4");
						String reach_money = cards.get(position).getReach_money();
						Log.i("JIAYOYZHAN", "5");
						float reachMoney = Float.parseFloat(reach_money);
						Log.i("JIAYOYZHAN", "6"+"...  "+add_money);
						float addMoney = Float.parseFloat(add_money);
						Log.i("JIAYOYZHAN", "7");
						if (control_status!=null&&control_status.equals("0")){
							Log.i("JIAYOYZHAN", "81");
							// Money left after the thresholds of the checked cards. For example,
							// with add_money 200 and one checked card needing 150, an unchecked
							// card needing 100 is refused because 50 < 100, while a checked card
							// may still be unchecked.
							float jine2 = addMoney-menkan;
							Log.i("JIAYOYZHAN", "9");
							if (jine2 < reachMoney) {
								Log.i("JIAYOYZHAN", "10");
								if (!cards.get(position).isCheck()) {
									Toast.makeText(JiayouoquanActivity.this, "根据消费金额已达使用上限", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}

						Log.i("JIAYOYZHAN", "11");
						// A card is usable only if the purchase reaches its threshold; otherwise
						// the message at the end names the threshold.
						if (reachMoney <= addMoney) {
							Log.i("yu", "java...5");

							// kaquanshuliang is set only when control_status is "0"; without that
							// control every returned coupon may be picked.
							keshiyongzhangshu = kaquanshuliang == null ? cards.size() : Integer.parseInt(kaquanshuliang);

							card_id =cards.get(position).getCoupon_id();


							// With the values set in data(), both arms above give the number of
							// loaded cards. Below the limit a tap toggles the card either way; at
							// the limit only the else branch runs, which allows unchecking but
							// refuses a new check.
							if (m_ClickNum < keshiyongzhangshu) {
								// The check flag is flipped before the totals are updated, so the
								// isCheck tests below read the new state.
								cards.get(position).setCheck(!cards.get(position).isCheck());
								zengsong.notifyDataSetChanged();
								String hefan;
								String bonus=cards.get(position).getBonus();
								if (cards.get(position).isCheck()) {
									hefan=bonus;
								} else {
									hefan="0";
								}
								float dezhi = Float.parseFloat(hefan);
								if (cards.get(position).isCheck()) {
									zifupinjie.append(card_id + ",");
									mj_zengso = mj_zengso + reachMoney;
									zengso = zengso + dezhi;
									m_ClickNum = m_ClickNum + 1;
								} else {
									// Removes the id and its trailing comma, matched as a whole id.
									int at = ("," + zifupinjie).indexOf("," + card_id + ",");
									// The leading comma added to the search shifts every index by
									// one, which cancels the comma that starts the pattern. In
									// "12,5," removing id 5 finds 3, and delete(3, 5) leaves
									// "12,".
									zifupinjie.delete(at, at + card_id.length() + 1);
									float bonusValue = Float.parseFloat(bonus);
									mj_zengso = mj_zengso - reachMoney;
									zengso = zengso - bonusValue;
									m_ClickNum = m_ClickNum -1;
								}

							xiangjia();
							} else {
								if (cards.get(position).isCheck()) {
									Log.i("yu", "java...6");
									cards.get(position).setCheck(!cards.get(position).isCheck());
									zengsong.notifyDataSetChanged();
									String hefan;
									String bonus=cards.get(position).getBonus();
									if (cards.get(position).isCheck()) {
										hefan=bonus;
									} else {
										hefan="0";
									}
									float dezhi = Float.parseFloat(hefan);
									if (cards.get(position).isCheck()) {
										zifupinjie.append(card_id + ",");
										mj_zengso = mj_zengso + reachMoney;
										zengso = zengso + dezhi;
										m_ClickNum = m_ClickNum + 1;
									} else {
										int at = ("," + zifupinjie).indexOf("," + card_id + ",");
										zifupinjie.delete(at, at + card_id.length() + 1);
										float bonusValue = Float.parseFloat(bonus);
										mj_zengso = mj_zengso - reachMoney;
										zengso = zengso - bonusValue;
										m_ClickNum = m_ClickNum -1;
									}


									xiangjia();
								} else {
									Toast.makeText(JiayouoquanActivity.this, "根据消费金额已达使用上限", Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							T.ss("此券满" + reach_money + "才可使用");
						}
					}
				}catch (Exception e){
					T.ss("数据错误，请与相关人员联系！");
				}
			}
		});
	}

	private void xiangjia() {
		// totalPrice and mj_totalPrice keep their initial values in this code. As a result,
		// xiangjia is the sum of bonuses and menkan is the sum of thresholds of the checked cards.
		menkan = mj_zengso + mj_totalPrice;
		xiangjia = zengso + totalPrice;
	}

	private void data() {
		String stamp = System.currentTimeMillis() + "";
		Map<String,String> valuePairs=new HashMap<>();
		valuePairs.put("timestamp",stamp);
		valuePairs.put("oil_no",youType);
		valuePairs.put("money",add_money);
		HttpSender httpSender = new HttpSender(HttpUrl.coupon_usecoupon, "加油详情", valuePairs, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject response, String error_msg) {
				if (response != null) {
					LogUtil.e("yu","data...  "+response);
					String json = response.toString();
					try {
						// Any other code leaves cards unset and the list without an adapter.
						if (response.getString("code").equals("10000")) {
							ZengsongObj.DataBean data = GsonUtil.getInstance().json2Bean(json, ZengsongObj.class).getData();
							cards = data.getCards();
							control_status = data.getControl_status();

							if (control_status!=null&&control_status.equals("0")) {
								// Under control, the allowed count is the number of returned
								// cards, stored as text for the parse in the tap handler.
								kaquanshuliang = cards.size() + "";
							}
							control_number = data.getControl_number();
							zengsong = new ZengsongAdapter(JiayouoquanActivity.this, cards);
							gv_zengsong.setAdapter(zengsong);

						}
					} catch (JSONException e) {
						Toast.makeText(JiayouoquanActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
						e.printStackTrace();

					}

				}
			}
		},true);
		httpSender.setContext(this);
		httpSender.sendPost();




	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_ok:
				if (zifupinjie.length() > 0) {
					try {
						float 加油金额 = Float.parseFloat(add_money);
						// Refuses when the bonus total exceeds the purchase; if add_money does not
						// parse, the check is skipped and the result is still returned.
						if (加油金额 < xiangjia) {
							T.ss("卡券金额不能大于加油金额");
							return;
						}
					}catch (Exception e){

					}
					// Drops the final comma, so "12,5," is returned as "12,5".
					String kaquanid = zifupinjie.deleteCharAt(zifupinjie.length() - 1).toString();
					Intent intent1 = new Intent();
					intent1.putExtra("xiangjia", decimalFormat2.format(xiangjia) + "");
					intent1.putExtra("kaquanid", kaquanid);
					// Returns the rounded total under xiangjia and the ids under kaquanid, with
					// result code GlobalParamers.MY_RESULT_OK.
					setResult(GlobalParamers.MY_RESULT_OK, intent1);
					finish();
				} else {
					Toast.makeText(JiayouoquanActivity.this, "请选择卡券", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
