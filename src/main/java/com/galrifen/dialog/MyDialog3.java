/*
 * Shows a prompt from my_dialog3 with body text and up to two buttons, hiding the left button and
 * the divider when type is 1. The right button calls ConfirmListenerq and then dismisses, and the
 * left one only dismisses. onKeyDown swallows the back key, so with type 1 the right button is the
 * only way to close the dialog.
 */
package com.galrifen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galrifen.ui.R;

/**
 * 提示dialog
 *
 */
public class MyDialog3 extends Dialog implements View.OnClickListener {
    private String content;
	private String left,right;
	private ConfirmListenerq listener;
	private int type;
	private Context mContext;

	public MyDialog3(Context context, String content,String left,String right,int type, ConfirmListenerq listener) {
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
		setContentView(R.layout.my_dialog3);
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
			listener.onConfirmClickq();
			dismiss();
			break;
		}
	}

	public interface ConfirmListenerq {
        void onConfirmClickq();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so Dialog's default cancel never runs;
		// other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
