/*
 * Shows the follow feed as a pull-to-refresh, load-more list. invokeListWebAPI requests each page
 * through WebApi.getMomentV50 with the callback from getListResponseCallback. On page 1 it can
 * first fill the list from JSON cached in SharePrefrenceUtil under cacheKey, and on later pages it
 * sends the last non-hot MotionEntity as the cursor. EventBus handlers, registered in onCreate,
 * edit the adapter's list in place for deletes, praises, follows and publishes, and reload it on
 * an account change. A phone-state listener that lives with the view is kept pointed at the
 * current video player.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zenderen.android.log.Logger;
import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.DeletePostEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.moment.HomeMomentF;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.MutePhoneStateListener;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子-关注-首页
 */
public class GroupFollowFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener{

    public final String version = "1.3.0";

    /**
     * The version is part of the key, here giving "GroupFollowFragment1.3.0", so changing version
     * leaves JSON saved under the old key unread.
     */
    public final String cacheKey = "GroupFollowFragment" + version;

    public final int pageSize = 20;

    public MyFollowMomentAdapter adapter;

    /**头部*/
    public View headerView;

    /**
     * Non-null only while registered with TelephonyManager; registerPhoneListener and
     * unregisterPhoneListener use this null check to avoid registering or releasing twice.
     */
    public MutePhoneStateListener phoneStateListener = null;
    /**
     * Set through bindPlayer, which also hands it to the phone listener; onPause pauses it and
     * onResume resumes it when the fragment is visible.
     */
    public GroupMuteTXVodPlayer player;

    /**
     * Uid seen at creation or at the last account check; refreshUserIfChanged compares it with the
     * current uid to detect an account switch.
     */
    public int userId;

    //正在播放的位置 -1 代表无播放
    public int playingPosition = -1;
    /**
     * While false, invokeListWebAPI reads the cache on page 1 and onFollowPeopleEvent skips
     * reinserting the recommendation card.
     */
    public boolean cacheLoaded;

    public static GroupFollowFragment newInstance(){
        return new GroupFollowFragment();
    }

    /**
     * Sends the first-page request directly with cursor values -1, "" and "", skipping the cache
     * read and people-recommend refresh that invokeListWebAPI does on page 1.
     */
    public void doRefresh() {
        mPage = 1;
        WebApi.getMomentV50(mPage,"3",false,-1,"","1","",getListResponseCallback());
    }

