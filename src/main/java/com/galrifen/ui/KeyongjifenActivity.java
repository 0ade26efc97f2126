/*
 * Shows a points picker: it reads a point balance and an amount from the launching Intent, unlocks
 * only the fixed point tiers (10 to 100) that both values cover, and lets the user pick a tier,
 * use the whole balance or decline. onCreate stores the two extras before init, which parses them,
 * wires the two buttons and calls one dayu method to unlock a run of tier views starting at 10.
 * onClick is registered only on views that were unlocked. Every choice goes back as the string
 * extra "jifen" with GlobalParamers.MY_RESULT_OK, and the activity then finishes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.utils.GlobalParamers;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * Acts as its own click listener for every selectable view, so onClick tells them apart by view
 * id.
 */
public class KeyongjifenActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Button for paying with the whole balance; its label carries the raw bonus string.
	 */
	private Button bt_quanbu;
	private Button bt_bushiyong;
	/**
	 * Tier views for 10, 15, 20, 25, 30, 35, 40, 50 and 100 points; the number in each field name
	 * is the value onClick returns for that view.
	 */
	private TextView tv10;
	private TextView tv15;
	private TextView tv20;
	private TextView tv25;
	private TextView tv30;
	private TextView tv35;
	private TextView tv40;
	private TextView tv50;
	private TextView tv100;

	/**
	 * Last chosen tier as a string, set in onClick just before it is put into the result Intent.
	 */
	private String jifen;
	DecimalFormat decimalFormat2=new DecimalFormat("0");
	/**
	 * Point balance and amount as text from the launching Intent; init parses both as floats, and
	 * onClick cuts bonus at '.' when the whole balance is chosen.
	 */
	private String bonus;
	private String add_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyongjifen);
		// Read before init runs, because init parses both values; a missing extra makes
		// Float.parseFloat throw a NullPointerException and a non-numeric one a
		// NumberFormatException.
		this.bonus = getIntent().getStringExtra("bonus");
		this.add_money = getIntent().getStringExtra("add_money");
		initTile("积分");
		init();
	}

	/**
	 * 实例化数据
	 */
	private void init() {
		bt_quanbu = (Button) this.findViewById(R.id.bt_quanbu);
		bt_bushiyong = (Button) this.findViewById(R.id.bt_bushiyong);
		tv10 = (TextView) this.findViewById(R.id.tv10);
		tv15 = (TextView) this.findViewById(R.id.tv15);
		tv20 = (TextView) this.findViewById(R.id.tv20);
		tv25 = (TextView) this.findViewById(R.id.tv25);
		tv30 = (TextView) this.findViewById(R.id.tv30);
		tv35 = (TextView) this.findViewById(R.id.tv35);
		tv40 = (TextView) this.findViewById(R.id.tv40);
		tv50 = (TextView) this.findViewById(R.id.tv50);
		tv100 = (TextView) this.findViewById(R.id.tv100);

		// The decline button is always clickable, whatever the two values are.
		bt_bushiyong.setOnClickListener(this);

		// bonusValue is the point balance and moneyValue is the amount. Every tier decision below
		// compares these two values.
		float bonusValue = Float.parseFloat(bonus);
		float moneyValue = Float.parseFloat(add_money);

		// The label shows bonus exactly as passed, e.g. "全部积分32.5", while the value returned on
		// click is cut to "32".
		bt_quanbu.setText("全部积分" + bonus);
		// The whole balance is offered only when it is strictly below the amount; with bonus 30
		// and money 30 the button is greyed and gets no listener, so its clicks never reach
		// onClick.
		if (moneyValue > bonusValue) {
			bt_quanbu.setOnClickListener(this);
			
		}else{
			

				bt_quanbu.setTextColor(getResources().getColor(R.color.shenhuise));
				bt_quanbu.setBackgroundResource(R.drawable.huisebeijingdaojiao);
		
			
			
			
		}

		// The chain below first finds the band of bonusValue, then caps the unlocked tiers at the
		// band of moneyValue, so the smaller of the two wins. Example: bonus 32, money 27 lands in
		// the 30–35 bonus branch, then the 25–30 money case, calls dayu25 and unlocks 10 through
		// 25.
		if (10 > moneyValue) {
			// 金额不足10时不开放任何积分选项
		} else if (10<=bonusValue && 15 >bonusValue) {

			if (10<=moneyValue && 15 >moneyValue) {

				dayu10();
			} else {
				// Money of 15 or more exceeds what this balance covers; in each band the Log tags
				// "9" down to "1" mark this capped case.
				dayu10();
				Log.i("yu", "9");
			}
		}else {
			// Each further branch moves the bonus band up one tier; the money checks inside repeat
			// the same ascending ranges, and the last else applies once money reaches the band's
			// upper bound.
			if (15<=bonusValue && 20 >bonusValue) {
				
				if (10<=moneyValue && 15 >moneyValue) {
					
					dayu10();
				}else if (15<=moneyValue && 20 >moneyValue) {
					
					dayu15();
				}else {
					// Example: bonus 18, money 60 falls to this else, calls dayu15 and logs "8".
					dayu15();
					Log.i("yu", "8");
				}
				
			}else {
				
				if (20<=bonusValue && 25 >bonusValue) {
					
					if (10<=moneyValue && 15 >moneyValue) {
						
						dayu10();
					}else if (15<=moneyValue && 20 >moneyValue) {
						
						dayu15();
					}else if (20<=moneyValue && 25 >moneyValue) {
						
						dayu20();
					}else {
						dayu20();
						Log.i("yu", "7");
					}
					
				}else {
				
					if (25<=bonusValue && 30 >bonusValue) {
						
						if (10<=moneyValue && 15 >moneyValue) {
							
							dayu10();
						}else if (15<=moneyValue && 20 >moneyValue) {
							
							dayu15();
						}else if (20<=moneyValue && 25 >moneyValue) {
							
							dayu20();
						}else if (25<=moneyValue && 30 >moneyValue) {
							
							dayu25();
						}else {
							dayu25();
							Log.i("yu", "6");
						}
						
						
					}else {
						
						if (30<=bonusValue && 35 >bonusValue) {
							
							if (10<=moneyValue && 15 >moneyValue) {
								
								dayu10();
							}else if (15<=moneyValue && 20 >moneyValue) {
								
								dayu15();
							}else if (20<=moneyValue && 25 >moneyValue) {
								
								dayu20();
							}else if (25<=moneyValue && 30 >moneyValue) {
								
								dayu25();
							}else if (30<=moneyValue && 35 >moneyValue) {
								
								dayu30();
							}else {
								dayu30();
								Log.i("yu", "5");
							}
						}else {
						
							if (35<=bonusValue && 40 >bonusValue) {
								
								if (10<=moneyValue && 15 >moneyValue) {
									
									dayu10();
								}else if (15<=moneyValue && 20 >moneyValue) {
									
									dayu15();
								}else if (20<=moneyValue && 25 >moneyValue) {
									
									dayu20();
								}else if (25<=moneyValue && 30 >moneyValue) {
									
									dayu25();
								}else if (30<=moneyValue && 35 >moneyValue) {
									
									dayu30();
								}else if (35<=moneyValue && 40 >moneyValue) {
									
									dayu35();
								}else {
									dayu35();
									Log.i("yu", "4");
								}
								
								
							}else {
								
								// From here the bands widen to [40,50), [50,100) and 100 upward,
								// matching the tier views tv40, tv50 and tv100.
								if (40<=bonusValue && 50 >bonusValue) {
									
									if (10<=moneyValue && 15 >moneyValue) {
										
										dayu10();
									}else if (15<=moneyValue && 20 >moneyValue) {
										
										dayu15();
									}else if (20<=moneyValue && 25 >moneyValue) {
										
										dayu20();
									}else if (25<=moneyValue && 30 >moneyValue) {
										
										dayu25();
									}else if (30<=moneyValue && 35 >moneyValue) {
										
										dayu30();
									}else if (35<=moneyValue && 40 >moneyValue) {
										
										dayu35();
									}else if (40<=moneyValue && 50 >moneyValue) {
										
										dayu40();
									}else {
										dayu40();
										Log.i("yu", "3");
									}
									
									
								}else {
								
									if (50<=bonusValue && 100 >bonusValue) {
										
										if (10<=moneyValue && 15 >moneyValue) {
											
											dayu10();
										}else if (15<=moneyValue && 20 >moneyValue) {
											
											dayu15();
										}else if (20<=moneyValue && 25 >moneyValue) {
											
											dayu20();
										}else if (25<=moneyValue && 30 >moneyValue) {
											
											dayu25();
										}else if (30<=moneyValue && 35 >moneyValue) {
											
											dayu30();
										}else if (35<=moneyValue && 40 >moneyValue) {
											
											dayu35();
										}else if (40<=moneyValue && 50 >moneyValue) {
											
											dayu40();
										}else if (50<=moneyValue && 100 >moneyValue) {
											
											dayu50();
										}else {
											dayu50();
											Log.i("yu", "2");
										}
										
										
									}else {
									
										// Top band with no upper bound; money alone decides how
										// many tiers open.
										if (100<=bonusValue) {
											
											if (10<=moneyValue && 15 >moneyValue) {
												
												dayu10();
											}else if (15<=moneyValue && 20 >moneyValue) {
												
												dayu15();
											}else if (20<=moneyValue && 25 >moneyValue) {
												
												dayu20();
											}else if (25<=moneyValue && 30 >moneyValue) {
												
												dayu25();
											}else if (30<=moneyValue && 35 >moneyValue) {
												
												dayu30();
											}else if (35<=moneyValue && 40 >moneyValue) {
												
												dayu35();
											}else if (40<=moneyValue && 50 >moneyValue) {
												
												dayu40();
											}else if (50<=moneyValue && 100 >moneyValue) {
												
												dayu50();
											}else if (100 <=moneyValue) {
												
												dayu100();
											}else {
												dayu100();
												Log.i("yu", "1");
											}
											
											
										}else {
											// Bonus below 10 (with money at least 10) misses every
											// band and lands here: nothing is unlocked and only
											// the tag "a" is logged.
											Log.i("yu", "a");
										}
										
									}
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
					
			
		}
		
	}

	/**
	 * Unlocks only the 10 tier: attaches the listener, then applies R.color.chengse and
	 * R.drawable.baisebeijingdaojiao over whatever look the layout gave it.
	 */
	private void dayu10() {
		tv10.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}

	/**
	 * Each dayu method repeats the one before and adds the next tier, so dayuN leaves tv10 through
	 * tvN clickable; views above N keep their layout look and get no listener.
	 */
	private void dayu15() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}

	private void dayu20() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	private void dayu25() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	private void dayu30() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);
		tv30.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv30.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv30.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	private void dayu35() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);
		tv30.setOnClickListener(this);
		tv35.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv30.setTextColor(getResources().getColor(R.color.chengse));
		tv35.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv30.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv35.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	private void dayu40() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);
		tv30.setOnClickListener(this);
		tv35.setOnClickListener(this);
		tv40.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv30.setTextColor(getResources().getColor(R.color.chengse));
		tv35.setTextColor(getResources().getColor(R.color.chengse));
		tv40.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv30.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv35.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv40.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	private void dayu50() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);
		tv30.setOnClickListener(this);
		tv35.setOnClickListener(this);
		tv40.setOnClickListener(this);
		tv50.setOnClickListener(this);

		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv30.setTextColor(getResources().getColor(R.color.chengse));
		tv35.setTextColor(getResources().getColor(R.color.chengse));
		tv40.setTextColor(getResources().getColor(R.color.chengse));
		tv50.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv30.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv35.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv40.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv50.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}
	/**
	 * Unlocks all nine tier views, reached only when both values are at least 100.
	 */
	private void dayu100() {
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tv25.setOnClickListener(this);
		tv30.setOnClickListener(this);
		tv35.setOnClickListener(this);
		tv40.setOnClickListener(this);
		tv50.setOnClickListener(this);
		tv100.setOnClickListener(this);
		tv10.setTextColor(getResources().getColor(R.color.chengse));
		tv15.setTextColor(getResources().getColor(R.color.chengse));
		tv20.setTextColor(getResources().getColor(R.color.chengse));
		tv25.setTextColor(getResources().getColor(R.color.chengse));
		tv30.setTextColor(getResources().getColor(R.color.chengse));
		tv35.setTextColor(getResources().getColor(R.color.chengse));
		tv40.setTextColor(getResources().getColor(R.color.chengse));
		tv50.setTextColor(getResources().getColor(R.color.chengse));
		tv100.setTextColor(getResources().getColor(R.color.chengse));
		tv10.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv15.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv20.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv25.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv30.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv35.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv40.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv50.setBackgroundResource(R.drawable.baisebeijingdaojiao);
		tv100.setBackgroundResource(R.drawable.baisebeijingdaojiao);
	
	}

	@Override
	public void onClick(View v) {
		// Only views given this listener arrive here, so a tier case runs only if init unlocked
		// that tier.
		switch (v.getId()) {
		// Each tier case stores its fixed value, outlines the chosen view with chengsebiankuang,
		// returns the value as extra "jifen" and finishes.
		case R.id.tv10:
			jifen = "10";
			tv10.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent10 = new Intent();
			intent10.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent10);
			finish();

			break;
		case R.id.tv15:
			jifen = "15";

			tv15.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent15 = new Intent();
			intent15.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent15);
			finish();
			break;
		case R.id.tv20:
			jifen = "20";
			tv20.setBackgroundResource(R.drawable.chengsebiankuang);
			Intent intent20 = new Intent();
			intent20.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent20);
			finish();

			break;
		case R.id.tv25:
			jifen = "25";

			tv25.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent25 = new Intent();
			intent25.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent25);
			finish();
			break;
		case R.id.tv30:
			jifen = "30";

			tv30.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent30 = new Intent();
			intent30.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent30);
			finish();
			break;
		case R.id.tv35:
			jifen = "35";

			tv35.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent35 = new Intent();
			intent35.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent35);
			finish();
			break;
		case R.id.tv40:
			jifen = "40";

			tv40.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent40 = new Intent();
			intent40.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent40);
			finish();
			break;
		case R.id.tv50:
			jifen = "50";
			tv50.setBackgroundResource(R.drawable.chengsebiankuang);
			Intent intent50 = new Intent();
			intent50.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent50);
			finish();
			break;
		case R.id.tv100:
			jifen = "100";

			tv100.setBackgroundResource(R.drawable.chengsebiankuang);

			Intent intent100 = new Intent();
			intent100.putExtra("jifen", jifen);
			setResult(GlobalParamers.MY_RESULT_OK, intent100);
			finish();
			break;
		case R.id.bt_quanbu:

		
			bt_quanbu.setTextColor(getResources().getColor(R.color.chengse));
			
			// StringTokenizer splits at '.', so "32.5" gives "32" and "40" stays "40"; the
			// whole-number part is what the caller receives.
			StringTokenizer bonusst = new StringTokenizer(bonus, ".");

			String bonussub = bonusst.nextToken();

			Intent intent = new Intent();
			intent.putExtra("jifen", bonussub);
			setResult(GlobalParamers.MY_RESULT_OK, intent);
			finish();
			break;
		case R.id.bt_bushiyong:
			Intent intentbu = new Intent();
			// Declining uses the same "jifen" extra with the marker "bushiyong", so the caller
			// must tell it apart from numeric values.
			intentbu.putExtra("jifen", "bushiyong");
			setResult(GlobalParamers.MY_RESULT_OK, intentbu);
			finish();
			break;
		default:
			break;
		}
	}
}
