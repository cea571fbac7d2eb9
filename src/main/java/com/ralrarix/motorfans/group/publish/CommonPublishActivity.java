/*
 * Collects a text and up to nine pictures and sends them as one moment or ask. The flow runs from
 * publish through PictureUploadHandler, when there are pictures, to post and then publishEnd, and
 * the publishing flag refuses a second send until the end. Group, topic and carousel id come from
 * the intent at start, and picking a group later replaces group. While sending, a topic page found
 * through ActivityCollector shows the progress, and onDestroy ends any upload or request still
 * running.
 */
package com.ralrarix.motorfans.group.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.group.SelectGroupActivity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.PictureHandlerListener;
import com.ralrarix.motorfans.util.PictureUploadHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The publish screen: a text with pictures, posted into a group (the caller's extra "d", or one picked through
 * SelectGroupActivity) under a topic (extra "topic"), or an ask into the question list of "carousel_id" (type
 * "ask_self"). Its end is posted as a PublishResultEvent; a failure keeps the screen and its text.
 */
public class CommonPublishActivity extends CommonActivity implements View.OnClickListener {
    public static final String EXTRA_TOPIC = "topic";
    public static final String TYPE_MOMENT = "moment_detail";
    public static final String TYPE_ASK_SELF = "ask_self";
    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private static final int REQUEST_CODE_SELECT_MEDIA = 100;
    private static final int REQUEST_CODE_SELECT_GROUP = 101;
    /**
     * Cap on pictures per post. The picker is asked only for what is left, so 4 chosen allows 5
     * more.
     */
    private static final int MAX_PIC_COUNT = 9;

    public EditText contentEdit;
    public TextView groupText;
    private LinearLayout imagesLayout;

    /**
     * Takes priority over topic: post sends shortTopicId when group is set and sends the topic
     * only when it is not.
     */
    public GroupEntity group;
    public TopicEntity topic;
    /**
     * Set only from the intent. When present, the group row is hidden and post adds carouselId.
     */
    public String carouselId;
    /**
     * Decides the type sent to the server and carried in PublishResultEvent.
     */
    public boolean askSelf;
    /**
     * Chosen pictures in pick order. The list is final, so only its contents change, and nothing
     * in this screen removes them.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    /**
     * True from the start of a send until publishEnd; publish returns at once while it is set.
     */
    public boolean publishing;
    private PictureUploadHandler uploadHandler;
    /**
     * The pending post request, disposed in onDestroy.
     */
    private Disposable disposable;

    public static void startGroupPublishActivity(Activity activity) {
        // Opens the screen with no extras, so group, topic and carouselId start null and askSelf
        // false.
        activity.startActivity(new Intent(activity, CommonPublishActivity.class));
    }

    public static void startActivity(Activity activity, TopicEntity topic) {
        // The topic travels as a Serializable extra and is read back in getIntentInfo.
        activity.startActivity(new Intent(activity, CommonPublishActivity.class).putExtra(EXTRA_TOPIC, topic));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_common_publish;
    }

    @Override
    protected void getIntentInfo() {
        // All four extras are optional: missing ones leave group, topic and carouselId null and
        // askSelf false.
        group = getIntent().getParcelableExtra("d");
        topic = (TopicEntity) getIntent().getSerializableExtra(EXTRA_TOPIC);
        carouselId = getIntent().getStringExtra("carousel_id");
        askSelf = getIntent().getBooleanExtra("ask_self", false);
    }

