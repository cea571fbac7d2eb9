/*
 * ViewGroup that draws an image grid from an adapter. setAdapter links the two and binds, and the
 * adapter's setDatas rebinds. bindImages trims or adds child ImageViews to match the data count
 * and loads each url with Glide, then onMeasure and onLayout place the children in square cells.
 * Only the first nine data are shown, but a tap passes all of the adapter's data.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.List;

/**
 * Up to nine images of a post in square cells, three a row (a single image takes two cells' width);
 * a tap on an image hands its position and the whole set to the listener.
 */
public class NineImageSetView<T> extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    /**
     * Gap between cells in pixels, converted from 3 dp.
     */
    private final int gap = Utility.dip2px(3);
    private NineImageSetViewAdapter<T> adapter;
    private OnItemImageClickListener<T> itemImageClickListener;

    public NineImageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineImageSetViewAdapter<T> adapter) {
        this.adapter = adapter;
        // The back-link lets the adapter's setDatas rebind this view.
        adapter.view = this;
        bindImages();
    }

    public void setItemImageClickListener(OnItemImageClickListener<T> itemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener;
    }

    /** One image view a datum (nine at most), each loading its url, or in the adapter's empty look. */
    void bindImages() {
        List<T> datas = adapter.getDatas();
        // Data beyond the ninth item are not shown.
        int count = Math.min(datas.size(), MAX);
        // Children are kept and reused; only the surplus at the end is removed, so the remaining
        // views keep their click handlers.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            // The position is fixed per child index at creation; this stays correct because
            // children are only removed from and added at the end.
            final int position = getChildCount();
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                if (itemImageClickListener != null) {
                    AllImagesDto<T> images = new AllImagesDto<>();
                    // The list is read at tap time, so it holds the adapter's current data,
                    // including any beyond the ninth item.
                    images.images.addAll(adapter.getDatas());
                    itemImageClickListener.onItemImageClick(position, v, images);
                }
            });
            addView(image);
        }
        for (int i = 0; i < count; i++) {
            ImageView image = (ImageView) getChildAt(i);
            T data = datas.get(i);
            String url = adapter.getUrl(data);
            if (TextUtils.isEmpty(url)) {
                adapter.onSetImageEmpty(image, data);
            } else {
                // Glide uses the adapter's context and shows DayNightDao's placeholder drawable
                // while loading.
                Glide.with(adapter.getViewContext()).load(url).placeholder(DayNightDao.getPlaceHolderDrawableId()).into(image);
            }
        }
        // The child count may have changed, so measuring has to run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // Example: width 300 and gap 9 give a cell of (300 - 18) / 3 = 94.
        int cell = (width - (COLUMNS - 1) * gap) / COLUMNS;
        if (count == 1) {
            // A single image spans two cells plus the gap between them: 94 * 2 + 9 = 197.
            cell = cell * 2 + gap;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Rows round up, so 4 images give 2 rows and a height of 2 * 94 + 9 = 197; no images give
        // height 0.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cell size is read back from the measured child, so the single enlarged image is
            // placed at 0,0 with its larger size.
            int cell = child.getMeasuredWidth();
            // Example: index 4 lands in column 1, row 1, with left and top both equal to cell +
            // gap.
            int left = i % COLUMNS * (cell + gap);
            int top = i / COLUMNS * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemImageClickListener<T> {
        void onItemImageClick(int position, View v, AllImagesDto<T> images);
    }
}
