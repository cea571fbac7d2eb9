/*
 * Click handler of a card's link block. It logs the link event if one is set, then opens the
 * entity's first link through IntentUtil.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

/**
 * The link card of a feed card opens what it links to.
 */
public class LinkClickListener implements View.OnClickListener {
    private final GroupHomeItemBaseView itemView;

    public LinkClickListener(GroupHomeItemBaseView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.event != null && itemView.event.linkEvent != null) {
            MotorLogManager.track(itemView.event.linkEvent);
        }
        // Only entry 0 is used, so the link list must hold at least one element; otherwise get(0)
        // throws.
        IntentUtil.toIntent(itemView.getContext(), itemView.entity.link.get(0));
    }
}
