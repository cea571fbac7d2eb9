/*
 * Collects a report's text and pictures and submits it. readArguments loads the values that
 * newInstance stored, and onViewCreated binds the views, counters and check box and then builds
 * the picture grid. httpImgs validates the input, marks the fragment as submitting, and either
 * reports at once or goes through uploadAndReport. That method uploads local pictures one at a
 * time, swaps each local path in finalPhotos for the URL it gets back, and calls itself until none
 * are left. reportForum then sends the text and image beans as JSON. A failed upload or report
 * clears submitting so the user can try again.
 */
package com.ralrarix.motorfans.modules.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.HttpCallback;
import com.ralrarix.motorfans.http.UploadCallback;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.StoragePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报页面：填写举报内容、选择图片并提交
 */
public class ReportFragment extends BaseFragment {

    public static final String      MOMENT_FILE_NAME = "motor_pub_report.txt";
    // ~=================== 上传操作 ===============
    public               File        tempFile;
    /**
     * Working copy of the photo list, in which local paths are replaced by URLs as each upload
     * succeeds.
     */
    public               List<String> finalPhotos;
    public               int relatedId;
    public               String idType;
    public               String autherId;
    public               String autherName;
    /**
     * 是否正在提交
     */
    public               boolean     submitting;
    // =================== 功能布局 ================
    public EditText               contentEdit;
    public TextView               wordCountView;
    public GridView gridView;
    public TextView               picCountView;
    public CheckBox syncCheckBox;
    // ================ 绑定VIEW =============
    public TextView reportTipView;
    public ImageView              closeView;
    // ================ 数据相关 ============
    public ReportForumPicPhotoAdapter picAdapter;
    /**
     * Counts the chosen photos. The remaining-pictures counter shows MAX_PIC_COUNT minus this
     * value.
     */
    public int                        picCount             = 0;
    public int                        pendingCount                = 0;

    public List<String>                  selectedPhotos  = new ArrayList<>();
    public static final int              REQUEST_PICK_IMAGE           = 100;
    public ArrayList<ImageItem> imageItems                      = new ArrayList<>();

    public static int MAX_WORDS_COUNT = 1000;
    /**
     * ReportForumPicPhotoAdapter.init also reads this limit to decide whether to append the add
     * slot.
     */
    public static int MAX_PIC_COUNT   = 9;

    public ReportFragment() {
    }

