/*
 * Handles a tap on the new-items bar by starting the recommend fragment's refresh.
 */
package helpers;

import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;
import com.ralrarix.motorfans.modules.home.vh.IndexDropCntVH2;

/**
 * A tap on the "N new items" bar refreshes the recommend feed.
 */
public class DropCntListener implements IndexDropCntVH2.ItemInteract {
    private final IndexMainFragment fragment;

    public DropCntListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDropCntClick() {
        fragment.executeRefresh();
    }
}
