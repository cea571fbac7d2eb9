/*
 * Passes collection module requests raised by the index data set to the fragment's presenter,
 * which fetches their contents.
 */
package helpers;

import com.ralrarix.motorfans.modules.home.IndexDataSet;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;

import java.util.List;

/**
 * Collection rows that came into the recommend feed ask for their parts.
 */
public class CollectionFollowListener implements IndexDataSet.OnCollectionRequestListener {
    private final IndexMainFragment fragment;

    public CollectionFollowListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectionRequest(List<ModuleRequestEntity> requests) {
        // The requests are dropped when the fragment has no presenter.
        if (fragment.presenter != null) {
            fragment.presenter.fetchCollectionDates(requests);
        }
    }
}
