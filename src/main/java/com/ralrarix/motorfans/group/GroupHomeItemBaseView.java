/*
 * An abstract list-row view that inflates one card layout, lets a subclass supply the photo grid,
 * and renders a MotionEntity as author, follow button, text, up to nine photos or one muted video,
 * link card, praise and reply counts, up to three replies, a time tag and a circle label. setData
 * is the entry point: it logs and stops any playback, stores the entity, then runs the bind
 * methods in a fixed order. Later clicks read the stored entity and the optional GroupEvent.
 * Commenting runs a login and mobile check chain, an input dialog built by showInputComment2, then
 * updateComments and submitComment, whose response goes to CommentSubscriber.
 */
package com.ralrarix.motorfans.group;

import listeners.CommentSubscriber;
import listeners.CommentTextWatcher;
import listeners.CancelClickListener;
import listeners.EssayVideoClickListener;
import listeners.FollowClickListener;
import listeners.HeaderClickListener;
import listeners.LegalCheckListener;
import listeners.LikeCallback;
import listeners.LinkClickListener;
import listeners.NormalVideoClickListener;
import listeners.ReplyClickListener;
import listeners.SendClickListener;
import listeners.TimeTagClickListener;
import listeners.VodListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.Logger;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.home.moment.Parser;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.view.FollowView;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class GroupHomeItemBaseView extends BaseView implements View.OnClickListener {

    /**
     * Log tag used when bindVideo logs the computed container size.
     */
    public static final String TAG = "GroupHomeItemBaseView";

    /* 位置，时间，内容，图片，关注 */
    public MotorAuthorCertifyView2 authorCertifyView;/* 作者信息 */
    public FollowView followView; /* 关注按钮 */
    public TextView locationView; /* 位置 */
    public TextView timeView; /* 发送时间*/
    public TextView contentView; /* 说说内容 */
    /**
     * Holds the subclass photo layout that initViews appends; bindVideo and setData hide it when a
     * video is shown or there are no images.
     */
    public LinearLayout photoContainer; /* 图片容器 */

    //点赞，评论
    public ImageView praiseIcon; /* 点赞 */
    /**
     * Hidden with INVISIBLE rather than GONE when the count is zero or less, so the row keeps its
     * layout space.
     */
    public TextView praiseCountView; /* 点赞的数量 */
    public TextView replyCountView; /* 评论的数量 */
    public LinearLayout commentLayout; /* 评论容器 */
    /**
     * Clicks go to onClick, which logs and then sends a collect or cancel request through
     * clickLike.
     */
    public LinearLayout praiseLayout; /* 点赞容器 */

    //评论
    public LinearLayout replyLayout; /* 回复/评论 */
    /**
     * Emptied and rebuilt on every bindReplies call.
     */
    public LinearLayout replyListLayout; /* 回复/评论 列表视图 */

    /**
     * Gets a fresh HeaderClickListener on every bindAuthorAndFollow call.
     */
    public View headerView; /* 顶部*/
    /**
     * onClick recognises this view by its id, R.id.rl_content, not by reference.
     */
    public RelativeLayout authorLayout; /*个人信息 */
    public View bottomView; /*底部*/

    /**
     * Shown only when entity.timeType is 1 or 2; bindTimeTag hides it otherwise.
     */
    public View timeTagLayout;
    public TextView timeTagView;
    public TextView tagView;
    public TextView yearView;
    /**
     * Visible only when the entity has a circle source and its isNeedCirclerFrom flag is set.
     */
    public LinearLayout circleLayout;
    public TextView circleNameView; //小版块名字

    /**
     * Shows only the first entry of entity.link; for essay_detail entities that entry is built
     * from the post's own content in setData.
     */
    public MotorLinkView linkView;
    /**
     * The context passed to the constructor; onClick uses it to open the author's profile.
     */
    public Context context;
    /**
     * Set by setData on each non-null bind. The bind methods, onClick, togglePraise and the
     * comment methods read it without a null check, so they expect setData to have run with a
     * non-null entity.
     */
    public MotionEntity entity;

    /**
     * Sized per item in bindVideo; hidden when the entity has no video.
     */
    public FrameLayout videoContainer;
    public ImageView videoCover;
    /**
     * Shown only for essay_detail and opinion_detail videos.
     */
    public TextView durationView;

    public ImageView blurCover; //模糊封面（非全屏画面)
    /**
     * Created once in initViews and reused for every item this row shows; setData and bindVideo
     * stop it before binding another video.
     */
    public GroupMuteTXVodPlayer vodPlayer;
    /**
     * Render surface the player is attached to in bindVideo; it takes the cover's layout params,
     * so both have the same size.
     */
    public TXCloudVideoView videoView;


    /* 来自哪个Activity，0为默认地方，1为mapDetail */
    public int fromWhich = 0;

    /**
     * Optional. When null, onClick skips its event-based tracking and bindAuthorAndFollow uses the
     * plain follow setup without a custom click listener.
     */
    public GroupEvent event;

    /**
     * Called from the base constructor through initViews, so a subclass's own instance fields are
     * not yet initialised when it runs. The returned layout is searched for ids photo1 to photo9;
     * an id it lacks leaves that field null.
     */
    public abstract int inflatePhotoView();

    /**
     * Returns the event set from outside; may be null.
     */
    public GroupEvent getEvent() {
        return this.event;
    }

    public GroupHomeItemBaseView(Context context) {
        this(context, null);
    }

    /**
     * initViews runs here, so the whole view tree and the player exist before the first setData
     * call.
     */
    public GroupHomeItemBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /* 供外部监听器调用 */
    public static void trackPlaybackOf(GroupHomeItemBaseView itemView) {
        // Gives listener classes access to the private trackPlayback; it records an event only
        // while the player reports that it is playing.
        itemView.trackPlayback();
    }

    public static void togglePraiseOf(GroupHomeItemBaseView itemView) {
        // Flips the local praise state and redraws the praise row; it makes no network call
        // itself.
        itemView.togglePraise();
    }

    public static void checkLoginAndMobileOf(GroupHomeItemBaseView itemView, View v, MotionEntity.ReplyContent item) {
        // Lets listener classes start the login and mobile check chain; a null item means a
        // comment on the post itself rather than a reply.
        itemView.checkLoginAndMobile(v, item);
    }

    /**
     * 设置图片点击监听
     */
    public void initPhotosClick(){
        // The null checks let a subclass layout supply fewer than nine slots. Every registered
        // slot is routed through onClick, which maps each slot to its preview position by
        // comparing references.
        if (photo1 != null) {
            photo1.setOnClickListener(this);
        }
        if (photo2 != null) {
            photo2.setOnClickListener(this);
        }
        if (photo3 != null) {
            photo3.setOnClickListener(this);
        }
        if (photo4 != null) {
            photo4.setOnClickListener(this);
        }
        if (photo5 != null) {
            photo5.setOnClickListener(this);
        }
        if (photo6 != null) {
            photo6.setOnClickListener(this);
        }
        if (photo7 != null) {
            photo7.setOnClickListener(this);
        }
        if (photo8 != null) {
            photo8.setOnClickListener(this);
        }
        if (photo9 != null) {
            photo9.setOnClickListener(this);
        }
    }

    /*按图片数量显示相应的图片*/
    public void updatePhotoViewData(List<String> imageList){
        // Fills the first N slots for N from 1 to 9, loading each URL and storing it as the slot's
        // R.id.item_data tag. A size outside 1 to 9, including 0, reaches the default branch and
        // changes nothing. Slots past N are neither cleared nor hidden here. Unlike
        // initPhotosClick, the cases use the slot fields without null checks.
        switch (imageList.size()) {
            case 1:
                // A single image gets its own size. topic_detail uses a fixed 195dp height and the
                // screen width minus 28dp; for example, a 1080px screen at density 3 gives 1080 -
                // 84 = 996px wide and 585px high. Other types are sized by ImageUtil from the URL.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) photo1.getLayoutParams();
                if ("topic_detail".equals(entity.type)) {
                    lp.height = Utility.dip2px(195);
                    lp.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
                } else {
                    ImageUtil.initMomentSingleLayoutParams(lp, imageList.get(0));
                }
                photo1.setLayoutParams(lp);

                // The placeholder drawable id comes from DayNightDao and is read again for every
                // image.
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.item_data, imageList.get(0));
                break;
            case 2:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                break;
            case 3:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                break;
            case 4:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                break;
            case 5:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, imageList.get(4), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                photo5.setTag(R.id.item_data, imageList.get(4));
                break;
            case 6:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, imageList.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, imageList.get(5), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                photo5.setTag(R.id.item_data, imageList.get(4));
                photo6.setTag(R.id.item_data, imageList.get(5));
                break;
            case 7:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, imageList.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, imageList.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, imageList.get(6), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                photo5.setTag(R.id.item_data, imageList.get(4));
                photo6.setTag(R.id.item_data, imageList.get(5));
                photo7.setTag(R.id.item_data, imageList.get(6));
                break;
            case 8:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, imageList.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, imageList.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, imageList.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo8, imageList.get(7), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                photo5.setTag(R.id.item_data, imageList.get(4));
                photo6.setTag(R.id.item_data, imageList.get(5));
                photo7.setTag(R.id.item_data, imageList.get(6));
                photo8.setTag(R.id.item_data, imageList.get(7));
                break;
            case 9:
                loadImg(photo1, imageList.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, imageList.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, imageList.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, imageList.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, imageList.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, imageList.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, imageList.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo8, imageList.get(7), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo9, imageList.get(8), DayNightDao.getPlaceHolderDrawableId());

                photo1.setTag(R.id.item_data, imageList.get(0));
                photo2.setTag(R.id.item_data, imageList.get(1));
                photo3.setTag(R.id.item_data, imageList.get(2));
                photo4.setTag(R.id.item_data, imageList.get(3));
                photo5.setTag(R.id.item_data, imageList.get(4));
                photo6.setTag(R.id.item_data, imageList.get(5));
                photo7.setTag(R.id.item_data, imageList.get(6));
                photo8.setTag(R.id.item_data, imageList.get(7));
                photo9.setTag(R.id.item_data, imageList.get(8));
                break;
            default:
                break;
        }
    }

    //图片
    public ImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8, photo9;
    /**
     * findPhotos appends nine entries per call, in slot order, including nulls for ids the layout
     * lacks; nothing else in this class reads it.
     */
    public List<ImageView> photoViews = new ArrayList<>();

    /**
     * Must run before initPhotosClick, because that method registers listeners on the fields set
     * here.
     */
    public void findPhotos(View view) {
        photo1 = view.findViewById(R.id.photo1);
        photo2 = view.findViewById(R.id.photo2);
        photo3 = view.findViewById(R.id.photo3);
        photo4 = view.findViewById(R.id.photo4);
        photo5 = view.findViewById(R.id.photo5);
        photo6 = view.findViewById(R.id.photo6);
        photo7 = view.findViewById(R.id.photo7);
        photo8 = view.findViewById(R.id.photo8);
        photo9 = view.findViewById(R.id.photo9);
        photoViews.add(photo1);
        photoViews.add(photo2);
        photoViews.add(photo3);
        photoViews.add(photo4);
        photoViews.add(photo5);
        photoViews.add(photo6);
        photoViews.add(photo7);
        photoViews.add(photo8);
        photoViews.add(photo9);
    }


    private void initViews() {
        // The root layout is inflated without a parent and added with addView below. Layout params
        // in the XML root therefore do not come from this view: the card and its content take the
        // row's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated with a null parent, so it is attached only later by addView.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_group_view, null);
        this.headerView = $(view, R.id.layout_user_header);
        this.followView = (FollowView) $(view, R.id.followView);
        this.locationView = (TextView) $(view, R.id.tv_location);
        this.timeView = (TextView) $(view, R.id.tv_time);
        this.contentView = (TextView) $(view, R.id.tv_content);
        this.praiseIcon = (ImageView) $(view, R.id.iv_praise);
        this.praiseCountView = (TextView) $(view, R.id.tv_praise_count);
        this.replyCountView = (TextView) $(view, R.id.tv_reply_count);
        this.authorCertifyView = (MotorAuthorCertifyView2) $(view, R.id.view_author_certify);
        this.photoContainer = (LinearLayout) $(view, R.id.photo_group_container);

        // The subclass picks the grid layout. It is inflated without a parent, its slots are
        // looked up, it is appended to photoContainer, and only then are the slot clicks
        // registered.
        int photoLayoutId = inflatePhotoView();
        View photoView = LayoutInflater.from(getContext()).inflate(photoLayoutId, null);
        findPhotos(photoView);
        this.photoContainer.addView(photoView);
        initPhotosClick();

        this.replyLayout = (LinearLayout) $(view, R.id.layout_reply);
        this.replyListLayout = (LinearLayout) $(view, R.id.layout_reply_list);
        this.bottomView = $(view, R.id.layout_bottom);
        this.timeTagLayout = $(view, R.id.layout_time_tag);
        this.timeTagView = (TextView) $(view, R.id.tv_time_tag);
        this.yearView = (TextView) $(view, R.id.tv_year);
        this.tagView = (TextView) $(view, R.id.tv_tag);
        this.linkView = (MotorLinkView) $(view, R.id.link_view);
        this.videoContainer = (FrameLayout) $(view, R.id.videoView_layout);
        this.videoCover = (ImageView) $(view, R.id.img_cover);
        this.durationView = (TextView) $(view, R.id.tv_duration);
        this.blurCover = (ImageView) $(view, R.id.img_blur_cover);
        this.videoView = (TXCloudVideoView) $(view, R.id.video);
        this.authorLayout = (RelativeLayout) $(view, R.id.rl_content);
        this.commentLayout = (LinearLayout) $(view, R.id.layout_comment);
        this.praiseLayout = (LinearLayout) $(view, R.id.layout_praise);
        this.circleLayout = (LinearLayout) $(view, R.id.layout_circle);
        this.circleNameView = (TextView) $(view, R.id.tv_circle_name);

        // These four views send clicks to this class's onClick; the time tag uses its own listener
        // instead.
        this.circleLayout.setOnClickListener(this);
        this.commentLayout.setOnClickListener(this);
        this.praiseLayout.setOnClickListener(this);
        this.authorLayout.setOnClickListener(this);
        // TimeTagClickListener receives this view so it can reach the bound entity.
        this.timeTagLayout.setOnClickListener(new TimeTagClickListener(this));

        // Added after every lookup; the child fills the row's width and wraps its height.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // One player per row view. The config sets a preview cache folder from FileUtils before
        // any video is bound.
        vodPlayer = new GroupMuteTXVodPlayer(getContext());
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(FileUtils.getMotorVideoPreviewCachePath(getContext()));
        vodPlayer.setConfig(config);
        // VodListener receives player callbacks with a reference to this row.
        vodPlayer.setVodListener(new VodListener(this));
    }

    public void setData(MotionEntity entity) {
        // Playback is logged and stopped before the null check, so a recycled view never keeps
        // playing the previous item's video, even when the new entity is null.
        if (this.vodPlayer != null) {
            trackPlayback();
            vodPlayer.stopPlay(true);
        }
        if (entity == null) {
            return;
        }
        this.entity = entity;
        // An essay_detail entity never uses the text, video or photo areas. Its content, images,
        // id and original flag are packed into a single ContentBean that replaces entity.link, so
        // bindLink, which runs later, renders the whole post as a link card. The stored entity
        // itself is changed.
        if (TextUtils.equals(entity.type, "essay_detail")) {
            contentView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            photoContainer.setVisibility(View.GONE);
            ContentBean contentBean = new ContentBean();
            contentBean.relationType = entity.type;
            contentBean.content = entity.content;
            contentBean.images = entity.getImage();
            contentBean.id = "" + entity.id;
            contentBean.original = entity.original;
            List<ContentBean> contentBeanList = new ArrayList<>();
            contentBeanList.add(contentBean);
            entity.link = contentBeanList;

        } else {
            // Only the first vodInfo entry is used. bindVideo hides the photo grid when that entry
            // is non-null.
            if (!Check.isListNullOrEmpty(entity.vodInfo)) {
                bindVideo(entity.type, entity.vodInfo.get(0));
            } else {
                videoContainer.setVisibility(View.GONE);
                photoContainer.setVisibility(View.VISIBLE);
                // No images means no grid at all, not an empty grid.
                if (Utility.isEmpty(entity.image)) {
                    photoContainer.setVisibility(View.GONE);
                } else {
                    int size = entity.image.size();
                    List<String> imageList = new ArrayList<>();
                    // A lone image is shown at a larger size. The URL stored in the entity is
                    // rewritten, for example "a_300.jpg" becomes "a_600.jpg". Binding the same
                    // entity again changes nothing more, because the pattern is already gone.
                    if (size == 1) {
                        //单张图片显示大一些
                        entity.image.get(0).imgUrl = entity.image.get(0).imgUrl.replace("_300.", "_600.");
                        imageList.add(entity.image.get(0).imgUrl);
                        updatePhotoViewData(imageList);
                    } else {
                        // Caps the grid at nine: i <= 8 allows indices 0 to 8, so a list of 12
                        // images yields 9 URLs.
                        for (int i = 0; i < entity.image.size() && i <= 8; i++) {
                            imageList.add(entity.image.get(i).imgUrl);
                        }
                        updatePhotoViewData(imageList);
                    }
                }
            }
            // Text is bound only outside the essay_detail branch, which keeps contentView hidden.
            bindContent();
        }
        // This order matters: bindLink has to run after the essay_detail branch has filled
        // entity.link.
        bindLocation();
        bindLink();
        bindAuthorAndFollow();
        bindPraiseAndReply();
        bindReplies();
        bindTimeTag();
        bindCircleFrom();

    }

    private void bindReplies() {
        // Clearing first stops replies from a previously bound item building up in a recycled row.
        replyListLayout.removeAllViews();
        // Expects replycontents to be non-null; an empty list hides the whole reply block.
        if (entity.replycontents.isEmpty()) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            // At most three replies are shown, at indices 0, 1 and 2.
            for (int index = 0; index < entity.replycontents.size() && index <= 2; index++) {
                final MotionEntity.ReplyContent replyContent = entity.replycontents.get(index);
                View replyItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_motion_reply_view, null);
                TextView replyTextView = replyItemView.findViewById(R.id.tv_reply_content);

                // Rows at index 0 and 1 get a 3dp bottom margin; a row at index 2 keeps the
                // layout's margin.
                if (index < 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replyTextView.getLayoutParams();
                    layoutParams.bottomMargin = Utility.dip2px(3);
                    replyTextView.setLayoutParams(layoutParams);
                }

                replyTextView.setMaxLines(6);
                replyTextView.setEllipsize(TextUtils.TruncateAt.END);

                String userName = replyContent.auther;
                String content = userName + ": " + replyContent.content;
                // Without an author the text is shown as plain text; with one, the prefix and the
                // body get separate colours.
                if (TextUtils.isEmpty(userName)) {
                    replyTextView.setText(content);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // The first span covers the name and the colon, the second covers the rest.
                    // For an author "Rider" and content "ok", the text is "Rider: ok" (length 9),
                    // so the spans are [0,6) for "Rider:" and [6,9) for " ok".
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.auther)), 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_99)), userName.length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyTextView.setText(style);
                }
                replyListLayout.addView(replyItemView);
                // The reply is stored as a tag, and ReplyClickListener receives the same reply
                // directly.
                replyItemView.setTag(R.id.item_data, replyContent);
                replyItemView.setOnClickListener(new ReplyClickListener(this,replyContent));
            }
        }
    }

    private void bindCircleFrom() {
        // Both conditions must hold; when either fails, the circle row is hidden.
        if (entity.getCircleFrom() != null && entity.isNeedCirclerFrom) {
            circleLayout.setVisibility(View.VISIBLE);
            circleNameView.setText(entity.getCircleFrom().getName());
        } else {
            circleLayout.setVisibility(View.GONE);
        }
    }

    private void bindVideo(String type, VodInfoEntity vodInfoEntity) {
        // With no video entry only the video area is hidden, and the photo grid's visibility is
        // left unchanged.
        if (vodInfoEntity == null) {
            videoContainer.setVisibility(View.GONE);
            return;
        }

        videoContainer.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();

        // essay_detail and opinion_detail size the container with an empty vodType given to
        // Parser.parseVideoParams. How the cover is laid out then depends on the video's own
        // orientation.
        if ("essay_detail".equals(type) || "opinion_detail".equals(type)) {
            int[] params = Parser.parseVideoParams(getContext(),"");/* 设置视频横屏 */
            layoutParams.width = params[0];
            layoutParams.height = params[1];
            videoContainer.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) videoCover.getLayoutParams();

            // Landscape: the cover fills the container and the blurred backdrop is hidden.
            boolean isLandscape = Parser.isLandScape(vodInfoEntity.vodType);
            if(isLandscape){ //横屏
                frameLayoutParams.width = params[0];
                frameLayoutParams.height = params[1];
                blurCover.setVisibility(View.GONE);
                String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
                ImageLoader.Factory
                        .with(videoCover)
                        .custom(videoCover)
                        .load(GlideUrlFactory.webp(cover))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.group_video_vertical_placeholder)
                        .fallback(R.drawable.group_video_vertical_placeholder)
                        .error(R.drawable.group_video_vertical_placeholder)
                        .into(videoCover);
            }else {/* 竖屏 */
                // Parser.parseVodType gives the dimensions as strings; index 0 is used as the
                // divisor and index 1 as the multiplier in the width formula below.
                String[] vodSize = Parser.parseVodType(vodInfoEntity.vodType);
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Vertical videos fill the container height and take a width
                // scaled by the ratio parsed from vodType, using integer division. For example,
                // params[1] = 600 and vodSize = {"1280", "720"} give 600 * 720 / 1280 = 337.
                frameLayoutParams.width = params[1] * Integer.valueOf(vodSize[1]) / Integer.valueOf(vodSize[0]);
                // Portrait: a blurred copy of the same cover, loaded with BlurTransformation,
                // fills the backdrop around the narrower sharp cover.
                blurCover.setVisibility(View.VISIBLE);
                String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
                ImageLoader.Factory
                        .with(blurCover)
                        .custom(blurCover)
                        .load(GlideUrlFactory.webp(cover))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.group_video_vertical_placeholder)
                        .fallback(R.drawable.group_video_vertical_placeholder)
                        .error(R.drawable.group_video_vertical_placeholder)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(1, 20)))
                        .into(blurCover);
                ImageLoader.Factory
                        .with(videoCover)
                        .custom(videoCover)
                        .load(GlideUrlFactory.webp(cover))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.group_video_landscape_placeholder)
                        .fallback(R.drawable.group_video_landscape_placeholder)
                        .error(R.drawable.group_video_landscape_placeholder)
                        .into(videoCover);
            }
            // The same params object is given to the cover and the video surface, so the playing
            // video keeps the cover's size and position.
            videoCover.setLayoutParams(frameLayoutParams);
            videoView.setLayoutParams(frameLayoutParams);
            // Essay-style videos get EssayVideoClickListener; other types get
            // NormalVideoClickListener below.
            videoContainer.setOnClickListener(new EssayVideoClickListener(this));
        } else {
            // Other types size the container from the video's own vodType and have no blurred
            // backdrop.
            blurCover.setVisibility(View.GONE);
            int[] params = Parser.parseVideoParams(getContext(), vodInfoEntity.vodType);
            layoutParams.width = params[0];
            layoutParams.height = params[1];
            Logger.d(TAG, "layoutParams : " + layoutParams.width + ", " + layoutParams.height);
            videoContainer.setLayoutParams(layoutParams);
            // Fills any area the cover leaves uncovered with the video background colour.
            videoContainer.setBackgroundColor(getResources().getColor(R.color.video_container_bg));
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) videoCover.getLayoutParams();
            frameLayoutParams.width = params[0];
            frameLayoutParams.height = params[1];
            videoCover.setLayoutParams(frameLayoutParams);
            videoView.setLayoutParams(frameLayoutParams);
            videoContainer.setOnClickListener(new NormalVideoClickListener(this));
            String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
            ImageLoader.Factory
                    .with(videoCover)
                    .custom(videoCover)
                    .load(GlideUrlFactory.webp(cover))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(R.drawable.square_item_container_bg)
                    .fallback(R.drawable.square_item_container_bg)
                    .error(R.drawable.square_item_container_bg)
                    .into(videoCover);
        }

        /* 设置播放器 */
        vodPlayer.setPlayerView(videoView);
        // With autoplay on, startPlay begins playback as soon as the stream is ready.
        vodPlayer.setAutoPlay(true);
        // entity.isPlay decides whether this item plays now; otherwise the player is stopped.
        if (entity.isPlay) {
            vodPlayer.startPlay(vodInfoEntity.link);
        } else {
            // trackPlayback must run before stopPlay, because it only logs while the player still
            // reports isPlaying. setData has already logged and stopped an interrupted playback.
            trackPlayback();
            vodPlayer.stopPlay(true);
        }

        // The duration label uses the same type test as the sizing branch. The raw duration string
        // is parsed as a long and formatted by CommonUtil.parseDuration; an empty string gives a
        // blank label.
        if ("essay_detail".equals(entity.type) || "opinion_detail".equals(entity.type)) {
            durationView.setVisibility(View.VISIBLE);
            String duration = "";
            if (!TextUtils.isEmpty(vodInfoEntity.duration)) {
                duration = CommonUtil.parseDuration(Long.parseLong(vodInfoEntity.duration));
            }
            durationView.setText(duration);
        } else {
            durationView.setVisibility(View.GONE);
        }
    }

    private void trackPlayback() {
        // Records an event only while playback is active. It sends the content type, the entity
        // id, the first video's id (or an empty string), the current position and the total
        // length; the status and network values are fixed strings.
        if (vodPlayer.isPlaying()) {
            MotorLogManager.track("S_00000000000050",
                    Pair.create("shortType", VideoTrack.Helper.translateType(entity.type)),
                    Pair.create("id", String.valueOf(entity.id)),
                    Pair.create("videoid", String.valueOf(Check.isListNullOrEmpty(entity.vodInfo) ? "" : entity.vodInfo.get(0).id)),
                    Pair.create("time1", String.valueOf(vodPlayer.getCurrentPlaybackTime())),
                    Pair.create("time2", String.valueOf(vodPlayer.getDuration())),
                    Pair.create("status", "未播完"),
                    Pair.create("pagename", this.getClass().getSimpleName()),
                    Pair.create("net", "wifi"));
        }
    }

    private void togglePraise() {
        // Only 0 counts as not praised; any other value flips to 0. For example, praise 0 with
        // praisecnt 4 becomes praise 1 with praisecnt 5. The state is changed locally, and
        // bindPraiseAndReply redraws from it.
        if (entity.praise == 0) {
            entity.praise = 1;
            entity.praisecnt++;
        } else {
            entity.praise = 0;
            entity.praisecnt--;
        }
        bindPraiseAndReply();
    }

    private void bindTimeTag() {
        // timeType 1 is a weekly hot list: timeWeek 1, 2 and 3 pick the label. Any other value has
        // no case, so timeTagView keeps its previous text.
        if (entity.timeType == 1) {
            switch (entity.timeWeek) {
                case 3:
                    timeTagView.setText("往期");
                    break;
                case 2:
                    timeTagView.setText("上周");
                    break;
                case 1:
                    timeTagView.setText("本周");
                    break;
            }

            timeTagLayout.setVisibility(View.VISIBLE);
            yearView.setVisibility(View.GONE);
            tagView.setText("热门动态");

        } else if (entity.timeType == 2) {
            // Evaluated left to right, timeMonth + 1 is integer addition before the string is
            // joined: timeMonth 0 gives "1月" and 11 gives "12月".
            timeTagView.setText(entity.timeMonth + 1 + "月");
            timeTagLayout.setVisibility(View.VISIBLE);
            yearView.setVisibility(View.VISIBLE);
            yearView.setText(String.valueOf(entity.timeYear));
            tagView.setText("精选动态");
        } else {
            // Any timeType other than 1 or 2 hides the whole tag row.
            timeTagLayout.setVisibility(View.GONE);
        }
    }

    private void bindAuthorAndFollow() {

        // Set again on every bind, so the listener always refers to this row.
        headerView.setOnClickListener(new HeaderClickListener(this));

        // showFollow is recomputed on every bind and written back to the entity: it is true when
        // followType is 2 or showFollowViewTemp is set.
        if ((entity.followType == 2 || entity.showFollowViewTemp)) {
            entity.showFollow = true;
        } else {
            entity.showFollow = false;
        }
        // The button is never shown on the current user's own posts, where autherid equals the
        // logged-in uid.
        if (entity.showFollow && entity.autherid != IUserInfoHolder.userInfo.getUid()) {
            this.followView.setVisibility(View.VISIBLE);
            // With an event, the button switches to group mode, passes relatedid and the event,
            // and gets a FollowClickListener; without one it takes only the author, the follow
            // type and the content type.
            if (event != null) {
                this.followView.setInGroup();
                this.followView.addPeopleListener(entity.autherid, entity.relatedid, entity.followType, entity.type, event);
                this.followView.setOnClickListener(new FollowClickListener(this,Objects.requireNonNull(followView),entity.autherid,entity.followType,event));

            } else {
                this.followView.addPeopleListener(entity.autherid, entity.followType, entity.type);
            }
        } else {
            // INVISIBLE keeps the button's space, and turning off clicks stops the hidden button
            // from reacting.
            this.followView.setVisibility(View.INVISIBLE);
            this.followView.setClickable(false);
        }

        this.authorCertifyView.setData(String.valueOf(entity.autherid),
                entity.auther, entity.autherimg, entity.certifyList);
        // dateline is in seconds and is multiplied by 1000L in long arithmetic to get
        // milliseconds. In int arithmetic, a value like 3,000,000 would give 3,000,000,000, which
        // exceeds Integer.MAX_VALUE (2,147,483,647).
        this.timeView.setText(TimeFormatChain.getDefaultHandler().format(entity.dateline * 1000L));
    }

    private void bindLocation() {
        if (TextUtils.isEmpty(this.entity.location)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(this.entity.location);
        }
    }

    private void bindLink() {
        // Only the first link entry is rendered; margins of 14, 5, 14 and 0 are applied each time
        // it is shown.
        if (!Check.isListNullOrEmpty(entity.link)) {
            this.linkView.setVisibility(View.VISIBLE);
            this.linkView.reViewMargin(14, 5, 14, 0);
            this.linkView.setLinkData(entity.link.get(0));
            this.linkView.setOnClickListenerSpecial(new LinkClickListener(this));
        } else {
            linkView.setVisibility(View.GONE);
        }
    }

    private void bindContent() {
        // Empty or null content hides the text view instead of showing an empty line.
        if (TextUtils.isEmpty(this.entity.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(this.entity.content);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void bindPraiseAndReply() {
        //点赞设置
        if (Utility.checkHasLogin()) {
            if (entity.praise == 0) {
                praiseIcon.setImageResource(R.drawable.icon_listitem_prise);
            } else {
                praiseIcon.setImageResource(R.drawable.icon_listitem_praised);
            }
        } else {
            praiseIcon.setImageResource(R.drawable.icon_listitem_prise);
        }
        //设置点赞数量
        int praiseCount = this.entity.praisecnt;
        // A count of zero or less hides the number but keeps its space.
        if (praiseCount > 0) {
            praiseCountView.setText(String.valueOf(praiseCount));
            praiseCountView.setVisibility(View.VISIBLE);
        } else {
            praiseCountView.setVisibility(View.INVISIBLE);
        }

        //评论数量
        int replyCount = this.entity.replycnt;
        if (replyCount > 0) {
            replyCountView.setText(String.valueOf(replyCount));
            replyCountView.setVisibility(View.VISIBLE);
        } else {
            replyCountView.setVisibility(View.INVISIBLE);
        }
    }

    public void browseImgs(View view, int position) {
        // fromWhich 1 opens the riding detail for entity.relatedid and ignores the position. Any
        // other value builds the full image list from the entity and opens the preview at the
        // tapped index.
        if (fromWhich == 1) {
            RidingDetailActivity.startByNet(getContext(), entity.relatedid);
        } else {
            AllImagesDto allImagesDto = AllImagesDto.toDto(this.entity);
            ImagePreviewActivity.newInstance(ApplicationContext.getActivityContext(getContext()), allImagesDto, position, false);
        }
    }

    public void clickLike(View view) {
        // The command follows the current state: not praised sends collect, praised sends cancel.
        // The request always uses type essay_detail and -1, and LikeCallback receives the result
        // together with the tapped view.
        String cmd = entity.praise == 0 ? "collect" : "cancel"; //收藏 collect，取消 cancel
        WebApi.publishLike(cmd, entity.id, "essay_detail", -1,new LikeCallback(this,view));
    }

    @Override
    public void onClick(View v) {
        // Playback is logged before the profile opens, because navigating away interrupts it.
        if (v.getId() == R.id.rl_content) {//用户信息
            if(event != null) {
                MotorLogManager.track(event.userIconEvent);
            }
            trackPlayback();
            UserBio2Activity.startActivity(context, entity.autherid);
        } else if (v == commentLayout) {
            if ("car_detail".equals(entity.type)) {
                MotorLogManager.getInstance().updateLog("A_400720150", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "car_detail"});
            } else if (event != null) {
                MotorLogManager.track(event.replayEvent, Pair.create("id", event.id));
            }
            // A logged-out user is sent to login first and the comment flow stops; otherwise the
            // check chain runs with no reply target.
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            checkLoginAndMobile(v,null);
        } else if (v == praiseLayout) {
            // The log code depends on the state before the tap: one code for praising and another
            // for cancelling. The local toggle is not done here.
            if (entity.praise == 0) {
                if ("car_detail".equals(entity.type)) {
                    MotorLogManager.getInstance().updateLog("A_400720151", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "essay_detail"});
                } else if (event != null) {
                    MotorLogManager.track(event.praiseEvent, Pair.create("id", "" + entity.id));
                }
            } else {
                if ("car_detail".equals(entity.type)) {
                    MotorLogManager.getInstance().updateLog("A_400720152", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "essay_detail"});
                } else if (event != null) {
                    MotorLogManager.track(event.unPraiseEvent);
                }
            }
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            clickLike(v);
        } else if (v == photo1) {
            // For riding_detail only the first slot checks relatedid: it opens a preview only when
            // relatedid is above 0. The other slots open without that check.
            if (entity.type.equals("riding_detail")) {
                if (entity.relatedid > 0) {
                    browseImgs(v, 0);
                }
            } else {
                browseImgs(v, 0);
            }
        } else if (v == photo2) {
            browseImgs(v, 1);
        } else if (v == photo3) {
            browseImgs(v, 2);
        } else if (v == photo4) {
            browseImgs(v, 3);
        } else if (v == photo5) {
            browseImgs(v, 4);
        } else if (v == photo6) {
            browseImgs(v, 5);
        } else if (v == photo7) {
            browseImgs(v, 6);
        } else if (v == photo8) {
            browseImgs(v, 7);
        } else if (v == photo9) {
            browseImgs(v, 8);
        } else if (v.getId() == R.id.layout_circle) {
            // Logged only when an event with a non-empty circlerFrom code is set; the topic page
            // opens either way.
            if (event != null && !TextUtils.isEmpty(event.circlerFrom)) {
                MotorLogManager.track(event.circlerFrom, new Pair<String, String>("id", "" + entity.getCircleFrom().getShortTopicId()), new Pair<String, String>("type", entity.getCircleFrom().getShortType()));
            }
            ShortTopicDetailActivity2.startActivity(getContext(), entity.getCircleFrom().getShortTopicId(), entity.getCircleFrom().getShortType());
        }
    }

    private void checkLoginAndMobile(final View v, final MotionEntity.ReplyContent item) {

        // No activity can be found from the view, so the chain cannot run and the click does
        // nothing.
        Activity context = ApplicationContext.getActivityContext(v);

        if (null == context) return;

        // The jobs run in order, login first and then the mobile-number check. LegalCheckListener
        // is called only when every check passes.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(context, true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, context))
                .onAllCheckLegal(new LegalCheckListener(this, v, item))
                .start();
    }

    @Nullable
    public Dialog showInputComment2(final View view,MotionEntity.ReplyContent item) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return null;
        }

        if (getContext() == null) return null;

        // A translucent, untitled full-screen dialog hosts the input box.
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_input_comment);
        View commentCancel = dialog.findViewById(R.id.btn_cancel);
        commentCancel.setOnClickListener(new CancelClickListener(this,dialog));

        final EditText editText = (EditText) dialog.findViewById(R.id.et_comment);
        editText.setHighlightColor(getResources().getColor(R.color.c28));
        // MaxLengthWatcher limits input to 500 characters, and it is registered before the draft
        // is restored, so it also sees that text.
        editText.addTextChangedListener(new MaxLengthWatcher(500, editText));

        // A reply shows "回复：" plus the author as the hint; a comment on the post itself gets a
        // generic hint.
        String auther = item != null ? item.auther : "";
        if (TextUtils.isEmpty(auther)) {
            editText.setHint("给点想法...");
        } else {
            editText.setHint("回复：" + auther);
        }
        // The anchor view's tag holds a String draft. When it is non-empty, the draft is put back
        // into the box with the cursor at the end.
        String tag = (String) view.getTag();
        if (!TextUtils.isEmpty(tag)) {
            editText.setText(tag);
            editText.requestFocus();
            Utility.moveCursor2End(editText);
        }

        // Added after setText, so restoring the draft does not trigger CommentTextWatcher.
        editText.addTextChangedListener(new CommentTextWatcher(this,view));

        TextView commentSend = (TextView) dialog.findViewById(R.id.tv_send);
        // SendClickListener gets the input box, the anchor view, the reply target and the dialog.
        commentSend.setOnClickListener(new SendClickListener(this,editText, view,item,dialog));
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * Builds a reply row for the current user's text and passes it, not yet attached, to
     * submitComment. Both branches take the name from the logged-in user's username.
     */
    public void updateComments(MotionEntity.ReplyContent item, String content, View view) {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_motion_reply_view, null);
        TextView replyTextView = childView.findViewById(R.id.tv_reply_content);
        replyTextView.setTextColor(getResources().getColor(R.color.color_4d));

        replyTextView.setMaxLines(6);
        replyTextView.setEllipsize(TextUtils.TruncateAt.END);
        String userName = null;
        // Stays 0 when commenting on the post itself, and submitComment then leaves realityid out
        // of the request.
        int realityid = 0;
        if (item != null) {
            userName = IUserInfoHolder.userInfo.getUsername();
            realityid = item.realityid;
        }
        if (TextUtils.isEmpty(userName)) {
            userName = IUserInfoHolder.userInfo.getUsername();
        }
        String htmlContent = userName + ": " + content;
        if (TextUtils.isEmpty(userName)) {
            replyTextView.setText(htmlContent);
        } else {
            // Highlights the "name: " prefix in grey within the row text.
            replyTextView.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.color_99), htmlContent, userName + ": "));
        }

        // Every comment is sent as type essay_detail against entity.id, whatever the entity's own
        // type.
        submitComment("essay_detail", entity.id, content, realityid, view, childView);
    }

    private void submitComment(String type, int repostid, String content, int realityid, final View view, final View childView) {
        // Builds the form fields for the add-comment request.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("repostid", String.valueOf(repostid));
        params.put("content", content);
        // realityid is sent only for a reply, that is, when it is above 0.
        if (realityid > 0) params.put("realityid", String.valueOf(realityid));
        // The author id is included only when the logged-in uid is positive.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        // The request runs on an IO scheduler via RxSchedulers. CommentSubscriber gets the anchor
        // view and the prepared reply row to handle the response.
        PublishApiManager.getApi()
                .addComment(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommentSubscriber(this,view,childView));
    }
}
