/*
 * Lists fueling records grouped by month: each riqi row shows the month and, when the month has
 * records, a nested RecyclerView driven by a JifenaecordAdapter. A click on an inner record goes
 * to the OnChooseItemListener given at construction, along with the outer row's position.
 */
package com.galrifen.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ItemsBean;
import com.galrifen.entity.JiayoujiluObj;
import com.galrifen.ui.R;

import java.util.List;

public class JifenriqiAdapter extends BaseQuickAdapter<JiayoujiluObj.OilListBean, BaseViewHolder> {

    /**
     * 回调接口
     */
    private OnChooseItemListener mListener;

    public JifenriqiAdapter(List<JiayoujiluObj.OilListBean> childData,OnChooseItemListener mListener) {
        super(R.layout.riqi, childData);
        this.mListener=mListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, JiayoujiluObj.OilListBean listBean) {

        helper.setText(R.id.tv_riqi, StringUtil.isBlank(listBean.getMonth())   == true ? "" : listBean.getMonth());
        //二级项目
        final RecyclerView recyclerView = helper.getView(R.id.recycleView);

        final  List<ItemsBean> items = listBean.getItems();

        // Null or empty item lists hide the nested list, so a recycled row does not show another
        // month's records.
        if (items!=null&&items.size()>0){
            recyclerView.setVisibility(View.VISIBLE);

            //二级项目
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // A new layout manager and inner adapter are set on each bind, replacing whatever a
            // recycled row held.
            final JifenaecordAdapter mAdapter = new JifenaecordAdapter(items);
            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Log.i("JIAYOYZHAN","items...  "+items.size()+"   ...   "+helper.getAdapterPosition());
                    // position is the inner row index, while helper.getAdapterPosition() is read
                    // at click time and gives the outer row's current place. With no header rows,
                    // clicking the second record under the third month passes items.get(1) and 2.
                    ItemsBean itemsBean = items.get(position);
                    //通过回调接口交出点击事件
                    mListener.onChooseItem(itemsBean,helper.getAdapterPosition());
                    // Redraws the inner list after the listener runs, so its rows reflect any
                    // change made to their beans.
                    mAdapter.notifyDataSetChanged();

                }
            });



        }else {
            recyclerView.setVisibility(View.GONE);
        }



    }






    /**
     * 监听选择项接口
     */
    public interface OnChooseItemListener {
        /**
         * Called with the chosen record and the adapter position of the month row that contains
         * it.
         */
        void onChooseItem(ItemsBean itemsBean,int position);
    }


}
