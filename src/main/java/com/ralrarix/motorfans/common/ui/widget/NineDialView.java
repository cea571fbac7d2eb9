/*
 * Shows up to nine image thumbnails in a layout inflated to match their count, and opens
 * ImageActivity when one is tapped. setData trims the thumbnail and full-image lists to nine
 * entries each. It then either inflates a fresh layout or reuses the current one, based on the
 * count stored as a tag on this view under m9view_tag_key. Next it loads each thumbnail, stores
 * that thumbnail's URL as a tag on its ImageView and makes this view the click listener. onClick
 * maps the tapped cell to its index, and openImageViewer sends the URL lists, that index and the
 * cell's on-screen bounds to the viewer.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NineDialView extends LinearLayout implements View.OnClickListener {
    /**
     * Each constructor only passes through to LinearLayout; no child views exist until setData
     * inflates a layout.
     */
    public NineDialView(Context context) {
        super(context);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Root of the grid layout currently shown. It is null before the first setData and after a
     * call with an empty list, and while it is null every setData inflates afresh.
     */
    public View container;

    /**
     * Thumbnail URLs shown in the grid, at most nine. Their count picks the layout, and
     * openImageViewer uses it to decide whether imageUrls or singleUrl is sent.
     */
    public ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Full-size URLs sent to the viewer as URLS. They are trimmed to nine separately from
     * thumbUrls, so the two lists can differ in length, and POSITION indexes into whichever list
     * is sent.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Sent as the only URL when thumbUrls is empty; the two-list setData resets it to null on
     * every call that has data.
     */
    public String singleUrl = null;
    public String extra;
    /**
     * Assigned only by the five-argument setData; the field position is separate from the index
     * parameter that openImageViewer receives.
     */
    public int position = 0, mode = 0;
    /**
     * Grid cells bound by setData; for N thumbnails only thumb1 through thumbN are taken from the
     * newly inflated layout.
     */
    public ImageView thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8, thumb9;

    /**
     * Builds the viewer Intent from the shared URL lists plus the tapped view's screen position
     * and size, then starts ImageActivity from this view's context.
     */
    private void openImageViewer(View v, int position) {
        // getLocationOnScreen fills x at index 0 and y at index 1, which become the left and top
        // extras.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Intent intent = new Intent(getContext(), ImageActivity.class);
        // When thumbUrls is null or empty, URLS is a one-element list holding singleUrl, which is
        // null if it was never set; otherwise imageUrls is sent as it is.
        if (thumbUrls == null || thumbUrls.size() == 0) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(singleUrl);
            intent.putExtra("URLS", urls);
        } else {
            intent.putExtra("URLS", imageUrls);
        }
        // THUMB_URLS always carries thumbUrls, even in the singleUrl case where it is empty.
        intent.putExtra("THUMB_URLS", thumbUrls);
        intent.putExtra("POSITION", position);
        intent.putExtra("top", location[1]);
        intent.putExtra("left", location[0]);
        intent.putExtra("width", v.getWidth());
        intent.putExtra("height", v.getHeight());
        getContext().startActivity(intent);
    }

    /**
     * Delegates to ImageLoader with defId as the fallback drawable; every call in setData passes
     * the day/night placeholder id from DayNightDao.
     */
    public void loadImg(ImageView iv, String url, @DrawableRes int defId) {
        ImageLoader.Factory.with(getContext()).loadImg(iv, url, defId);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag(R.id.m9view_tag_key);
        // Identity comparison maps thumbN to index N-1, so a tap on thumb4 opens the viewer at 3;
        // a view that matches no field does nothing.
        if (v == thumb1) {
            openImageViewer(v, 0);
        } else if (v == thumb2) {
            openImageViewer(v, 1);
        } else if (v == thumb3) {
            openImageViewer(v, 2);
        } else if (v == thumb4) {
            openImageViewer(v, 3);
        } else if (v == thumb5) {
            openImageViewer(v, 4);
        } else if (v == thumb6) {
            openImageViewer(v, 5);
        } else if (v == thumb7) {
            openImageViewer(v, 6);
        } else if (v == thumb8) {
            openImageViewer(v, 7);
        } else if (v == thumb9) {
            openImageViewer(v, 8);
        }
    }

    /**
     * Order matters: the two-list setData clears singleUrl, so url is assigned after that call,
     * and swapping the two steps would lose url. If data is null the inner call returns early, but
     * url, position and mode are still stored.
     */
    public void setData(List<String> data, List<String> imgUrls, String url, int position, int mode) {
        setData(data, imgUrls);
        this.singleUrl = url;
        this.position = position;
        this.mode = mode;
    }

    /**
     * Returns without any change when data is null. Otherwise it replaces all grid state, and
     * imgUrls must be non-null because its size is read.
     */
    public void setData(List<String> data, List<String> imgUrls) {
        if (data == null) {
            return;
        }
        // Both lists are emptied and refilled on every call, so a reused view shows only the
        // latest data.
        singleUrl = null;
        thumbUrls.clear();
        imageUrls.clear();

        // The i <= 8 bound caps each copy at nine entries: given twelve thumbnails, only indexes 0
        // to 8 are kept and the nine-cell layout is used.
        for (int i = 0; i < data.size() && i <= 8; i++) {
            thumbUrls.add(data.get(i));
        }
        for (int i = 0; i < imgUrls.size() && i <= 8; i++) {
            imageUrls.add(imgUrls.get(i));
        }

        // Ranges from 0 to 9 and selects both the layout to inflate and the loading case below.
        int currentSize = thumbUrls.size();

        // The tag on this view holds the previous call's count as an Integer. A new layout is
        // inflated only when none exists yet or the count changed: a tag of 3 with five new
        // thumbnails rebuilds, while a tag of 5 with five reuses the cells. The cast requires that
        // nothing else stores a non-Integer under this key on this view.
        if (container == null || (getTag(R.id.m9view_tag_key) != null && (int) getTag(R.id.m9view_tag_key) != currentSize)) {
            Debug.i("NineDialView", "new View " + currentSize);
            container = null;
            // The old grid is removed first so this view holds a single layout child.
            removeAllViews();
            switch (currentSize) {
                case 1:
                    // Inflating with a null parent ignores the layout root's layout_ attributes;
                    // addView later gives the root this LinearLayout's default parameters.
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_one_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    break;
                case 2:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_two_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    break;
                case 3:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_three_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    break;
                case 4:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_four_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    break;

                case 5:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_five_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    thumb5 = container.findViewById(R.id.item_image_5);
                    break;

                case 6:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_six_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    thumb5 = container.findViewById(R.id.item_image_5);
                    thumb6 = container.findViewById(R.id.item_image_6);
                    break;
                case 7:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_seven_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    thumb5 = container.findViewById(R.id.item_image_5);
                    thumb6 = container.findViewById(R.id.item_image_6);
                    thumb7 = container.findViewById(R.id.item_image_7);
                    break;

                case 8:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_eigth_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    thumb5 = container.findViewById(R.id.item_image_5);
                    thumb6 = container.findViewById(R.id.item_image_6);
                    thumb7 = container.findViewById(R.id.item_image_7);
                    thumb8 = container.findViewById(R.id.item_image_8);
                    break;
                case 9:
                    container = LayoutInflater.from(getContext()).inflate(R.layout.item_image_nine_small, null);
                    thumb1 = container.findViewById(R.id.item_image_1);
                    thumb2 = container.findViewById(R.id.item_image_2);
                    thumb3 = container.findViewById(R.id.item_image_3);
                    thumb4 = container.findViewById(R.id.item_image_4);
                    thumb5 = container.findViewById(R.id.item_image_5);
                    thumb6 = container.findViewById(R.id.item_image_6);
                    thumb7 = container.findViewById(R.id.item_image_7);
                    thumb8 = container.findViewById(R.id.item_image_8);
                    thumb9 = container.findViewById(R.id.item_image_9);
                    break;
            }
            // An empty list inflates no layout, so nothing is added.
            if (container != null) {
                addView(container);
            }
            // Records the count so the next call can tell whether the current layout still fits.
            setTag(R.id.m9view_tag_key, currentSize);
        } else {
            // Same count: the existing cells are reused, and only their images and tags change
            // below.
            setTag(R.id.m9view_tag_key, currentSize);
            Debug.i("NineDialView", "复用9宫格 " + currentSize);
        }

        // 加载
        switch (currentSize){
            // A count of 0 matches no case, so nothing loads. A single image spans the screen
            // width minus 28dp. The second entry of the array from ImageUtil.getImageHeight
            // becomes the cell height, and the layout params are applied before the image loads.
            case 1:
                int maxWidth = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
                int[] preWidthAndHeight = ImageUtil.getImageHeight(getContext(),maxWidth,thumbUrls.get(0),463,180);
                ViewGroup.LayoutParams layoutParams = thumb1.getLayoutParams();
                layoutParams.height = preWidthAndHeight[1];
                layoutParams.width = maxWidth;
                thumb1.setLayoutParams(layoutParams);

                // Every occurrence of "_300." in the URL is replaced with "_600." before loading;
                // a URL without it loads unchanged, and the tag keeps the original URL.
                loadImg(thumb1, thumbUrls.get(0).replace("_300.","_600."), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                break;
            // For two to nine images, cell N loads thumbUrls index N-1 unchanged and keeps that
            // URL as its tag. The Integer count uses the same key but sits on this view rather
            // than on a cell, so the two tags do not clash.
            case 2:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                break;
            case 3:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                break;
            case 4:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                break;
            case 5:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb5, thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                thumb5.setTag(R.id.m9view_tag_key, thumbUrls.get(4));
                break;
            case 6:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb5, thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb6, thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                thumb5.setTag(R.id.m9view_tag_key, thumbUrls.get(4));
                thumb6.setTag(R.id.m9view_tag_key, thumbUrls.get(5));
                break;
            case 7:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb5, thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb6, thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb7, thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                thumb5.setTag(R.id.m9view_tag_key, thumbUrls.get(4));
                thumb6.setTag(R.id.m9view_tag_key, thumbUrls.get(5));
                thumb7.setTag(R.id.m9view_tag_key, thumbUrls.get(6));
                break;
            case 8:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb5, thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb6, thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb7, thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb8, thumbUrls.get(7), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                thumb5.setTag(R.id.m9view_tag_key, thumbUrls.get(4));
                thumb6.setTag(R.id.m9view_tag_key, thumbUrls.get(5));
                thumb7.setTag(R.id.m9view_tag_key, thumbUrls.get(6));
                thumb8.setTag(R.id.m9view_tag_key, thumbUrls.get(7));
                break;
            case 9:
                loadImg(thumb1, thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb2, thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb3, thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb4, thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb5, thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb6, thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb7, thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb8, thumbUrls.get(7), DayNightDao.getPlaceHolderDrawableId());
                loadImg(thumb9, thumbUrls.get(8), DayNightDao.getPlaceHolderDrawableId());
                thumb1.setTag(R.id.m9view_tag_key, thumbUrls.get(0));
                thumb2.setTag(R.id.m9view_tag_key, thumbUrls.get(1));
                thumb3.setTag(R.id.m9view_tag_key, thumbUrls.get(2));
                thumb4.setTag(R.id.m9view_tag_key, thumbUrls.get(3));
                thumb5.setTag(R.id.m9view_tag_key, thumbUrls.get(4));
                thumb6.setTag(R.id.m9view_tag_key, thumbUrls.get(5));
                thumb7.setTag(R.id.m9view_tag_key, thumbUrls.get(6));
                thumb8.setTag(R.id.m9view_tag_key, thumbUrls.get(7));
                thumb9.setTag(R.id.m9view_tag_key, thumbUrls.get(8));
                break;
        }

        // 设置点击
        if (thumb1 != null) {
            // setOnClickListener replaces any earlier listener, so repeated calls on a reused cell
            // still leave a single listener.
            thumb1.setOnClickListener(this);
        }
        if (thumb2 != null) {
            thumb2.setOnClickListener(this);
        }
        if (thumb3 != null) {
            thumb3.setOnClickListener(this);
        }
        if (thumb4 != null) {
            thumb4.setOnClickListener(this);
        }
        if (thumb5 != null) {
            thumb5.setOnClickListener(this);
        }
        if (thumb6 != null) {
            thumb6.setOnClickListener(this);
        }
        if (thumb7 != null) {
            thumb7.setOnClickListener(this);
        }
        if (thumb8 != null) {
            thumb8.setOnClickListener(this);
        }
        if (thumb9 != null) {
            thumb9.setOnClickListener(this);
        }
    }

}
