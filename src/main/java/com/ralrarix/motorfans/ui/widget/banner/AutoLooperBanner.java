/*
 * Pages through banner views that a BannerFactory builds, moving forward on a timer.
 * setBannerFactory must come before setData, because setData builds every page up front and keeps
 * them in pages, which the adapter then serves. startAutoPlay starts a self-repeating runnable
 * that only onDetachedFromWindow stops.
 */
package com.ralrarix.motorfans.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages made by a BannerFactory, turning to the next page every few seconds and from
 * the last back to the first.
 */
public class AutoLooperBanner<V extends View, T> extends ViewPager {
    private static final long DELAY = 3000;
    private BannerFactory<T> factory;
    private final List<View> pages = new ArrayList<>();
    /**
     * Moves one page and then schedules itself again, so the loop keeps running, idle when there
     * is one page, until the view is detached.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, page 2 goes to
                // 0.
                setCurrentItem((getCurrentItem() + 1) % pages.size(), true);
            }
            postDelayed(this, DELAY);
        }
    };

    public AutoLooperBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerFactory(BannerFactory<T> factory) {
        this.factory = factory;
    }

    public void setData(List<T> data) {
        pages.clear();
        // Passes type 0 for every item. Each item gets one view that is reused whenever its page
        // is shown again.
        for (T item : data) pages.add(factory.createBannerView(0, item));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The adapter returns the page view itself as its key, so the test is identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the stored view again each time the pager needs the page; destroyItem
                // removes it before it is added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        // Removing the runnable first keeps repeated calls from starting a second loop that would
        // turn the pages twice as fast.
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating runnable so it no longer posts to a detached view.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
