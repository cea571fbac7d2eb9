/*
 * Gives the app's activities one loading dialog, created on first use and reused for all later
 * shows and hides.
 */
package com.ralrarix.motorfans;

import androidx.appcompat.app.AppCompatActivity;

import com.zenderen.android.ui.dialog.LoadingProgressDialog;

/**
 * Base of the app's activities.
 */
public class BaseActiviy extends AppCompatActivity {
    protected LoadingProgressDialog mLoadingDialog;

    public void showLoadingDialog(String message) {
        // The dialog is made once with the first message; later messages do not change its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(this, message);
        }
        // Not shown again while already visible, and never on a finishing activity.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void showNoCancelLoadingDialog(String message) {
        showLoadingDialog(message);
        // Set on the shared dialog, so it stays non-cancelable for later showLoadingDialog calls
        // too.
        mLoadingDialog.setCancelable(false);
    }

    public void hideLoadingDialog() {
        // Safe to call before any show: a missing or hidden dialog is left alone.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
