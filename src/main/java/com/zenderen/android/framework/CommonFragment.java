/*
 * Fragment base that splits setup between onCreateView (read arguments, inflate, bind, hide the
 * toolbar unless wanted) and onViewCreated (initView, initListener, initData). onFirstUserVisible
 * fires once when the view exists, the fragment is resumed, its user-visible hint is true and it
 * is not hidden. Both onResume and setUserVisibleHint test this, so either can trigger it. State
 * views bind lazily to the fragment's root view.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.ui.StateView;

/**
 * Fragment template: getIntentInfo, layout, view binding, then initView, initListener, initData;
 * onFirstUserVisible once the page is first shown to the user; loading / error views over the
 * content.
 */
public abstract class CommonFragment extends Fragment {

    /**
     * Simple name of the concrete subclass, since getClass() gives the runtime type.
     */
    public final String TAG = getClass().getSimpleName();
    public Context context;
    public StateView stateView;
    private Unbinder unbinder;
    /**
     * Set once onFirstUserVisible has run and never reset, so the call happens once per fragment
     * instance.
     */
    private boolean firstVisibleDone;

    public abstract int setContentViewId();

    public abstract void getIntentInfo();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /** false hides the layout's toolbar (view id "toolbar"). */
    public boolean needShowToolbar() {
        return false;
    }

    public void initPresenter() {
    }

    /** Called once, the first time the page is shown to the user with its views made. */
    public void onFirstUserVisible() {
    }

    /** Called when a page that was shown is hidden from the user. */
    public void onUserInvisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for getAttachedContext and never cleared here.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getIntentInfo();
        View view = inflater.inflate(setContentViewId(), container, false);
        // The Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        View toolbar = view.findViewById(com.zenderen.android.R.id.toolbar);
        // A layout without a toolbar view is left alone.
        if (toolbar != null && !needShowToolbar()) toolbar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checked first, so a page that becomes visible gets onFirstUserVisible before anything
        // else.
        checkFirstVisible();
        // onUserInvisible fires only after the first-visible call has happened, and then on every
        // false hint, repeated ones included.
        if (!isVisibleToUser && firstVisibleDone) {
            onUserInvisible();
        }
    }

    private void checkFirstVisible() {
        // Example: a page resumed while its hint is false waits, and the later
        // setUserVisibleHint(true) fires it; a page with the default true hint fires on its first
        // resume.
        if (!firstVisibleDone && getView() != null && isResumed() && getUserVisibleHint() && !isHidden()) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    /** Views stay bound until onDestroy: subclasses release bound views there. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private StateView stateView() {
        if (stateView == null) {
            // getView() is the inflated root, null before onCreateView; the StateView is bound
            // once, to the root present at first use.
            stateView = StateView.bind((ViewGroup) getView());
        }
        return stateView;
    }

    public void showLoadingView() {
        stateView().showLoading();
    }

    public void showEmptyView() {
        stateView().showEmpty();
    }

    /** The context given in onAttach (null before). */
    public Context getAttachedContext() {
        return context;
    }

    public void dismissStateView() {
        stateView().showContent();
    }

    public void showErrorView(View.OnClickListener listener) {
        // The retry callback hands the error view to the listener as the clicked view.
        stateView().setOnRetryClickListener(() -> listener.onClick(stateView.getErrorView()));
        stateView().showError();
    }
}
