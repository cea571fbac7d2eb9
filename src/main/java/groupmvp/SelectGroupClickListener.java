/*
 * Forwards a tap on an existing group row to the presenter's save step, the same step used after a
 * new group is created.
 */
package groupmvp;

import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.SelectGroupVH2;

public class SelectGroupClickListener implements SelectGroupVH2.ItemInteract {
    private final SelectGroupPresenter presenter;

    public SelectGroupClickListener(SelectGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGroupSelected(GroupEntity group) {
        SelectGroupPresenter.callSaveSelectedGroup(presenter, group);
    }
}
