/*
 * Fills each wodexiaoxi_item row with a message entry: a Glide-loaded image, a type label, the
 * last time, the content and a count badge. The badge compares the item's total with a count saved
 * in the login_properties SharedPreferences under the item's type string. It shows the total when
 * no count is saved, and otherwise the positive difference.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.WodexiaoxiObj;
import com.galrifen.ui.R;

import java.util.List;

public class WodexiaoxiAdapter extends Adapter<WodexiaoxiObj.DataBean> {
    private BaseActivity activity;
    private TextView tv_xiaoxishuliang;
    private String msg_total;
    protected final static String TOKEN = "token";
    public static final String USER_PROPERTIES = "login_properties";//保存登录信息的文件
    SharedPreferences sharedPreferences;
    public WodexiaoxiAdapter(BaseActivity activity, List<WodexiaoxiObj.DataBean> list) {
        super(activity, list, R.layout.wodexiaoxi_item);
        this.activity = activity;

    }

    @Override
    public void getview(ViewHolder holder, int position, WodexiaoxiObj.DataBean item) {
        RelativeLayout rl_xiaoxi = holder.getView(R.id.rl_xiaoxi);
        ImageView iv_tongzhitupian = holder.getView(R.id.iv_tongzhitupian);
        TextView tv_xiaoxileixing = holder.getView(R.id.tv_xiaoxileixing);
        TextView tv_xiaoxishijian = holder.getView(R.id.tv_xiaoxishijian);
        TextView tv_xiaoxineirong = holder.getView(R.id.tv_xiaoxineirong);
        tv_xiaoxishuliang = holder.getView(R.id.tv_xiaoxishuliang);

        // Any exception in this block is swallowed, including a NumberFormatException from parsing
        // total or the saved value. In that case binding stops without an error reaching the list.
        try {
            Glide.with(activity)
                    .load(item.getImage())
                    .placeholder(R.mipmap.tuisong)
                    .into(iv_tongzhitupian);
            tv_xiaoxileixing.setText(item.getType_zh());
            tv_xiaoxishijian.setText(item.getLast_time());
            tv_xiaoxineirong.setText(item.getContent());
            msg_total = item.getTotal();

            //判断信息数量
            String type = item.getType();
            //根据不同类型改变数字
            SharedPreferences sp = activity.getSharedPreferences(USER_PROPERTIES, Context.MODE_PRIVATE);
            // The empty default means no count has been saved for this type, so the full total is
            // shown as is.
            String squantity = sp.getString(type, "");
            if (squantity==null ||squantity.equals("")||squantity.equals("")) {
                tv_xiaoxishuliang.setVisibility(View.VISIBLE);
                tv_xiaoxishuliang.setText(""+msg_total);
            } else {
                // Example: a total of "12" with a saved "5" gives 7, shown as "7". A saved "12"
                // gives 0 and hides the badge. A difference of 150 shows "..." because only values
                // below 100 are printed.
                int quantity = Integer.parseInt(msg_total)-Integer.parseInt(squantity);
                if (quantity>0) {
                    tv_xiaoxishuliang.setVisibility(View.VISIBLE);
                    //数量超过99的
                    if (quantity<100) {
                        tv_xiaoxishuliang.setText(""+quantity);
                    } else {
                        //数字超过99
                        tv_xiaoxishuliang.setText("...");
                    }
                } else {
                    tv_xiaoxishuliang.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

    }
}
