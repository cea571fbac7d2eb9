/*
 * Activity base whose onCreate runs a fixed order: it keeps the context, reads the intent, sets
 * the layout and status bar and binds views. Next it finds and sets up the toolbar when asked,
 * then calls initView, initListener and initData. Loading, empty and error states go through a
 * StateView bound lazily to the content frame, and one LoadingProgressDialog is reused for
 * blocking waits. onFirstVisible fires once, on the first resume.
 */
package com.zenderen.android.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zenderen.android.R;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;

/**
 * Activity template: getIntentInfo, layout, view binding, toolbar (view id "toolbar"), then
 * initView, initListener, initData; loading / empty / error views over the content.
 */
public abstract class CommonActivity extends AppCompatActivity {

    public Context context;
    public View toolbar;
    public StateView stateView;
    private LoadingProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // getIntentInfo runs before the layout is set, so it can read extras but no views exist
        // yet.
        getIntentInfo();
        setContentView(setContentViewId());
        setStatusBarColor();
        // Binding follows setContentView so the fields find their views; the toolbar and init
        // steps can use them.
        ButterKnife.bind(this);
        if (needShowToolbar()) {
            // findViewById gives null when the layout has no toolbar view, and the field is then
            // null.
            toolbar = findViewById(R.id.toolbar);
            initToolbar();
        }
        initView();
        initListener();
        initData(savedInstanceState);
    }

    protected abstract int setContentViewId();

    /** Hook: colours the status bar; nothing by default. */
    public void setStatusBarColor() {
    }

    /**
     * false until the first onResume, so onFirstVisible runs once per activity instance, including
     * again after the activity is recreated.
     */
    private boolean visibleOnce;

    @Override
    protected void onResume() {
        super.onResume();
        if (!visibleOnce) {
            visibleOnce = true;
            onFirstVisible();
        }
    }

    /** Called once, the first time the screen is shown. */
    protected void onFirstVisible() {
    }

    protected void getIntentInfo() {
    }

    /**
     * Not called by this class; subclasses call it themselves.
     */
    public void initPresenter() {
    }

    public boolean needShowToolbar() {
        return false;
    }

    public void initToolbar() {
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return this;
    }

    private StateView stateView() {
        if (stateView == null) {
            // Created at first use and bound to android.R.id.content, the frame that holds the
            // layout.
            stateView = StateView.bind((ViewGroup) findViewById(android.R.id.content));
        }
        return stateView;
    }

    public void showLoadingView() {
        stateView().showLoading();
    }

    public void dismissStateView() {
        stateView().showContent();
    }

    public void showEmptyView() {
        stateView().showEmpty();
    }

    public void showErrorView(View.OnClickListener listener) {
        // The retry callback hands the error view to the listener as the clicked view.
        stateView().setOnRetryClickListener(() -> listener.onClick(stateView.getErrorView()));
        stateView().showError();
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            // The message is used only the first time; a later call with another message reuses
            // the dialog made earlier.
            loadingDialog = new LoadingProgressDialog(this, message);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void showLoadingDialog() {
        // No message, and the dialog cannot be cancelled.
        showLoadingDialog(null, false);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever made.
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
