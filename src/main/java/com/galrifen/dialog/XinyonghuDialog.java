/*
 * Shows a themed dialog whose ListView is filled from a list of XinyonghuObj.DataBean items
 * through XinyonghuAdapter, and closes itself when the ll_quxiao area is tapped. The constructor
 * only stores the list, context and listener. The layout and adapter are built later, in onCreate,
 * so the list must be in place before the dialog is first shown.
 */
package com.galrifen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrifen.adapter.XinyonghuAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.XinyonghuObj;
import com.galrifen.ui.R;

import java.util.List;

public class XinyonghuDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener listener;
    private String content;
    private String left;
    private String right;
    private int type;
    private Context mContext;

    List<XinyonghuObj.DataBean> datalist;


    public interface ConfirmListener {
        void onConfirmClick();
    }

    public XinyonghuDialog(Context context, List<XinyonghuObj.DataBean> datalist, ConfirmListener listener) {
        super(context, R.style.MyDialogStyle2);
        this.listener = listener;
        this.datalist = datalist;
        mContext = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_showtxt);
        ListView lv_jiangli = findViewById(R.id.lv_jiangli);
        // The cast needs the context given to the constructor to be a BaseActivity; any other
        // Context throws ClassCastException when the dialog is created. The adapter gets the same
        // list reference the constructor stored.
        XinyonghuAdapter adapter = new XinyonghuAdapter((BaseActivity) mContext, datalist);
        lv_jiangli.setAdapter(adapter);
        LinearLayout ll_quxiao = findViewById(R.id.ll_quxiao);
        ll_quxiao.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // ll_quxiao is the only view id handled here; clicks from any other view fall to default
        // and change nothing.
        switch (v.getId()) {
            case R.id.ll_quxiao:
                dismiss();
                break;

            default:
                break;
        }

    }
}
