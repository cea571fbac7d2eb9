/*
 * Click handler on a car search row that asks the given callback to open the detail page for the
 * bound item's good id.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.search.vh.SearchCarVH;

/** A tap on a car row opens that car. */
public class SearchCarVHClickListener implements View.OnClickListener {
    private final SearchCarVH vh;
    private final SearchCarVH.ItemInteract interact;

    public SearchCarVHClickListener(SearchCarVH vh, SearchCarVH.ItemInteract interact) {
        this.vh = vh;
        this.interact = interact;
    }

    @Override
    public void onClick(View v) {
        // The callback is fixed at construction, but the data is read from the holder at tap time;
        // if either is null, the tap is skipped.
        if (interact != null && vh.data != null) {
            interact.navigate2Detail(vh.data.getGoodId());
        }
    }
}
