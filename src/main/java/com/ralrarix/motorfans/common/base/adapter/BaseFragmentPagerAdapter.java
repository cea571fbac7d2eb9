/*
 * Records each fragment the pager instantiates, keyed by position, so callers can reach a page's
 * fragment later through getFragmentByPosition.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter that remembers the page fragments it has instantiated.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entries are only added or replaced, never removed, so a page's fragment stays here after the
     * pager destroys that page.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this page when there is
        // one, so after recreation the map stores the restored instance rather than a new one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /** The fragment shown at position, null if that page was not made yet. */
    @Nullable
    public Fragment getFragmentByPosition(int position) {
        return fragments.get(position);
    }
}
