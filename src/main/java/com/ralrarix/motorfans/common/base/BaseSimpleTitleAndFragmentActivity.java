/*
 * Adjusts its base title page through overridable hooks: getInflateLayoutId picks the layout,
 * showRightViewVisible decides whether the right view shows, and getRightTitle returns null.
 * onCreate runs the base setup first, then finds the right view and applies the visibility.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

/**
 * A title page of {@link BaseSimpleTitleCenterFragmentActivity} whose layout (with the same views)
 * may be its own, whose right view (the done text view where the layout has one) may be hidden,
 * and whose right title may be left out.
 */
public abstract class BaseSimpleTitleAndFragmentActivity extends BaseSimpleTitleCenterFragmentActivity {

    /**
     * Override this to return false to hide the right view; onCreate reads it once.
     */
    public boolean showRightViewVisible() {
        return true;
    }

    @Override
    public String getRightTitle() {
        return null;
    }

    public int getInflateLayoutId() {
        return R.layout.activity_base_simple_fragment_page;
    }

    /** The page's own layout in place of the one the base page sets. */
    @Override
    public void setContentView(int layoutResID) {
        // The id passed in is never used; every setContentView call inflates getInflateLayoutId
        // instead.
        super.setContentView(getInflateLayoutId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right view is the done text view where the layout has one (the right title stays),
        // else the right title.
        View rightView = findViewById(R.id.text_releasenote_done);
        // mRightTV comes from the base class and must be set by the time super.onCreate returns,
        // or the next line throws a NullPointerException.
        if (rightView == null) rightView = mRightTV;
        rightView.setVisibility(showRightViewVisible() ? View.VISIBLE : View.GONE);
    }
}
