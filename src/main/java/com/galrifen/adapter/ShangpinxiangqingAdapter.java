/*
 * Pages through a list of picture URL strings in a ViewPager, one lunbo_item page per URL, each
 * loaded with Glide and falling back to wangge on error.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrifen.ui.R;

import java.util.List;

public class ShangpinxiangqingAdapter extends PagerAdapter {
    List<String>pics;
    private Context context;
    public ShangpinxiangqingAdapter(List<String> pics, Context context) {
        this.context=context;
        this.pics=pics;
    }
    @Override
    public int getCount() {
        // The page count follows the list size exactly, with no wrap-around.
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = View.inflate(context, R.layout.lunbo_item, null);
        ImageView ivImg= (ImageView) inflate.findViewById(R.id.iv_image);
        // The page is added to the container before the image load starts. The view itself is the
        // page key that isViewFromObject matches.
        container.addView(inflate);
        String imgUrl=pics.get(position);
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
        // Every refresh rebuilds all pages, so changing the contents of pics and calling
        // notifyDataSetChanged reloads every image.
        return POSITION_NONE;
    }

}
