/*
 * Backs the group-picker screen, whose list shows recently used groups stored in LitePal,
 * suggested topics, keyword search results and a "create group" row. initRecyclerView must run
 * before prepare, because prepare and the text callbacks write into dataSet. Network results go to
 * subscriber classes that read the presenter's state through the static accessors. When a group is
 * picked, it is moved to the front of the stored recent list, the activity result carries the
 * group, and the screen is finished.
 */
package com.ralrarix.motorfans.group.mvp;

import groupmvp.CreateGroupClickListener;
import groupmvp.CreateShortTopicSubscriber;
import groupmvp.FetchShortTopicSubscriber;
import groupmvp.SearchShortTopicSubscriber;
import groupmvp.SelectGroupClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.burylog.home.LogMotionPublish;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.group.api.GroupApiManager;
import com.ralrarix.motorfans.group.vo.CreateGroupVH2;
import com.ralrarix.motorfans.group.vo.CreateGroupVO2;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.SelectGroupNameVH2;
import com.ralrarix.motorfans.group.vo.SelectGroupNameVO2;
import com.ralrarix.motorfans.group.vo.SelectGroupVH2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@LogMotionPublish
public class SelectGroupPresenter extends BasePresenter<SelectGroupContract.View> implements SelectGroupContract.Presenter {

    /**
     * Non-null only while the search box holds text; the subscribers read it through
     * createGroupOf.
     */
    public CreateGroupVO2 createGroup;
    public List<GroupEntity> recentGroups;

    public PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * Cached default content, meaning the header plus the recent groups, that is restored when the
     * search text is cleared.
     */
    public List<DataSet.Data> dataList;
    public String keyword;

    public SelectGroupPresenter(SelectGroupContract.View v) {
        super(v);
    }

    // Accessors used by the listeners and subscribers of this presenter.
    public static void callSaveSelectedGroup(SelectGroupPresenter presenter, GroupEntity group) {
        presenter.saveSelectedGroup(group);
    }

    public static PandoraRealRvDataSet dataSetOf(SelectGroupPresenter presenter) {
        return presenter.dataSet;
    }

    public static String keywordOf(SelectGroupPresenter presenter) {
        return presenter.keyword;
    }

    public static CreateGroupVO2 createGroupOf(SelectGroupPresenter presenter) {
        return presenter.createGroup;
    }

    public static IBaseView viewOf(SelectGroupPresenter presenter) {
        return presenter.view;
    }

    public static void callRequestCreateGroup(SelectGroupPresenter presenter, String groupName) {
        presenter.requestCreateGroup(groupName);
    }

    public static List dataListOf(SelectGroupPresenter presenter) {
        return presenter.dataList;
    }

