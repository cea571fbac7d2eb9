/*
 * Tap handler of a section's more link. It sends the holder's interaction callback the type of the
 * data bound to the section.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.search.vh.AllSearchItemVH2;

/** "更多…" of a combined-search section: opens the tab of the section's type. */
public class AllSearchItemVH2MoreClickListener implements View.OnClickListener {
    private final AllSearchItemVH2 vh;

    public AllSearchItemVH2MoreClickListener(AllSearchItemVH2 vh) {
        this.vh = vh;
    }

    @Override
    public void onClick(View v) {
        // The callback and the bound data are both read through static accessors at tap time; if
        // either is null, nothing happens.
        if (AllSearchItemVH2.getItemInteract(vh) != null && AllSearchItemVH2.getItemData(vh) != null) {
            AllSearchItemVH2.getItemInteract(vh).navigate2Tab(AllSearchItemVH2.getItemData(vh).getType());
        }
    }
}
