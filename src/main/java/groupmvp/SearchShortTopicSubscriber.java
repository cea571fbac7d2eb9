/*
 * Shows search results for one keyword on the select-group screen. A reply whose keyword no longer
 * matches the presenter's current keyword is dropped, so a late reply cannot overwrite newer
 * results. The rows are built from scratch, with an optional create row first and then the groups
 * in the order the server returned them.
 */
package groupmvp;

import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;
import com.ralrarix.motorfans.group.vo.CreateGroupVO2;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.zenderen.android.http.RetrofitSubscriber2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Groups found for a keyword: shown unless the text has changed since; the create row leads
 * unless a group of exactly that name was found.
 */
public class SearchShortTopicSubscriber extends RetrofitSubscriber2<List<GroupEntity>> {
    private final SelectGroupPresenter presenter;
    private final String keyword;

    public SearchShortTopicSubscriber(SelectGroupPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(List<GroupEntity> groups) {
        // If the user typed "ab" and then "abc", the reply for "ab" arrives with keyword "ab" and
        // is ignored here.
        if (!keyword.equals(SelectGroupPresenter.keywordOf(presenter))) {
            return;
        }
        List<DataSet.Data> rows = new ArrayList<>();
        CreateGroupVO2 createGroup = SelectGroupPresenter.createGroupOf(presenter);
        boolean exists = false;
        if (groups != null) {
            for (GroupEntity group : groups) {
                // The match is exact and case-sensitive: for the keyword "Ducati", a title
                // "ducati" does not count, so the create row is still offered.
                exists |= keyword.equals(group.getTitle());
            }
        }
        // For the keyword "abc" with titles ["abcd"], the rows are [create, abcd]; with titles
        // ["abc", "abcd"] they are [abc, abcd]. When the presenter has no create row, only groups
        // are shown.
        if (createGroup != null && !exists) {
            rows.add(createGroup);
        }
        // A null reply still replaces the list: the result is just the create row, or an empty
        // list.
        if (groups != null) {
            rows.addAll(groups);
        }
        SelectGroupPresenter.dataSetOf(presenter).setData(rows);
    }
}
