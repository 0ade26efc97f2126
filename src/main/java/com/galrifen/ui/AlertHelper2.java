/*
 * Shows a non-cancelable summary of one fuel purchase in the alertdialog2_showtxt layout: bonus
 * points, coupon count, time, payment method, amount paid, points-to-fuel amount and points spent,
 * and the total. Its button only closes the dialog.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AlertHelper2 {

	public static void showTips(Context context, final String coupon, final String time,final String pay_type,final String youpingzhonglei,final String money,
			final String bonus,final String bonusMoney,final String bonusCost,final String moneySum, boolean isshowcancle, boolean isshowclose,
			String okstring, String canclestring) {
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.alertdialog2_showtxt);
		TextView tv_huode = (TextView) window.findViewById(R.id.tv_huode);
		TextView tv_shijian = (TextView) window.findViewById(R.id.tv_shijian);
		TextView tv_xianjin = (TextView) window.findViewById(R.id.tv_xianjin);
		TextView tv_zhifu = (TextView) window.findViewById(R.id.tv_zhifu);
		TextView tv_jfdiyou = (TextView) window.findViewById(R.id.tv_jfdiyou);
		TextView tv_fen = (TextView) window.findViewById(R.id.tv_fen);
		TextView tv_zjjiayou = (TextView) window.findViewById(R.id.tv_zjjiayou);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		TextView tv_jizhang = (TextView) window.findViewById(R.id.tv_jizhang);
		// Values are shown as given with a unit appended, so a null bonus appears as "null积分".
		tv_huode.setText(bonus+"积分");
		tv_jizhang.setText(coupon+"张");
		tv_shijian.setText("时间:"+time);		
		// pay_type must not be null. "3", "2" and "1" select the cash, recharge card and WeChat
		// labels, and any other value leaves tv_xianjin with whatever text the layout gives it.
		if(pay_type.equals("3")){
			tv_xianjin.setText("支付方式:现金");
		}else if(pay_type.equals("2")){
			tv_xianjin.setText("支付方式:充值卡");
		}else if(pay_type.equals("1")){
			tv_xianjin.setText("支付方式:微信");
		}		
		tv_zhifu.setText("实际支付:"+money+"元");
		tv_jfdiyou.setText("积分抵油:"+bonusMoney+"元");
		tv_fen.setText("("+bonusCost+"分)");
		tv_zjjiayou.setText("总计加油:"+moneySum+"元");
		ok.setText(okstring);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

}