    @Override
    public void prepare() {
        dataList = new ArrayList<>();
        // Loads every stored GroupEntity. Only if there is at least one does the list get a header
        // row followed by those groups.
        recentGroups = LitePal.findAll(GroupEntity.class);
        L.d("test", "size = xxx " + recentGroups.size());
        if (!Check.isListNullOrEmpty(recentGroups)) {
            dataList.add(new SelectGroupNameVO2("最近使用"));
            dataList.addAll(recentGroups);
            dataSet.setData(dataList);
        }

        // The suggested topics are requested whether or not recent groups exist, asking for page 1
        // with a limit of 6.
        fetchShortTopics();
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        // The adapter is bound to the real data set, so each later setData or clearAllData call on
        // dataSet is reflected in the RecyclerView.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(dataSet);
        Pandora
                .bind2RecyclerViewAdapter(dataSet.getRealDataSet()
                        , adapter);

        // Each data class is mapped to its own view-holder creator, so one list can mix group
        // rows, header rows and the create-group row. The group and create rows receive click
        // listeners that call back into this presenter.
        dataSet.registerDVRelation(GroupEntity.class, new SelectGroupVH2.Creator(new SelectGroupClickListener(this)));
        dataSet.registerDVRelation(SelectGroupNameVO2.class, new SelectGroupNameVH2.Creator());
        dataSet.registerDVRelation(CreateGroupVO2.class, new CreateGroupVH2.Creator(new CreateGroupClickListener(this)));

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void afterTextChanged(String keyword) {
        // Clearing the text shows dataList again instead of sending a search. Any other text is
        // stored as the current keyword and searched.
        if (TextUtils.isEmpty(keyword)) {
            this.keyword = "";
            dataSet.setData(dataList);
        } else {
            this.keyword = keyword;
            searchGroups(keyword);
        }
    }

    /**
     * 创建圈子
     *
     * @param groupName 圈子名
     */
    private void requestCreateGroup(final String groupName) {
        if (null != view) view.showLoadingDialog();

        // The new group's name is sent together with the current user's uid converted to a string.
        // addDisposable ties the request to the presenter's lifecycle.
        addDisposable(GroupApiManager.getApi()
                .createShortTopic(groupName, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CreateShortTopicSubscriber(this, groupName)));
    }

    /**
     * Searches by title, always asking for page 1 with a limit of 50. The keyword is also handed
     * to the subscriber.
     */
    private void searchGroups(String keyword) {
        Map<String, String> params = new ArrayMap<>();
        params.put("title", keyword);
        params.put("page", "1");
        params.put("limit", "50");
        addDisposable(GroupApiManager.getApi()
                .searchShortTopic(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new SearchShortTopicSubscriber(this, keyword)));
    }

    public void onTextChanged(String text) {
        if (TextUtils.isEmpty(text)) {
            createGroup = null;
        } else {
            // Typing non-empty text prepares a create row holding that exact text and empties the
            // visible list until results arrive.
            createGroup = new CreateGroupVO2(text);
            dataSet.clearAllData();
        }
    }

    private void saveSelectedGroup(@NonNull GroupEntity group) {
        MotorLogManager.track("A_FB0178000967", Pair.create("id", String.valueOf(group.getServerId())));
        // When nothing is stored yet, the picked group simply becomes the only entry.
        if (Check.isListNullOrEmpty(recentGroups)) {
            recentGroups.add(group);
        } else {
            // The table is emptied and the in-memory entries are marked deleted, so the saveAll
            // call below writes the whole reordered list again.
            LitePal.deleteAll(GroupEntity.class);
            LitePal.markAsDeleted(recentGroups);

            int idx = recentGroups.indexOf(group);
            // If the group is not found by indexOf, any entry with the same server id is removed
            // instead. The list is then cut to 7 and the group is put first, for a maximum of 8
            // entries. For example, 9 entries with no match become 7, and then 8 once the group is
            // added.
            if (idx == -1) {
                //按serverid直接去除
                for (int i = 0; i < recentGroups.size(); i++) {
                    GroupEntity entity = recentGroups.get(i);
                    if (entity.getServerId() == group.getServerId()) {
                        recentGroups.remove(i);
                        break;
                    }
                }

                if (recentGroups.size() > 7) {
                    recentGroups = recentGroups.subList(0, 7);
                }
                recentGroups.add(0, group);
            } else if (idx > 0) {
                recentGroups.add(0, recentGroups.remove(idx));
            }
        }

        LitePal.saveAll(recentGroups);

        if (null != view) {
            Intent extra = new Intent();
            // The picked group is returned as a Parcelable extra under "d" with RESULT_OK, and the
            // activity is finished.
            extra.putExtra("d", (Parcelable) group);
            view.getAttachedActivity().setResult(Activity.RESULT_OK, extra);
            view.getAttachedActivity().finish();
        }
    }

    private void fetchShortTopics() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", "1");
        params.put("limit", "6");
        addDisposable(GroupApiManager.getApi()
                .fetchShortTopic(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new FetchShortTopicSubscriber(this)));
    }

}
