/*
 * Shows a prompt with body text and up to two buttons from the my_dialog2 layout. When type is 1
 * the left button and the divider view are hidden and outside touches do not cancel; any other
 * type keeps both and lets an outside touch close it. The left button just dismisses, and the
 * right button calls ConfirmListener.onConfirmClick and then dismisses.
 */
package com.galrifen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrifen.ui.R;

/**
 * 提示dialog
 *
 */
public class MyDialog2 extends Dialog implements View.OnClickListener {
    private String content;
	private String left,right;
	private ConfirmListener listener;
	private Context mContext;
	private int type;

	public MyDialog2(Context context, String content,String left,String right,int type, ConfirmListener listener) {
		super(context, R.style.MyDialogStyle2);
		this.listener=listener;
		this.content=content;
		this.left=left;
		this.right=right;
		this.type=type;
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog2);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
		TextView tv_content=(TextView)findViewById(R.id.tv_content);
		View view=findViewById(R.id.view_line);
		if (type==1){
			tv_left.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			setCanceledOnTouchOutside(false);
		}else {
			setCanceledOnTouchOutside(true);
		}
		tv_right.setText(right);
		tv_left.setText(left);
		tv_content.setText(content);
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			dismiss();
			break;
        case R.id.tv_right:
			// Dismissing by an outside touch or the back key skips the listener, so only this
			// button reports confirmation.
			listener.onConfirmClick();
			dismiss();
			break;
		}
	}

	public interface ConfirmListener {
        void onConfirmClick();
	}
}
