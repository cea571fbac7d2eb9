/*
 * Opens the image browser on a post's images. It turns each image into one URL, preferring the
 * original-size address, and passes the list and the start index as extras.
 */
package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import java.util.ArrayList;

/**
 * Pages through a post's images (original size), opened at the tapped one.
 */
public class ImagePreviewActivity extends ImageBrowseActivity {

    public static void newInstance(Activity activity, AllImagesDto<ImageEntity> dto, int position, boolean showSave) {
        // A null activity does nothing. dto must not be null, since its images are read next.
        if (activity == null) return;
        ArrayList<String> urls = new ArrayList<>();
        for (ImageEntity image : dto.images) {
            // Falls back to imgUrl when imgOrgUrl is null, so the list keeps one entry per image
            // and position still points at the tapped one.
            urls.add(image.imgOrgUrl != null ? image.imgOrgUrl : image.imgUrl);
        }
        activity.startActivity(new Intent(activity, ImagePreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PATHS, urls).putExtra(EXTRA_POSITION, position));
    }
}
