/*
 * Fills each weizhangjilu_item row with one waizhangjlObj.DataBean. The row shows the time, cause,
 * address, a status label, the score and the money amount prefixed with ¥.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.waizhangjlObj;
import com.galrifen.ui.R;

import java.util.List;

public class WZjiluAdapter extends Adapter<waizhangjlObj.DataBean> {

    public WZjiluAdapter(BaseActivity baseActivity, List<waizhangjlObj.DataBean> list) {
        super(baseActivity,list, R.layout.weizhangjilu_item);
    }

    @Override
    public void getview(ViewHolder holder, int position, waizhangjlObj.DataBean dataBean) {

        TextView tv_shijian = holder.getView(R.id.tv_shijian);
        TextView tv_biaoti = holder.getView(R.id.tv_biaoti);
        TextView tv_dizhi = holder.getView(R.id.tv_dizhi);
        TextView tv_chuli = holder.getView(R.id.tv_chuli);
        TextView tv_kaofen = holder.getView(R.id.tv_kaofen);
        TextView tv_fakuan = holder.getView(R.id.tv_fakuan);
        tv_shijian.setText(""+dataBean.getWz_time());
        tv_biaoti.setText(""+dataBean.getWz_cause());
        tv_dizhi.setText(""+dataBean.getAddress());
        // State "1" gives the label "处理", "0" gives "未处理", and null or any other value, such as
        // "2", falls back to "未知". The null checks come first, so a missing state does not throw.
        String state = dataBean.getState();
        //判断状态显示
        if (state!=null &&state.equals("1")) {
            tv_chuli.setText("处理");
        } else if (state!=null &&state.equals("0")){
            tv_chuli.setText("未处理");
        }
        else{
            tv_chuli.setText("未知");
        }
        tv_kaofen.setText(""+dataBean.getScore());
        // The ¥ sign is prepended as plain text. A missing money value therefore shows as "¥null".
        tv_fakuan.setText("¥"+dataBean.getMoney());

}
}