    /**
     * Runs on the posting thread. Removes the first MotionEntity whose id, as a string, and type
     * match the event; breaking right after remove also stops the for-each loop before it goes on
     * over a modified list, which for typical lists throws ConcurrentModificationException.
     */
    @Subscribe
    public void eventDeleteOwnItem(DeletePostEvent event){
        List<Object> data = adapter.getData();
        if(Check.isListNullOrEmpty(data)){return;}
        for (Object object:data) {
            if(object instanceof MotionEntity){
                MotionEntity motionEntity = (MotionEntity) object;
                if(String.valueOf(motionEntity.id).equals(event.id)
                        && motionEntity.type.equals(event.type)){

                    data.remove(motionEntity);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public BaseAdapter getListAdapter() {
        // Built once and reused; the GroupEvent hands the adapter a tracking id for each kind of
        // interaction.
        if(null==adapter){

            GroupEvent groupEvent = GroupEvent.newBuilder().recommendUserChangeEvent("A_60160000712")//换一批
                    .recommendUserFollowEvent("A_60160000714")//按钮关注
                    .recommendUserItemEvent("A_60160000713")//item
                    .userIconEvent("A_60160000709")//用户
                    .userFollowEvent("A_60160000717")//关注
                    .praiseEvent("A_60160000707")//赞
                    .unPraiseEvent("A_60160000708")//取消赞
                    .replayEvent("A_60160000710")//评论
                    .linkEvent("A_60160000715")//链接
                    .circlerFromEvent("A_60160000951")//从哪来
                    .build();
            adapter = new MyFollowMomentAdapter(groupEvent);
        }
        return adapter;
    }

    @Override
    public MyCallBack getListResponseCallback(){
        return new FollowListCallback(this);
    }

    /**
     * This returns null and the parse hooks below return false and null, so list responses are not
     * parsed through these base-class hooks; results come back through the FollowListCallback
     * passed to WebApi.
     */
    @Override
    public SimpleResult getListJsonParserResult(String json) {
        return null;
    }

    @Override
    public boolean isInViewPager(){
        return true;
    }

    @Override
    public int getEmptyImageResourceId() {
        return 0;
    }

    @Override
    public boolean parseHasListData(SimpleResult result) {
        return false;
    }

    @Override
    public List<?> parseListData(SimpleResult result) {
        return null;
    }

    @Override
    public boolean showEmptyView() {
        return false;
    }

    @Override
    public void initListAdapter() {
        // Inflating with a null parent ignores the root layout params of the header layout; the
        // header is added before super.initListAdapter() runs.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_recycleview_group,null);
        mListView.addHeaderView(headerView);

        super.initListAdapter();
    }

    @Override
    public void onClick(View view) {
        // Only the hot-short-topic view opens a screen; clicks from the other ids wired in
        // onViewCreated reach default and do nothing.
        switch (view.getId()) {
            case R.id.tv_hot_short_topic: {
                // 热门短话题
                HotShortTopicListActivity.startActivity(getContext());
                break;
            }
            default:
        }
    }

    @Override
    public void invokeListWebAPI() {
        // With no activity the fragment is detached, so it stops receiving events and sends no
        // request.
        if(getActivity() == null){
            EventBus.getDefault().unregister(this);
            return;
        }

        // Page-1 work: hide the parent's follow notice, show cached data while cacheLoaded is
        // false, and refresh the recommended people.
        if (mPage == 1) {
            Fragment parentFragment = getParentFragment();
            if(parentFragment instanceof HomeMomentF){
                ((HomeMomentF) parentFragment).showFollowNot(false);
            }

            if(!cacheLoaded){
                // Defaults to "", so a missing key skips parsing.
                String jsonStr = (String) SharePrefrenceUtil.getInstance().read(cacheKey, "");
                if(!TextUtils.isEmpty(jsonStr)){
                    try {
                        FollowMomentEntity entity = new Gson().fromJson(jsonStr,FollowMomentEntity.class);
                        if(!Check.isListNullOrEmpty(entity.data)){
                            // Cleared before appending so the cached entries replace the current
                            // list rather than add to it.
                            mAdapterAction.clearData();
                            mAdapterAction.appendData(entity.data);
                        }
                    }catch (Exception e){
                        // A broken cache entry is only printed; the request below still runs.
                        e.printStackTrace();
                    }
                }
            }

            //获取关注的人的信息列表
            GroupPeopleRecommend.getInstance().refreshGroupPeople(true);
        }
        // Sent as is when no cursor is found, as on page 1 or when every loaded MotionEntity is
        // hot.
        int lastPartId = -1;
        String lastTime = "";
        String lastScore = "";

        if(mPage > 1){
            List<Object> datas = adapter.getData();
            if(!Check.isListNullOrEmpty(datas)){
                try {
                    // 从末尾向前找最后一条非热门动态，作为分页参数
                    for (int i=datas.size() -1;i>=0;i--) {
                        if(datas.get(i) instanceof MotionEntity){
                            MotionEntity item = (MotionEntity) datas.get(i);
                            // Example: if the list ends with post id 5 (hot 0) then post id 9 (hot
                            // 1), the loop skips 9 and sends id 5 with its dateline and score.
                            if (item.hot == 0) {
                                lastPartId = item.id;
                                lastTime = item.dateline + "";
                                lastScore = item.score;

                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        WebApi.getMomentV50(mPage,"3",false,lastPartId,lastTime,"1",lastScore,getListResponseCallback());

        // Logs the requested page number as a tracking event.
        MotorLogManager.track("S_00000000000045",new Pair("page",String.valueOf(mPage)));

    }

    /**
     * The uid is captured here so onResume can detect an account switch. Registration is undone in
     * onDestroy, or in invokeListWebAPI when there is no activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = IUserInfoHolder.userInfo.getUid();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_group_follow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and released in onDestroyView, so the listener lives exactly as long as
        // the view.
        registerPhoneListener();

        // Eight header views share this fragment's onClick.
        view.findViewById(R.id.tv_hot_short_topic).setOnClickListener(this);
        view.findViewById(R.id.tv_travel).setOnClickListener(this);
        view.findViewById(R.id.tv_master).setOnClickListener(this);
        view.findViewById(R.id.tv_highqualityart).setOnClickListener(this);
        view.findViewById(R.id.tv_shortvideo).setOnClickListener(this);
        view.findViewById(R.id.tv_mo).setOnClickListener(this);
        view.findViewById(R.id.tv_new).setOnClickListener(this);
        view.findViewById(R.id.tv_yaoqing).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        unregisterPhoneListener();
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Mirrors the register in onCreate; invokeListWebAPI may already have unregistered when
        // the activity was gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event){
        // Author id 0 takes the card-reinsert path, which waits while a list load runs or while
        // cacheLoaded is false.
        if(event.getAuthorId() == 0){  //关注成功为何等于0呢？

            if(mIsLoadingList || !cacheLoaded){
                return;
            }

            if(insertPeopleRecommend()){

                adapter.notifyDataSetChanged();
            }

        }else{
            if(mIsLoadingList){
                return;
            }

            boolean notifiChange = false;
            List<Object> datas = adapter.getData();
            if(Check.isListNullOrEmpty(datas)){return;}
            for (Object object:datas) {
                if(object instanceof MotionEntity){

                    MotionEntity motionEntity = (MotionEntity) object;
                    if(motionEntity.autherid == event.getAuthorId()){
                        // Example: followType 1 gives showFollowViewTemp true and followType 0 on
                        // the post; 2 gives false and 2; 0 gives true and 0.
                        if(event.getFollowType()!=2){
                            motionEntity.showFollowViewTemp = true;
                        }else{
                            motionEntity.showFollowViewTemp = false;
                        }
                        if(event.getFollowType() == 1){//1-已关注
                            motionEntity.followType = 0;
                        }else{
                            motionEntity.followType = event.getFollowType();
                        }
                        notifiChange = true;
                    }

                }else if(object instanceof ShortTopicPeopleRecEntity){

                    ShortTopicPeopleRecEntity peopleRecEntity = (ShortTopicPeopleRecEntity) object;
                    if(Check.isListNullOrEmpty(peopleRecEntity.data)){continue;}

                    // People in a recommendation card take the event's followType unchanged,
                    // unlike the posts above, where 1 becomes 0.
                    for (ShortTopicPeopleRecEntity.People people:peopleRecEntity.data) {

                        if(people.followId == event.getAuthorId()){
                            people.followType = event.getFollowType(); //0-未关注 1-已关注,2-互相关注
                            notifiChange = true;
                        }
                    }
                }
            }

            // One notify after scanning every entry, however many matched.
            if(notifiChange){
                adapter.notifyDataSetChanged();
            }

        }
    }


    private void registerPhoneListener(){
        if(null==phoneStateListener){
            // The listener starts with whatever player is bound now, possibly null; bindPlayer
            // later swaps it through changePlayer.
            phoneStateListener = new MutePhoneStateListener(player);
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Activity.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void unregisterPhoneListener(){
        if(null!=phoneStateListener){
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Activity.TELEPHONY_SERVICE);
            // LISTEN_NONE stops the callbacks; nulling the field lets registerPhoneListener
            // register again for a new view.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    /**
     * Keeps the field and the phone listener on the same player.
     */
    private void bindPlayer(GroupMuteTXVodPlayer player){
        this.player = player;
        if(null!=phoneStateListener){ phoneStateListener.changePlayer(player);}
    }

    public void stopPlay() {
        // Only entries with vodInfo have isPlay cleared, and the adapter is told once at the end.
        playingPosition = -1;
        bindPlayer(null);

        if (adapter != null && !Check.isListNullOrEmpty(adapter.getData())) {

            for (Object object : adapter.getData()) {
                if (object instanceof MotionEntity) {
                    MotionEntity motionEntity = (MotionEntity) object;
                    if (!Check.isListNullOrEmpty(motionEntity.vodInfo)){
                        motionEntity.isPlay = false;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event){
        // A false flag is handled like an account switch and reloads the list.
        if(!event.getOperation()){
            userChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event){
        if(null == adapter){
            return;
        }

        if(adapter.getData() == null || adapter.getData().size() == 0){
            return;
        }

        // Nothing changes for logged-out users.
        if(!Utility.checkHasLogin()) {return;}

        List<Object> datas = mAdapterAction.getData();
        for (Object object:datas) {
            if(object instanceof MotionEntity){
                MotionEntity motionEntity = (MotionEntity) object;
                if(motionEntity.id == event.detailId){

                    // Counts change only when the state actually flips, so a repeated event
                    // doesn't count twice: praise 0 and praisecnt 10 with praiseState 1 give 1 and
                    // 11, and a second identical event leaves 11. Any praiseState other than 1 is
                    // treated as an unpraise.
                    if(event.praiseState == 1){ //点赞
                        if(motionEntity.praise == 0){
                            motionEntity.praise = 1;
                            motionEntity.praisecnt++;
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        if(motionEntity.praise == 1){
                            motionEntity.praise = 0;
                            motionEntity.praisecnt--;
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        Logger.i("xxx","GroupFollowFragment onpause");
        // Paused before super.onPause(); onResume resumes it only when the fragment is visible.
        if(null!=player){ player.pause();}
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("xxx","GroupFollowFragment onResume");

        if(getUserVisibleHint()){
            if(null!=player){ player.resume();}
        }
        // Runs on every resume, so coming back after a login or logout reloads the list.
        refreshUserIfChanged();
    }

    private void refreshUserIfChanged(){
        if(userId != IUserInfoHolder.userInfo.getUid()){
            // The snapshot is updated before reloading so later resumes with the same uid don't
            // reload again.
            userId = IUserInfoHolder.userInfo.getUid();
            userChange();
        }
    }

    public void userChange(){
        loadListData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishSuccess(PublishResultEvent event) {
        // Events of type "ask_self" never refresh; other successful publishes re-request page 1
        // through doRefresh.
        if ("ask_self".equals(event.getType())) return;
        if (event.isSuccess()) doRefresh();
    }

    public void onListDataRequestSuccess() {
        mIsLoadingList = false;
        // The refresh animation ends only if it is running and refreshComplete() agrees;
        // mNeedLoadData is set either way.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden stops playback and clears play flags; becoming visible starts nothing
        // here.
        if(!isVisibleToUser){
            stopPlay();
        }
    }

    void moveRecommendTopic(){
        List<Object> datas = adapter.getData();

        // Needs more than 10 entries; only the first 15 are searched, and only the first
        // RecommendTopic found moves to index 9. Example: with 12 entries and the topic at 3,
        // remove(3) then add(9) leaves it tenth. The adapter is not notified here.
        if(datas.size()>10){

            int top = Math.min(datas.size(),15);
            for (int i=0;i<top;i++) {

                if(datas.get(i) instanceof FollowMomentEntity.RecommendTopic){

                    if(i == 9){//已经在合理的位置
                        break;
                    }

                    datas.add(9,datas.remove(i));
                    break;
                }
            }
        }
    }

    /** 移除推荐用户，有则刷新之，无则移除之*/
    boolean insertPeopleRecommend() {

        // Returns true when the list changed. An existing recommendation card is replaced at its
        // index, or dropped if the new card has no people; otherwise a non-empty card goes to
        // index 0 when there are under 5 entries, else to index 4, so 3 entries put it first and 8
        // put it fifth. Gives up while the recommendation is refreshing or absent.
        if(adapter == null){return false;}

        if(GroupPeopleRecommend.getInstance().getRefreshing()){return false;}

        if(GroupPeopleRecommend.getInstance().getRecPeople() == null){return false;}

        List<Object> datas = adapter.getData();
        if(null == datas){return false;}

        if(datas.size()>0){

            for (int i=0;i<datas.size();i++) {
                if(datas.get(i) instanceof ShortTopicPeopleRecEntity){
                    // Removing at i and then adding at i keeps the card in the same slot;
                    // returning right away ends the loop before the shifted indices matter.
                    datas.remove(i);
                    if(!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)){

                        datas.add(i,GroupPeopleRecommend.getInstance().getRecPeople());
                    }
                    return true;
                }
            }


            if(!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)){

                if(datas.size()<5){

                    datas.add(0,GroupPeopleRecommend.getInstance().getRecPeople());
                }else{
                    datas.add(4,GroupPeopleRecommend.getInstance().getRecPeople());
                }

                return true;
            }

        }else{

            if(!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)){
                // An empty list just gets the card appended.
                datas.add(GroupPeopleRecommend.getInstance().getRecPeople());
                return true;
            }
        }
        return false;
    }
}
