package callbacks;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.util.Check;

/**
 * Answer of a discover-feed page: page 1 replaces the list and is kept as the cached JSON; the
 * recommended topic and people are placed among the posts.
 */
public class GroupListCallback extends MyCallBack {
    private final GroupFragment fragment;

    public GroupListCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        FollowMomentEntity entity = Utility.getGson().fromJson(json, FollowMomentEntity.class);
        if (entity == null || !entity.isOk()) {
            fragment.onListDataRequestFailure(ERROR_SERVER, fetchMsg(entity));
            return;
        }
        boolean hasData = !Check.isListNullOrEmpty(entity.data);
        if (fragment.mPage == 1) {
            fragment.mAdapterAction.clearData();
            SharePrefrenceUtil.getInstance().keep(fragment.cacheKey, json);
            fragment.cacheLoaded = true;
        }
        if (hasData) {
            fragment.adapter.getData().addAll(entity.data);
            fragment.mPage++;
        }
        if (entity.recommendTopic != null) {
            fragment.adapter.getData().add(entity.recommendTopic);
            fragment.moveRecommendTopic();
        }
        fragment.insertPeopleRecommend();
        fragment.adapter.notifyDataSetChanged();
        fragment.onListDataRequestSuccess();
        fragment.mLoadMoreContainer.loadMoreFinish(fragment.adapter.getData().isEmpty(), hasData);
    }

    @Override
    public void onError(int typeError, String tip) {
        fragment.onListDataRequestFailure(typeError, tip);
    }
}
