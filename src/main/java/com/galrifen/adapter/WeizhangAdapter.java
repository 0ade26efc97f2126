/*
 * Binds a list of WeizhangObj.DataBean records to rows inflated from weizhang_item, showing the
 * car number, an add_wz badge, score, money and unhandled count. Rows are recycled through a
 * ViewHolder stored in the view's tag. Tapping the row body opens WZjiluActivity with the item's
 * fields as extras. Tapping the delete view passes the position to an optional callback that the
 * owner registers with setOnClickListenerEditOrDelete.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrifen.entity.WeizhangObj;
import com.galrifen.ui.R;
import com.galrifen.ui.WZjiluActivity;

import java.util.List;

public class WeizhangAdapter extends BaseAdapter {
    /**
     * Held by reference and read both on bind and on click. A click therefore uses whatever item
     * sits at that position when the click happens.
     */
    List<WeizhangObj.DataBean> weizhangList;
    private OnClickListenerEditOrDelete onClickListenerEditOrDelete;
    private Context context;

    public WeizhangAdapter(Context context, List<WeizhangObj.DataBean> data) {
        this.weizhangList = data;
        this.context = context;
    }

    public int getCount() {
        return weizhangList.size();
    }

    public Object getItem(int position) {
        return weizhangList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view == null) {
            view = View.inflate (context, R.layout.weizhang_item, null);
            holder = new ViewHolder();
            holder.tv_chepai = view.findViewById(R.id.tv_chepai);
            holder.tv_xinweizhang = view.findViewById(R.id.tv_xinweizhang);
            holder.tv_koufen = view.findViewById(R.id.tv_koufen);
            holder.tv_fakuan = view.findViewById(R.id.tv_fakuan);
            holder.tv_weizhang = view.findViewById(R.id.tv_weizhang);
            holder.tvDelete = view.findViewById(R.id.delete);
            holder.rl_weizhang = view.findViewById(R.id.rl_weizhang);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_chepai.setText(""+weizhangList.get(position).getCar_no());
        String add_wz = weizhangList.get(position).getAdd_wz();
        // A null add_wz or "0" shows the fixed "没有新违章" text on the huisetuoyuan background. Any
        // other value, for example "3", gives "新违章3次" on the tuoyuan background. Both branches set
        // the text and the background, so a recycled row is fully reset.
        if (add_wz!=null && !add_wz.equals("0")) {
            holder.tv_xinweizhang.setText("新违章"+weizhangList.get(position).getAdd_wz()+"次");
            holder.tv_xinweizhang.setBackgroundResource(R.drawable.tuoyuan);
        } else {
            holder.tv_xinweizhang.setText("没有新违章");
            holder.tv_xinweizhang.setBackgroundResource(R.drawable.huisetuoyuan);
        }


        holder.tv_koufen.setText(""+weizhangList.get(position).getScore());
        holder.tv_fakuan.setText(weizhangList.get(position).getMoney());
        holder.tv_weizhang.setText(""+weizhangList.get(position).getUnhandled_times());

        // The fields are read when the click happens, not when the row is bound. The receiving
        // activity has to look them up under the keys wz_id, chepai, kofen, fakuan, weizhang and
        // weichuli.
        holder.rl_weizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wz_id = weizhangList.get(position).getWz_id();
                String car_no = weizhangList.get(position).getCar_no();
                String score = weizhangList.get(position).getScore();
                String money = weizhangList.get(position).getMoney();
                String add_wz = weizhangList.get(position).getAdd_wz();
                String unhandled_times = weizhangList.get(position).getUnhandled_times();

                Intent intent =new Intent(context, WZjiluActivity.class);
                intent.putExtra("wz_id",wz_id);
               intent.putExtra("chepai",car_no);
                intent.putExtra("kofen", score);
                intent.putExtra("fakuan", money);
                intent.putExtra("weizhang", add_wz);
                intent.putExtra("weichuli", unhandled_times);
                context.startActivity(intent);
            }
        });

        // Set again on every bind, so the callback gets the position the row currently shows.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a registered callback the delete click is ignored. The check runs at
                // click time, so a callback set later still takes effect.
                if(onClickListenerEditOrDelete != null){
                    onClickListenerEditOrDelete.OnClickListenerDelete(position);
                }
            }
        });

        return view;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
       TextView tvDelete,tv_chepai,tv_xinweizhang,tv_koufen,tv_fakuan,tv_weizhang;
        RelativeLayout rl_weizhang;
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

}
