/*
 * Request subscriber for a comment posted from a feed card. On success it clears the draft tag,
 * adds the prebuilt reply view to the card's reply list and shows the reply area. It then raises
 * the entity's reply count, shows the new count and shows a toast. The base class gets its context
 * from the item view.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.zenderen.android.http.RetrofitSubscriber2;

/**
 * Result of a comment sent from a feed card: the new reply row is added under the post, the reply
 * count goes up and the draft kept on the anchor view is dropped.
 */
public class CommentSubscriber extends RetrofitSubscriber2<Object> {
    private final GroupHomeItemBaseView itemView;
    private final View anchor;
    private final View childView;

    public CommentSubscriber(GroupHomeItemBaseView itemView, View anchor, View childView) {
        super(itemView.getContext());
        this.itemView = itemView;
        this.anchor = anchor;
        this.childView = childView;
    }

    @Override
    public void onSuccess(Object data) {
        // Clearing the tag drops the stored draft, so the next dialog on this anchor has no saved
        // text to restore.
        anchor.setTag(null);
        itemView.replyListLayout.addView(childView);
        itemView.replyLayout.setVisibility(View.VISIBLE);
        // The count is raised locally, not reloaded: a card at 4 replies shows 5 after one
        // success.
        itemView.entity.replycnt++;
        itemView.replyCountView.setText(String.valueOf(itemView.entity.replycnt));
        itemView.replyCountView.setVisibility(View.VISIBLE);
        Toast.makeText(itemView.getContext(), "评论成功", Toast.LENGTH_SHORT).show();
    }
}
