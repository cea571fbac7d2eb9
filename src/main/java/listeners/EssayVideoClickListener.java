/*
 * Subclass of the normal video click handler that adds no behaviour, so essay cards use its play
 * and stop toggle unchanged.
 */
package listeners;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * A tap on the video of an essay or opinion card: plays or stops it like other videos.
 */
public class EssayVideoClickListener extends NormalVideoClickListener {

    public EssayVideoClickListener(GroupHomeItemBaseView itemView) {
        super(itemView);
    }
}
