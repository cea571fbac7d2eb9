/*
 * A CheckableJobs step that reads the current user's mobile. When it is empty, it shows a toast
 * with MissingMobileFacade's hint for the forbid key and fails.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.zenderen.android.util.OrangeToast;

/**
 * Passes when the signed-in user has a bound phone; otherwise tells why the action is refused.
 */
public class MissingMobileCheckJob implements CheckableJobs.CheckJob {
    private final String forbid;
    private final Activity activity;

    public MissingMobileCheckJob(String forbid, Activity activity) {
        this.forbid = forbid;
        this.activity = activity;
    }

    public MissingMobileCheckJob(String forbid, android.content.Context context) {
        // The same cast rule as HasLoginCheckJob applies: the context must be an Activity.
        this(forbid, (Activity) context);
    }

    @Override
    public boolean check() {
        // IUserInfoHolder.userInfo must be set when this runs, so place it after a login check. A
        // null mobile and an empty mobile both fail.
        if (!TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile())) {
            return true;
        }
        // The hint text depends on the forbid key given at construction, so each refused action
        // can show its own reason.
        OrangeToast.showToast(MissingMobileFacade.hintOf(forbid));
        return false;
    }
}
