/*
 * Shows coupons in xianjinquan_iten rows: the title, a validity range built from the effect and
 * expire times, and a line naming the gas station. The adapter keeps the same list object it hands
 * to the base constructor and changes it in place through clearData and addData.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class XianjinquanAdapter extends Adapter<QuanObj.DataBean.CouponListBean> {
    BaseActivity activity;
    private List<QuanObj.DataBean.CouponListBean> listobj;

    public XianjinquanAdapter(BaseActivity activity, List<QuanObj.DataBean.CouponListBean> listobj) {
        super(activity, listobj, R.layout.xianjinquan_iten);
        this.activity = activity;
        this.listobj = listobj;
    }

    /**
     * Empties the list in place and refreshes the list at once.
     */
    public void clearData() {
        listobj.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends in place but does not call notifyDataSetChanged, so the caller has to trigger the
     * refresh after adding.
     */
    public void addData(List<QuanObj.DataBean.CouponListBean> list) {
        listobj.addAll(list);
    }

    @Override
    public void getview(ViewHolder holder, int position, QuanObj.DataBean.CouponListBean item) {
        TextView tv_xianjingquan = holder.getView(R.id.tv_xianjingquan);
        TextView tv_youxiaoqi = holder.getView(R.id.tv_youxiaoqi);
        TextView tv_jinxian = holder.getView(R.id.tv_jinxian);
        try {
                tv_xianjingquan.setText(item.getTitle());
                // Effect time A and expire time B produce the text "有效期: A-B".
                tv_youxiaoqi.setText("有效期: " + item.getEffect_time() + "-" + item.getExpire_time());
                String gas_name = item.getGas_name();
                tv_jinxian.setText("限" + gas_name + "使用");
        } catch (Exception e) {

        }

    }

}
