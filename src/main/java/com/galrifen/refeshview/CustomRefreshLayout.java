package com.galrifen.refeshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The app's pull-to-refresh layout: refresh and load-more both on, with a text header that shows when the
 * page it belongs to was last refreshed, and a text footer.
 */
public class CustomRefreshLayout extends PtrFrameLayout {

    /** Last refresh time per page key, kept for the process. */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();

    private TextView mHeaderText;
    private String mKey;

    public CustomRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The header is kept so its text can show the last refresh time; the footer text never
        // changes.
        mHeaderText = label("下拉刷新");
        setHeaderView(mHeaderText);
        setFooterView(label("上拉加载更多"));
        setMode(Mode.BOTH);
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /** Ties the header's "last refreshed" time to the given page (by its class). */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Keyed by class name, so two instances of one page class share a time. A null object
        // throws NullPointerException.
        mKey = object.getClass().getName();
        showLastUpdate();
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Without a key set through setLastUpdateTimeRelateObject, no time is recorded.
        if (mKey != null) {
            LAST_UPDATE.put(mKey, System.currentTimeMillis());
            showLastUpdate();
        }
    }

    private void showLastUpdate() {
        // The map is static, so times survive across instances but not beyond the process.
        Long time = LAST_UPDATE.get(mKey);
        // Month, day, hour and minute only, in the China locale.
        mHeaderText.setText(time == null ? "下拉刷新"
                : "下拉刷新\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }
}
