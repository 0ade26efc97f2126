/*
 * Shows car-wash coupons, one per row of the carwash layout. For each row it picks the coupon
 * picture and an overlay badge from the coupon's state and expired codes, then fills in the coupon
 * number and its start and end dates. The list is held both by the base class and in couponList,
 * and getview reads the row's coupon from couponList by position rather than from the raw-typed
 * item argument.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.entity.Carwash.Coupon;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

/**
 * 洗车卡券adepter
 */
public class CarwashAdapter extends Adapter {

	BaseActivity activity;
	/**
	 * This is the same list passed to the base constructor, and it is indexed by position in
	 * getview, so both must refer to one list.
	 */
	private List<Coupon> couponList;

	public CarwashAdapter(BaseActivity activity, List<Coupon> couponList) {
		super(activity, couponList, R.layout.carwash);
		this.activity = activity;
		this.couponList = couponList;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position, Object item) {
		TextView tv_number = viewHolder.getView(R.id.tv_number);
		TextView tv_start = viewHolder.getView(R.id.tv_start);
		TextView tv_end = viewHolder.getView(R.id.tv_end);

		ImageView iv_picture = viewHolder.getView(R.id.iv_picture);
		ImageView iv_shiyong = viewHolder.getView(R.id.iv_shiyong);

		Coupon myCoupon=couponList.get(position);
		
		if (!myCoupon.equals("")) {
			

			// State "1" shows the first badge; state "0" with expired "1" shows the second badge;
			// any other state "0" coupon hides the badge. The expired test has to come before the
			// plain "0" branch, or expired coupons would fall into it. Any other state code leaves
			// both image views unchanged by this call.
			if (myCoupon.getState().equals("1")) {
				iv_picture.setImageResource(R.drawable.thumb_10229);
				iv_shiyong.setImageResource(R.drawable.thumb_10239);
				iv_shiyong.setVisibility(View.VISIBLE);
			} else if (myCoupon.getState().equals("0") && myCoupon.getExpired().equals("1")) {
				iv_picture.setImageResource(R.drawable.thumb_10229);
				iv_shiyong.setImageResource(R.drawable.thumb_10238);
				iv_shiyong.setVisibility(View.VISIBLE);
			} else if (myCoupon.getState().equals("0")) {
				iv_picture.setImageResource(R.drawable.thumb_102401);
				iv_shiyong.setVisibility(View.GONE);
			}

			
			myCoupon.getMember_coupon_id();
			tv_number.setText("号码："+myCoupon.getNum());
			tv_start.setText(myCoupon.getStartime());
			// The end date is prefixed with a dash, so next to the start view the two read as a
			// date range.
			tv_end.setText("-"+myCoupon.getExpire());

		}
	}

}
