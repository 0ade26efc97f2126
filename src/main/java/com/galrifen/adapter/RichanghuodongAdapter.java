/*
 * Binds NormalBean entries into richang_iten rows: a picture with a placeholder, the title,
 * publish time, read count, and an unread marker and title color chosen from is_read.
 * recordPosition only appends to pList, keeping duplicates in call order.
 */
package com.galrifen.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.RichangObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.ArrayList;
import java.util.List;

public class RichanghuodongAdapter extends Adapter<RichangObj.DataBean.NormalBean> {
    BaseActivity activity;
    private int lastPosition;
    private List<Integer> pList = new ArrayList<>();

    public void recordPosition(int position) {
        pList.add(position);
    }



    public RichanghuodongAdapter(BaseActivity activity, List<RichangObj.DataBean.NormalBean> data) {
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
        // One try covers the whole bind. An exception, such as one from Glide or Color.parseColor,
        // stops at that step and leaves the remaining fields as they were, unreported.
        try {
            // The wangge placeholder shows while the picture loads.
            Glide.with(activity).load(data.getImage()).placeholder(R.mipmap.wangge).into(iv_tupian);
            tv_huodong.setText(data.getTitle()+"");
            tv_date.setText(data.getPublish_time()+"");
            tv_yuedu.setText("阅读 "+data.getRead_number());
            // A missing is_read counts as read, so every row sets its color and marker.
            if("0".equals(data.getIs_read()))//0未读
            {
                tv_yiyuan.setVisibility(View.VISIBLE);
                tv_huodong.setTextColor(Color.parseColor("#FF222222"));
            } else {
                tv_huodong.setTextColor(Color.parseColor("#FF888888"));
                tv_yiyuan.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

}
