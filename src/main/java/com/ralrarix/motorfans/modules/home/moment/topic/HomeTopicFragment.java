/*
 * Shows the home topic list: a pull-to-refresh RecyclerView fed by a TopicDataSet that holds a
 * nearby-riders section, followed topics and recommended topics. TopicPresenter does the fetching
 * and reports back through the display and error callbacks of Contact.View. Those callbacks
 * advance followPage and recommendPage, which the refresh and load-more handlers read to choose
 * the next request. Logged-out users get only recommended topics. Logged-in users get followed
 * topics first, and recommended ones once a followed page comes back short or empty. A first-run
 * guide, a one-time popup and EventBus login and follow events also refresh or patch the list.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L_2;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.ui.ptr.PtrCustomHandler;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVO;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.widget.GuidePopupView;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;

/**
 * Describe:首页-话题Fragment
 */
public class HomeTopicFragment extends CommonFragment implements Contact.View,
        TopicGuideFragment.GuideActionListener {

    /**
     * Both are created in initView, and initListener dereferences loadMoreSupport, so initListener
     * must not run before initView.
     */
    public LoadMoreSupport loadMoreSupport;
    public RvAdapter2 adapter;

    public TopicDataSet dataSet;
    /**
     * The next pages to request. A value of 1 means the next response is a first page, so the
     * follow callbacks clear the list before appending.
     */
    public int          followPage    = 1;
    public int          recommendPage = 1;
    public NearByUserView nearByUserView;

    public TopicPresenter presenter;

    public View              guideAnchorView;
    public TopicGuideFragment guideFragment;

    public static HomeTopicFragment newInstance() {
        return new HomeTopicFragment();
    }

    @Override
    public void getIntentInfo() {
    }

    @BindView(R.id.vPtrFrame)
    public MtPullToRefreshLayout vPtrFrame;

    @BindView(R.id.vRecyclerView)
    public RecyclerView vRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (nearByUserView != null) {
            nearByUserView.endAnim();
        }
        super.onDestroyView();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The 300 ms delay posts autoRefresh after layout, and autoRefresh ends in onRefreshBegin
        // below.
        vPtrFrame.postDelayed(() -> vPtrFrame.autoRefresh(), 300);
    }

    @Override
    public void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more can fire before the presenter exists, and then the request is skipped.
                if (presenter == null) return;
                if (!Check.checkIsLogin()) {
                    //1.未登录,只加载推荐话题
                    presenter.fetchRecommendTopicList(recommendPage);
                } else {
                    //如果登入了，先拉去关注话题，当为空时，再拉推荐话题
                    if (followPage != 1) {
                        // followPage above 1 means an earlier followed page arrived, so loading
                        // continues from it. At 1, for example after a nearby follow reset it,
                        // loading moves on to recommended topics.
                        presenter.fetchMyFollowTopicList(followPage);
                    } else {
                        presenter.fetchRecommendTopicList(recommendPage);
                    }
                }
            }

        });

        vPtrFrame.setPtrHandler(new PtrCustomHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging resets before the request so the callbacks see page 1 and clear the old
                // rows.
                resetPaging();
                if (presenter == null) return;
                if (!Check.checkIsLogin()) {
                    //1.未登录,只加载推荐话题
                    presenter.fetchRecommendTopicList(recommendPage);
                } else {
                    //如果登入了，先拉去关注话题，当为空时，再拉推荐话题
                    presenter.fetchMyFollowTopicList(followPage);
                }
            }
        });
    }

    /** 重置分页机制 */
    private void resetPaging() {
        // Besides the page counters, the cursor that displayFollowTopicList sets from each full
        // page's last sortId returns to "-1".
        loadMoreSupport.reset();
        followPage = 1;
        recommendPage = 1;
        presenter.setLastPartId("-1");
    }

    @Override
    public void initView() {

        // The presenter comes first because the nearby and topic callbacks registered below call
        // it.
        initPresenter();
        //构建数据源
        dataSet = new TopicDataSet();

        //注册附近的人和话题的视图关系
        dataSet.registerDVRelation(NearByRidingEntity.class, new NearByVH2.Creator(() -> {
            // Each nearby section gets a fresh view object. Its "change" action restarts the
            // avatar animation and refetches the nearby users. Its follow action patches the
            // recommended rows.
            NearByVO nearByVO = new NearByVO(1);
            nearByVO.setOnAction(new NearByVO.OnAction() {
                @Override
                public void onChange() {
                    if (nearByUserView != null) {
                        nearByUserView.startAnim();
                    }
                    presenter.reFetchNearByUserList();
                }

                @Override
                public void updateFollowStatue(int status, int id) {
                    // Resetting followPage makes the next load-more take the recommended branch.
                    followPage = 1;
                    dataSet.updateRecommendFollowStatue(status, id);
                }
            });

            return nearByVO;
        }));
        dataSet.registerDVRelation(new TopicVOFactory(new OnTopicPageListener()));

        adapter = new RvAdapter2<>(dataSet);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        //纵向滚动
        vRecyclerView.setLayoutManager(layoutManager);
        //禁用默认局部刷新动画
        vRecyclerView.setItemAnimator(null);
        // Pandora links the data set's list to the adapter, so changes made through dataSet reach
        // the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
        //设置新数据源
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        // The RecyclerView gets the footer-wrapping adapter from loadMoreSupport rather than
        // adapter itself, so loading, error and no-more footers can appear.
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    @Override
    public void initData() {
        if (presenter != null) {
            // The presenter decides whether the beginner guide is shown.
            presenter.checkIsShowGuideSetting();//判断是否需要展示新手引导页面
        }
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new TopicPresenter(this);
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_home_topic;
    }

    @Override
    public void displayFollowTopicList(List<TopicItemEntity> topicList) {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // Page 1 here means this is the first response after a reset, so stale rows go before the
        // new group is appended.
        if (followPage == 1) {
            dataSet.clearData();
        }
        // When nothing comes back, followPage stays unchanged and recommended topics are fetched
        // instead.
        if (Check.isListNullOrEmpty(topicList)) {
            presenter.fetchRecommendTopicList(recommendPage);
        } else {
            // A short page means the followed list is exhausted: recommended page recommendPage is
            // fetched and the footer keeps loading. For a full page, the last item's sortId
            // becomes the cursor, followPage goes from 1 to 2, and the next load-more asks for
            // followed page 2.
            if (topicList.size() < TopicPresenter.PAGE_SIZE) {
                presenter.fetchRecommendTopicList(recommendPage);
                loadMoreSupport.showLoading();
            } else {
                presenter.setLastPartId(topicList.get(topicList.size() - 1).getSortId());
                loadMoreSupport.endLoadMore();
            }
            TopicGroupEntity entity = new TopicGroupEntity(TopicGroupEntity.TYPE_FOLLOW, topicList);
            dataSet.appendTopic(entity);
            followPage++;
        }

    }

    @Override
    public void displayRecommendTopicList(List<TopicItemEntity> topicList) {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // Clears the in-progress state that changeRecommend set.
        dataSet.updateRecommendChangeStatue(false);
        loadMoreSupport.setNoMore(false);
        if (Check.isListNullOrEmpty(topicList)) {

            // An empty first page stays silent. An empty later page shows a toast and
            // recommendPage does not advance.
            if (recommendPage != 1) {
                OrangeToast.showToast("更多圈子，等你来发现 ");
            }

        } else {
            dataSet.setRecommendTopic(topicList);
            // Advancing only after items arrive means the next change or load-more asks for the
            // following batch.
            recommendPage++;
        }
    }

    @Override
    public void displayFollowErrorView() {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // On a first-page failure, the list is cleared and recommended topics are tried instead. A
        // later page shows a retry footer that repeats the same followPage, which never advanced.
        if (followPage == 1) {
            dataSet.clearData();
        }
        if (followPage == 1) {
            presenter.fetchRecommendTopicList(recommendPage);
            loadMoreSupport.setNoMore(false);

        } else {
            loadMoreSupport.showError(new LoadMoreSupport.OnErrorListener() {
                @Override
                public void onError() {
                    presenter.fetchMyFollowTopicList(followPage);
                }
            });
        }
    }

    @Override
    public void displayRecommendErrorView() {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // The change state is cleared on failure too, so the change control is not left pending.
        dataSet.updateRecommendChangeStatue(false);
        loadMoreSupport.showError(new LoadMoreSupport.OnErrorListener() {
            @Override
            public void onError() {
                presenter.fetchRecommendTopicList(recommendPage);
            }
        });
    }

    @Override
    public void closeListener() {
        // The guide was dismissed without choosing topics, so only the popup follows.
        dismissGuideFragmentView();
        //关闭引导页后，展示引导弹窗
        displayGuidePopup();
    }

    @Override
    public void completeListener(List<TopicGuideItemVO2> completeList) {
        dismissGuideFragmentView();
        // Each chosen guide item becomes one follow request with its id and shortType, and all of
        // them are sent in a single actionFollow call.
        List<CirclerRequestEntity> topList = new ArrayList<>();
        for (int i = 0; i < completeList.size(); i++) {
            topList.add(new CirclerRequestEntity.Builder()
                    .shortTopicId(completeList.get(i).getId())
                    .shortType(completeList.get(i).getShortType())
                    .build());
        }

        presenter.actionFollow(null, topList);
        //引导页完成后，展示引导弹窗
        displayGuidePopup();

        // Any refresh in progress is completed first, and autoRefresh then reloads so the newly
        // followed topics appear.
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        //完成时做了关注操作，所以需要关注数据后，刷新数据
        vPtrFrame.autoRefresh();

    }

    @Override
    public void displayGuideFragmentView(List<TopicGuideEntity> guideList) {

        if (presenter != null) {
            // The guide setting is updated as soon as the guide is displayed, not when it is
            // closed.
            presenter.updateIsShowGuideSetting();
        }

        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);

        guideFragment = new TopicGuideFragment();
        Bundle bundle = new Bundle();

        // The cast needs guideList to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("intent_list", (ArrayList<? extends Parcelable>) guideList);
        guideFragment.setArguments(bundle);
        // The guide is added over the list in vFl by the child manager. Dismissing only hides it,
        // so it stays attached and guideFragment keeps pointing at it.
        transaction.add(R.id.vFl, guideFragment);
        transaction.commit();
    }

    @Override
    public void dismissGuideFragmentView() {

        if (guideFragment == null) {
            return;
        }
        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        transaction.hide(guideFragment);
        transaction.commit();
    }

    @Override
    public void displayGuidePopup() {
        // Shows the popup at most once. The stored flag defaults to true and is written false
        // after showing. With no anchor, nothing shows and the flag stays true for a later call.
        if (guideAnchorView != null && (boolean) SharePrefrenceUtil.getInstance().read("key_home_topic_guide", true)) {
            GuidePopupView guidePop = new GuidePopupView();
            guidePop.setText("你感兴趣的话题都在这里");
            // The horizontal offset is 108 dp converted to pixels for the screen density.
            guidePop.showAsDropDown(guideAnchorView, Utility.dip2px(108), 0);
            SharePrefrenceUtil.getInstance().keep("key_home_topic_guide", false);
        }
    }


    @Override
    public void displayNearByUserInfo(NearByRidingEntity nearByUserInfo) {
        // Rows for nearby riders are placed in their own section of the data set.
        dataSet.setNearByUserList(nearByUserInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {

        if (event == null) {
            return;
        }
        // A logout drops rows at once. A login keeps them until the refresh below replaces them.
        if (!event.hasLogin) {
            dataSet.clearData();
        }
        //登录状态变化后，重新拉取
        if (vPtrFrame != null) {
            vPtrFrame.autoRefresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowShortTopicEvent followShortTopicEvent) {
        L_2.d("abc", "followShortTopicEvent :" + followShortTopicEvent.toString());
        // A follow change made elsewhere is mirrored in the recommended rows by id and status.
        dataSet.updateRecommendFollowStatue(followShortTopicEvent.getStatus(), followShortTopicEvent.getId());
    }

    /** Taps in the topic sections: a topic opens its page, "换一换" loads the next recommended batch. */
    public class OnTopicPageListener {
        public void openTopic(View view, TopicItemEntity item) {
            // The numeric id is passed as a string together with the topic's shortType.
            ShortTopicDetailActivity2.startActivity(view.getContext(), String.valueOf(item.id), item.shortType);
        }

        public void changeRecommend() {
            // The change-in-progress state is set here and cleared by either recommended callback.
            dataSet.updateRecommendChangeStatue(true);
            presenter.fetchRecommendTopicList(recommendPage);
        }
    }

    @Override
    public void updateFollowStatue(int status, List<CirclerRequestEntity> dataList) {
        // Only a single-item follow patches a row. Batch follows such as guide completion rely on
        // the refresh that follows them instead.
        if (!Check.isListNullOrEmpty(dataList) && dataList.size() <= 1) {
            dataSet.updateRecommendFollowStatue(status, dataList.get(0).getShortTopicId());
        }
    }

}
