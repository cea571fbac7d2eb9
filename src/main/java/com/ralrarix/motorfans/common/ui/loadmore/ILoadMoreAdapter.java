/*
 * Contract for a load-more footer adapter that also draws the load state, with State naming its
 * four values (1 to 4). canLoading is the check before a new page is requested, and hasReachEnd is
 * the check for the end of the data.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import androidx.annotation.IntDef;

import com.avatarqing.lib.loadmore.LoadMoreUIHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An adapter that shows the load-more state itself and tells whether a load may start.
 */
public interface ILoadMoreAdapter extends LoadMoreUIHandler {

    /** 1 loading, 2 no more data, 3 idle and ready, 4 error. */
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    boolean canLoading();

    boolean hasReachEnd();
}
