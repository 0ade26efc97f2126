/*
 * Supplies the pages of a swipeable carousel. Each page inflates item_image and loads the entry's
 * picture with Glide. It then uses the entry's type_id to show either a countdown view or a row of
 * oil prices built from youPrice, and sets a tap handler that splits go_type and passes the pieces
 * to Tiaodaozhidingyemian.tiaozhuan. The fields tv_time, ll_youjia, type_id and time are
 * reassigned on every instantiateItem call, so between calls they hold the views and values of the
 * page built last. Because getItemPosition returns POSITION_NONE, every page is rebuilt on
 * notifyDataSetChanged.
 */
package com.galrifen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrifen.entity.MainObj;
import com.galrifen.entity.Tiaodaozhidingyemian;
import com.galrifen.ui.R;
import com.galrifen.zxing.view.Timezhidingyi;

import java.util.List;

public class MyAdapter extends PagerAdapter {
    /**
     * Page count and per-page data come from this list. It is stored by reference, so outside
     * changes show after notifyDataSetChanged.
     */
    List<MainObj.DataBean.CarouselsBean.ImageListBean> lunbo;
    /**
     * Shared by every type-"1" page, so each of those pages lists all entries rather than its own
     * subset. A null list leaves the price row empty.
     */
    List<MainObj.DataBean.CarouselsBean.OilPricesBean> youPrice;

    private Context context;
    private Timezhidingyi tv_time;
    private LinearLayout ll_youjia;
    private long time = 0;
    private String type_id;
    private String daojishi;

    public MyAdapter(List<MainObj.DataBean.CarouselsBean.ImageListBean> ImageList, List<MainObj.DataBean.CarouselsBean.OilPricesBean> youPrice, Context context) {
        this.context = context;
        this.lunbo = ImageList;
        this.youPrice = youPrice;
    }

    @Override
    public int getCount() {
        return lunbo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent and attached explicitly below. The same view is returned as the
        // page key, which isViewFromObject compares by identity.
        View inflate = View.inflate(context, R.layout.item_image, null);
        RelativeLayout rl_dianji = (RelativeLayout) inflate.findViewById(R.id.rl_dianji);
        ImageView ivImg = (ImageView) inflate.findViewById(R.id.iv_image);
        tv_time = (Timezhidingyi) inflate.findViewById(R.id.tv_time);
        ll_youjia = (LinearLayout) inflate.findViewById(R.id.ll_youjia);
        // A failed image load is swallowed, so the page is still added and still gets its
        // countdown, its prices and its click handler.
        try {
            String imgUrl = lunbo.get(position).getImage();
            Glide.with(context).load(imgUrl).diskCacheStrategy
                    (DiskCacheStrategy.RESULT).error(R.mipmap.wangge).skipMemoryCache(true).into(ivImg);

        } catch (Exception e) {

        }
        container.addView(inflate);

        final String seconds = lunbo.get(position).getSeconds();
        type_id = lunbo.get(position).getType_id();
        if (type_id != null && type_id.equals("2")) {//闪购
            try {
                // For example, seconds "3600" gives time 3600. A null or non-numeric value throws
                // NumberFormatException, which is swallowed before any visibility is changed, so
                // the layout's default visibility stays.
                time = Integer.parseInt(seconds);
                tv_time.setTimes(time);
                ll_youjia.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                // start is called only when the countdown view reports that it is not already
                // running.
                if (!tv_time.isRun()) {//闪购才走
                    tv_time.start();//开始减一
                }
            } catch (Exception e) {
            }
        } else if (type_id != null && type_id.equals("1")) {//油
            tv_time.setVisibility(View.GONE);
            ll_youjia.setVisibility(View.VISIBLE);
            if (youPrice != null) {
                // Builds one inflated row per price entry, appended in list order. An empty list
                // shows the container with no rows.
                for (int i = 0; i < youPrice.size(); i++) {
                    View youjiaView = LayoutInflater.from(context).inflate(R.layout.item_youjia, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tv_no = (TextView) youjiaView.findViewById(R.id.tv_no);
                    TextView tv_jiage = (TextView) youjiaView.findViewById(R.id.tv_jiage);
                    TextView tv_youhuijia = (TextView) youjiaView.findViewById(R.id.tv_youhuijia);
                    tv_no.setText(youPrice.get(i).getOil_no());
                    // Appending an empty string turns each price value into text, whatever its
                    // type.
                    tv_jiage.setText(youPrice.get(i).getOil_price()+"");
                    tv_youhuijia.setText(youPrice.get(i).getOffice_price()+"");
                    // Only the offer-price view gets the strike-through paint flag.
                    tv_youhuijia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                    // setMargins takes pixels, so the 5 px right gap between rows does not scale
                    // with screen density.
                    layoutParams.setMargins(0, 0, 5, 0);
                    youjiaView.setLayoutParams(layoutParams);
                    ll_youjia.addView(youjiaView, layoutParams);

                }
            }

        }

        // position is captured as final, and the item is read again from lunbo at tap time rather
        // than at bind time.
        rl_dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = lunbo.get(position).getUrl();
                String title = lunbo.get(position).getTitle();
                String image = lunbo.get(position).getImage();
                String go_type = lunbo.get(position).getGo_type();
                String intro = lunbo.get(position).getIntro();

                if (go_type != null && !go_type.equals("")) {
                    try {
                        // For example, "3_15" gives type "3" and value "15". Only type is passed
                        // to tiaozhuan, and anything after a second "_" is ignored.
                        String type_value[]=go_type.split("_");
                        String type =type_value[0];
                        // throws when go_type has no "_", which skips the jump
                        String value = type_value[1];

                        new Tiaodaozhidingyemian().tiaozhuan(context,type,title,url,image,intro);
                    } catch (Exception e) {

                    }
                }

            }
        });

        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 让adapter的notifyDataSetChanged()刷新界面
     */
    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, every visible page is destroyed and reinflated on each refresh,
        // which reloads its image and rebuilds its price rows.
        return POSITION_NONE;
    }


}
