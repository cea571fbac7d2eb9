/*
 * Called to repeat a request that failed.
 */
package com.ralrarix.motorfans.modules.global;

/**
 * Retries a request that failed.
 */
public interface OnRetryClickListener {
    void onRetryClick();
}
