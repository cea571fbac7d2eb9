/*
 * Shows the detail page for one store. It is launched with a store id and a coordinate pair, shows
 * a loading state, and asks StoreDetailPresenter for the store and its activity data. The page
 * renders when the presenter calls back onGetDetailInfo. The returned Agency is kept in one field
 * that initView, the click handlers and the share, photo, map and price screens all read. initView
 * fills the header, tags, photos, address, brand tabs, discount marquee, second-hand row, score
 * and contact; the banner is then built from the second list. Scrolling the nested container
 * toggles the title and hands scrolling between the container and the brand pages.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.cars.adapter.AgencyBrandPagerAdapter;
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.cars.vo.CarportActivityItem;
import com.ralrarix.motorfans.cars.vo.StoreScoreVO;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.map.mvp.StoreDetailContract;
import com.ralrarix.motorfans.map.mvp.StoreDetailPresenter;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.modules.carbarn.score.ScoreDisplayActivity;
import com.ralrarix.motorfans.modules.global.binding.ViewBindingKt;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.secondhand.StoreSecondHandMotorsActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ui.widget.banner.AutoLooperBanner;
import com.ralrarix.motorfans.ui.widget.banner.BannerFactory;
import com.ralrarix.motorfans.ui.widget.marquee.MarqueeFactory;
import com.ralrarix.motorfans.ui.widget.marquee.SimpleMarqueeView;
import com.ralrarix.motorfans.ui.widget.score.ScoreBarView;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ContextExtKt;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.GuideView;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class StoreDetailActivity extends CommonActivity implements StoreDetailContract.View {

    /**
     * Intent extra keys: newInstance writes them and getIntentInfo reads them. Latitude and
     * longitude travel as strings, not numbers.
     */
    private static final String KEY_ITEM_ID = "args_item_id";
    private static final String KEY_ITEM_LAT = "args_item_lat";
    private static final String KEY_ITEM_LON = "args_item_lon";

    /**
     * Opens the page using the most recent cached location. When the cache is empty it falls back
     * to the default city's coordinates, so the four-argument overload always receives a non-null
     * position.
     */
    public static void newInstance(Context c, String itemId){
        LatLng latLng=LocationManager.getInstance().getLatestLatLngFromCache();
        if(latLng==null) {
            LatAndLonEntity fixed = LatAndLonEntity.getDefaultCityInfo();
            latLng = fixed.convertToLatLng();
        }
        // The overload takes longitude before latitude, so the longitude-then-latitude order here
        // matches its lon, lat parameters.
        newInstance(c,itemId,String.valueOf(latLng.longitude),String.valueOf(latLng.latitude));
    }

    public static void newInstance(Context c,String itemId,String lon,String lat){
        Intent intent =new Intent(c,StoreDetailActivity.class);
        intent.putExtra(KEY_ITEM_ID,itemId);
        intent.putExtra(KEY_ITEM_LAT,lat);
        intent.putExtra(KEY_ITEM_LON,lon);
        // Starts only when some activity resolves the intent; otherwise the call returns without
        // showing anything.
        if(intent.resolveActivity(c.getPackageManager())!=null) {
            c.startActivity(intent);
        }
    }

    /* View List */
    @BindView(com.zenderen.base.R.id.img_back) ImageView vBackIV;
    /**
     * Toolbar title holding the shop name; onScrollChanged keeps it hidden until the content has
     * scrolled, while tvName shows the name in the header.
     */
    @BindView(R.id.txt_title) TextView vTitleTV;
    @BindView(R.id.img_right) View mShareView;

    /* 顶部 VIEW*/
    @BindView(com.ralrarix.motorcheku.R.id.view_photo) RelativeLayout viewPhoto;
    @BindView(com.ralrarix.motorcheku.R.id.iv_cover_1) ImageView ivCover1;
    @BindView(com.ralrarix.motorcheku.R.id.iv_cover_2) ImageView ivCover2;
    @BindView(com.ralrarix.motorcheku.R.id.iv_cover_3) ImageView ivCover3;
    @BindView(com.ralrarix.motorcheku.R.id.tv_photo_num) TextView tvPhotoNum;

    @BindView(com.ralrarix.motorcheku.R.id.tv_name) TextView tvName;

    @BindView(com.ralrarix.motorcheku.R.id.tv_distance) TextView tvDistance;

    /**
     * Flex row of store tags, filled by renderTypeTags.
     */
    @BindView(com.ralrarix.motorcheku.R.id.view_tag) FlexboxLayout flowLayout;
    @BindView(com.ralrarix.motorcheku.R.id.tv_cnt) TextView vUsedCarNumberTV;
    @BindView(R.id.agency_header_rl_secondhand) RelativeLayout rlSecondHand;

    @BindView(com.ralrarix.motorcheku.R.id.tv_location) TextView tvLocation;
    @BindView(com.ralrarix.motorcheku.R.id.tv_go) View mTextGo;

    @BindView(R.id.tab_line) View vTabLineView;
    @BindView(com.ralrarix.motorcheku.R.id.tabLayout) MPagerSlidingTabStrip tabLayout;
    @BindView(com.ralrarix.motorcheku.R.id.viewPager) ScrollableViewPager viewPager;

    /**
     * Created by setupBrandTabs only when the store has brands. onPageSelected reads page titles
     * from it for tracking.
     */
    AgencyBrandPagerAdapter brandPagerAdapter;
    @BindView(R.id.tv_detail) TextView tvDetail;

    /**
     * Nested scroll container. Its height sizes the pager, and its scroll events drive
     * onScrollChanged.
     */
    @BindView(R.id.layout_nested_scroll) CompareSelectNestedView mNestedView;
    @BindView(R.id.layout_contact) FrameLayout layoutContact;

    /* 优惠  */
    @BindView(R.id.motor_info_fl_bargain) View mLayoutDiscount;
    @BindView(R.id.motor_info_marquee_bargain)
    SimpleMarqueeView<CarportActivityItem> agencyActivitySimpleMarqueeView;
    @BindView(R.id.view_line_location) View vLineView;
    /**
     * Activity banner, populated by setupActivityBanner from the second list passed to
     * onGetDetailInfo.
     */
    @BindView(R.id.banner) AutoLooperBanner<View,AgencyActivityVO2Impl> mBanner;

    /**
     * Created lazily by initPresenter. initData and the contact callback both skip their presenter
     * calls while it is null.
     */
    StoreDetailPresenter presenter;

    /**
     * Store data from the presenter. It stays null until onGetDetailInfo receives a non-null
     * detail, and every render and click path reads from it.
     */
    Agency agency;

    /**
     * Store id from the intent. It is sent to the presenter and the brand pager adapter, and
     * attached as "id" to most tracking events.
     */
    String itemId;

    /**
     * Coordinates are kept as the strings passed in the intent and forwarded unchanged to
     * mergeStoreActInfo.
     */
    String lon;

    String lat;

    /**
     * Builds one text row per discount item for the marquee; it is replaced each time initView
     * renders a store with activities.
     */
    private MarqueeFactory<TextView,CarportActivityItem> marqueeFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted so it runs after layout, when the nested view and tab strip report measured
        // heights; read directly in onCreate they may still be zero.
        mNestedView.post(this::adjustViewPagerHeight);
    }

    private void adjustViewPagerHeight(){
        if(viewPager!=null && mNestedView!=null && tabLayout!=null ) {
            ViewGroup.LayoutParams p = viewPager.getLayoutParams();
            // Sizes the pager to fill the nested view below the tab strip, plus one pixel. For
            // example, a 2000px container and a 150px strip give 1851px. The null checks make the
            // posted call do nothing if any of the three views is missing.
            p.height = mNestedView.getHeight() - tabLayout.getHeight()+1;

            L.d("test","mViewPager height" + p.height);

            viewPager.setLayoutParams(p);
        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // When there is no intent, the three fields stay null and are passed to the presenter as
        // null.
        if(getIntent()!=null){
            itemId =getIntent().getStringExtra(KEY_ITEM_ID);
            lat =getIntent().getStringExtra(KEY_ITEM_LAT);
            lon=getIntent().getStringExtra(KEY_ITEM_LON);
        }
    }


    @Override
    public void initPresenter() {
        // initView calls this on every render, so the guard keeps a single presenter for the
        // activity instead of replacing it.
        if(presenter==null){
            presenter=new StoreDetailPresenter(this);
        }
    }

    @Override
    protected void initView() {
        initPresenter();
        // With no store yet, only the presenter is prepared. The full render happens when
        // onGetDetailInfo stores the detail and calls this method again.
        if(agency==null){
            return;
        }


        // Page-view event tagged with the store id and one of two labels, chosen by whether
        // trialRunList is null or empty.
        MotorLogManager.track("P_40071",
                Pair.create("id", itemId),
                Pair.create("type",
                        Check.isListNullOrEmpty(agency.trialRunList)?"不可试驾":"可试驾"));

        tvName.setText(agency.shopName);
        vTitleTV.setText(agency.shopName);
        // The distance is shown as given with a km suffix; for example, a value of 3.2 shows
        // "3.2km".
        tvDistance.setText(String.format("%skm", agency.distance));

        try {
            // A positive weekly rank is inserted at the front of the type list as a typeId 99
            // entry labelled "NO." plus the rank; rank "5" gives "NO.5". A non-numeric rank throws
            // NumberFormatException, which is caught here, and renderTypeTags is then skipped as
            // well.
            if (!TextUtils.isEmpty(agency.weekRank) &&
                    Integer.valueOf(agency.weekRank) > 0) {

                if(agency.types==null) agency.types=new ArrayList<>();
                agency.types.add(0, new StoreType(99,"NO."+agency.weekRank));

            }
            renderTypeTags();

        }catch (NumberFormatException e){
            e.printStackTrace();
        }


        // The photo strip needs both a positive image count and at least one URL; otherwise the
        // whole strip is hidden.
        if(agency.imgNums>0
                && !Check.isListNullOrEmpty(agency.imgUrls)) {

            // Fewer than three URLs show only the first cover. Three or more fill all three covers
            // from indexes 0 to 2. In both cases the count label shows imgNums rather than the
            // size of the URL list.
            if(!Check.isListNullOrEmpty(agency.imgUrls)&&agency.imgUrls.size()<3){
                tvPhotoNum.setText(String.valueOf(agency.imgNums));
                DisplayUtils.setVisibility(View.GONE, ivCover2, ivCover3);
                DisplayUtils.setVisibility(View.VISIBLE,viewPhoto, ivCover1);
                ImageLoader.Factory.with(ivCover1)
                        .custom(ivCover1)
                        .load(GlideUrlFactory.webp(agency.imgUrls.get(0)))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(DayNightDao.getPlaceHolderId())
                        .fallback(DayNightDao.getPlaceHolderId())
                        .error(DayNightDao.getPlaceHolderId())
                        .into(ivCover1);
                // In both branches, tapping the strip opens the full photo list through
                // openPhotos.
                viewPhoto.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        openPhotos();
                    }
                });
            }else {
                tvPhotoNum.setText(String.valueOf(agency.imgNums));
                viewPhoto.setVisibility(View.VISIBLE);
                DisplayUtils.setVisibility(View.VISIBLE, viewPhoto, ivCover1, ivCover2, ivCover3);
                ImageLoader.Factory.with(ivCover1)
                        .custom(ivCover1)
                        .load(GlideUrlFactory.webp(agency.imgUrls.get(0)))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(DayNightDao.getPlaceHolderId())
                        .fallback(DayNightDao.getPlaceHolderId())
                        .error(DayNightDao.getPlaceHolderId())
                        .into(ivCover1);

                ImageLoader.Factory.with(ivCover2)
                        .custom(ivCover2)
                        .load(GlideUrlFactory.webp(agency.imgUrls.get(1)))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(DayNightDao.getPlaceHolderId())
                        .fallback(DayNightDao.getPlaceHolderId())
                        .error(DayNightDao.getPlaceHolderId())
                        .into(ivCover2);

                ImageLoader.Factory.with(ivCover3)
                        .custom(ivCover3)
                        .load(GlideUrlFactory.webp(agency.imgUrls.get(2)))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(DayNightDao.getPlaceHolderId())
                        .fallback(DayNightDao.getPlaceHolderId())
                        .error(DayNightDao.getPlaceHolderId())
                        .into(ivCover3);
                viewPhoto.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        openPhotos();
                    }
                });
            }
        }else {
            viewPhoto.setVisibility(View.GONE);
        }

        tvLocation.setText(agency.getCompleteAddress());
        // The navigation button opens a map-choice dialog aimed at the store's latitude and
        // longitude. The dialog gets its own tracking code for the item the user picks.
        mTextGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_400710120", Pair.create("id", itemId));
                new MapSelectDialog(StoreDetailActivity.this,
                        agency.shopName,
                        new LatLng(agency.latitude,
                                agency.longitude),
                        new MapSelectDialog.SimpleItemClickImpl("A_400710122",
                                Pair.create("id", itemId))).show();
            }
        });

        // The detail button leads through a login check to the price inquiry screen.
        tvDetail.setOnClickListener(this::onDetailClick);

        setupBrandTabs();

        // The discount block and its separator show only when activityList has entries. The
        // separator is hidden whenever secondHandCount is positive, because the second-hand row is
        // then shown.
        if(Check.isListNullOrEmpty(agency.activityList)){
            mLayoutDiscount.setVisibility(View.GONE);
            vLineView.setVisibility(View.GONE);
        }else {
            mLayoutDiscount.setVisibility(View.VISIBLE);
            vLineView.setVisibility((agency.secondHandCount>0)?View.GONE:View.VISIBLE);

            marqueeFactory = new MarqueeFactory(StoreDetailActivity.this) {
                @Override
                protected View generateMarqueeItemView(Object data) {
                    return createActivityText((CarportActivityItem) data);
                }

                protected TextView createActivityText(CarportActivityItem activity){
                    TextView activityTv =new TextView(StoreDetailActivity.this.context);
                    activityTv.setHeight(DisplayUtils.convertDpToPx(StoreDetailActivity.this.getContext(),25));
                    activityTv.setGravity(Gravity.CENTER_VERTICAL);
                    activityTv.setText(activity.activityContent);
                    activityTv.setSingleLine(true);
                    activityTv.setEllipsize(TextUtils.TruncateAt.END);
                    activityTv.setTextColor(activityTv.getResources().getColor(R.color.th1));

                    return activityTv;
                }
            };

            agencyActivitySimpleMarqueeView.setMarqueeFactory(marqueeFactory);
            marqueeFactory.setData(agency.activityList);

            // Flipping only starts with two or more items; a single item stays still.
            if(agency.activityList.size()>1)
            agencyActivitySimpleMarqueeView.startFlipping();
            else
            agencyActivitySimpleMarqueeView.stopFlipping();
        }

        // The second-hand row appears only for a positive count, but its count label is filled in
        // either case.
        rlSecondHand.setVisibility(agency.secondHandCount>0?
                View.VISIBLE:View.GONE);
        vUsedCarNumberTV.setText(getContext().getResources().getString(
                R.string.motor_base_info_total_cnt, String.valueOf(agency.secondHandCount)));

        // The numeric score shows when score data exists and either the total count is not empty
        // or the parsed shop score is not 8. An unparsable score reads as 0 and so passes. For
        // example, "7.6" shows 7.6 in 20sp bold with the bar at 7.6. A score of exactly 8 with an
        // empty total falls back to the placeholder text at 14sp with an empty bar.
        if(agency.storeScoreVO!=null&&(!agency.storeScoreVO.isTotalNumEmpty()
                || CommonUtil.toFloat(agency.storeScoreVO.getShopScore(),0f)!=8f)){
            StoreScoreVO scoreVO = agency.storeScoreVO;

            mTextScore.setText(scoreVO.getFormatShopScore());
            float score = CommonUtil.toFloat(scoreVO.getShopScore(), 0f);
            mTextScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTextScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mScoreBarView.setScore(score);
        }else{
            mTextScore.setText("暂无");
            mTextScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mScoreBarView.setScore(0f);
        }

        // One-time hint: a boolean preference, false by default, decides whether to show the guide
        // bubble anchored to the share button. It is set true right after showing, so later visits
        // skip it.
        Boolean scoreHadGuide = (Boolean) SharePrefrenceUtil.getInstance().read("k_s_c_g", false);

        if(!scoreHadGuide){
            new GuideView(this,"遇到商家问题可以给我们报错哦!",mShareView, 7, Utility.dip2px(14)).show(this);
            SharePrefrenceUtil.getInstance().keep("k_s_c_g",true);
        }
        // The contact block and the detail button both get a rounded coloured background with a
        // corner value of 45.
        ViewBindingKt.setSimpleColoredShapeBackground(
                layoutContact,
                R.color.colorCommentBg,
                Collections.singletonList(45),
                false);

        ViewBindingKt.setSimpleColoredShapeBackground(
                tvDetail,
                R.color.bg_ff3c08,
                Collections.singletonList(45),
                false);
        // The contact block is hidden for stores where isNotPayedAgency is true.
        layoutContact.setVisibility(agency.isNotPayedAgency()?View.GONE:View.VISIBLE);
    }

    private void onDetailClick(View v){
        MotorLogManager.track("A_40071001059", Pair.create("id", itemId));
        // startAskPrice runs only once every queued check passes; the single check here is that
        // the user is logged in, with the job built with its true flag.
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getContext(),true)).
                onAllCheckLegal(this::startAskPrice).start();
    }

    private void startAskPrice(){
        // The price screen receives the agency plus a location built from the store's own
        // province, city and coordinates, not the user's position.
        MotorAskPriceActivity.actionStart(this, agency, LatAndLonEntity.newBuilder()
                .province(agency.province)
                .city(agency.city)
                .lat(agency.latitude)
                .lon(agency.longitude)
                .build());
    }

    /**
     * Fills the flex tag row from agency.types, with dividers between tags. The row is hidden when
     * the list is null or empty.
     */
    private void renderTypeTags(){
        if(agency ==null) return;

        if(Check.isListNullOrEmpty(agency.types)){
            flowLayout.setVisibility(View.GONE);
        }else {
            flowLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_item_agency));
            flowLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);

            flowLayout.setVisibility(View.VISIBLE);
            // Runs before the loop so that any typeId 10 entry sits first in the list and is
            // therefore drawn first.
            addHaloAuthTag();
            for (StoreType type : agency.types) {
                // Entries with typeId 99 are skipped and never drawn as tags.
                if(99==type.typeId){
                    continue;
                }
                TextView vTag = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_agency_label, flowLayout, false);
                // Styling depends on typeId. 8 gets a leading region icon and its own text colour.
                // 1 gets a distinct background and text colour. Every other id gets the default
                // tag colours. All backgrounds use a corner value of 2.
                if (8 == type.typeId) {
                    vTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_region,
                            0, 0, 0);
                    vTag.setTextColor(getContext().getResources().getColor(R.color.c398FEA));

                    ViewBindingKt.setSimpleColoredShapeBackground(
                            vTag,
                            R.color.colorTag,
                            Collections.singletonList(2),
                            false);
                } else if (1 == type.typeId) {
                    vTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            0, 0, 0);
                    ViewBindingKt.setSimpleColoredShapeBackground(
                            vTag,
                            R.color.cffebe5,
                            Collections.singletonList(2),
                            false);
                    vTag.setTextColor(getContext().getResources().getColor(R.color.cff3c08));
                } else {
                    vTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            0, 0, 0);
                    vTag.setTextColor(getContext().getResources().getColor(R.color.colorTextFirst));
                    ViewBindingKt.setSimpleColoredShapeBackground(
                            vTag,
                            R.color.colorTag,
                            Collections.singletonList(2),
                            false);
                }
                vTag.setText(type.typeName);
                flowLayout.addView(vTag);
            }
        }
    }

    /**
     * Collapses every typeId 10 entry into one entry at index 0 with a fixed name; for example,
     * ids [3, 10, 10] become [10, 3]. With no such entry the list is unchanged. types must be
     * non-null, which renderTypeTags guarantees by calling this only after its empty check.
     */
    private void addHaloAuthTag(){
        if(agency==null) return;
        boolean needAdd = false;
        Iterator<StoreType> iterator = agency.types.iterator();
        while (iterator.hasNext()){
            if(iterator.next().typeId == 10){
                needAdd = true;
                iterator.remove();
            }
        }

        if(needAdd){
            this.agency.types.add(0,new StoreType(10,"哈罗认证"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view stays until onGetDetailInfo switches to either the empty view or the
        // content.
        showLoadingView();

        if(presenter!=null) {
            // The user id is turned into a string by concatenation. The request is skipped
            // entirely if the presenter has not been created yet.
            presenter.mergeStoreActInfo(itemId, "" + IUserInfoHolder.userInfo.getUid(), lon, lat);
        }
    }


    @Override
    protected void initListener() {
        vBackIV.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                finish();
            }
        });


        mShareView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                showShareMore();
            }
        });

        layoutContact.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_400710121", Pair.create("id", itemId));
                // The tracking event fires even when no store has loaded; only after it does the
                // click return.
                if(StoreDetailActivity.this.agency ==null) return;

                // An empty phone field shows a toast instead of fetching the number.
                if(TextUtils.isEmpty(StoreDetailActivity.this.agency.tel)){
                    CenterToast.showToast("商家未提供联系方式！");
                    return;
                }

                // The phone lookup takes a callback that passes each disposable it receives to the
                // presenter's addDisposable. The lambda returns null because the callback must
                // return a value.
                ContextExtKt.getAgencyPhone(StoreDetailActivity.this, agency.shopId, (p)->{
                    if (presenter != null)
                        presenter.addDisposable(p);

                    return null;
                });

            }
        });

        // Scroll changes drive both the nested-scroll hand-off and the title visibility; see
        // onScrollChanged.
        mNestedView.setOnScrollChangeListener(this::onScrollChanged);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected brand tab by its page title.
                MotorLogManager.track("A_40071001102",
                        Pair.create("tag", String.valueOf(brandPagerAdapter.getPageTitle(position))));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The score area opens the store score screen with the shop id, name and brand-auth flag,
        // but only once a store is loaded.
        mLayoutScore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(agency !=null){
                    MotorLogManager.track("A_40071001232",
                            Pair.create("id", String.valueOf(agency.getShopId())));
                    ScoreDisplayActivity.Companion.launchStoreDisplay(StoreDetailActivity.this,
                            String.valueOf(agency.getShopId()),
                            agency.getShopName(),
                            agency.isBrandAuth()
                    );
                }
            }
        });

        rlSecondHand.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(agency!=null){
                    MotorLogManager.track("A_40071001366",
                            Pair.create("id", ""+agency.shopId));
                    // The second-hand row opens the store's used-vehicle list by shop id and name.
                    StoreSecondHandMotorsActivity.Companion.launch(getContext(), ""+agency.shopId, agency.shopName);
                }
            }
        });

        tvLocation.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(agency==null) return;
                MotorLogManager.track("A_40071001058",
                        Pair.create("id", String.valueOf(agency.shopId)));
                // The address text opens the map page with the store's position and whether
                // hasAppointType(2) holds.
                MapLocationActivity.newInstance(
                        StoreDetailActivity.this.context,
                        agency.shopId,
                        agency.shopName,
                        agency.getCompleteAddress(),
                        agency.latitude,
                        agency.longitude,
                        agency.hasAppointType(2));
            }
        });


        agencyActivitySimpleMarqueeView.setOnItemClickListener(this::onActivityItemClick);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                 int oldScrollY){
        // The tab strip's position on screen, not the scroll offset, decides whether the nested
        // view keeps scrolling. setNeedScroll is true while the strip's top is at or below 88dp,
        // which is 264px on a density-3 screen.
        int[] location = new int[2];
        tabLayout.getLocationOnScreen(location);

        int tabLayoutScreenTopY = location[1];
        mNestedView.setNeedScroll(tabLayoutScreenTopY>=Utility.dip2px(88f));

        // The toolbar title appears once the content has scrolled more than 30dp, for example more
        // than 90px at density 3.
        vTitleTV.setVisibility(scrollY>Utility.dip2px(30f)?View.VISIBLE:View.GONE);
    }

    /**
     * 点击商家优惠
     * @param textView
     * @param data
     * @param position
     */
    private void onActivityItemClick(TextView textView,CarportActivityItem data,int position){
        // Tracks the click, then opens the discount's web page using the item id and the store id.
        MotorLogManager.track("A_40071001432",
                Pair.create("id", itemId));
        WebActivityStarter.startAgencyActivity(context,data.id, itemId);
    }

    /**
     * Score views, filled in initView; mLayoutScore is clickable in initListener.
     */
    @BindView(com.ralrarix.motorcheku.R.id.tv_score)
    CondensedTextView mTextScore;

    @BindView(com.ralrarix.motorcheku.R.id.layout_score)
    LinearLayout mLayoutScore;

    @BindView(com.ralrarix.motorcheku.R.id.score_bar) ScoreBarView mScoreBarView;

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_store_detail;
    }

    /**
     * Presenter callback. A null detail switches to the empty view and leaves agency untouched.
     * Otherwise the state view is dismissed, the detail is stored, initView re-runs with it, and
     * the banner is built from the second list.
     */
    @Override
    public void onGetDetailInfo(Agency detail
    ,List<AgencyActivityVO2Impl> bannerDataList) {
        if(detail==null) {
            showEmptyView();
            return;
        }

        dismissStateView();

        this.agency = detail;

        initView();

        setupActivityBanner(bannerDataList);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class's own onDestroy runs.
        if (presenter!=null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Tracks the back press before the default handling closes the page.
        MotorLogManager.track("A_400710126");
        super.onBackPressed();
    }

    private void showShareMore(){
        if(agency!=null){
            // The share link is built from a fixed base plus the shopId path segment and share
            // query parameters.
            String targetUrl = TextUtils.concat("https://wap.example", "/dealer/", ""+agency.shopId,
                    "?type=shopDetail&share=true").toString();
            // The share sheet takes the store's name, address, logo and link, two tracking codes
            // tagged with the shop id, and one extra action that opens the error report.
            More more = More.of(
                    new More.ShareConfig(agency.shopName,
                            agency.getAddress(),
                            agency.logo,
                            targetUrl,
                            "shop_detail",
                            agency.shopId),
                    new MoreEvent("A_400710124", "A_400710125",
                            Pair.create("id", String.valueOf(agency.shopId)))
            );
            more.addAction(new More.ActionConfig(R.drawable.store_baocuo, "商家报错",
                    this::openErrorReport));
            more.show(this);
        }
    }

    /**
     * After tracking, opens the store-correction web page keyed by shop id.
     */
    private void openErrorReport() {
        if(agency!=null) {
            MotorLogManager.track("A_40071001233", Pair.create("id", String.valueOf(agency.getShopId())));
            WebActivityStarter.startStoreCorrect(this, String.valueOf(agency.getShopId()));
        }
    }

    private void setupBrandTabs() {
        if (agency == null) {
            return;
        }

        // The brands are copied into a new list, so the adapter never holds the agency's own list
        // object.
        List<BrandInfo> infoList = new ArrayList<>();
        // 判空处理
        if (!Check.isListNullOrEmpty(agency.getBrandInfoList())) {
            infoList.addAll(agency.getBrandInfoList());
        }

        // With no brands, the separator is hidden and no adapter is set, so brandPagerAdapter
        // stays unset on a first render.
        if (infoList.isEmpty()) {
            vTabLineView.setVisibility(View.GONE);
            return;
        }
        vTabLineView.setVisibility(View.VISIBLE);

        brandPagerAdapter =
                new AgencyBrandPagerAdapter(itemId,
                        getSupportFragmentManager(),
                        infoList);
        viewPager.setAdapter(brandPagerAdapter);
        // The offscreen limit equals the page count, so every brand page stays alive once created
        // and switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(brandPagerAdapter.getCount());
        tabLayout.setViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);

        // 默认选中
        viewPager.setCurrentItem(0, false);


        // 品牌授权 icon 设置
        for (int i=0; i< infoList.size(); i++) {
            // Each brand whose auth status is set gets a left icon on the tab at the same index.
            BrandInfo info = infoList.get(i);
            if (info.isAuthStatus()) {
                tabLayout.setLeftIcon(i, R.drawable.icon_zheng);
            }
        }
    }


    /**
     * 商家全部图片
     */
    private void openPhotos(){
        // After tracking, opens the full photo gallery for the store by shop id and name.
        if(agency!=null) {
            MotorLogManager.track("A_40071001057", Pair.create("id", String.valueOf(agency.shopId)));
            MotorPhotosActivity.newInstanceForAgency(this, agency.shopId, agency.shopName);
        }
    }

    /**
     * 营销活动
     * @param dataList
     */
    private void setupActivityBanner(List<AgencyActivityVO2Impl> dataList ){
        // A null or empty list leaves the banner untouched. Otherwise it is shown, given a factory
        // and data, and set to auto-play.
        if(!Check.isListNullOrEmpty(dataList)) {
            mBanner.setVisibility(View.VISIBLE);

            mBanner.setBannerFactory(new BannerFactory(null) {
                @Override
                public View createBannerView(int type, Object data) {
                    return createActivityView(type, (AgencyActivityVO2Impl) data);
                }

                public View createActivityView(int type, final AgencyActivityVO2Impl item) {
                    // Each slide inflates its own view with no parent and shows the cover, name,
                    // start time and class name. Tapping a slide opens the item's link in a web
                    // page.
                    View v = LayoutInflater.from(StoreDetailActivity.this.context)
                            .inflate(R.layout.item_store_detail_act, null);

                    TextView title = v.findViewById(com.ralrarix.motorcheku.R.id.tv_title);
                    ImageView cover = v.findViewById(R.id.iv_img);
                    TextView time = v.findViewById(R.id.tv_time);
                    TextView tag = v.findViewById(R.id.tv_tag);

                    ImageLoader.Factory.with(cover)
                            .loadImg(cover, item.getCover(), DayNightDao.getPlaceHolderId());
                    title.setText(item.getName());
                    time.setText(item.getBeginTimeString());
                    tag.setText(item.activityClassName);

                    v.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClicked(View v) {
                            WebActivityStarter.startNormal(StoreDetailActivity.this.context, item.getLink(), null);
                        }
                    });
                    return v;
                }
            });

            mBanner.setData(dataList);
            mBanner.startAutoPlay();
        }
    }


}
