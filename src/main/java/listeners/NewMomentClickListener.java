package listeners;

import android.view.View;

import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVH2;

/**
 * An entry of the nearby card: asks the card's host to open a new moment.
 */
public class NewMomentClickListener implements View.OnClickListener {
    private final NearByVH2 viewHolder;

    public NewMomentClickListener(NearByVH2 viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        NearByVH2.ItemInteract interact = NearByVH2.getInteract(viewHolder);
        if (interact != null) {
            interact.navigate2NewMomentActivity();
        }
    }
}
