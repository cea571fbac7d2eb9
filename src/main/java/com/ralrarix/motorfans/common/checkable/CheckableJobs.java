/*
 * Collects checks with next and the final action with onAllCheckLegal; start then runs the checks
 * in insertion order.
 */
package com.ralrarix.motorfans.common.checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs checks in order; the listener runs only when every check passes. A failing check does its
 * own prompting (login page, toast) and stops the chain.
 */
public class CheckableJobs {

    public interface CheckJob {
        /** true when the condition holds. */
        boolean check();
    }

    public interface OnAllCheckLegalListener {
        void onAllCheckLegal();
    }

    private final List<CheckJob> jobs = new ArrayList<>();
    private OnAllCheckLegalListener listener;

    public static CheckableJobs getInstance() {
        // Returns a new builder on every call, so separate chains never share jobs.
        return new CheckableJobs();
    }

    public CheckableJobs next(CheckJob job) {
        jobs.add(job);
        return this;
    }

    public CheckableJobs onAllCheckLegal(OnAllCheckLegalListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        for (CheckJob job : jobs) {
            // Stops at the first false and skips the later checks, so put the login check ahead of
            // checks that need a user.
            if (!job.check()) {
                return;
            }
        }
        // With no jobs, the listener runs at once; with no listener set, passing every check does
        // nothing.
        if (listener != null) {
            listener.onAllCheckLegal();
        }
    }
}
