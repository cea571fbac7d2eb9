/*
 * Adds the suggested groups to the select-group list that the presenter owns. The list is changed
 * in place, so the suggestions always follow whatever rows are already in it. A null or empty
 * reply leaves the list unchanged, and no header is added.
 */
package groupmvp;

import android.text.TextUtils;

import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.SelectGroupNameVO2;
import com.ralrarix.motorfans.util.Check;
import com.zenderen.android.http.RetrofitSubscriber2;

import java.util.List;

/**
 * The suggested groups go under the recent ones, with their header; they show at once unless
 * the user is already searching.
 */
public class FetchShortTopicSubscriber extends RetrofitSubscriber2<List<GroupEntity>> {
    private final SelectGroupPresenter presenter;

    public FetchShortTopicSubscriber(SelectGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<GroupEntity> groups) {
        if (Check.isListNullOrEmpty(groups)) {
            return;
        }
        // A raw List, because it holds both SelectGroupNameVO2 headers and GroupEntity rows.
        List list = SelectGroupPresenter.dataListOf(presenter);
        list.add(new SelectGroupNameVO2("推荐话题"));
        list.addAll(groups);
        // While a keyword is set, the suggestions are stored but the data set is left showing the
        // search results.
        if (TextUtils.isEmpty(SelectGroupPresenter.keywordOf(presenter))) {
            SelectGroupPresenter.dataSetOf(presenter).setData(list);
        }
    }
}
