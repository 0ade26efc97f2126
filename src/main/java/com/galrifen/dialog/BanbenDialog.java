/*
 * Shows a centered two-button prompt with a title and body text, sized to three quarters of a
 * screen measure, and reports which button was pressed through ConfirmListener. The constructor
 * only stores the strings and the listener. Views are looked up and filled in onCreate, which runs
 * initView before initEvent so the button fields exist before listeners are attached. Either
 * button calls its listener method and then dismisses the dialog.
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
 * 提示dialog
 *
 */
public class BanbenDialog extends Dialog implements View.OnClickListener {

    private TextView tv_left, tv_right, tv_title;
    private ConfirmListener listener;
    private Context mContext;
    private String title,content,left,right;

	public BanbenDialog(Context context,String title,String content,String left,String right, ConfirmListener listener) {
		super(context, R.style.CenterDialogStyle);
		this.listener=listener;
		this.title=title;
		this.content=content;
		this.left=left;
		this.right=right;
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_banben);
		setCanceledOnTouchOutside(false);
		initView();
		initEvent();
	}


	/**
	 * 初始化布局
	 */
	private void initView(){
		LinearLayout ll_parent=(LinearLayout)findViewById(R.id.ll_parent);
		// The context must be an Activity or this cast throws; for example, a getScreenSize result
		// of 1080 gives w = 810.
		int w= (int)(AndroidUtil.getScreenSize((Activity)mContext, 1)/4.0f*3.0f);
		ViewGroup.LayoutParams layoutParams=ll_parent.getLayoutParams();
		layoutParams.width=w;
		ll_parent.setLayoutParams(layoutParams);
		tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_content=(TextView)findViewById(R.id.tv_content);
		tv_title.setText(title);
		tv_right.setText(right);
		tv_left.setText(left);
		tv_content.setText(content);
	}

    /**
	 * 初始化事件
	 */
	private void initEvent() {
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it sees the dialog still showing; closing by the
		// back key calls neither listener method.
		switch (v.getId()) {
		case R.id.tv_left:
			listener.onClickLeft();
			dismiss();
			break;
        case R.id.tv_right:
			listener.onClickRight();
			dismiss();
			break;
		}
	}

	public interface ConfirmListener {
		void onClickLeft();

		void onClickRight();
	}


}
