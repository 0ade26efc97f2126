/*
 * Shows a welfare entry's count and title in a jiangli_item row, and shows tv_zhang only when the
 * entry has a non-empty description.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.WelfaresBean;
import com.galrifen.ui.R;

import java.util.List;

public class JiangliAdapter extends Adapter<WelfaresBean> {

    public JiangliAdapter(BaseActivity activity, List<WelfaresBean> list) {
        super(activity, list, R.layout.jiangli_item);
    }
    @Override
    public void getview(ViewHolder vh, int p, WelfaresBean item) {
        TextView tv_zhang = (TextView) vh.getView(R.id.tv_zhang);
        TextView tv_zhangshu = (TextView) vh.getView(R.id.tv_zhangshu);
        TextView tv_name = (TextView) vh.getView(R.id.tv_name);
        // Concatenating "" turns the count into a String, keeping setText from treating a number
        // as a resource id.
        tv_zhangshu.setText(item.getCount()+"");
        tv_name.setText(item.getTitle()+ "");
        String desc = item.getDesc();
        // Null and "" both hide the view; a description of only spaces counts as present.
        if (desc==null||desc.equals("")){
            tv_zhang.setVisibility(View.GONE);
        }else {
            tv_zhang.setVisibility(View.VISIBLE);
        }
    }

}
