/*
 * Supplies ViewPager pages for a banner list. Each page inflates lunbo_item, is added to the
 * container, is returned as its own key, and loads the banner's image URL with Glide, falling back
 * to the wangge image on error. Pages are removed in destroyItem, and all of them are rebuilt on
 * every refresh.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrifen.entity.ShangchengObj;
import com.galrifen.ui.R;

import java.util.List;

public class ShangchengAdapter extends PagerAdapter {
    List<ShangchengObj.DataBean.BannerBean>banner;
    private Context context;
    public ShangchengAdapter(List<ShangchengObj.DataBean.BannerBean>banner, Context context) {
        this.context=context;
        this.banner=banner;
    }
    @Override
    public int getCount() {
        // An empty banner list gives a pager with no pages.
        return banner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = View.inflate(context, R.layout.lunbo_item, null);
        ImageView ivImg= (ImageView) inflate.findViewById(R.id.iv_image);
        container.addView(inflate);
        String imgUrl=banner.get(position).getImg();
        // No disk-cache or memory-skip options are set here, so Glide's defaults apply.
        Glide.with(context).load(imgUrl).error(R.mipmap.wangge).into(ivImg);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    /**
     * 让adapter的notifyDataSetChanged()刷新界面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
