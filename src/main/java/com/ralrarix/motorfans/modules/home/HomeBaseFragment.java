package com.ralrarix.motorfans.modules.home;

import android.content.Context;

import com.zenderen.android.framework.CommonFragment;

/**
 * A tab of the home page (HomeFragmentV2): its title and its refresh.
 */
public abstract class HomeBaseFragment extends CommonFragment {
    public final String TAG = getClass().getSimpleName();

    public interface OnRetryListener {
        void onRetry();
    }

    public abstract String getTabName();

    public abstract void executeRefresh();

    public Context getAttachedContext() {
        return getContext();
    }

    public void showErrorView(OnRetryListener retry) {
        showErrorView(v -> retry.onRetry());
    }
}
