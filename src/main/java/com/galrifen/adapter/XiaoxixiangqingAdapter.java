/*
 * Fills each tuijian_item row with one message. Which of four layout blocks is shown depends on
 * the static GlobalParamers.type, not on the item, so all rows bound while it holds one value take
 * the same branch. Type "1" shows a notice as either an image block or a text block, "3" shows the
 * yaoqing block, and "2" shows the hudong block with its reply text and image. Any exception
 * during binding is swallowed.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.XiaoxiliebiaoObj;
import com.galrifen.ui.R;
import com.galrifen.utils.GlobalParamers;

import java.util.List;

public class XiaoxixiangqingAdapter extends Adapter<XiaoxiliebiaoObj.DataBeanX.DataBean> {

    List<XiaoxiliebiaoObj.DataBeanX.DataBean> msgList;
    BaseActivity activity;

    public XiaoxixiangqingAdapter(BaseActivity activity, List<XiaoxiliebiaoObj.DataBeanX.DataBean> msgList) {
        super(activity,msgList, R.layout.tuijian_item);
        this.msgList = msgList;
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder holder, int position, XiaoxiliebiaoObj.DataBeanX.DataBean item) {
        // All child views are fetched first; the branches below then decide which containers are
        // visible and which texts are filled.
        RelativeLayout rl_tuisong_wenzi = holder.getView(R.id.rl_tuisong_wenzi);
        TextView tv_tuisong_shijian = holder.getView(R.id.tv_tuisong_shijian);
        TextView tv_tuisongwz_miaoxu = holder.getView(R.id.tv_tuisongwz_miaoxu);
        RelativeLayout rl_tuisong_tupian = holder.getView(R.id.rl_tuisong_tupian);
        TextView tv_tuisongtp_shijian = holder.getView(R.id.tv_tuisongtp_shijian);
        ImageView iv_tuisong_tupian = holder.getView(R.id.iv_tuisong_tupian);
        TextView tv_tuisongtp_miaoxu = holder.getView(R.id.tv_tuisongtp_miaoxu);
        LinearLayout ll_yaoqing_xiaoxi = holder.getView(R.id.ll_yaoqing_xiaoxi);
        TextView tv_yaoqing_shijian = holder.getView(R.id.tv_yaoqing_shijian);
        TextView tv_yaoqing_miaoxu = holder.getView(R.id.tv_yaoqing_miaoxu);
        LinearLayout ll_hudong_xiaoxi = holder.getView(R.id.ll_hudong_xiaoxi);
        TextView tv_hudong_shijian = holder.getView(R.id.tv_hudong_shijian);
        TextView tv_fudong_huifu = holder.getView(R.id.tv_fudong_huifu);
        ImageView iv_hudong_tupian = holder.getView(R.id.iv_hudong_tupian);
        TextView tv_fudong_miaoxu=holder.getView(R.id.tv_fudong_miaoxu);
        try {
            // Read at bind time, so the type must be set before the list is shown. A null value or
            // a type outside "1", "2" and "3", such as "4", matches no branch and changes nothing
            // in the row.
            String type = GlobalParamers.type;
            if(type!=null &&type.equals("1")){
                ll_yaoqing_xiaoxi.setVisibility(View.GONE);
                ll_hudong_xiaoxi.setVisibility(View.GONE);
                //通知　判断图片是否为空
                String tuisongimage = item.getImage();
                // Each branch shows its own block and hides the other, so a recycled view keeps
                // no earlier visibility.
                if(tuisongimage!=null && tuisongimage.length()>1) {
                    // Reached only when the image string is longer than one character. A null, ""
                    // or single-character image goes to the text-only branch below.
                    rl_tuisong_wenzi.setVisibility(View.GONE);
                    rl_tuisong_tupian.setVisibility(View.VISIBLE);
                    tv_tuisongtp_shijian.setText(""+item.getCreate_time());
                    tv_tuisongtp_miaoxu.setText(""+item.getTitle());
                    // Glide shows the wangge mipmap if the notice image fails to load.
                    Glide.with(activity)
                            .load(item.getImage())
                            .error(R.mipmap.wangge)
                            .into(iv_tuisong_tupian);
                } else {
                    rl_tuisong_wenzi.setVisibility(View.VISIBLE);
                    rl_tuisong_tupian.setVisibility(View.GONE);
                    tv_tuisong_shijian.setText(""+item.getCreate_time());
                    tv_tuisongwz_miaoxu.setText(""+item.getTitle());
                }
            }
            //邀请
            if(type!=null && type.equals("3")){
                // Type "3" hides the other three blocks and fills only the yaoqing block with the
                // time and title.
                ll_yaoqing_xiaoxi.setVisibility(View.VISIBLE);
                rl_tuisong_wenzi.setVisibility(View.GONE);
                rl_tuisong_tupian.setVisibility(View.GONE);
                ll_hudong_xiaoxi.setVisibility(View.GONE);
                tv_yaoqing_shijian.setText(""+item.getCreate_time());
                tv_yaoqing_miaoxu.setText(""+item.getTitle());
            }
            //邀请
            if(type!=null && type.equals("3")){
                ll_yaoqing_xiaoxi.setVisibility(View.VISIBLE);
                rl_tuisong_wenzi.setVisibility(View.GONE);
                rl_tuisong_tupian.setVisibility(View.GONE);
                ll_hudong_xiaoxi.setVisibility(View.GONE);
                tv_yaoqing_shijian.setText(""+item.getCreate_time());
                tv_yaoqing_miaoxu.setText(""+item.getTitle());
            }

            //互动
            if(type!=null &&type.equals("2")){
                // Type "2" hides the other three blocks and shows the hudong block. The intro goes
                // to tv_fudong_huifu without the "" prefix, while the time and title use it, so a
                // null in either of those shows as "null".
                ll_yaoqing_xiaoxi.setVisibility(View.GONE);
                rl_tuisong_wenzi.setVisibility(View.GONE);
                rl_tuisong_tupian.setVisibility(View.GONE);
                ll_hudong_xiaoxi.setVisibility(View.VISIBLE);
                tv_hudong_shijian.setText(""+item.getCreate_time());
                tv_fudong_huifu.setText(item.getIntro());
                // The hudong image is loaded even when getImage is empty; on failure the wangge
                // mipmap is shown.
                Glide.with(activity)
                        .load(item.getImage())
                        .error(R.mipmap.wangge)
                        .into(iv_hudong_tupian);
                tv_fudong_miaoxu.setText(""+item.getTitle());
            }

        } catch (Exception e) {

        }

    }
}
