/*
 * Shows one courier tracking step per kuaidi_item row: its time and its text.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.KuaidiObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class KuaidiAdapter extends Adapter<KuaidiObj.Data_list> {
    public KuaidiAdapter(BaseActivity activity, List<KuaidiObj.Data_list> list) {
        super(activity, list, R.layout.kuaidi_item);
    }

    @Override
    public void getview(ViewHolder vh, int p, KuaidiObj.Data_list item) {
        TextView tv_time = (TextView) vh.getView(R.id.tv_time);
        TextView tv_xinxi = (TextView) vh.getView(R.id.tv_xinxi);

        // Prefixing "" turns both values into Strings before setText, so a numeric time shows as
        // digits and is not read as a resource id.
        tv_time.setText(""+item.getFtime());
        tv_xinxi.setText(""+item.getContext());

    }
}
