/*
 * Shows a list of picture paths or URLs in a swipeable full-screen pager that closes on a tap.
 * startActivity reduces the ImageItems to their path strings and passes them, with the start
 * index, in the intent. onCreate reads both back. The adapter creates one Glide-loaded ImageView
 * per page when the pager asks for it, and removes that view when the pager drops the page.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;

import java.util.ArrayList;

/**
 * Shows pictures (local paths or URLs) full screen, one page each, starting at a position.
 */
public class ImageBrowseActivity extends Activity {
    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_POSITION = "position";

    /**
     * images must be non-null with non-null items; an empty list opens a pager with no pages.
     */
    public static void startActivity(Activity activity, int position, ArrayList<ImageItem> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem image : images) {
            paths.add(image.path);
        }
        activity.startActivity(new Intent(activity, ImageBrowseActivity.class)
                .putStringArrayListExtra(EXTRA_PATHS, paths).putExtra(EXTRA_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity was started without EXTRA_PATHS, and getCount would then
        // throw, so launch it through startActivity.
        final ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // only its own page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> finish());
                Glide.with(image).load(paths.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is set, so the pager has pages to move to; it falls back to
        // index 0 when no position was passed.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
