package com.galrifen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.galrifen.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity基类(公共工具类)
 * 
 * @Classname BaseActvityUtil
 * 
 */
public class BaseActvityUtil extends FragmentActivity{
	/** 存储登录状态 */
	public static final String USER_PROPERTIES = "login_properties";
	/** 存储手机号 */
	public static final String MOBILE = "mobile";
	/** 用户ID */
	public static final String UID = "uid";
	/** token */
	protected static final String TOKEN = "token";

	/** fragment容器资源ID */
	protected int fragmentId = 0;
	/** 登录属性 */
	protected SharedPreferences mLoginSharef;
	protected int mUID;
	protected String mToken;
	/** fragment集合 */
	private List<BaseFragment> list_fgment;
	/**
	 * Starts at 1, not 0, so the first showFragment call skips the same-fragment check; it needs
	 * at least two fragments added or getCurrentFrl throws.
	 */
	private int current = 1;
	/** 普通Map */
	protected HashMap<String, String> baseMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_Toast.getIntance(this);
		initData();

	}

	/**
	 * @Description 初始化数据
	 * @return void 返回类型
	 * @throws
	 */
	private void initData() {

		mLoginSharef = getSharedPreferences(USER_PROPERTIES,Context.MODE_PRIVATE);
		// An empty string means no stored token; mUID is never loaded here.
		mToken = mLoginSharef.getString(TOKEN, "");

	}

	/**
	 * @Description 添加Fragment
	 * @param @param baseFragment
	 * @return void 返回类型
	 * @throws
	 */
	protected void addFragment(BaseFragment baseFragment) {
		// Lazily created, so showFragment and getCurrentFrl throw if no fragment was added first.
		if (list_fgment == null) {
			list_fgment = new ArrayList<BaseFragment>();
		}
		list_fgment.add(baseFragment);
	}

	/**
	 * @Description 动态显示Fragment
	 * @param @param index 要显示的Fragment位置
	 * @return void 返回类型
	 * @throws
	 */
	protected void showFragment(int index) {
		// Subclasses must set fragmentId to the container id before showing; 0 only logs and
		// returns.
		if (fragmentId == 0) {
			log("======ParentFragment 的资源id  is  null=============");
			return;
		} else {
			/* 将要显示的Fragment不能与当前正在显示的Fragment相同 */
			if (current == 1 || getCurrentFrl() != list_fgment.get(index)) {
				// 获取Fragment管理对象
				FragmentManager manage = getSupportFragmentManager();
				// 开启事物
				FragmentTransaction transaction = manage.beginTransaction();
				BaseFragment frl = list_fgment.get(index);
				/**
				 * 判断要显示的Fragment是否添加， 如果添加至少会调用其onActivityCreated()
				 * 表示Fragment已创建，此时*只能用显示和隐藏*不能再进行替换操作,
				 * 替换会打乱已有的*Fragment顺序，
				 */
				if (frl.isAdded()) {
					// An already added fragment is not added again; onResume is called directly to
					// refresh it.
					frl.onResume();
				} else {
					transaction.add(fragmentId, frl);
				}
				// Every fragment, including the target, is shown or hidden in its own transaction,
				// committed before the add transaction.
				for (int i = 0; i < list_fgment.size(); i++) {
					Fragment fragment = list_fgment.get(i);
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					// 显示需要显示的overlay
					if (index == i) {
						ft.show(fragment);
					} else {
						ft.hide(fragment);
					}
					ft.commit(); // 提交
				}

				// 提交
				transaction.commit();
				// 赋值集合中当前正在显示的下标
				current = index;
			}
		}
	}

	/**
	 * @Description 【强类型】通过布局ID获取组件
	 * @param @param viewId 组件ID
	 * @param @return
	 * @return T 返回类型
	 * @throws
	 */
	protected <T> T findMyViewById(int viewId) {
		// Unchecked cast; a wrong T fails with ClassCastException at the caller.
		return (T) findViewById(viewId);
	}

	/**
	 * @Description 获取当前正在显示的Fragment
	 * @return BaseFragment 返回类型
	 * @throws
	 */
	protected BaseFragment getCurrentFrl() {
		return list_fgment.get(current);
	}

	protected void log(String msg) {
		Log.i("info", msg);
	}

	protected void toast(String msg) {
		_Toast.show(msg);
	}

	protected void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * @Description 验证手机号码
	 * @param @param mobiles
	 * @param @return
	 * @return boolean 返回类型
	 * @throws
	 */
	protected boolean isMobileNO(String mobiles) {
		// Accepts 11 digits starting with 13, 15 or 18, e.g. 13812345678 matches, 14712345678 does
		// not.
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
