/*
 * Binds a list of ShouhuodizhiObj.Data records to rows inflated from shouhuodizhi_item, showing
 * each record's name, telephone and address. Rows are recycled through a ViewHolder kept in the
 * view's tag, so child views are looked up only when a row is first inflated. The row's delete
 * view and its two image views pass clicks, with the row position, to three optional callbacks
 * that the owner registers through setter methods. A click with no callback registered does
 * nothing.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.entity.ShouhuodizhiObj;
import com.galrifen.ui.R;

import java.util.List;

public class ShouhuodizhiAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount, getItem and getView all read it, so it must not be
     * null.
     */
    List<ShouhuodizhiObj.Data> data;
    /**
     * The three callbacks stay null until the matching setter is called. They are read only when a
     * click happens.
     */
    private OnClickListenerEditOrDelete onClickListenerEditOrDelete;
    private OnClickListenerEditOrTupian onClickListenerEditOrTupian;
    private OnClickListenerEditOrbianji onClickListenerEditOrbianji;
    private Context context;

    public ShouhuodizhiAdapter(Context context, List<ShouhuodizhiObj.Data> data) {
        this.data = data;
        this.context = context;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // Returns the position itself as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // A null view means there is no recycled row to reuse. A new row is then inflated and its
        // child views are cached in a holder stored as the tag; otherwise the cached holder is
        // taken back from the tag.
        if (view == null) {
            view = View.inflate (context, R.layout.shouhuodizhi_item, null);
            holder = new ViewHolder();
            holder.tv_shouhuo_name = view.findViewById(R.id.tv_shouhuo_name);
            holder.tv_shouhuo_dianhua = view.findViewById(R.id.tv_shouhuo_dianhua);
            holder.tv_shouhuo_dizhi = view.findViewById(R.id.tv_shouhuo_dizhi);
            holder.tvDelete = view.findViewById(R.id.delete);
            holder.iv_bianji = view.findViewById(R.id.iv_bianji);
            holder.iv_huoqu = view.findViewById(R.id.iv_huoqu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

    // The "" prefix turns a null field into the text "null" instead of passing null to setText.
    holder.tv_shouhuo_name.setText(""+data.get(position).getName());
        holder.tv_shouhuo_dianhua.setText(""+data.get(position).getTelephone());
        holder.tv_shouhuo_dizhi.setText(""+data.get(position).getAddress());

        // Listeners are set again on every bind, so a recycled row reports the position it now
        // shows rather than the one it was created for.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check is made at click time, so a callback registered after the row was
                // bound still receives the click.
                if(onClickListenerEditOrDelete != null){
                    onClickListenerEditOrDelete.OnClickListenerDelete(position);
                }
            }
        });

        holder.iv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onClickListenerEditOrbianji != null){
                    onClickListenerEditOrbianji.OnClickListenerbianji(position);
                }
            }
        });

        holder.iv_huoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListenerEditOrTupian != null){
                    onClickListenerEditOrTupian.OnClickListenerTupian(position);
                }
            }
        });

        return view;
    }

    /**
     * Caches the row's child views, so findViewById runs only once for each inflated row.
     */
    private class ViewHolder {
         TextView tvDelete,tv_shouhuo_name,tv_shouhuo_dianhua,tv_shouhuo_dizhi;
         private ImageView iv_bianji,iv_huoqu;
    }

    /**
     * 监听回调删除
     */
    public interface OnClickListenerEditOrDelete {
        void OnClickListenerDelete(int position);
    }
    /**
     * 注册回调删除
     *
     * @param listener
     */
    public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete listener) {
        this.onClickListenerEditOrDelete = listener;
    }

    /**
     * 监听回调编辑
     */
    public interface  OnClickListenerEditOrbianji{
        void OnClickListenerbianji(int position);
    }
    /**
     * 注册回调编辑
     *
     * @param listener
     */
    public void setOnClickListenerEditOrbianji(OnClickListenerEditOrbianji listener) {
        this.onClickListenerEditOrbianji = listener;
    }


    /**
     * 监听回调图片
     *
     */
    public interface  OnClickListenerEditOrTupian{
        void OnClickListenerTupian(int position);
    }
    /**
     * 注册回调图片
     *
     * @param listener
     */
    public void setOnClickListenerEditOrTupian(ShouhuodizhiAdapter.OnClickListenerEditOrTupian listener) {
        this.onClickListenerEditOrTupian = listener;
    }
}