    @Override
    protected void initView() {
        contentEdit = findViewById(R.id.publish_content);
        groupText = findViewById(R.id.publish_group);
        imagesLayout = findViewById(R.id.publish_images);
        // The title view keeps its layout text unless the caller passes a title.
        if (getIntent().hasExtra("title")) {
            ((TextView) findViewById(R.id.publish_title)).setText(getIntent().getStringExtra("title"));
        }
        // Fills in text from the caller. A missing extra passes null, which an EditText shows as
        // empty.
        contentEdit.setText(getIntent().getStringExtra("content"));
        // an ask goes to its question list, not into a group
        groupText.setVisibility(carouselId == null ? View.VISIBLE : View.GONE);
        // Runs after the views are found, because it writes into groupText.
        showGroup();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.publish_back).setOnClickListener(this);
        findViewById(R.id.publish_send).setOnClickListener(this);
        findViewById(R.id.publish_add_image).setOnClickListener(this);
        groupText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * group wins over topic, so a group titled X shows "#X". With neither set, the layout's own
     * text stays.
     */
    private void showGroup() {
        if (group != null) {
            groupText.setText("#" + group.getTitle());
        } else if (topic != null) {
            groupText.setText("#" + topic.topicName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.publish_back) {
            // Back leaves without posting and posts no result event.
            finish();
        } else if (id == R.id.publish_send) {
            publish();
        } else if (id == R.id.publish_group) {
            // The chosen group comes back through onActivityResult under
            // REQUEST_CODE_SELECT_GROUP.
            SelectGroupActivity.newInstanceForResult(this, REQUEST_CODE_SELECT_GROUP);
        } else if (id == R.id.publish_add_image) {
            // At nine the picker is not opened. Below that, for example with 6 chosen, the picker
            // is limited to 3 more.
            if (photos.size() == MAX_PIC_COUNT) {
                OrangeToast.showToast("最多可选择9张照片!");
            } else {
                SelectMediaActivity.newInstanceForImage(this, REQUEST_CODE_SELECT_MEDIA, MAX_PIC_COUNT - photos.size());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker, or one that returns no intent, changes nothing.
        if (Activity.RESULT_OK != resultCode || null == intent) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_GROUP) {
            // A group picked here replaces the one from the intent and so also wins over topic
            // when posting.
            group = intent.getParcelableExtra("d");
            showGroup();
        } else if (requestCode == REQUEST_CODE_SELECT_MEDIA) {
            // Picked items arrive as ContentBean parcelables; only img is kept, both for upload
            // and for the preview.
            ArrayList<ContentBean> datas = intent.getParcelableArrayListExtra("d");
            for (ContentBean bean : datas) {
                photos.add(bean.img);
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 72dp in pixels, for example 216 px at density 3.0, where the size / 18 margin
                // comes to 12 px.
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 18, size / 18, size / 18, size / 18);
                // Inserted before the last child, so the view that was last in the layout stays
                // last.
                imagesLayout.addView(image, imagesLayout.getChildCount() - 1, params);
                Glide.with(this).load(bean.img).into(image);
            }
        }
    }

    private String type() {
        // Used both in the request and in the result event, so the two always carry the same type.
        return askSelf ? TYPE_ASK_SELF : TYPE_MOMENT;
    }

    /** Uploads the pictures first (their progress shows on the topic page), then posts the text with their URLs. */
    private void publish() {
        // Ignores taps on send while a send is still running.
        if (publishing) return;
        // A text of only spaces counts as empty, but post sends the text untrimmed.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            OrangeToast.showToast("请输入内容");
            return;
        }
        // Set before any asynchronous step, so a quick second tap is refused even while uploads
        // are starting.
        publishing = true;
        showLoadingDialog("正在发布...", false);
        // Shows progress 0 at once, before any upload reports.
        showTopicProgress(0, true);
        // With no pictures, the post goes out right away with an empty image list.
        if (photos.isEmpty()) {
            post(new ArrayList<>());
            return;
        }
        // Results arrive through the listener: success passes the uploaded URLs to post, and
        // failure ends the send and keeps the screen open. The handler is kept in a field so
        // onDestroy can reach it.
        uploadHandler = new PictureUploadHandler(photos, new PictureHandlerListener() {
            @Override
            public void uploadSuccess(ArrayList<String> uploadedPaths) {
                post(uploadedPaths);
            }

            @Override
            public void uploadFailed(ArrayList<String> uploadedPaths, String tips) {
                OrangeToast.showToast(tips);
                publishEnd(false);
            }

            @Override
            public void uploadProgress(int progress) {
                showTopicProgress(progress, true);
            }
        }, TYPE_MOMENT, true);
        uploadHandler.startUpload();
    }

    private void post(List<String> imageUrls) {
        Map<String, String> map = new ArrayMap<>();
        // Reads IUserInfoHolder.userInfo directly, so this screen expects a signed-in user.
        map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        map.put("type", type());
        map.put("content", contentEdit.getText().toString());
        // The image URLs go as a single JSON array string; two URLs become a two-element array.
        map.put("image", GsonUtil.toJson(imageUrls));
        // group wins over topic, and topic is sent as its whole JSON. carouselId is added on top
        // of either.
        if (group != null) map.put("shortTopicId", String.valueOf(group.getServerId()));
        else if (topic != null) map.put("topic", GsonUtil.toJson(topic));
        if (carouselId != null) map.put("carouselId", carouselId);
        // The reply body is ignored; only success or failure matters here.
        disposable = PublishApiManager.getApi().publishMoment(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        // Both callbacks end in publishEnd, so the flag and the dialog are reset
                        // whatever the result.
                        publishEnd(true);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        // the server's message has been shown already
                        if (TextUtils.isEmpty(error.msg)) OrangeToast.showToast("发布失败");
                        publishEnd(false);
                    }
                });
    }

    /** Tells the lists and the topic page how the publish ended; only a success closes the screen. */
    private void publishEnd(boolean success) {
        // Cleared first so that a retry after a failure is accepted.
        publishing = false;
        dismissLoadingDialog();
        // Progress 100 with publishing false tells the topic page the send is over, whatever the
        // result.
        showTopicProgress(100, false);
        // Posted for both results, tagged with the same type the request used.
        EventBus.getDefault().post(new PublishResultEvent(type(), success));
        if (success) finish();
    }

    /** On the topic page the publish came from: the newest live page of the group's topic, else the newest live one. */
    private void showTopicProgress(int progress, boolean publishing) {
        // Live pages in ActivityCollector's order; with none open, no progress is shown anywhere.
        List<ShortTopicDetailActivity2> topicPages = ActivityCollector.findAll(ShortTopicDetailActivity2.class);
        if (topicPages.isEmpty()) return;
        // The default is the last page in the list. The loop replaces it with the last page whose
        // topicId matches the group's id, so with pages for topics 5 and 8 open and group 5
        // chosen, the page for 5 is used.
        ShortTopicDetailActivity2 topicPage = topicPages.get(topicPages.size() - 1);
        for (ShortTopicDetailActivity2 page : topicPages) {
            if (group != null && String.valueOf(group.getServerId()).equals(page.topicId)) topicPage = page;
        }
        topicPage.setPubProgress(progress, publishing);
    }

    @Override
    protected void onDestroy() {
        // Passes the screen's end on to the upload handler and disposes the pending request, whose
        // callbacks would otherwise still reach publishEnd.
        if (null != uploadHandler) uploadHandler.onDestroy();
        if (null != disposable) disposable.dispose();
        super.onDestroy();
    }
}
