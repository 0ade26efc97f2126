/*
 * Fills each tebie_item row with a SpecialBean. The row shows an image loaded by Glide, the title,
 * the type and the state, plus a tv_yiyuan marker that is shown only when is_read is "0".
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LishiObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class TebieAdapter extends Adapter<LishiObj.DataBean.SpecialBean> {
    BaseActivity activity;
    public TebieAdapter(BaseActivity activity, List<LishiObj.DataBean.SpecialBean> list) {
        super(activity, list, R.layout.tebie_item);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder holder, int position, LishiObj.DataBean.SpecialBean item) {

        ImageView iv_tupian = holder.getView(R.id.iv_tupian);
        TextView tv_miaoxu = holder.getView(R.id.tv_miaoxu);
        TextView tv_hhuodong_mingcheng = holder.getView(R.id.tv_hhuodong_mingcheng);
        TextView tv_jiezhiriqi=holder.getView(R.id.tv_jiezhiriqi);
        TextView tv_yiyuan=holder.getView(R.id.tv_yiyuan);

        // Glide skips the memory cache and caches the transformed result on disk, and it shows the
        // wangge mipmap if the load fails. Any exception thrown while starting the request is
        // swallowed, so the text fields below are still bound.
        try {
            Glide.with(activity)
                    .load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.wangge)
                    .skipMemoryCache(true)
                    .into(iv_tupian);

        } catch (Exception e) {

        }
        tv_miaoxu.setText(""+item.getTitle());
        tv_hhuodong_mingcheng.setText(""+item.getType());

        // equals is called on getIs_read, so it must not return null. "0" shows tv_yiyuan and any
        // other value hides it; both states are set, so a recycled row never keeps the old
        // visibility.
        String isRead = item.getIs_read();
        if (isRead.equals("0")) {
            tv_yiyuan.setVisibility(View.VISIBLE);
        }
         else{
            tv_yiyuan.setVisibility(View.GONE);
        }

        tv_jiezhiriqi.setText(""+item.getState());

    }
}
