/*
 * Callback run once all checks of a CheckableJobs pass. It opens the card's comment input at the
 * given anchor and passes the reply item through unchanged.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * After the login and phone checks pass: opens the comment dialog (a reply when item is given).
 */
public class LegalCheckListener implements CheckableJobs.OnAllCheckLegalListener {
    private final GroupHomeItemBaseView itemView;
    private final View anchor;
    private final MotionEntity.ReplyContent item;

    public LegalCheckListener(GroupHomeItemBaseView itemView, View anchor, MotionEntity.ReplyContent item) {
        this.itemView = itemView;
        this.anchor = anchor;
        this.item = item;
    }

    @Override
    public void onAllCheckLegal() {
        // Anchor and item are fixed at construction, so they are the ones from the moment the
        // check began, even if the card changed since.
        itemView.showInputComment2(anchor, item);
    }
}
