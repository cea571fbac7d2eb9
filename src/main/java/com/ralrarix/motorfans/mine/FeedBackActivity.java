/*
 * A feedback form where the user types up to MAX_WORDS_COUNT characters and attaches up to
 * MAX_PIC_COUNT images before submitting. Images are chosen in SelectMediaActivity and arrive in
 * onActivityResult, which rebuilds SettingFeedAdapter with the old and new paths; picCount and the
 * remaining-count labels follow these changes. Submitting goes through httpImgs. With no images,
 * submitFeedback posts the text alone; otherwise PictureUploadHandler uploads the adapter's paths,
 * and on success the returned paths become image ContentBeans posted with the text. isSubmitting
 * blocks repeat submits until a failure resets it, and onDestroy stops the handler and disposes
 * the pending post.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.api.forum.ForumApi;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.PictureHandlerListener;
import com.ralrarix.motorfans.util.PictureUploadHandler;
import com.ralrarix.motorfans.util.Transformation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * The same code launches the picker and picks out its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_MEDIA = 100;
    public static int MAX_WORDS_COUNT = 1000;//最大输入字数
    /**
     * The toast shown when the cap is reached spells out the number 9 in its own text, separately
     * from this value.
     */
    public static int MAX_PIC_COUNT = 9;//最多9张
    /**
     * Passed to every SettingFeedAdapter this activity builds.
     */
    private static int picturePadding = 14;

    private ImageView photoAddButton;
    private TextView picCountText;
    private EditText contentEdit;
    private TextView wordCountText;
    private GridView photoGrid;

    /**
     * Counts attached images apart from the adapter's list: onActivityResult adds to it,
     * onDeletePicture subtracts, and the remaining-count label always shows MAX_PIC_COUNT minus
     * this.
     */
    int picCount = 0;
    int wordCount = 0;

    /**
     * Only seeds the first adapter in initGridVeiw; its size is added to picCount there, and at
     * creation it is empty.
     */
    List<String> selectedPaths = new ArrayList<>();
    ArrayList<ImageItem> selectedImages = new ArrayList<>();    //选中的图片集合
    private SettingFeedAdapter photoAdapter;
    /**
     * Set in httpImgs only after the text check passes, and cleared only on upload or post
     * failure; success finishes the activity instead.
     */
    boolean isSubmitting;

    /**
     * A copy of the adapter's paths taken when an upload starts, reused across attempts and
     * emptied on failure.
     */
    private List<String> uploadPaths;
    private PictureUploadHandler uploadHandler;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case REQUEST_CODE_SELECT_MEDIA:
                // A cancelled picker or a missing intent leaves the count and grid untouched.
                if (Activity.RESULT_OK != resultCode || null == intent) {
                    return;
                }

                // The picker returns the chosen images as ContentBeans under the extra "d"; only
                // each bean's img path is used.
                ArrayList<ContentBean>  datas = intent.getParcelableArrayListExtra("d");
                if (!Check.isListNullOrEmpty(datas)) {
                    // For example, with 2 images attached and 3 returned, picCount becomes 5 and
                    // the label shows 4.
                    picCount +=datas.size();
                    picCountText.setText(String.valueOf(MAX_PIC_COUNT-picCount));

                    List<String> paths = new ArrayList<>();
                    // Existing paths go first so new picks are appended, and a fresh adapter is
                    // set on the grid rather than updating the old one.
                    if (!Check.isListNullOrEmpty(photoAdapter.getPhotoList())) {
                        paths.addAll(photoAdapter.getPhotoList());
                    }

                    for (ContentBean bean : datas) {
                        paths.add(bean.img);
                    }

                    photoAdapter = new SettingFeedAdapter(paths, this, this, picturePadding);
                    photoGrid.setAdapter(photoAdapter);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(com.ralrarix.motorcheku.R.id.id_back);
        back.setVisibility(View.VISIBLE);
        findViewById(R.id.id_back_word).setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.id_title)).setText(R.string.feedback);//标题

        contentEdit = (EditText) findViewById(R.id.et_info);
        TextView reset = (TextView) findViewById(R.id.btn_reset);
        reset.setVisibility(View.VISIBLE);
        // This button's label is replaced with the submit text, and its clicks reach onClick,
        // which calls httpImgs.
        reset.setText("提交");
        reset.setOnClickListener(this);

        wordCountText = (TextView) findViewById(R.id.tv_left_num_conut);
        photoGrid = (GridView) findViewById(R.id.gv_photo_selected);
        picCountText = (TextView) findViewById(R.id.tv_left_pic_conut);

        // Both counters start at the full allowance; the text watcher and picture changes update
        // them later.
        picCountText.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountText.setText(String.valueOf(MAX_WORDS_COUNT));

        photoAddButton = (ImageView) findViewById(R.id.iv_photo);
        photoAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below the cap, the picker is limited to the free slots. For example, with 6
                // images in the adapter it may return at most 3.
                if (picCount == MAX_PIC_COUNT) {
                    OrangeToast.showToast("最多可选择9张照片!");
                } else{
                    SelectMediaActivity.newInstanceForImage(FeedBackActivity.this, REQUEST_CODE_SELECT_MEDIA,
                            MAX_PIC_COUNT-photoAdapter.getPhotoList().size());
                }
            }
        });
        //字数监听
        registerReleaseEditTextListener();
        initGridVeiw();
        // A uid of 0 sends the user to login and closes this screen; the check runs after all
        // views and listeners are set up.
        if (IUserInfoHolder.userInfo.getUid()==0) {
            CenterToast.showToast("请先登录");
            Utility.startLogin(this);
            finish();
        }
    }

    public void initGridVeiw() {
        picCount = picCount + selectedPaths.size();
        picCountText.setText(String.valueOf(MAX_PIC_COUNT-picCount));
        photoAdapter = new SettingFeedAdapter(selectedPaths,this,this, picturePadding);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with an empty path opens the picker. Any other item opens the image
                // browser at the tapped position over all adapter paths.
                String path = (String) photoAdapter.getItem(position);
                if (TextUtils.isEmpty(path)) {
                    SelectMediaActivity.newInstanceForImage(FeedBackActivity.this, REQUEST_CODE_SELECT_MEDIA,
                            MAX_PIC_COUNT-photoAdapter.getPhotoList().size());
                } else {
                    ImageBrowseActivity.startActivity(FeedBackActivity.this, position, toImageItems(photoAdapter.getPhotoList()));
                }
            }
        });
    }

    /**
     * Clears and refills the shared selectedImages list on each call, so non-empty input always
     * returns that same list object, while empty input returns a new empty list; every item is
     * marked selected.
     */
    private ArrayList<ImageItem> toImageItems(List<String> listOfPhotos) {
        if (Utility.isEmpty(listOfPhotos)) {
            return new ArrayList<>();
        } else {
            selectedImages.clear();
            for (int i=0; i<=listOfPhotos.size()-1; ++i) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = listOfPhotos.get(i);
                imageItem.isSelect = true;

                selectedImages.add(imageItem);
            }

            return selectedImages;
        }
    }

    public void registerReleaseEditTextListener() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            CharSequence afterTxt;
            int selectionEnd;
            boolean hadTxt;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Debug.i("test", "before = " + s);

                // Every ForegroundColorSpan is stripped from the whole text before each change;
                // afterTextChanged then passes the edited text to
                // Transformation.setEditableFinalTopic.
                ForegroundColorSpan[] spans = contentEdit.getEditableText().getSpans(0,contentEdit.getEditableText().length(),ForegroundColorSpan.class);
                if (spans != null && spans.length > 0){
                    for (int i = 0; i < spans.length;i++){
                        contentEdit.getEditableText().removeSpan(spans[i]);
                    }
                }

                if (TextUtils.isEmpty(s)) {
                    hadTxt = true;
                } else {
                    hadTxt = after == 0 ? false : (s.length() != start ? false : true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Debug.i("test", "onTextChanged = " + s);
                // Kept so that afterTextChanged can check the new text's length.
                afterTxt = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is computed before trimming, so over-long text briefly shows a
                // negative count; the delete below re-runs this watcher, which then recomputes the
                // label from the trimmed text.
                wordCount = s.length();
                int left = MAX_WORDS_COUNT - wordCount;
                wordCountText.setText(String.valueOf(left));

                // Either branch cuts everything past MAX_WORDS_COUNT. For example, pasting 20
                // characters into 990 gives 1010, and characters 1000 to 1010 are deleted.
                if (afterTxt.length() > MAX_WORDS_COUNT) {
                    CenterToast.showToast("输入字数不得超过" + MAX_WORDS_COUNT);
                    //在afterTextChanged中editText.getSelectionEnd()是替换后新字段的结尾
                    selectionEnd = contentEdit.getSelectionEnd();
                    if (selectionEnd == s.length()) {
                        //这种情况是在结尾替换了字段,editText.getSelectionEnd()一定等于s.length()
                        s.delete(MAX_WORDS_COUNT, selectionEnd);
                        selectionEnd = MAX_WORDS_COUNT;
                    } else {
                        s.delete(MAX_WORDS_COUNT, s.length());
                    }
                }

                Transformation.setEditableFinalTopic(s);
            }
        });
    }

    //当删除图片返回时
    public void onDeletePicture() {
        // Only the counter and label change here; the list that submission uses comes from the
        // adapter.
        picCount--;
        picCountText.setText(String.valueOf(MAX_PIC_COUNT-picCount));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {
            // Ignores taps while an upload or post is running.
            if (isSubmitting) return;
            httpImgs();
        } else if (id == com.ralrarix.motorcheku.R.id.id_back) {
            finish();
        }
    }

    //提交
    public void httpImgs() {
        // none is 1 when the adapter holds no paths, which picks the text-only branch below.
        List<String> files = photoAdapter.getPhotoList();//图片集合
        boolean empty = TextUtils.isEmpty(contentEdit.getText().toString().trim());
        int none = files.size() <= 0 ? 1 : 0;

        // Whitespace-only text blocks submission even when images are attached.
        if (empty){
            OrangeToast.showToast("您的宝贵意见，会让我们更加完美！");
            return;
        }

        // The dialog cannot be cancelled and stays up until a success or failure callback hides
        // it.
        showNoCancelLoadingDialog("正在提交反馈数据...");
        isSubmitting = true;

        if (none == 0){ //上传图片
            uploadPictures();
        } else{
            List<ContentBean> contentBeans = new ArrayList<>();
            submitFeedback(contentBeans);
        }
    }

    private void submitFeedback(List<ContentBean> contentBeans) {
        String text = contentEdit.getText().toString();
        // 添加文本
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replaceAll(" ", ""))) {
            contentBeans.add(0, ContentBean.createTextBean(text));
        }

        Map<String, String> map = new ArrayMap<>();
        // The request carries the user id and the JSON of all content beans as one string.
        map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        map.put("content", GsonUtil.toJson(contentBeans));

        // The Disposable is stored so that onDestroy can cancel the request if the screen closes
        // mid-post.
        disposable = ForumApi.Factory.getApi().postFeedback(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void t) {
                        // isSubmitting is left set on success because the activity finishes right
                        // after.
                        OrangeToast.showToast("反馈成功");
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        isSubmitting = false;

                        hideLoadingDialog();
                        String msg = error.msg;
                        OrangeToast.showToast(TextUtils.isEmpty(msg) ? "反馈失败" : msg);

                        if (null != uploadPaths)
                            uploadPaths.clear();
                    }
                });
    }

    private void uploadPictures() {
        // The list is reused between attempts and emptied first, so paths from an earlier failed
        // try are not resent.
        if (null == uploadPaths) {
            uploadPaths = new ArrayList<>();
        } else {
            uploadPaths.clear();
        }

        uploadPaths.addAll(photoAdapter.getPhotoList());

        // Any earlier handler is destroyed before it is replaced, so only one upload runs at a
        // time.
        if (null != uploadHandler) uploadHandler.onDestroy();

        uploadHandler = new PictureUploadHandler(uploadPaths, new PictureHandlerListener() {
            @Override
            public void uploadSuccess(ArrayList<String> uploadedPaths) {
                List<ContentBean> contentBeans = new ArrayList<>();

                // Image beans keep the order of the uploaded paths and follow the text bean that
                // submitFeedback adds at index 0.
                for (int i=0; i<uploadedPaths.size(); ++i) {
                    contentBeans.add(ContentBean.createImageBean(uploadedPaths.get(i)));
                }

                submitFeedback(contentBeans);
            }

            @Override
            public void uploadFailed(ArrayList<String> uploadedPaths, String tips) {
                isSubmitting = false;

                hideLoadingDialog();

                if (null != uploadPaths)
                    uploadPaths.clear();

                CenterToast.showToast(tips);
            }

            @Override
            public void uploadProgress(int progress) {

            }
        },"feedback_detail", true);

        uploadHandler.startUpload();

    }

    @Override
    protected void onDestroy() {
        // Releases any upload or feedback post still running before the activity goes away.
        if (null != uploadHandler) {
            uploadHandler.onDestroy();
        }
        // Disposing cancels a pending feedback post, so its callbacks do not run on a destroyed
        // activity.
        if (null != disposable) disposable.dispose();

        super.onDestroy();
    }
}
