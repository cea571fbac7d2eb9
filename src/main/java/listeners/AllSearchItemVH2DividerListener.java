/*
 * Tells the divider decoration which rows of a combined-search section get no divider.
 */
package listeners;

import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.search.vh.AllSearchItemVH2;

/** Divider of a combined-search section: none after its last preview item. */
public class AllSearchItemVH2DividerListener implements Divider.IgnoreDelegate {
    private final AllSearchItemVH2 vh;

    public AllSearchItemVH2DividerListener(AllSearchItemVH2 vh) {
        this.vh = vh;
    }

    @Override
    public boolean isIgnore(int pos) {
        // Ignores the last index and everything past it. With 3 items, positions 2 and up get no
        // divider; with 0 items every position is ignored.
        return pos >= vh.dataSet.getCount() - 1;
    }
}
