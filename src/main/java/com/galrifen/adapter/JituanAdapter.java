/*
 * Fills a jituan_item row for a station in a group list: an image, the name, the address and the
 * distance text.
 */
package com.galrifen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.JituanObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class JituanAdapter extends Adapter<JituanObj.DataBean.GasListBean> {
    BaseActivity activity;
    public JituanAdapter(BaseActivity activity, List<JituanObj.DataBean.GasListBean> list) {
        super(activity, list, R.layout.jituan_item);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, JituanObj.DataBean.GasListBean item) {
        ImageView iv_dianpu = (ImageView) vh.getView(R.id.iv_dianpu);
        TextView tv_zhanming = (TextView) vh.getView(R.id.tv_zhanming);
        TextView tv_dizhi = (TextView) vh.getView(R.id.tv_dizhi);
        TextView tv_juli = (TextView) vh.getView(R.id.tv_juli);
        // Loads at low priority and skips the memory cache, so each bind fetches again from
        // Glide's disk cache or the source; wangge shows on failure.
        Glide.with(activity).load(item.getImage()).priority(Priority.LOW).error(R.mipmap.wangge).skipMemoryCache(true).into(iv_dianpu);
        tv_zhanming.setText(item.getName()+"");
        tv_dizhi.setText(item.getAddress()+"");

        tv_juli.setText(item.getDistance());


    }
}
