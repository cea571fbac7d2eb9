/*
 * Grid adapter for the report screen's chosen pictures. Each item is a local path or an http URL,
 * and a trailing empty entry stands for the add-picture slot. init appends that slot while fewer
 * than MAX_PIC_COUNT photos are held and sizes every cell. getPhotoCount and getPhotoList both
 * leave the slot out. getView loads each image from the network or from disk, and in mode 1 shows
 * only the first cell, with no delete view. Tapping a delete view tells the fragment, removes the
 * item and restores the trailing slot.
 */
package com.ralrarix.motorfans.modules.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图
 */
public class ReportForumPicPhotoAdapter extends SingleDataSetListAdapter<String> {

    /**
     * Mode 1 gives a compact preview: dividers are hidden and only position 0 stays visible.
     */
    public int            mode;
    public RelativeLayout.LayoutParams itemLayoutParams;
    public int                         itemSize;
    public ReportFragment              fragment;

    public ReportForumPicPhotoAdapter(List<String> data, Context c, int mode, ReportFragment fragment) {
        super(data, c);
        this.fragment = fragment;
        this.mode = mode;
        this.init();
    }

    public int getPhotoCount() {
        // The trailing slot is not counted. ["a","b",null] gives 2, ["a"] gives 1, and a null or
        // empty list gives 0.
        return Utility.isEmpty(mData) ? 0 : (TextUtils.isEmpty(mData.get(mData.size() - 1)) ? mData.size() - 1 : mData.size());
    }

    public List<String> getPhotoList() {
        if (Utility.isEmpty(mData)) {
            // This returns null, not an empty list, when the adapter holds nothing at all.
            return null;
        }
        // The list is copied so that dropping the slot does not change the adapter's own data.
        List<String> mList = new ArrayList<>();
        mList.addAll(mData);

        if (TextUtils.isEmpty(mList.get(mList.size() - 1))) {
            mList.remove(mList.size() - 1);
        }

        return mList;
    }

    /**
     * 加载选中的图片
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_forum_img_pub_img, null);
            holder = new ItemViewHolder();
            holder.image = convertView.findViewById(R.id.forum_pub_img);
            holder.divider = convertView.findViewById(R.id.view_forum_pic_divider);
            if (mode == 1) {
                // 不显示分割
                holder.divider.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Every cell shares the one square LayoutParams built in init.
        holder.image.setLayoutParams(itemLayoutParams);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An entry counts as the add slot only when it is empty and sits at the last position.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {
            // Before any photo is chosen, the add slot itself is hidden.
            if (getPhotoCount() == 0) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.icon_forum_first_pic);
            }

            if (mode == 1) {
                holder.image.setVisibility(View.GONE);
            }

            holder.divider.setVisibility(View.GONE);
        } else if (mode == 1) {
            // In mode 1, a path counts as local if it contains the emulated-storage path or does
            // not start with http.
            if (getItem(position).contains("storage/emulated") || !getItem(position).startsWith("http")) {
                //本地
                ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(holder.image, getItem(position));
            } else {
                //链接
                ImageLoader.Factory.with(getContext()).loadImg(holder.image, getItem(position), DayNightDao.getPlaceHolderDrawableId());
            }

            // 不显示分割
            holder.divider.setVisibility(View.GONE);
        } else {
            if (getItem(position).startsWith("http")) {
                ImageLoader.Factory.with(getContext()).loadImg(holder.image, getItem(position), DayNightDao.getPlaceHolderDrawableId());// 网络
            } else {
                ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.image, getItem(position));// 本地
            }
            // A cell reused from the hidden add slot shows again.
            holder.image.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // This runs after every branch, so the mode 1 rule overrides whatever visibility the
        // branches set.
        if (mode == 1) {
            // 只显示第一张
            if (position == 0) {
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }

        // The listener is set again on each bind so that it captures this bind's position.
        holder.divider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.onDeletePicture();
                // The captured position is removed, and a slot is added back only if the list is
                // now empty or its last entry is not already empty. Nine photos with no slot
                // become eight photos plus a slot.
                mData.remove(position);
                if (mData.isEmpty() || !TextUtils.isEmpty(mData.get(mData.size() - 1))) {
                    mData.add(null);// 最后加一个空位，用于添加图片
                }
                notifyDataSetChanged();
            }
        });
        // The delete's word shows only where the delete does.
        convertView.findViewById(R.id.view_forum_pic_divider_word).setVisibility(holder.divider.getVisibility());
        // The add slot's word shows only on the add slot.
        convertView.findViewById(R.id.forum_pub_img_word).setVisibility(TextUtils.isEmpty(getItem(position))
                && position == getCount() - 1 ? holder.image.getVisibility() : View.GONE);
        return convertView;
    }

    public void init() {
        // The constructor calls init, so the slot is appended when the adapter is created. A full
        // set of MAX_PIC_COUNT photos gets no slot.
        if (getPhotoCount() < ReportFragment.MAX_PIC_COUNT) {
            getmData().add(null);
        }
        // The cell size is the screen width minus five 10 dp gaps, split four ways. On a 1080 px
        // screen at 3x density, this gives (1080 − 150) / 4 = 232 px.
        itemSize = (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
                - Utility.dip2px(getContext(), 10) * 5) / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    private class ItemViewHolder {
        public ImageView image;
        public View      divider;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
