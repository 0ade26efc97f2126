package com.galrifen.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

/**
 * Oil grades in the fuel order grid; the one set with setSelectID is highlighted.
 */
public class YoupinAdapter extends Adapter<String> {
    /**
     * -1 matches no position, so nothing is highlighted until setSelectID.
     */
    private int selectID = -1;

    public YoupinAdapter(Activity activity, List<String> list) {
        super(activity, list, R.layout.new_item_youpin);
    }

    /** Highlights the grade at position after the next notifyDataSetChanged. */
    public void setSelectID(int position) {
        // Only one grade is highlighted at a time; the previous one loses its highlight on redraw.
        selectID = position;
    }

    @Override
    public void getview(ViewHolder vh, int position, String item) {
        TextView tv_name = vh.getView(R.id.new_youpin_name);
        tv_name.setText(item);
        // Both colors are set in both branches so a recycled row drops an old highlight.
        boolean selected = position == selectID;
        tv_name.setBackgroundColor(mactivity.getResources().getColor(selected ? R.color.chengse : R.color.white));
        tv_name.setTextColor(mactivity.getResources().getColor(selected ? R.color.white : R.color.black));
    }
}
