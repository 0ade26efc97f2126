package com.galrifen.entity;

import android.content.Context;
import android.content.Intent;

/**
 * 推荐跳转到指定页面
 */
public class Tiaodaozhidingyemian {

	/**
	 * Opens an activity named relative to the com.galrifen.ui package, passing title, url, tupian
	 * and intro as extras. A null activity_name does nothing.
	 */
	public void tiaozhuan(Context context,String activity_name,String title,String url,String tupian,String intro){
		try {
			if (activity_name == null){
				return;
			}
			// Only a simple class name is expected. "WebActivity" becomes
			// "com.galrifen.ui.WebActivity", and an already qualified name would be prefixed a
			// second time.
			activity_name = "com.galrifen.ui." + activity_name;
			Intent i = new Intent();
			i.setClassName(context, activity_name);
			i.putExtra("title", title);
			i.putExtra("url", url);
			i.putExtra("tupian", tupian);
			i.putExtra("share_intro",intro);
			// Any failure here, such as an unknown class name, is caught by the empty handler, so
			// the tap does nothing visible.
			context.startActivity(i);
		}catch (Exception e){

		}
	}
}
