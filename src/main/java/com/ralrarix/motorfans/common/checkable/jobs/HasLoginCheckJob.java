/*
 * A CheckableJobs step that asks Utility whether a user is signed in. If not, it can send the
 * activity to the login page.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.app.Activity;

import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * Passes when a user is signed in; otherwise opens the login page when goLogin is set.
 */
public class HasLoginCheckJob implements CheckableJobs.CheckJob {
    private final Activity activity;
    private final boolean goLogin;

    public HasLoginCheckJob(Activity activity, boolean goLogin) {
        this.activity = activity;
        this.goLogin = goLogin;
    }

    public HasLoginCheckJob(android.content.Context context, boolean goLogin) {
        // The context must be an Activity; any other kind fails this cast with a
        // ClassCastException.
        this((Activity) context, goLogin);
    }

    @Override
    public boolean check() {
        if (Utility.checkHasLogin()) {
            return true;
        }
        // When goLogin is false, the check fails without any prompt and leaves prompting to the
        // caller.
        if (goLogin) {
            Utility.startLogin(activity);
        }
        return false;
    }
}
