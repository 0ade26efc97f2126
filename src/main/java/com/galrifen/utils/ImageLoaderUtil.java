package com.galrifen.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads image URLs (or file paths) into ImageViews with Glide.
 */
public class ImageLoaderUtil {
	private static final ImageLoaderUtil instance = new ImageLoaderUtil();

	public static ImageLoaderUtil getInstance() {
		return instance;
	}

	/** Sets up Glide for the process. */
	public void initImageLoader(Context context) {
		// Creates Glide's singleton up front, so the first image load does not pay for it.
		Glide.get(context);
	}

	/** Whole image, scaled to fit (avatars, details). */
	public void setImagebyurl(String url, ImageView imageView) {
		// Glide.with on the view's own context ties the request to that screen's lifecycle.
		Glide.with(imageView.getContext()).load(url).fitCenter().into(imageView);
	}

	/** Image cropped to fill the view (list rows, banners). */
	public void setImagebyurl2(String url, ImageView imageView) {
		Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
	}
}
