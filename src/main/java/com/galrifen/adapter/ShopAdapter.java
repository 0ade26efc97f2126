/*
 * Fills each row of the shop layout with one store's name, address and coupon cost. The store is
 * read from storeList by position, not from the raw-typed item argument.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.entity.Shop.Store;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class ShopAdapter extends Adapter {
	BaseActivity activity;
	private List<Store> storeList;

	public ShopAdapter(BaseActivity activity, List<Store> storeList) {
		super(activity, storeList, R.layout.shop);
		this.activity = activity;
		this.storeList = storeList;

	}

	@Override
	public void getview(ViewHolder viewHolder, final int position, Object item) {

		TextView tv_shop = viewHolder.getView(R.id.tv_shop);
		TextView tv_dizhi = viewHolder.getView(R.id.tv_dizhi);
		TextView tv_zhang = viewHolder.getView(R.id.tv_zhang);
		
		// storeList is the list given to the base constructor, so the position indexes the same
		// entries.
		Store myStore=storeList.get(position);

		tv_shop.setText(myStore.getName());
		tv_dizhi.setText(myStore.getAddress());
		// The coupon cost is followed by a per-visit unit; for example, cost 2 shows "2张/次".
		tv_zhang.setText(myStore.getCoupon_cost() + "张/次");

	}

}
