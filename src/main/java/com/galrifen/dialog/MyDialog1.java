/*
 * Shows a confirmation prompt whose body text is built from the from argument, with the passed-in
 * figures highlighted in red. When type is 1 the left button is hidden and an outside touch does
 * not close the dialog; otherwise an outside touch closes it. The left button only dismisses,
 * while the right button calls ConfirmListener1 before dismissing.
 */
package com.galrifen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galrifen.ui.R;

/**
 * 提示dialog
 *
 */
public class MyDialog1 extends Dialog implements View.OnClickListener {
	private Context mContext;
    private String content;
	private String invite_bonus;
	private String right,from;
	private String bindBonus;//绑定积分
	private ConfirmListener1 listener;
	private int type;

	/**
	 * invite_code is accepted but never stored. from picks which message is built and must be
	 * non-null, because equals is called on it.
	 */
	public MyDialog1(Context context, String content,String bindBonus,String invite_bonus,String invite_code,String right, String from,int type, ConfirmListener1 listener) {
		super(context, R.style.MyDialogStyle2);
		this.listener=listener;
		this.content=content;
		this.right=right;
		this.type=type;
		this.mContext=context;
		this.invite_bonus=invite_bonus;
		this.bindBonus=bindBonus;
		this.from=from;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog1);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
		TextView tv_content=(TextView)findViewById(R.id.tv_zhan);

		if (type==1){
			tv_left.setVisibility(View.GONE);
			setCanceledOnTouchOutside(false);
		}else {
			setCanceledOnTouchOutside(true);
		}

		// Uses equals on from, so a null from throws here; an unmatched value leaves the layout's own
		// text.
		if (from.equals("invitePeopleActivity")){
			int length1=content.length();
			int  length=bindBonus.length();
			int  length2=invite_bonus.length();
			tv_content.setText("您的好友使用您的邀请码注册“我家加油”，将绑定"+content+"。TA可获得新用户奖励"+
					bindBonus+"个积分。\n"+"TA在本站首次加油后，视为您成功邀请了该好友，您将获得"+
					invite_bonus+"个积分作为邀请奖励。");
			// The builder copies the text just set, so the span offsets below index into that
			// exact string.
			SpannableStringBuilder  style=new SpannableStringBuilder(tv_content.getText().toString());
			ForegroundColorSpan span_red=new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan span_red2=new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan span_red3=new ForegroundColorSpan(Color.RED);
			// The fixed offsets are character counts of the literal text: 23 characters come
			// before content, 11 more before bindBonus and 32 more before invite_bonus, so any
			// change to the wording needs these numbers updated.
			style.setSpan(span_red, 23, 23+length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int bonusStart=length1+34;
			style.setSpan(span_red2, bonusStart, length+bonusStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// With a 4-character content and a bindBonus of "100", content is red over 23..27 and
			// bindBonus over 38..41, and an invite_bonus of "50" is red over 73..75.
			int inviteStart=length1+34+length+32;
			style.setSpan(span_red3, inviteStart, length2+inviteStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_content.setText(style);
		}else if (from.equals("telephoneActivity")){
			tv_content.setText("如果解绑,您在本站的"+bindBonus+"积分将被清零且不可恢复");
			int length1=bindBonus.length();
			SpannableStringBuilder  style=new SpannableStringBuilder(tv_content.getText().toString());
			ForegroundColorSpan span_red=new ForegroundColorSpan(Color.RED);
			// The prefix before bindBonus is 10 characters long, so a bindBonus of "200" is red
			// over 10..13.
			style.setSpan(span_red, 10, 10+length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setText(style);
			}
		// tv_left keeps the text from the layout, because no left label is passed to this dialog.
		tv_right.setText(right);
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
			listener.onConfirmClick1();
			dismiss();
			break;
		}
	}

	public interface ConfirmListener1 {
        void onConfirmClick1();
	}
}
