/*
 * Shows coupon strings, one per row, through the quick-adapter library, which recycles the views
 * and calls convert once for each row it binds.
 */
package com.galrifen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.ui.R;

import java.util.ArrayList;

/**
 * The coupons given with an oil-card top-up, one line each.
 */
public class ChongzhiokAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChongzhiokAdapter() {
        // Starts with an empty list, so rows appear only once data is supplied to the adapter.
        super(R.layout.new_item_chongzhiok, new ArrayList<String>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.new_chongzhiok_quan, item);
    }
}
