/*
 * Shows a single-button notice sized to three quarters of a screen measure, with the content
 * string as its title text. onCreate runs initView before initEvent, because initEvent needs the
 * tv_button field that initView assigns. Pressing the button calls
 * DialogConfirmListener.onConfirmClick and then dismisses; an outside touch or the back key closes
 * the dialog without calling the listener.
 */
package com.galrifen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.ui.R;
import com.galrifen.utils.AndroidUtil;

/**
 * 警告提示dialog
 *
 */
public class OneButtonDialog extends Dialog implements View.OnClickListener {
    private String button_text, content;
	private DialogConfirmListener listener;
	private Context mContext;
    private TextView tv_button;

	public OneButtonDialog(Context context, String content, String button_text, DialogConfirmListener listener) {
		super(context, R.style.CenterDialogStyle);
		this.listener=listener;
		this.content=content;
		this.button_text=button_text;
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_one_button);
		setCanceledOnTouchOutside(true);
        initView();
        initEvent();
	}


    /**
	 * 初始化布局
	 */
	private void initView(){
		LinearLayout ll_parent=(LinearLayout)findViewById(R.id.ll_parent);
		// mContext must be an Activity for this cast; a getScreenSize result of 720 gives a width
		// of 540.
		int w= (int)(AndroidUtil.getScreenSize((Activity)mContext, 1)/4.0f*3.0f);
		ViewGroup.LayoutParams layoutParams=ll_parent.getLayoutParams();
		layoutParams.width=w;
		ll_parent.setLayoutParams(layoutParams);
        tv_button = (TextView) findViewById(R.id.tv_button);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_button.setText(button_text);
        // The content string goes into tv_title, because no separate body view is looked up here.
        tv_title.setText(content);
	}

    /**
	 * 初始化事件
	 */
	private void initEvent() {
        tv_button.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.tv_button:
			listener.onConfirmClick();
			dismiss();
			break;
		}
	}

    public interface DialogConfirmListener {
        void onConfirmClick();
	}
}
