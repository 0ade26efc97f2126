/*
 * Binds NormalBean entries into richang_iten rows showing picture, title, publish time and read
 * count, and always hides tv_yiyuan.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.RichangObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class Richangadapter extends Adapter<RichangObj.DataBean.NormalBean> {
    BaseActivity activity;
    public Richangadapter(BaseActivity activity, List<RichangObj.DataBean.NormalBean> data) {
        super(activity, data, R.layout.richang_iten);
        this.activity=activity;
    }

    @Override
    public void getview(ViewHolder holder, int position, RichangObj.DataBean.NormalBean data) {
        ImageView iv_tupian= (ImageView) holder.getView(R.id.iv_tupian);
        TextView tv_yiyuan= (TextView) holder.getView(R.id.tv_yiyuan);
        TextView tv_huodong= (TextView) holder.getView(R.id.tv_huodong);
        TextView tv_date= (TextView) holder.getView(R.id.tv_date);
        TextView tv_yuedu= (TextView) holder.getView(R.id.tv_yuedu);
        // All of the work sits in one try. If an earlier call throws, the later fields keep
        // whatever the view showed before, and the exception is dropped.
        try {
            Glide.with(activity).load(data.getImage()).into(iv_tupian);
            // Appending an empty string makes a null title or time show as the text "null".
            tv_huodong.setText(data.getTitle()+"");
            tv_date.setText(data.getPublish_time()+"");
            tv_yuedu.setText("阅读数"+data.getRead_number());
            tv_yiyuan.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }
}
