/*
 * Shows a group topic's detail screen: a header with a background image, logo, title, view and fan
 * counts, intro, up to three media previews, a link card and tag chips, above a tabbed ViewPager
 * of content pages. The launch intent supplies the topic id and type. initData asks the presenter
 * for the detail, and the result comes back through the contract methods showTopicDetail or
 * showTopicDetailFailed. showTopicDetail stores the loaded topic in topicDetail, which sharing,
 * publishing, tag building and follow handling read afterwards. Follow changes arrive as EventBus
 * events between onStart and onDestroy and update the follow buttons and fan count in place.
 */
package com.ralrarix.motorfans.group;

import listeners.ShortTopicBackClickListener;
import listeners.ShortTopicDescClickListener;
import listeners.ShortTopicFirstPicClickListener;
import listeners.ShortTopicHeadScrollChangeListener;
import listeners.ShortTopicLinkClickListener;
import listeners.ShortTopicLogoRequestListener;
import listeners.ShortTopicMoreClickListener;
import listeners.ShortTopicPublishCheckPassedCallback;
import listeners.ShortTopicPublishClickListener;
import listeners.ShortTopicRefreshListener;
import listeners.ShortTopicRetryClickListener;
import listeners.ShortTopicSecondPicClickListener;
import listeners.ShortTopicTabLayoutInitRunnable;
import listeners.ShortTopicTabPageChangeListener;
import listeners.ShortTopicTagFlexboxLayoutManager;
import listeners.ShortTopicTagItemInteract;
import listeners.ShortTopicThirdPicClickListener;
import listeners.ShortTopicVideoPlayClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ScalImageView;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.SpannableFoldTextView;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.adapter.ShortTopicDetailPagerAdapter;
import com.ralrarix.motorfans.group.mvp.ShortTopicDetailContract;
import com.ralrarix.motorfans.group.mvp.ShortTopicDetailPresenter;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.ralrarix.motorfans.group.widget.ShortTopicVH2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicDetailRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Implements the contract's View so the presenter can push loaded or failed results here. Every
 * listener, runnable and callback wired up below is constructed with this activity.
 */
@KeepSuperState
@SuppressLint("ResourceType")
/**
 * 小组话题二级页
 */
public class ShortTopicDetailActivity2 extends CommonActivity implements ShortTopicDetailContract.View {

    /**
     * 话题ID
     */
    public static final String EXTRA_ID = "ARGS_ID";

    /**
     * 话题分类，默认为 "0"
     */
    public static final String EXTRA_SHORT_TYPE = "args_short_type";
    /**
     * Overwritten in getIntentInfo, where a missing or empty extra falls back to "0". The value is
     * sent in the detail request, the share link, the pager adapter, GroupEntity and both follow
     * views, so all of them see the same type.
     */
    public String shortType = "0";
    /**
     * 话题类型
     */
    public static final String EXTRA_TYPE = "ARGS_TYPE";

    /**
     * When no activity resolves the intent, the method returns without starting anything and
     * without any error. A null shortType is allowed here because getIntentInfo maps it to "0".
     */
    public static void startActivity(Context context, String id, String shortType) {
        Intent intent = new Intent(context, ShortTopicDetailActivity2.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_SHORT_TYPE, shortType);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_short_topic_detail2;
    }

