/*
 * Click handler on a user search row. At tap time it reads the holder's callback and data and
 * opens the detail for the author id; if either is missing, it does nothing.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.search.vh.SearchUserVH;

/** A tap on a user row opens that user. */
public class SearchUserVHContainerClickListener implements View.OnClickListener {
    private final SearchUserVH vh;

    public SearchUserVHContainerClickListener(SearchUserVH vh) {
        this.vh = vh;
    }

    @Override
    public void onClick(View v) {
        if (vh.interact != null && vh.data != null) {
            vh.interact.navigate2Detail(vh.data.getAutherId());
        }
    }
}
