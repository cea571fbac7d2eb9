/*
 * HTTP callback for a praise toggle on a feed card. If the response passes analyzeResult, the card
 * flips its own praise state. The new state is then broadcast on the default EventBus together
 * with the entity id.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.http.MyCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of a praise (or its cancel) on a feed card: the card flips its praise state and count, and
 * other lists hear of it through PraisePostEvent.
 */
public class LikeCallback extends MyCallBack {
    private final GroupHomeItemBaseView itemView;

    public LikeCallback(GroupHomeItemBaseView itemView, View view) {
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(String json) {
        if (analyzeResult(json, "", true)) {
            GroupHomeItemBaseView.togglePraiseOf(itemView);
            // The event is built after the toggle, so it carries the praise value as it is now. A
            // response that fails the analysis posts nothing.
            EventBus.getDefault().post(new PraisePostEvent(itemView.entity.id, itemView.entity.praise));
        }
    }
}
