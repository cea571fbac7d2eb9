/*
 * Opens the profile of the user on a tapped row of the praise list.
 */
package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.home.PraiseListFragment;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * A tap on a row of the praise list opens that user's page.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final PraiseListFragment fragment;

    public ListItemClickListener(PraiseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the parent, so the position matches whatever adapter the list wraps.
        Object item = parent.getItemAtPosition(position);
        // Rows that do not hold a Praiser, such as list headers or footers, are ignored.
        if (item instanceof PraisePeopleEntity.Praiser) {
            UserBio2Activity.startActivity(fragment.getActivity(), ((PraisePeopleEntity.Praiser) item).uid);
        }
    }
}
