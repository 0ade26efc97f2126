/*
 * Fills each row of the integral layout with one points (Bonus) record. A source label is chosen
 * from the type code, and also from the pay type when the type is "2". A description and a signed
 * point amount follow from the type, and the date and number are written for every row. The row's
 * record is read from bonusList by position, not from the raw-typed item argument.
 */
package com.galrifen.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.galrifen.entity.Integral.Bonus;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class IntegralAdapter extends Adapter {

	BaseActivity activity;
	private List<Bonus> bonusList;

	public IntegralAdapter(BaseActivity activity, List<Bonus> bonusList) {
		super(activity, bonusList, R.layout.integral);
		this.activity = activity;
		this.bonusList = bonusList;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position, Object item) {
		TextView tv_jiayou = viewHolder.getView(R.id.tv_jiayou);
		TextView tv_zhifu = viewHolder.getView(R.id.tv_zhifu);
		TextView tv_jifen = viewHolder.getView(R.id.tv_jifen);
		TextView tv_shijian = viewHolder.getView(R.id.tv_shijian);
		TextView tv_no = viewHolder.getView(R.id.tv_no);
		
		Bonus myBonus=bonusList.get(position);
		// Both codes are compared with String.equals on the code itself, so a null type or pay
		// type throws a NullPointerException at the first comparison.
		String payType = myBonus.getPay_type();
		String type = myBonus.getType();
		
		
		// Only type "2" looks at the pay type; types "3" and "1" get a fixed source label, and
		// type "0" has none: the label is emptied first so a recycled row keeps no earlier text.
		tv_zhifu.setText("");
		if (type.equals("2")) {

			// Pay types "3", "2" and "1" map to three fixed payment-method labels; any other pay
			// code leaves the label empty.
			if (payType.equals("3")) {
				tv_zhifu.setText("现金支付");
			} else if (payType.equals("2")) {
				tv_zhifu.setText("加油卡支付");
			} else if (payType.equals("1")) {
				tv_zhifu.setText("微信支付");
			}
		} else if (type.equals("3")) {
			tv_zhifu.setText("任务获得");
		} else if (type.equals("1")) {
			tv_zhifu.setText("绑定获得");
		}

		// The description and the signed amount follow the type codes. Type "0" spends points for
		// fuel and shows a minus, while "1", "2" and "3" are gains shown with a plus in black. For
		// example, type "2" with money 100 and bonus 10 gives a refuel sentence with 100 and 10,
		// and "+10". Type "0" sets no text color, so the view keeps the color it already had.
		if (type.equals("0")) {
			tv_jiayou.setText("积分抵油" + myBonus.getMoney() + "元，消耗"
					+ myBonus.getBonus() + "积分");
			tv_jifen.setText("-" + myBonus.getBonus());
		} else if (type.equals("2")) {
			tv_jiayou.setText("加油" + myBonus.getMoney() + "元，获得"
					 + myBonus.getBonus() + "积分");
			tv_jifen.setText("+" + myBonus.getBonus());
			tv_jifen.setTextColor(Color.BLACK);
		} else if (type.equals("1")) {
			tv_jiayou.setText("绑定加油站获得" + myBonus.getBonus() + "积分");
			tv_jifen.setText("+" + myBonus.getBonus());
			tv_jifen.setTextColor(Color.BLACK);
		} else if (type.equals("3")) {
			tv_jiayou.setText("完成任务获得" + myBonus.getBonus() + "积分");
			tv_jifen.setText("+" + myBonus.getBonus());
			tv_jifen.setTextColor(Color.BLACK);
		}
		// Date and number are filled in whatever the type is, including unknown codes.
		tv_shijian.setText(myBonus.getDate());
		tv_no.setText(myBonus.getNo());

	}

}
