/*
 * Builds a vertical article body from an ArticleEntity, mixing styled text blocks, images and
 * video placeholders in reading order. updateView splits the content at ForumUtil.IMAGE_MARK, and
 * addTextWithVideos splits each text piece at ForumUtil.VIDEO_MARK. Each image marker takes the
 * next URL from pendingPhotoUrls and each video marker takes the next from pendingVideoUrls, so
 * the markers pair with URLs by position. Images left over after the markers are appended at the
 * end. Tapping an image opens a preview of allPhotoUrls at that image's index, and tapping a
 * video's start button opens playback of its URL.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;
import java.util.List;

public class ArticleView extends LinearLayout{

    public static final String TAG = "ArticleView";
    /**
     * Every child view is added through this field. The constructor assigns it only after
     * initLayout, so it is still null while initLayout runs.
     */
    public ViewGroup container;
    public ArticleEntity articleEntity;

    /**
     * The complete ordered photo list, rebuilt by each updateView. An image's preview index is its
     * position in this list.
     */
    public List<String>allPhotoUrls;
    /**
     * A queue that addImageView consumes from the front, one URL per image view. Whatever is left
     * after the markers are used is appended at the end of the article.
     */
    public List<String>pendingPhotoUrls;
    /**
     * A queue that addVideoView consumes from the front, one URL per video marker.
     */
    public List<String>pendingVideoUrls;

    // Compact mode uses a smaller bottom margin under text blocks
    public boolean compact = false;

    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    public ArticleView(Context context) {
        this(context, null);
    }

    public ArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        container = this;
    }

    private void initLayout(){
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Keeps the current compact setting, whether the default or one given by an earlier
     * two-argument call.
     */
    public void setData(ArticleEntity articleEntity){
        this.articleEntity = articleEntity;

        updateView();
    }

    public void setData(ArticleEntity articleEntity,boolean compact){
        this.articleEntity = articleEntity;
        this.compact = compact;
        updateView();
    }

    /**
     * With a null entity the existing children stay as they are. Otherwise all views are removed
     * first, so repeated setData calls replace the content rather than stacking it.
     */
    private void updateView(){
        if (articleEntity != null) {
            this.removeAllViews();
            allPhotoUrls = new ArrayList<>();
            pendingPhotoUrls = new ArrayList<>();
            pendingVideoUrls = new ArrayList<>();
            List<String> photoUrls = articleEntity.photoUrls;
            if (photoUrls != null){
                allPhotoUrls.addAll(photoUrls);
                pendingPhotoUrls.addAll(articleEntity.photoUrls);
            }

            List<String>videoUrlsSrc = articleEntity.videoUrls;
            if (videoUrlsSrc != null) {
                pendingVideoUrls.addAll(videoUrlsSrc);
            }

            //先显示文字
            if(!pendingPhotoUrls.isEmpty() && articleEntity.content!=null){

                String content = articleEntity.content;
                if(content.contains(ForumUtil.IMAGE_MARK)){
                    // Each pass emits the text before the first marker, then one image, then drops
                    // that marker. For "A[m]B" with two URLs this gives text A, image 1, text B,
                    // and then image 2 from the leftover loop.
                    while (content.contains(ForumUtil.IMAGE_MARK)){
                        int startIndex = content.indexOf(ForumUtil.IMAGE_MARK);
                        String textBeforeImg = content.substring(0,startIndex);
                        //add text
                        if (!TextUtils.isEmpty(textBeforeImg)) {
                            Debug.i(TAG, textBeforeImg);
                            addTextWithVideos(textBeforeImg, true);
                        }

                        //add image
                        Debug.i(TAG,"添加图片");
                        addImageView();
                        int endIndex = startIndex+ForumUtil.IMAGE_MARK.length();
                        content = content.substring(endIndex);
                    }
                    // Text after the last marker. Its adapter flag is false, unlike the pieces
                    // that precede an image.
                    if(content.length()>0){
                        Debug.i(TAG, content);
                        addTextWithVideos(content, false);
                    }
                }else{
                    // Content without image markers is shown as text first, and every photo
                    // follows it. This empties the queue, so the leftover loop below adds nothing.
                    Debug.i(TAG,"updateView photoUrls "+pendingPhotoUrls.size());
                    int urlCount = pendingPhotoUrls.size();
                    addTextWithVideos(content, false);
                    for(int i = 0; i< urlCount; i++){
                        addImageView();
                    }
                }

                //添加剩余图片
                int photoCount = pendingPhotoUrls.size();
                for(int i = 0; i<photoCount; i++){
                    addImageView();
                }
            }else{
                // With photos but null content, only images are shown. With no photos, the content
                // goes through video splitting, and null content adds nothing.
                if(!pendingPhotoUrls.isEmpty()){
                    int urlCount = pendingPhotoUrls.size();
                    for(int i = 0; i<urlCount; i++){
                        addImageView();
                    }
                }else {
                    addTextWithVideos(articleEntity.content, false);
                }
            }

        }
    }

    /**
     * A null text adds nothing. When the text has video markers, each piece is placed between
     * video blocks, and the adapter flag is replaced by true for pieces before a video and false
     * for the tail. The caller's flag reaches addTextView only when no marker is present.
     */
    private void addTextWithVideos(String text,boolean adapter){
        if (text == null) {
            return;
        }
        if(text.contains(ForumUtil.VIDEO_MARK)){
            while (text.contains(ForumUtil.VIDEO_MARK)){
                int startIndex = text.indexOf(ForumUtil.VIDEO_MARK);
                String textBeforeVideo = text.substring(0,startIndex);
                //add text
                if (!TextUtils.isEmpty(textBeforeVideo)) {
                    Debug.i(TAG, textBeforeVideo);
                    addTextView(textBeforeVideo, true);
                }

                //add video
                Debug.i(TAG,"添加视频");
                // A video block is added for every marker, even after the URL queue is empty, in
                // which case its tag holds null.
                addVideoView();
                int endIndex = startIndex+ForumUtil.VIDEO_MARK.length();
                text = text.substring(endIndex);
            }

            //添加剩余文字
            if (text.length() > 0) {
                Debug.i(TAG, text);
                addTextView(text, false);
            }

        }else{
            addTextView(text, adapter);
        }
    }


    /**
     * Every text block gets 25dp side margins. The bottom margin is 10dp, or 5dp in compact mode.
     * The text is selectable.
     */
    private void addTextView(String text,boolean isAdapter){
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        if(!compact) {
            params.leftMargin = Utility.dip2px(getContext(),25);
            params.rightMargin = Utility.dip2px(getContext(),25);
            params.bottomMargin = Utility.dip2px(getContext(),10);
        }else{
            params.leftMargin = Utility.dip2px(getContext(),25);
            params.rightMargin = Utility.dip2px(getContext(),25);
            params.bottomMargin = Utility.dip2px(getContext(),5);
        }
        textView.setLayoutParams(params);
        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.gray_333333));
        // Adds 20 pixels of extra spacing between lines, with a multiplier of 1. The text size of
        // 17 uses the default sp unit.
        textView.setLineSpacing(20, 1);
        textView.setTextSize(17);
        textView.setText(text);

        container.addView(textView);
    }

    private void addPlainTextView(String text){
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        container.addView(textView);
    }

    /**
     * Consumes one URL from the front of the queue. If the queue is empty or the URL is empty, it
     * returns without adding a view, so image markers beyond the URL count produce nothing.
     */
    public void addImageView(){
        String url = null;
        if(!pendingPhotoUrls.isEmpty()){
            url = pendingPhotoUrls.remove(0);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.rightMargin = params.leftMargin = Utility.dip2px(getContext(), 25);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setPadding(0, 0, 0, Utility.dip2px(getContext(), 10));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (!TextUtils.isEmpty(url)) {
            ImageLoader.Factory.with(getContext()).loadImg(imageView, url, DayNightDao.getPlaceHolderDrawableId());
        } else {
            imageView.setImageResource(DayNightDao.getPlaceHolderDrawableId());
            Debug.i(TAG, "图片url为空");
        }

        // 为图片设置预览
        if (!TextUtils.isEmpty(url) && !Utility.isEmpty(allPhotoUrls)) {
            for (int i = 0; i < allPhotoUrls.size(); i++) {
                if (url.equals(allPhotoUrls.get(i))) {
                    imageView.setTag(R.id.tag_value, i);
                    break;
                }
            }
        }

        // The tag set above is read back as the preview start position, and the full photo list is
        // passed along with it.
        imageView.setOnClickListener(v -> {
            int index = (int) v.getTag(R.id.tag_value);
            ActivityNavigator.toImagePreview(imageView.getContext(), ArticleView.getAllPhotoUrls(ArticleView.this), index);
        });

        container.addView(imageView);
    }

    private void addVideoView(){
        String videoUrl = null;
        if(!pendingVideoUrls.isEmpty()){
            videoUrl = pendingVideoUrls.remove(0);
        }
        Debug.i("addVideoView ="+ videoUrl);
        View videoView = LayoutInflater.from(getContext()).inflate(R.layout.activity_detail_video_layout,null);
        // The tag carries the URL to the click handler, which reads it back when the start button
        // is tapped.
        videoView.findViewById(R.id.video_start).setTag(R.id.tag_value,videoUrl);
        videoView.findViewById(R.id.video_start).setOnClickListener(view -> {
            ActivityNavigator.toVideoPlay(getContext(), (String) view.getTag(R.id.tag_value));
        });
        container.addView(videoView);
    }

    /**
     * Returns the live list held by the view, as built by the latest updateView, and not a copy of
     * it.
     */
    public static List getAllPhotoUrls(ArticleView articleView){
        return articleView.allPhotoUrls;
    }

}
