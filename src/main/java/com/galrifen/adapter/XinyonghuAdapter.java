/*
 * Fills each xinyonghu_item row with an item's title and description. The base Adapter is given
 * the list and the layout, and this class only sets the two text views.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.XinyonghuObj;
import com.galrifen.ui.R;

import java.util.List;

public class XinyonghuAdapter extends Adapter<XinyonghuObj.DataBean> {
    public XinyonghuAdapter(BaseActivity baseActivity, List<XinyonghuObj.DataBean> list) {
        super(baseActivity,list, R.layout.xinyonghu_item);
    }

    @Override
    public void getview(ViewHolder holder, int position, XinyonghuObj.DataBean dataBean) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        // Title and description are passed to setText as returned, without the "" prefix used
        // elsewhere.
        tv_title.setText(dataBean.getTitle());
        tv_desc.setText(dataBean.getDesc());
    }
}
