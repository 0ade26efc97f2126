/* Stand-in for youth banner 1.4's ImageLoader: the app's way of putting one banner image into an ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads path (whatever the banner was given: URL, resource, ...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each page shows. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
