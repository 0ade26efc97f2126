/*
 * Key-value store over one private SharedPreferences file holding login data, a user type and a
 * first-use flag. getIntance must run first to supply the Context. The preferences object is
 * opened on the first save or get and then cached, which fixes its file name. Each single save
 * clears the shared lists, adds one pair and commits it. The nested classes only map fixed key
 * names onto save and get.
 */
package com.galrifen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrifen.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

public class SaveData {
	private static Context context;
	/**
	 * Scratch lists for save(String, String); they are cleared before every use and hold at most
	 * one pair.
	 */
	private static List<String> list_k = new ArrayList<>();
	private static List<String> list_v = new ArrayList<>();
	private static SharedPreferences sp;
	private static String TABELNAME = "text";
	
	/**
	 * 首次
	 */
	public static void setFirst(){
		save("first", "true");
	}
	
	/**
	 * 判断是否第一次使用
	 */
	public static boolean getIsFirst(){
		// Stays true until setFirst stores "first", because a missing key reads back as "".
		return StringUtil.isBlank(get("first"));
	}
	
	/**
	 * 初始化上下文和存储表名
	 */
	public static synchronized void getIntance(Context ct) {
		context = ct;
		String table = context.getPackageName();
		if (table.contains(".")) {
			// The substring keeps the last dot, so a package "a.b.app" gives the name ".app".
			TABELNAME =table.substring(table.lastIndexOf("."),  table.length());
		} else {
			TABELNAME = context.getPackageName();
		}
	}

	/**
	 * 存储一个数据
	 */
	public static void save(String key, String value) {
		clearData();
		list_k.add(key);
		list_v.add(value);
		saveData(list_k, list_v);
	}

	/**
	 * 保存数据
	 */
	public static void save(List<String> keys, List<String> data) {
		clearData();
		saveData(keys, data);
	}

	/**
	 * 执行数据保存
	 */
	private static void saveData(List<String> keys, List<String> data) {
		// Without a context, save drops the data without any error.
		if (context == null) {
			return;
		}

		if (sp == null) {
			sp = context.getSharedPreferences(getTable(),
					Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor mEditor = sp.edit();
		for (int i = 0; i < keys.size(); i++) {
			mEditor.putString(keys.get(i), data.get(i));
		}
		// commit writes synchronously before returning.
		mEditor.commit();
	}

	/**
	 * 获取数据
	 */
	public static String get(String key) {
		// There is no context check here, so calling get before getIntance, while sp is still
		// unopened, throws NullPointerException.
		if (sp == null) {
			sp = context.getSharedPreferences(getTable(),
					Context.MODE_PRIVATE);
		}
		return sp.getString(key, "");
	}

	private static void clearData() {
		list_k.clear();
		list_v.clear();
	}

	/**
	 * Recomputes the same name as getIntance; it only matters the first time sp is opened.
	 */
	private static String getTable() {
		if (context != null) {
			String table = context.getPackageName();
			if (table.contains(".")) {
				TABELNAME = table.substring(table.lastIndexOf("."), table.length());
			} else {
				TABELNAME = context.getPackageName();
			}
		}
		return TABELNAME;
	}

	/**
	 * 医生类型
	 */
	public static class DoctorType {

		private static String TYPE = "doctortype";

		public static void saveType(String data) {
			SaveData.save(TYPE, data);
		}

		public static String getType() {
			return SaveData.get(TYPE);
		}

	}

	/**
	 * 登录信息
	 */
	public static class Login {
		/**
		 * Stored values are found by these exact strings, "toke" included, so renaming a key would
		 * lose data saved under the old name.
		 */
		private static String token = "toke";
		private static String userId = "userId";
		private static String Mobile = "Mobile";
		private static String Pass = "Pass";
		private static String userName = "userName";
		private static String userInfo = "userInfo";

		/**
		 * This makes five separate commits. The Mobile key is not among the cleared keys, so
		 * getMobile still returns the old value.
		 */
		public static void clearUserInfo() {
			SaveData.save(token, "");
			SaveData.save(userId, "");
			SaveData.save(Pass, "");
			SaveData.save(userName, "");
			SaveData.save(userInfo, "");
		}

		public static void saveUserInfo(String json) {
			SaveData.save(userInfo, json);
		}

		public static UserObj getUserInfo() {
			String json = SaveData.get(userInfo);
			// A blank or missing value returns null instead of being parsed.
			if (StringUtil.isBlank(json)) {
				return null;
			}
			return GsonUtil.getInstance().json2Bean(json, UserObj.class);
		}

		public static void saveToke(String data) {
			SaveData.save(token, data);
		}

		public static String getToke() {
			return SaveData.get(token);
		}

		public static void saveUserId(String data) {
			SaveData.save(userId, data);
		}

		public static String getUserId() {
			return SaveData.get(userId);
		}

		public static void saveMobile(String data) {
			SaveData.save(Mobile, data);
		}

		public static String getMobile() {
			return SaveData.get(Mobile);
		}

		public static void savePass(String data) {
			SaveData.save(Pass, data);
		}

		public static String getPass() {
			return SaveData.get(Pass);
		}

	}
}
