/*
 * Redraws every row of the recommend feed when the car view history cache reports a change.
 */
package helpers;

import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;

/**
 * The cars viewed changed: the recommend feed's rows are drawn again.
 */
public class CacheChangedListener implements CarViewHistoryCache.OnCacheChangedListener {
    private final IndexMainFragment fragment;

    public CacheChangedListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheChanged() {
        // The fragment's adapter field can be null, and in that case the notification is ignored.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
