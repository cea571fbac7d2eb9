/*
 * Click handler on a reply row. A guest is sent to the login page and nothing else happens; a
 * logged-in user goes on to the login-and-mobile check for answering this reply.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * A reply row of a feed card: answers that reply (a guest goes to the login page).
 */
public class ReplyClickListener implements View.OnClickListener {
    private final GroupHomeItemBaseView itemView;
    private final MotionEntity.ReplyContent replyContent;

    public ReplyClickListener(GroupHomeItemBaseView itemView, MotionEntity.ReplyContent replyContent) {
        this.itemView = itemView;
        this.replyContent = replyContent;
    }

    @Override
    public void onClick(View v) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(v.getContext());
            // Returning here keeps the later check from running for guests. The clicked view
            // becomes the anchor passed on with the reply.
            return;
        }
        GroupHomeItemBaseView.checkLoginAndMobileOf(itemView, v, replyContent);
    }
}
