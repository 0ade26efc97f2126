/*
 * Sets up ImageLoaderUtil's image loader with the application context when the app starts.
 */
package com.galrifen.ui;

import android.app.Application;

import com.galrifen.utils.ImageLoaderUtil;

/**
 * 应用程序入口
 */
public class BaseApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderUtil.getInstance().initImageLoader(this);
		
	}
}
