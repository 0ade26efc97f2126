/*
 * Binds ListBean entries into item_oilcard rows for a RecyclerView. convert fills in the
 * description, a formatted pay amount, a struck-through original cost and the zeng text, then
 * picks the row background from the entry's check flag. It finally hides the divider on the last
 * row. The check flag is only read here, so a caller that changes it must refresh the adapter to
 * redraw the backgrounds.
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ListBean;
import com.galrifen.ui.R;

import java.util.List;

public class OilcardAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    public OilcardAdapter(List<ListBean> data) {
        super(R.layout.item_oilcard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean data) {
        helper.setText(R.id.tv_title, StringUtil.isBlank(data.getSend_desc())?"":data.getSend_desc());
        RelativeLayout rl_zeng= (RelativeLayout) helper.getView(R.id.rl_zeng);
        // The zeng block is hidden when the text is null or empty; tv_neirong below shows the same
        // text.
        if(TextUtils.isEmpty(data.getZeng()))
        {
            rl_zeng.setVisibility(View.GONE);
        }else {
            rl_zeng.setVisibility(View.VISIBLE);
        }
        if (!(data.getPay_amount() == null || data.getPay_amount().length() <= 0)) {
            String moneyUnit = "¥ ";
            // For pay amount "100" the text is "¥ 100". The 2-character prefix spans 0 to 2 at
            // 12dp and the digits span 2 to 5 at 16dp; the true flag makes both sizes
            // density-independent.
            String patWithUnit = moneyUnit + data.getPay_amount();
            SpannableString spannableString = new SpannableString(patWithUnit);
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(spanSize, 0, moneyUnit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan spanSize2 = new AbsoluteSizeSpan(16, true);
            spannableString.setSpan(spanSize2, moneyUnit.length(), patWithUnit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
           helper.setText(R.id.tv_jiage,spannableString);
        } else {
            helper.setText(R.id.tv_jiage, "");
        }
            // Every branch writes this view, so a rebound row for an entry without a cost shows
            // empty text instead of the previous value.
            if(!TextUtils.isEmpty(data.getOriginal_cost()))
            {
                helper.setText(R.id.tv_youhuijiage,"¥"+data.getOriginal_cost());
                  TextView tv_youhuijiage = (TextView) helper.getView(R.id.tv_youhuijiage);
                tv_youhuijiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                helper.setText(R.id.tv_youhuijiage, "");
            }
            LinearLayout ll_item= (LinearLayout) helper.getView(R.id.ll_item);
            TextView tv_neirong = (TextView) helper.getView(R.id.tv_neirong);
            tv_neirong.setText(StringUtil.isBlank(data.getZeng())?"":data.getZeng());
            if(data.isCheck())
            {
                ll_item.setBackgroundResource(R.drawable.shape_rectangle_checkd);
            }else {
                ll_item.setBackgroundResource(R.drawable.shape_rectangle_normal);

            }
        setLineVisibility(helper);
    }

    private void setLineVisibility(BaseViewHolder helper) {
        View view = helper.getView(R.id.line);
        // The divider is hidden only when the holder's adapter position equals getItemCount()-1.
        // With 3 rows, position 2 hides it while positions 0 and 1 show it.
        if(helper.getAdapterPosition() == getItemCount()-1){
           view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

}
