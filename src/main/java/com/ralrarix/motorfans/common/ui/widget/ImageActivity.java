package com.ralrarix.motorfans.common.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;

/**
 * Shows one image of the list URLS (the one at POSITION) on the whole screen; a tap closes it.
 */
public class ImageActivity extends Activity {
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("URLS");
        int position = getIntent().getIntExtra("POSITION", 0);
        if (urls != null && position >= 0 && position < urls.size()) {
            ImageLoader.Factory.with(this).loadImg(imageView, urls.get(position), DayNightDao.getPlaceHolderDrawableId());
        }
    }
}
