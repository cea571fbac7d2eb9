/*
 * Click handler for one picture of the topic's media grid that opens the image URL at a fixed
 * index through IntentUtil. The public constructor fixes the index at 0; the package-private one
 * lets other slots pick theirs.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;

/**
 * A picture of the topic's media grid opens its image (slot 1 here; the other slots extend this).
 */
public class ShortTopicFirstPicClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;
    private final List<ImageEntity> pics;
    private final int index;

    public ShortTopicFirstPicClickListener(ShortTopicDetailActivity2 activity, List pics) {
        this(activity, pics, 0);
    }

    ShortTopicFirstPicClickListener(ShortTopicDetailActivity2 activity, List pics, int index) {
        this.activity = activity;
        this.pics = pics;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The size is checked at tap time, so a slot beyond the list ignores the tap; for example,
        // index 2 with two pictures does nothing.
        if (index < pics.size()) {
            IntentUtil.toIntent(activity, pics.get(index).imgUrl, null, null);
        }
    }
}
