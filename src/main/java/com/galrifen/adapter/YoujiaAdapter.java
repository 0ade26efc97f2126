/*
 * Fills each row of the youjia layout with one fuel Price: its getNo value as the model label and
 * its price after a currency sign.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.entity.TelephoneObj.Price;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

/**
 * 油价Adapter
 */
public class YoujiaAdapter extends Adapter<Price> {

	BaseActivity activity;
	public YoujiaAdapter(BaseActivity activity, List<Price> price) {
		super(activity, price, R.layout.youjia);
		this.activity=activity;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position, Price item) {
		
		TextView tv_model=viewHolder.getView(R.id.tv_model);
		TextView tv_jiage=viewHolder.getView(R.id.tv_jiage);
		
		// The price string is shown after a currency sign, for example "¥7.5" for a price of 7.5.
		tv_jiage.setText("¥"+item.getJiage());
		tv_model.setText(item.getNo());

	}

}
