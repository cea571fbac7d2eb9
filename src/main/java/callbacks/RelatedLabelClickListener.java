/*
 * Opens the label page of a tapped related label.
 */
package callbacks;

import com.ralrarix.motorfans.home.LabelActivity;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.home.vovh.RelatedLabelVH2;

/**
 * A related label opens its own label page.
 */
public class RelatedLabelClickListener implements RelatedLabelVH2.ItemInteract {
    private final LabelActivity activity;

    public RelatedLabelClickListener(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelClick(LabelEntity label) {
        // Starts another LabelActivity on top of the current one, using the tapped label's id and
        // type.
        LabelActivity.newInstance(activity, label.id, label.type);
    }
}
