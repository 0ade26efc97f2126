/*
 * Base for the app's screens. onCreate forces portrait, hands the activity to ActUtil and sets
 * self, and subclasses then fill the shared title bar through the initTile overloads once their
 * layout is set. It also gives subclasses one reusable parameter map and regex checks for phone
 * numbers, plate numbers and passwords.
 */
package com.galrifen.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.utils.BaseActvityUtil;

import java.util.HashMap;

public class BaseActivity extends BaseActvityUtil {
	private LinearLayout rl_left,title_bg;
	protected ImageView rl_right;
	private ImageView back;
	private TextView tv_right,tv_title;
	private ImageView tv_right1;
	protected HashMap<String,String> baseMap = new HashMap<String, String>();//请求参数
	protected BaseActivity self;//上下文对象
	/**
	 * 设置页面布局，选择继承
	 */
	protected View getChildView() {
		return null;
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
		ActUtil.getInstance().addActivity(this);
		// self is set only here, so subclasses can use it only after calling super.onCreate.
		self = this;
	}
	protected void initTile(String title) {
		initTile(title, null, 0,0);
	}

	protected void initTile(String title, int rightResId) {
		initTile(title, null, rightResId, 0);
	}

	protected void initTile(String title, String right) {
		initTile(title, right, 0, 0);
	}
	protected void initTile(String title, String right, int background) {
		initTile(title, right, 0, background);
	}

	/**
	 * All four overloads end here. A null or empty right text and zero ids leave those parts
	 * untouched, so initTile("加油记录") sets only the title.
	 */
	private void initTile(String title, String right, int rightResId,int backgroundId) {
		// Views are found on the first call and need the title-bar ids in the layout already set
		// with setContentView. A missing app_title keeps tv_title null, so the lookup repeats on
		// each call.
		if (tv_title == null) {
			rl_left = (LinearLayout) findViewById(R.id.app_back_click);
			title_bg = (LinearLayout) findViewById(R.id.app_add_click);
			rl_right = (ImageView) findViewById(R.id.app_title_iv_right2);
			back = (ImageView)findViewById(R.id.app_title_iv_left);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backActivity();
				}
			});
			tv_right = (TextView) findViewById(R.id.app_title_tv_right);
			tv_title = (TextView) findViewById(R.id.app_title);
		}
		if (tv_title != null)
			tv_title.setText(title);
		if (!TextUtils.isEmpty(right) && tv_right != null) {
			rl_right.setVisibility(View.VISIBLE);
			tv_right.setText(right);
		}
		// An image id wins over text: it blanks tv_right and puts the image on rl_right.
		if (rightResId > 0 && tv_right != null) {
			rl_right.setVisibility(View.VISIBLE);
			tv_right.setText("");
			rl_right.setImageResource(rightResId);
		}
		if(backgroundId > 0 && title_bg != null)
			title_bg.setBackgroundResource(backgroundId);
	}

	/**
	 * 设置标题栏右边按钮背景图片
	 * 
	 * @param resRightId
	 * @param resRightId2
	 */
	protected void initRightTitle(int resRightId, int resRightId2) {
		// A zero id hides the button instead of setting a background. A non-zero id also shows
		// rl_right, so initTile must have found it first.
		if (tv_right != null) {
			if (resRightId != 0) {
				tv_right.setBackgroundResource(resRightId);
				tv_right.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.VISIBLE);
			} else
				tv_right.setVisibility(View.GONE);
		}
		if (tv_right1 != null) {
			if (resRightId2 != 0) {
				tv_right1.setBackgroundResource(resRightId2);
				tv_right1.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.VISIBLE);
			} else
				tv_right1.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 返回事件
	 */
	protected void backActivity() {
		 // Applies the in_center and out_from_righ animations for this exit, then finishes the
		 // screen.
		 overridePendingTransition(R.anim.in_center,R.anim.out_from_righ);
		 finish();
	}
	   /**
     * 验证手机号码是否正确
     * 
     * @param mobiles
     * @return 验证通过返回true
     */
    @Override
    protected boolean isMobileNO(String mobiles){
        // matches() needs the whole string to fit, so "13812345678" passes while "+8613812345678"
        // or a 12-digit number fails.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\
                                            // d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
    
    /*
	  * 验证汽车车牌是否正确
	  *return 验证通过返回true
	 */
	protected boolean isCarnumberNO(String carnumber){
		// 7 or 8 characters (8 for new-energy plates): one CJK character, one uppercase letter, then
		// 5 or 6 of A-Z, 0-9 or underscore. Lowercase plates fail.
		String carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5,6}";  //"[\u4E00-\u9FA5]{1}"代表第1位只能是汉字，"[A-Z]{1}"代表第2位为字母，"[A-Z_0-9]{5,6}"代表后面是字母、数字或下划线，有5到6位。
		// "京A12345" (7 characters) passes; "京a12345" fails on the lowercase letter and "京A1234" is
		// one character short.
		if(TextUtils.isEmpty(carnumber)) 
			return false;
		else
			return carnumber.matches(carnumRegex);
		
	} 
	/**
	 * 验证输入密码长度 (6-16位数字﹑字母和﹏（下划线）)
	 * @param psw
	 * @return 验证通过返回true
	 */
	protected boolean isPasswordValid(String psw){
		String pswd = "[_a-zA-Z0-9]{6,16}"; //"[_a-zA-Z0-9]代表可以是数字﹑字母和下划线"，"{6,16}"代表密码为6-16位数。
		// Null or empty returns false before matching; "abc12" (5 characters) and "abc-123"
		// (hyphen) both fail.
		if(TextUtils.isEmpty(psw))
			return false;
		else
			return psw.matches(pswd);
	}
}