    public static ReportFragment newInstance(int relatedid,String idtype,String auther_id, String auther_name) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        // The keys are the same ones ReportActivity uses for its intent extras, and readArguments
        // reads them back.
        args.putInt(ReportActivity.INTENT_RELATEDID,relatedid);
        args.putString(ReportActivity.INTENT_IDTYPE,idtype);
        args.putString(ReportActivity.INTENT_AUTHER_ID,auther_id);
        args.putString(ReportActivity.INTENT_AUTHER_NAME,auther_name);
        fragment.setArguments(args);
        return fragment;
    }

    // =================== To UI ========================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // The picker returns ContentBeans under the key "d", and each bean's img field
                    // is used as the picture path.
                    ArrayList<ContentBean> paths = data.getParcelableArrayListExtra("d");
                    if (Check.isListNullOrEmpty(paths)) {
                        return;
                    }

                    // With 2 pictures already chosen, picking 3 more makes picCount 5, so the
                    // counter shows 4.
                    picCount += paths.size();
                    picCountView.setText(String.valueOf(MAX_PIC_COUNT - picCount));

                    // The copy leaves out the add slot, so the new photos go after the existing
                    // ones, and the new adapter appends a fresh slot if there is still room.
                    List<String> tempPaths = Check.isListNullOrEmpty(picAdapter.getPhotoList()) ? new ArrayList<String>() :
                            new ArrayList<String>(picAdapter.getPhotoList());
                    for (ContentBean path : paths) {
                        tempPaths.add(path.img);
                    }

                    // A new adapter replaces the old one instead of updating it, so the click
                    // handler and httpImgs always use the latest picAdapter.
                    picAdapter = new ReportForumPicPhotoAdapter(tempPaths, getActivity(), relatedId, this);
                    gridView.setAdapter(picAdapter);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so onViewCreated can already test autherId.
        readArguments();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moment_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentEdit = view.findViewById(R.id.forum_pub_content);
        wordCountView = view.findViewById(R.id.words_count_left);
        gridView = view.findViewById(R.id.forum_pub_gridview);
        picCountView = view.findViewById(R.id.pic_count_left);
        // Both counters start at their maximum. initGridVeiw then sets the picture counter again
        // from picCount.
        picCountView.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountView.setText(String.valueOf(MAX_WORDS_COUNT));


        closeView = view.findViewById(R.id.iv_contentview_close);
        syncCheckBox = view.findViewById(R.id.checkbox_notice_label_own);
        reportTipView = view.findViewById(R.id.title_report_tip);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which resets the word counter to
                // MAX_WORDS_COUNT.
                contentEdit.setText("");
            }
        });





        syncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is mirrored into the selected state of the same view.
                buttonView.setSelected(isChecked);
            }
        });
        reportTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip toggles the check box only while the box is visible.
                if(syncCheckBox.getVisibility() == View.VISIBLE){
                    syncCheckBox.setChecked(!syncCheckBox.isChecked());
                }
            }
        });


        registerReleaseEditTextListener();

        initGridVeiw();

        // With no author id, the check box is hidden and stays unchecked, so reportForum sends an
        // empty "to".
        if(TextUtils.isEmpty(autherId)){
            reportTipView.setVisibility(View.GONE);
            syncCheckBox.setVisibility(View.GONE);
        }else {
            reportTipView.setText("同时举报：" + autherName);
        }

    }

    public void onDeletePicture() {
        // The adapter calls this before it removes the deleted item.
        picCount--;
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - picCount));
    }

    public void httpImgs() {
        // This blocks a second submit while an upload chain or report request is still pending.
        if (submitting) {
            return;
        }

        // 上传图片
        List<String> photos = picAdapter.getPhotoList();
        boolean contentEmpty = TextUtils.isEmpty(contentEdit.getText().toString().trim());
        boolean needNotUploadPhoto = photos.size() <= 0;

        // A report is refused only when it has neither photos nor text. Text that is only
        // whitespace counts as empty here.
        if ((contentEmpty && needNotUploadPhoto)) {
            OrangeToast.showToast("举报内容不能为空");
            return;
        }

        showLoadingDialog("正在提交数据...");
        submitting = true;

        if (!needNotUploadPhoto) {
            prepareFinalPhotos();
        } else {
            reportForum(new ArrayList<ContentBean>());
        }
    }

    // #################################### INTERNAL METHODS ###########################################

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // getInt yields 0 when the key is absent, and reportForum replaces a related id of 0 with
        // the current user's uid.
        relatedId = args.getInt(ReportActivity.INTENT_RELATEDID);
        idType = args.getString(ReportActivity.INTENT_IDTYPE);
        autherId = args.getString(ReportActivity.INTENT_AUTHER_ID);
        autherName = args.getString(ReportActivity.INTENT_AUTHER_NAME);

        Debug.i(getLogTag(), "relatedid:" + relatedId + "  idtype=" + idType);
    }

    private void prepareFinalPhotos() {
        if (finalPhotos == null) {
            finalPhotos = new ArrayList<>();
        }
        // The list is refilled from the grid on every submit, so a retry uploads again each local
        // picture still shown there.
        finalPhotos.clear();
        finalPhotos.addAll(picAdapter.getPhotoList());
        uploadAndReport();
    }

    /**
     * 逐张上传本地图片，全部上传完成后提交举报
     */
    private void uploadAndReport() {
        Debug.i("test", "finalPhotos size = " + finalPhotos.size());

        String first = null;

        // Each call scans from the start for the first entry that does not begin with http.
        // Entries already swapped to URLs are skipped.
        for (int i = 0; i < finalPhotos.size(); i++) {
            if (!finalPhotos.get(i).startsWith("http")) {
                Debug.i("test", "pic local index = " + i); // 本地
                first = finalPhotos.get(i);
                break;
            }
        }

        // No local entries are left, so every entry becomes an image bean, in grid order.
        if (TextUtils.isEmpty(first)) {//所有图片都已上传
            List<ContentBean> urls = new ArrayList<>();
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < finalPhotos.size(); i++) {
                urls.add(ContentBean.createImageBean(finalPhotos.get(i)));
            }


            Debug.i(getLogTag(), "allPhotoUploaded urls: " + builder.toString());
            reportForum(urls);
        } else {//将要上传
            File fromPath = new File(first);
            final String localPath = first;
            String timestamp = String.valueOf(System.currentTimeMillis());
            // A decoded, orientation-adjusted copy goes to a cache file named after the current
            // time. The original path is passed along as well.
            String cacheSavePath = StoragePathManager.getInstance().getCacheFilePath(timestamp + ".jpg");
            File toPath = new File(cacheSavePath);
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), fromPath, toPath);
            WebApi.uploadPhotos(first, toPath, true, "report_detail", new UploadCallback<String>() {
                @Override
                public void uploadSuccessfully(File sourceFile, String result) {

                    FileUtils.deleteFile(sourceFile);
                    Debug.i(getLogTag(), "uploadMomentPhotoFromPath successfully result ==> " + result);

                    // An empty result stops the chain: the dialog closes, submitting is cleared,
                    // and the report is not sent.
                    if (TextUtils.isEmpty(result)) {
                        OrangeToast.showToast("您的头像还没有更新成功呦，试试更换一张图片");


                        hideLoadingDialog();
                        submitting = false;


                        return;
                    }

                    // 用上传后的地址替换本地路径，继续上传下一张
                    replacePhotoPath(localPath, result);
                    uploadAndReport();
                }

                @Override
                public void uploadFail(String filepath, String localErrorPath, String localErrorMessage, int remoteErrorCode, String remoteErrorMessage) {
                    // A failure ends the chain: the dialog is hidden, the reason shown and a new
                    // submit may start.
                    hideLoadingDialog();
                    submitting = false;
                    OrangeToast.showToast(remoteErrorMessage != null ? remoteErrorMessage : localErrorMessage);
                }

            });
        }
    }

    private void reportForum(@NonNull List<ContentBean> urls) {
        String contentText = contentEdit.getText().toString();
        // A text bean is added only when the text has a character other than a space. It goes at
        // index 0, ahead of the images, so urls must be a mutable list.
        if (!TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(contentText.replaceAll(" ", ""))) {
            urls.add(0, ContentBean.createTextBean(contentText));
        }
        // The author is included as a second target only when the box is checked.
        String to = syncCheckBox.isChecked()?autherId:"";
        int uid = IUserInfoHolder.userInfo.getUid();
        String content = GsonUtil.toJson(urls);
        // A related id of 0 is replaced by the current user's uid.
        int relateid = relatedId==0?IUserInfoHolder.userInfo.getUid():relatedId;

        WebApi.reportForum(to, uid, content, relateid, idType,new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // On success submitting stays set, because the hosting activity finishes.
                hideLoadingDialog();
                OrangeToast.showToast("谢谢，你反馈的信息我们会尽快处理");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int errcode, String message) {
                hideLoadingDialog();
                submitting = false;
                OrangeToast.showToast(message);
            }
        });
    }

    // ############################### FILE OPERATION ####################################

    /**
     * 替换 finalPhotos 中指定的 path
     *
     * @param from 源
     * @param to   替换
     */
    private synchronized void replacePhotoPath(String from, String to) {
        // Only the first matching entry is replaced, in the same place, so order is kept. A
        // duplicate local path is found by the next scan and uploaded separately.
        for (int i = 0; i < finalPhotos.size(); i++) {
            if (from.equals(finalPhotos.get(i))) {
                finalPhotos.remove(i);
                finalPhotos.add(i, to);
                break;
            }
        }
    }


    /**
     * Fills the shared imageItems list and returns it, with every item marked as selected. A null
     * or empty input returns a new empty list and leaves imageItems unchanged.
     */
    private ArrayList<ImageItem> toImageItems(List<String> photoPaths) {
        if (Utility.isEmpty(photoPaths)) {
            return new ArrayList<>();
        }
        imageItems.clear();
        for (int i = 0; i <= photoPaths.size() - 1; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = photoPaths.get(i);
            imageItem.isSelect = true;
            imageItems.add(imageItem);
        }
        return imageItems;
    }

    public void initGridVeiw() {
        // picCount grows by the size of selectedPhotos, so the counter matches whatever the grid
        // starts with.
        picCount += selectedPhotos.size();
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - picCount));

        // relatedId is passed as the adapter's mode, so a related id of 1 switches the grid to its
        // single-image layout.
        picAdapter = new ReportForumPicPhotoAdapter(selectedPhotos, getActivity(), relatedId, this);
        gridView.setAdapter(picAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps on the trailing add slot are left out, so only chosen pictures are turned
                // into image items.
                if (!(position == picAdapter.getCount() - 1 && TextUtils.isEmpty(picAdapter.getItem(position)))) {
                    // 点击已选图片
                    toImageItems(picAdapter.getPhotoList());
                }


            }
        });
    }

    /**
     * 注册输入内容变化监听
     */
    public void registerReleaseEditTextListener() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = text.length();
                // The counter stops at 0. 1005 characters show 0, not −5. length counts UTF-16
                // units.
                int number = MAX_WORDS_COUNT - length;
                wordCountView.setText(String.valueOf(number < 0 ? 0 : number));
            }
        });
    }

}
