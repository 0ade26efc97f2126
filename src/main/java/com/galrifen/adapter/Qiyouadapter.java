/*
 * Lists meal groups. Each row shows the oil type and, when the group has entries, a vertical
 * RecyclerView of OilcardAdapter cards. Tapping a card first reports it to OnChooseItemListener
 * with the outer row's position. It then marks only that card checked within its own group and
 * redraws the group, so OilcardAdapter applies the new backgrounds.
 */
package com.galrifen.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ListBean;
import com.galrifen.entity.MealsBean;
import com.galrifen.ui.R;

import java.util.List;

public class Qiyouadapter extends BaseQuickAdapter<MealsBean, BaseViewHolder> {
    private OnChooseItemListener mListener;
    public Qiyouadapter(List<MealsBean> data,OnChooseItemListener listener) {
        super(R.layout.item_textview, data);
        this.mListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MealsBean data) {
        helper.setText(R.id.tv_taochan, StringUtil.isBlank(data.getOil_type())?"":data.getOil_type());
        RecyclerView recycleView= (RecyclerView) helper.getView(R.id.recycleView);
        final List<ListBean> list = data.getList();
        if(list!=null&&list.size()>0)
        {
            recycleView.setVisibility(View.VISIBLE);
            // A new layout manager and a new OilcardAdapter are built on every bind, so the inner
            // list always reflects the current group's list object.
            recycleView.setLayoutManager(new LinearLayoutManager(mContext));
            final OilcardAdapter mAdapter=new OilcardAdapter(list);
            recycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ListBean listBean = list.get(position);
                    // The listener runs before the check flags change, so it still sees the
                    // previous selection. Flags in other groups are left as they are.
                    mListener.onChooseItem(listBean,helper.getAdapterPosition());
                    for(ListBean dataBean:list)
                    {
                        dataBean.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }else {
            recycleView.setVisibility(View.GONE);
        }
    }
    public interface OnChooseItemListener {

        /**
         * bean is the tapped card; position is the outer row's adapter position, not the card's
         * index within its group.
         */
        void onChooseItem(ListBean bean, int position);
    }

}
