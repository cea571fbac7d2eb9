package listeners;

import android.view.View;

import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVH2;

/**
 * An entry of the nearby card: asks the card's host to open the riders-nearby map.
 */
public class NearByClickListener implements View.OnClickListener {
    private final NearByVH2 viewHolder;

    public NearByClickListener(NearByVH2 viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        NearByVH2.ItemInteract interact = NearByVH2.getInteract(viewHolder);
        if (interact != null) {
            interact.navigate2NearByActivity();
        }
    }
}
