// Stands in for youth5201314 banner 1.4.x com.youth.banner.loader.ImageLoader (not served by a
// registry): makes each page's view and loads an image entry into it. The app overrides
// displayImage with either an ImageView or a View parameter, so both forms are here; the banner
// calls the ImageView one, which passes on to the View one.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        displayImage(context, path, (View) imageView);
    }

    public void displayImage(Context context, Object path, View imageView) {
    }

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
