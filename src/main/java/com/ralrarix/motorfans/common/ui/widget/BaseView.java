/*
 * A LinearLayout base class offering two helpers: a short typed wrapper around findViewById, and
 * an image loader. The loader requests the webp form of a URL, applies center-crop with rounded
 * corners, and shows day/night-aware placeholder and failure images.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class BaseView extends LinearLayout {
    public BaseView(Context context) {
        this(context,null);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The return type is inferred from the assignment target, so callers need no cast. The lookup
     * runs on the given view, not on this one.
     */
    public <T extends View> T $(View view, @IdRes int id){
        return view.findViewById(id);
    }

    /**
     * The resId argument is not used. Placeholder, fallback and error images all come from
     * DayNightDao, and the fallback and error cases share the same image.
     */
    public void loadImg(ImageView imageView, String url, @DrawableRes int resId){
        ImageLoader.Factory.with(imageView)
                .custom(imageView)
                .load(GlideUrlFactory.webp(url))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imageView);
    }
}
