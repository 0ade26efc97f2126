/*
 * Shows each advert's image in a shanghu_item row, loaded through Glide.
 */
package com.galrifen.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.MainObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class ShanghuAdapter extends Adapter<MainObj.DataBean.AdvertsBean> {
    BaseActivity activity;
    public ShanghuAdapter(BaseActivity activity, List<MainObj.DataBean.AdvertsBean> data) {
        super(activity, data, R.layout.shanghu_item);
        this.activity=activity;
    }

    @Override
    public void getview(ViewHolder holder, int position, MainObj.DataBean.AdvertsBean data) {
        ImageView iv_dianpu= (ImageView) holder.getView(R.id.iv_dianpu);
        try {
            // Caches the decoded result on disk, bypasses the memory cache and loads at low
            // priority. The wangge image replaces a failed load, and exceptions thrown by the call
            // are dropped.
            Glide.with(activity).load(data.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .error(R.mipmap.wangge).into(iv_dianpu);
        } catch (Exception e) {

        }
    }
}
