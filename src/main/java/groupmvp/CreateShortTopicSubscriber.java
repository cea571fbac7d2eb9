/*
 * Receives the create-group reply on the select-group screen. On success it closes the loading
 * dialog and passes the new GroupEntity to the presenter's save step, the same step that
 * SelectGroupClickListener uses for an existing group. On failure it also closes the dialog, after
 * the base class has handled the error.
 */
package groupmvp;

import com.ralrarix.motorfans.group.mvp.SelectGroupContract;
import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RetrofitSubscriber2;

/**
 * The group of the typed name was created: it is picked (kept as recent and returned).
 */
public class CreateShortTopicSubscriber extends RetrofitSubscriber2<GroupEntity> {
    private final SelectGroupPresenter presenter;
    private final String groupName;

    public CreateShortTopicSubscriber(SelectGroupPresenter presenter, String groupName) {
        this.presenter = presenter;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(GroupEntity group) {
        dismissDialog();
        SelectGroupPresenter.callSaveSelectedGroup(presenter, group);
    }

    @Override
    public void onFailure(RetrofitException e) {
        // super.onFailure runs first so that the base class's error handling still happens; the
        // dialog is closed afterwards.
        super.onFailure(e);
        dismissDialog();
    }

    private void dismissDialog() {
        // viewOf can return null after the screen is gone, and in that case the dialog call is
        // skipped.
        SelectGroupContract.View view = (SelectGroupContract.View) SelectGroupPresenter.viewOf(presenter);
        if (view != null) view.dismissLoadingDialog();
    }
}
