/*
 * Base fragment that tracks its resumed state in a public flag and owns one lazily created loading
 * dialog, which every show and hide helper shares. Each show variant builds the dialog on first
 * use. It then shows the dialog only when it isn't already showing and the fragment is attached.
 * hideLoadingDialog dismisses the dialog only while the fragment is attached, and onDestroyView
 * covers the detached case.
 */
package com.ralrarix.motorfans;

import androidx.fragment.app.Fragment;

import com.zenderen.android.ui.dialog.LoadingProgressDialog;

@Deprecated
public class BaseFragment extends Fragment {

    /**
     * Starts true, is set true on each onResume and false on each onPause, so subclasses can read
     * it to tell whether the fragment is currently resumed.
     */
    public boolean fVisible = true;

    public String getLogTag(){
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        fVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        fVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once removed or detached the fragment is no longer added and hideLoadingDialog skips, so
        // a dialog still showing is dismissed here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected LoadingProgressDialog mLoadingDialog;

    /**
     * 显示进度条
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext());
        }
        if (!mLoadingDialog.isShowing() && isAdded()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 显示有取消的进度提示框
     *
     * @param canCancel
     */
    protected void showLoadingDialog(boolean canCancel) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext());
        }
        // Applied on every call, even when the dialog is already showing;
        // showNoCancelLoadingDialog changes it only just before showing.
        mLoadingDialog.setCancelable(canCancel);
        if (!mLoadingDialog.isShowing() && isAdded()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 显示进度条
     */
    protected void showLoadingDialog(String message) {
        // The message and the touch-outside setting take effect only when this call creates the
        // dialog; if an earlier call already built it, the new message is not applied.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext(), message);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing() && isAdded()) {
            mLoadingDialog.show();
        }
    }
    /**
     * 显示进度条,不允许返回键取消
     */
    protected void showNoCancelLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext(), message);
        }
        if (!mLoadingDialog.isShowing() && isAdded()) {
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && isAdded()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }
}
