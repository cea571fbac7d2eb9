/*
 * Backs a grid of chosen feedback photos, each drawn with a delete mark, followed by an empty add
 * cell while there is room. The adapter works on its own copy of the paths. Deleting a photo
 * removes it from that copy, redraws the grid and calls FeedBackActivity.onDeletePicture, which
 * can read what remains through getPhotoList.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback photos in the grid: each with a delete mark, then an empty add slot ("") while
 * fewer than MAX_PIC_COUNT are chosen. padding (dp) is the space around each photo.
 */
public class SettingFeedAdapter extends BaseAdapter {
    private final List<String> photos;
    private final Context context;
    private final FeedBackActivity activity;
    private final int padding;

    public SettingFeedAdapter(List<String> paths, Context context, FeedBackActivity activity, int padding) {
        // Copies the list, so the caller's later changes do not reach the grid and removals here
        // do not touch the caller's list.
        this.photos = new ArrayList<>(paths);
        this.context = context;
        this.activity = activity;
        this.padding = padding;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getPhotoList() {
        return photos;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add slot while below the limit; if MAX_PIC_COUNT were 3, two
        // photos would give 3 cells and three photos also 3.
        return photos.size() < FeedBackActivity.MAX_PIC_COUNT ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the photos are the add slot, reported as an empty string.
        return position < photos.size() ? photos.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are 80 dp square, and each side gets half of padding converted to pixels, so two
        // neighbouring cells leave padding dp between photos; for example, padding 10 at density 2
        // gives 10 px per side.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        int pad = (int) (padding * context.getResources().getDisplayMetrics().density / 2);
        // Builds a new cell on every call and does not reuse convertView.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (position < photos.size()) {
            Glide.with(context).load(photos.get(position)).into(image);
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this cell was drawn; notifyDataSetChanged
                    // redraws every cell, so later taps use the shifted positions.
                    photos.remove(position);
                    notifyDataSetChanged();
                    activity.onDeletePicture();
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        return cell;
    }
}
