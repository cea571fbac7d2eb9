/*
 * Turns a tap on the create-group row into a create request on the presenter, passing only the
 * name held in the row's value object.
 */
package groupmvp;

import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;
import com.ralrarix.motorfans.group.vo.CreateGroupVH2;
import com.ralrarix.motorfans.group.vo.CreateGroupVO2;

public class CreateGroupClickListener implements CreateGroupVH2.ItemInteract {
    private final SelectGroupPresenter presenter;

    public CreateGroupClickListener(SelectGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreateGroup(CreateGroupVO2 group) {
        SelectGroupPresenter.callRequestCreateGroup(presenter, group.name);
    }
}