    @BindView(R.id.layout_head)
    public RelativeLayout layoutHead;

    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.vSwipeRefreshLayout)
    public SwipeRefreshLayout vSwipeRefreshLayout;
    @BindView(R.id.scrollView)
    public CompareSelectNestedView scrollView;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.imgHead)
    public ImageView imgHead;
    @BindView(R.id.tabLayout)
    public MPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    //--------------------------------------------------
    @BindView(R.id.imgRight2)
    public ImageView imgRight2;
    @BindView(R.id.imgPublish)
    public ImageView imgPublish;
    @BindView(R.id.layout_toolbar)
    public RelativeLayout layoutToolbar;
    @BindView(R.id.imgIcon)
    public ImageView imgIcon;
    @BindView(R.id.tvLogo)
    public TextView tvLogo;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.folderTextview)
    public SpannableFoldTextView folderTextview;
    @BindView(R.id.vTopFollowView)
    public FollowView vTopFollowView;
    @BindView(R.id.tvDesc)
    public TextView tvDesc;
    @BindView(R.id.layout_title_icon)
    public FrameLayout layoutTitleIcon;
    @BindView(R.id.imgTitleIcon)
    public ImageView imgTitleIcon;
    @BindView(R.id.tvTitleLogo)
    public TextView tvTitleLogo;

    /**
     * The three preview slots are filled from the first three media entries in setHeadViewInfo.
     * Slot one also carries the video overlay.
     */
    @BindView(R.id.vhPicGridItemPic1)
    public ScalImageView vhPicGridItemPic1;
    @BindView(R.id.vhPicGridItemPic2)
    public ScalImageView vhPicGridItemPic2;
    @BindView(R.id.vhPicGridItemPic3)
    public ScalImageView vhPicGridItemPic3;
    @BindView(R.id.vhPicGridItemLlPics)
    public LinearLayout vhPicGridItemLlPics;
    @BindView(R.id.vhPicGridItemPicF)
    public FrameLayout vhPicGridItemPicF;
    /**
     * Overflow badge, shown only when the topic has more than three media entries.
     */
    @BindView(R.id.vhPicSubItemLl)
    public LinearLayout vhPicSubItemLl;
    @BindView(R.id.voPicSubItemNum)
    public TextView voPicSubItemNum;

    /**
     * Play overlay, made visible only when the first media entry has type "6".
     */
    @BindView(R.id.itemVideoImgStart)
    public ImageView itemVideoImgStart;
    @BindView(R.id.itemVideoTvCoverDuration)
    public TextView itemVideoTvCoverDuration;

    @BindView(R.id.vDividerView)
    public View vDividerView;

    @BindView(R.id.vNewLabelRecyclerView)
    public RecyclerView vNewLabelRecyclerView;

    @BindView(R.id.followView)
    public FollowView followView;

    @BindView(R.id.motorLinkView)
    public MotorLinkView motorLinkView;
    //-------------------------------------------------

    public String topicId;

    /**
     * Null until the first successful load, and replaced on each later showTopicDetail call with a
     * non-null result. Most methods below return early or skip work while it is null.
     */
    public ShortTopicDetailVo topicDetail;

    public ShortTopicDetailPresenter presenter;
    /**
     * Created once, on the first successful load. Refreshes reuse it, so the tab pages are not
     * rebuilt.
     */
    public ShortTopicDetailPagerAdapter pagerAdapter;

    @Override
    public void getIntentInfo() {
        super.getIntentInfo();

        if (getIntent() != null) {

            topicId = getIntent().getStringExtra(EXTRA_ID);
            shortType = getIntent().getStringExtra(EXTRA_SHORT_TYPE);
            // A missing extra and an empty string both become "0". For example, an intent started
            // with shortType "" sends "0" in the request.
            shortType = TextUtils.isEmpty(shortType) ? "0" : shortType;
        }

    }

    /**
     * Returns null until the detail has loaded. The share image is the logo if it starts with
     * "http", otherwise the background if it does, otherwise the constant share logo. For example,
     * an empty logo and a background beginning with "http" pick the background. An empty intro is
     * replaced by a default description string. The share link carries the topic id and shortType.
     */
    public More.ShareConfig getShareConfig() {

        if (topicDetail == null) {
            return null;
        }
        String shareImgUrl = ConstantUtil.SHARE_LOGO_URL;
        if (!TextUtils.isEmpty(topicDetail.logo) && topicDetail.logo.startsWith("http")) {
            shareImgUrl = topicDetail.logo;
        } else if (!TextUtils.isEmpty(topicDetail.background) && topicDetail.background.startsWith("http")) {
            shareImgUrl = topicDetail.background;
        }
        String intro = topicDetail.intro;
        if (TextUtils.isEmpty(intro)) {
            intro = getString(R.string.topic_share_default_desc);
        }
        return new More.ShareConfig(topicDetail.title,
                intro,
                shareImgUrl,
                String.format("https://wap.app.example/topic-homepage?id=%1$s&relatedType=%2$s&share=true", topicDetail.id, shortType),
                "short_topic",
                topicDetail.id);


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Nothing is requested if initPresenter has not yet created the presenter.
        if (null != presenter) {

            // Both showTopicDetail and showTopicDetailFailed dismiss this loading state.
            showLoadingView();


            // The request pairs the topic id with the current user's uid and the topic type.
            TopicDetailRequestEntity entity = new TopicDetailRequestEntity.Builder()
                    .sid(String.valueOf(topicId))
                    .uid(String.valueOf(IUserInfoHolder.userInfo.getUid()))
                    .shortType(shortType)
                    .build();

            presenter.queryShortTopicDetail(entity);
        }

    }

    @Override
    public void initListener() {
        // Only a NumberFormatException from building the scroll listener is caught. In that case
        // the header keeps no scroll listener and setup continues.
        try {
            scrollView.setOnScrollChangeListener(new ShortTopicHeadScrollChangeListener(this));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        imgPublish.setOnClickListener(new ShortTopicPublishClickListener(this));

        tabLayout.setOnPageChangeListener(new ShortTopicTabPageChangeListener(this));

        tvDesc.setOnClickListener(new ShortTopicDescClickListener(this));


        // notifyRefreshComplete is the counterpart that stops this refresh spinner.
        vSwipeRefreshLayout.setOnRefreshListener(new ShortTopicRefreshListener(this));

    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new ShortTopicDetailPresenter(this);
        }
    }

    @Override
    public void initView() {
        // Runs first so the presenter exists before initData issues the request.
        initPresenter();
        // The toolbar gets its colour and then alpha 0, so it starts fully transparent over the
        // header image. Calling mutate() keeps the alpha change from affecting other drawables
        // that share the same resource state.
        layoutToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.topic_toolbar_bg));
        layoutToolbar.getBackground().mutate().setAlpha(0);
        line.setVisibility(View.GONE);
        layoutTitleIcon.setVisibility(View.GONE);
        // White back and share icons match the transparent toolbar over the header image.
        imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_topic_back_white));
        imgRight2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_topic_share_white));
        // Determinate mode, so setPubProgress can show a percentage.
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.topic_publish_progress));

        imgBack.setOnClickListener(new ShortTopicBackClickListener(this));
        imgRight2.setOnClickListener(new ShortTopicMoreClickListener(this));
        // Posting queues the tab setup to run later on the UI thread, after the current
        // initialisation has finished.
        tabLayout.post(new ShortTopicTabLayoutInitRunnable(this));
        vSwipeRefreshLayout.setColorSchemeColors(Color.BLACK);


    }

    /**
     * The "publish" label is given the icon's visibility, so the two are always shown or hidden
     * together.
     */
    public void displayPublishIcon(boolean display) {
        if (display) {
            imgPublish.setVisibility(View.VISIBLE);

        } else {
            imgPublish.setVisibility(View.GONE);

        }
        findViewById(R.id.tv_publish_word).setVisibility(imgPublish.getVisibility());
    }


    /**
     * Shows the bar at the given value while publishing, and hides it at 100 or when publishing is
     * false. For example, (40, true) shows 40, (100, true) hides the bar, and (70, false) hides it
     * as well.
     */
    public void setPubProgress(int progress, boolean publishing) {
        if (publishing) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);

        }

    }

    // 切换到第一个标签页
    public void notifyPublishSuccess() {
        // If the first tab is already showing, nothing changes.
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Safe to call even when no refresh is running; it only stops a spinner that is active.
     */
    public void notifyRefreshComplete() {
        if (vSwipeRefreshLayout != null) {
            if (vSwipeRefreshLayout.isRefreshing()) {
                vSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Delivered on the main thread. The event id is compared with topicId parsed as an integer, so
     * events for other topics are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowShortTopicEvent(FollowShortTopicEvent event) {
        if (event.getId() == Integer.valueOf(topicId)) {
            // The stored follow state, the buttons and the fan count are updated locally, without
            // reloading the topic.
            topicDetail.followType = event.getStatus();
            refreshFollowState();
            // A followType of 0 counts as an unfollow and any other value as a follow. For
            // example, 120 fans become 119 after an unfollow and 121 after a follow.
            int fansChange = topicDetail.followType == 0 ? -1 : 1;
            topicDetail.fans += fansChange;
            tvDesc.setText(String.format(getString(R.string.topic_desc_views_fans),
                    Transformation.getViewCount(topicDetail.view), Transformation.getViewCount(topicDetail.fans)));

            // The tracking call is made only for an unfollow.
            if (topicDetail.followType == 0) {
                MotorLogManager.track("S_00000000000051", Pair.create("tag", String.valueOf(topicId)));
            }

        }
    }

    /**
     * Unregistering first stops follow events from reaching the activity while it is being torn
     * down. The presenter then gets its own onDestroy.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();


    }

    /**
     * onStart runs again each time the activity returns to the foreground, while registration
     * lasts until onDestroy. The check prevents a second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Ignored until the detail has loaded. After logging, the checks run in order: login first,
     * then the missing-mobile check. ShortTopicPublishCheckPassedCallback runs only when every
     * check passes.
     */
    public void publishMotion() {//发布动态

        if (topicDetail == null) {
            return;
        }
        MotorLogManager.track("A_60168000752",
                Pair.create("id", String.valueOf(topicId)),
                Pair.create("tag", String.valueOf(topicId))
        );
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(getActivity(), true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, getActivity()))
                .onAllCheckLegal(new ShortTopicPublishCheckPassedCallback(this))
                .start();
    }

    /**
     * The state view is dismissed even for a null result. A null vo leaves the previous
     * topicDetail and header untouched.
     */
    @Override
    public void showTopicDetail(ShortTopicDetailVo vo) {//给一组view赋值

        dismissStateView();

        if (null != vo) {
            topicDetail = vo;
            setHeadViewInfo();

        }

    }

    /**
     * Can be called again on refresh. The pager is built only on the first call, while the header
     * views are filled again each time.
     */
    public void setHeadViewInfo() {

        if (topicDetail == null) return;

        // The adapter is built with topicId parsed as an integer, the title and the type, so a
        // non-numeric id fails here.
        if (pagerAdapter == null) {
            pagerAdapter = new ShortTopicDetailPagerAdapter(getSupportFragmentManager(),
                    Integer.valueOf(topicId), topicDetail.title, shortType);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        }

        // The background is requested in webp form and cached on disk for both source and
        // transformed images.
        GlideApp.with(this)
                .load(GlideUrlFactory.webp(topicDetail.background))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop())
                .into(imgHead);
        tvTitle.setText(topicDetail.title);
        setLogoAndTitle(imgIcon, tvLogo);
        setLogoAndTitle(imgTitleIcon, tvTitleLogo);
        refreshFollowState();
        // Views and fans are both formatted by Transformation.getViewCount. The follow event
        // handler rebuilds this same text after changing the fan count.
        tvDesc.setText(String.format(getString(R.string.topic_desc_views_fans),
                Transformation.getViewCount(topicDetail.view), Transformation.getViewCount(topicDetail.fans)));
        if (TextUtils.isEmpty(topicDetail.intro)) {
            folderTextview.setVisibility(View.GONE);
        } else {
            folderTextview.setVisibility(View.VISIBLE);
            folderTextview.setText(topicDetail.intro);
            folderTextview.setTextColor(ContextCompat.getColor(context, R.color.topic_intro_text));
        }

        if (Check.isListNullOrEmpty(topicDetail.mediaInfo)) {
            vhPicGridItemPicF.setVisibility(View.GONE);
        } else {
            vhPicGridItemPicF.setVisibility(View.VISIBLE);
            try {
                // The badge shows the total number of entries, not the number hidden. For example,
                // 5 entries show getViewCount(5) over the third slot.
                if (topicDetail.mediaInfo.size() > 3) {
                    vhPicSubItemLl.setVisibility(View.VISIBLE);
                    voPicSubItemNum.setText(Transformation.getViewCount(topicDetail.mediaInfo.size()));
                } else {
                    vhPicSubItemLl.setVisibility(View.GONE);
                }

                // Images from every media entry are flattened into one list. Each of the three
                // click listeners gets the whole list, not just its own entry's images. An entry
                // without images adds none, and its slot shows the placeholder.
                List list_pics = new ArrayList<>();
                // Entries with a null or empty images list are skipped, so only real images are
                // gathered.
                for (ContentBean bean : topicDetail.mediaInfo) {
                    if (!Check.isListNullOrEmpty(bean.images)) list_pics.addAll(bean.images);
                }

                // Only the first entry's type decides the first slot. Type "2" hides the video
                // overlay and shows that entry's first image, with an empty URL and the
                // placeholder when it has no images. Type "6" shows the overlay and the entry's
                // cover. Any other type leaves the first slot unchanged.
                if (topicDetail.mediaInfo.get(0) != null) {
                    if ("2".equals(topicDetail.mediaInfo.get(0).type)) {
                        itemVideoImgStart.setVisibility(View.GONE);
                        findViewById(R.id.item_video_tv_start_word).setVisibility(View.GONE);
                        itemVideoTvCoverDuration.setVisibility(View.GONE);
                        ImageLoader.Factory.with(vhPicGridItemPic1)
                                .custom(vhPicGridItemPic1)
                                .load(GlideUrlFactory.webp(Check.isListNullOrEmpty(topicDetail.mediaInfo.get(0).images) ? "" : topicDetail.mediaInfo.get(0).images.get(0).imgUrl))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic1);
                        vhPicGridItemPic1.setOnClickListener(new ShortTopicFirstPicClickListener(this, list_pics));
                    } else if ("6".equals(topicDetail.mediaInfo.get(0).type)) {
                        itemVideoImgStart.setVisibility(View.VISIBLE);
                        findViewById(R.id.item_video_tv_start_word).setVisibility(View.VISIBLE);
                        itemVideoTvCoverDuration.setVisibility(View.VISIBLE);
                        // Seconds become mm:ss. For example, 125 gives 125/60 = 2 and 125%60 = 5,
                        // so the text is "02:05".
                        int duration = CommonUtil.toInt(topicDetail.mediaInfo.get(0).duration);
                        String durationText = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
                        ImageLoader.Factory.with(vhPicGridItemPic1)
                                .custom(vhPicGridItemPic1)
                                .load(GlideUrlFactory.webp(topicDetail.mediaInfo.get(0).img))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic1);
                        itemVideoTvCoverDuration.setText(durationText);
                        //视频播放
                        itemVideoImgStart.setOnClickListener(new ShortTopicVideoPlayClickListener(this));
                    }

                }

                // Slots two and three are filled only when those entries exist. Each shows that
                // entry's first image whatever its type.
                if (topicDetail.mediaInfo.size() > 1) {
                    if (topicDetail.mediaInfo.get(1) != null) {
                        ImageLoader.Factory.with(vhPicGridItemPic2)
                                .custom(vhPicGridItemPic2)
                                .load(GlideUrlFactory.webp(Check.isListNullOrEmpty(topicDetail.mediaInfo.get(1).images) ? "" : topicDetail.mediaInfo.get(1).images.get(0).imgUrl))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic2);
                        vhPicGridItemPic2.setOnClickListener(new ShortTopicSecondPicClickListener(this, list_pics));
                    }

                }

                if (topicDetail.mediaInfo.size() > 2) {
                    if (topicDetail.mediaInfo.get(2) != null) {
                        ImageLoader.Factory.with(vhPicGridItemPic3)
                                .custom(vhPicGridItemPic3)
                                .load(GlideUrlFactory.webp(Check.isListNullOrEmpty(topicDetail.mediaInfo.get(2).images) ? "" : topicDetail.mediaInfo.get(2).images.get(0).imgUrl))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic3);
                        vhPicGridItemPic3.setOnClickListener(new ShortTopicThirdPicClickListener(this, list_pics));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Only the first link is shown, even when the list holds several.
        if (null != topicDetail && !Check.isListNullOrEmpty(topicDetail.link)) {
            motorLinkView.setVisibility(View.VISIBLE);
            motorLinkView.setLinkData(topicDetail.link.get(0));
            motorLinkView.setOnClickListenerSpecial(new ShortTopicLinkClickListener(this));
        } else {
            motorLinkView.setVisibility(View.GONE);
        }

        setupTags();
        // The divider is hidden only when tags, intro, media and link are all empty. This method
        // never makes it visible again.
        if (Check.isListNullOrEmpty(topicDetail.tags)
                && TextUtils.isEmpty(topicDetail.intro)
                && Check.isListNullOrEmpty(topicDetail.mediaInfo)
                && Check.isListNullOrEmpty(topicDetail.link)
        ) {
            vDividerView.setVisibility(View.GONE);
        }

    }


    /**
     * Binds a fresh StateView over the container. The error style receives the failure code
     * together with a topic-specific error drawable.
     */
    @Override
    public void showTopicDetailFailed(String code) {
        dismissStateView();

        // Retrying goes through ShortTopicRetryClickListener, built with this activity.
        stateView = StateView.bind(container);
        stateView.setOnRetryClickListener(new ShortTopicRetryClickListener(this));
        stateView.showError();
        stateView.setErrorViewStyle(code, R.drawable.ic_topic_load_error);
    }


    /**
     * Hides the tag list when there is no detail or no tags. Otherwise it builds a new layout
     * manager, data set and adapter on every call, so a refresh replaces the previous chips.
     */
    private void setupTags() {
        if (topicDetail == null || Check.isListNullOrEmpty(topicDetail.tags)) {
            vNewLabelRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            vNewLabelRecyclerView.setVisibility(View.VISIBLE);
        }

        FlexboxLayoutManager lm = new ShortTopicTagFlexboxLayoutManager(this, getContext());
        // Row direction, start alignment and wrapping make the chips flow left to right and
        // continue on new lines.
        lm.setFlexDirection(FlexDirection.ROW);
        lm.setJustifyContent(JustifyContent.FLEX_START);
        lm.setFlexWrap(FlexWrap.WRAP);
        vNewLabelRecyclerView.setLayoutManager(lm);
        PandoraRealRvDataSet set = new PandoraRealRvDataSet(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(set);
        vNewLabelRecyclerView.setAdapter(adapter);
        // The relation must be registered before setData, so each LabelOrCircleEntity in the tags
        // is bound through ShortTopicVH2 with the shared interaction handler.
        set.registerDVRelation(LabelOrCircleEntity.class,
                new ShortTopicVH2.Creator(new ShortTopicTagItemInteract(this)));
        set.setData(topicDetail.tags);

    }

    /**
     * Needs a loaded topicDetail and a topicId that parses as an integer.
     */
    public GroupEntity buildGroupEntity() {
        return new GroupEntity(Integer.valueOf(topicId), topicDetail.title, shortType);
    }

    /**
     * Both follow views get the id, type and current state each time. A followType of 1 shows
     * followed and 0 shows unfollowed; any other value leaves both views' displayed state as it
     * was.
     */
    private void refreshFollowState() {
        followView.addShortTopicListener(topicDetail.id, shortType, topicDetail.followType);
        vTopFollowView.addShortTopicListener(topicDetail.id, shortType, topicDetail.followType);
        if (topicDetail.followType == 1) {
            followView.setStatusFollowInShortTopicDetail();
            vTopFollowView.setStatusFollow();
        } else if (topicDetail.followType == 0) {
            followView.setStatusUnFollowInShortTopicDetail();
            vTopFollowView.setStatusUnFollow();
        }
    }

    /**
     * Called for both the header and the toolbar logo pairs. Without a logo, the default image is
     * shown with the first character of the trimmed title over it. For example, " Riders " shows
     * "R". A title of only spaces trims to "", so substring throws, and the catch leaves the text
     * empty.
     */
    private void setLogoAndTitle(ImageView iv_icon, TextView tv_logo) {

        if (TextUtils.isEmpty(topicDetail.logo)) {
            iv_icon.setImageResource(R.drawable.jdd_logo_defalt);
            tv_logo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(topicDetail.title)) {
                tv_logo.setText("");
            } else {
                try {
                    tv_logo.setText(topicDetail.title.trim().substring(0, 1));
                } catch (Exception e) {
                    tv_logo.setText("");
                }
            }
        } else {

            // With a logo, the letter is hidden. The image is center-cropped with 16-pixel rounded
            // corners, and the request listener receives the letter view.
            tv_logo.setVisibility(View.GONE);

            GlideApp.with(this)
                    .load(GlideUrlFactory.webp(topicDetail.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.drawable.jdd_logo_defalt)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new ShortTopicLogoRequestListener(this, tv_logo))
                    .into(iv_icon);
        }
    }
}
