/*
 * Builds the rows of a list of short topics and, if asked, gives each row a rank with special
 * badges for the first three. getView reuses a recycled row when one is given, keeping its
 * ViewHolder in the view's tag. Because rows are reused, each branch sets the visibility, image
 * and text it controls, so nothing left over from an earlier item shows through. The logo is
 * loaded from the network when the topic has one. Otherwise a default image shows with a letter
 * over it. Two flags, fixed at construction, choose whether the rank and the intro line appear.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class ShortTopicAdapter extends BasePtrLoadMoreListAdapter<ShortTopicEntity.ShortTopic> {

    public Context context;

    /**
     * This defaults to showing ranks, and the constructor below defaults to hiding intros.
     */
    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> list) {
        this(context, list, true);
    }


    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> list, boolean showPosition) {
        this(context, list, showPosition, false);
    }


    public boolean showPosition ;
    public boolean showIntro ;
    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> list, boolean showPosition, boolean showIntro) {
        this.context = context;
        this.showPosition = showPosition;
        this.showIntro = showIntro;
        // A null or empty list leaves the base adapter's data list unchanged. Otherwise the given
        // items are added to it, so later changes to the caller's list do not reach the adapter.
        if (!Check.isListNullOrEmpty(list)) mDataList.addAll(list);
    }



    /**
     * ButterKnife fills these fields from the row view when the holder is built; the binding
     * throws if any id is missing.
     */
    class ViewHolder {
        @BindView(R.id.view_pos)
        public View viewPos;
        @BindView(R.id.image_pos)
        public ImageView imagePos;
        @BindView(R.id.text_pos)
        public TextView textPos;
        @BindView(R.id.image_kuang)
        public ImageView imageKuang;
        @BindView(R.id.image_logo)
        public ImageView imageLogo;
        @BindView(R.id.text_logo)
        public TextView textLogo;
        @BindView(R.id.text_name)
        public TextView textName;
        @BindView(R.id.text_data)
        public TextView textData;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse, and its holder is stored in the
        // tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_short_topic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShortTopicEntity.ShortTopic data = getItem(position);

        if (showPosition){
            holder.viewPos.setVisibility(View.VISIBLE);
            // Ranks count from one, so position 4 shows "5".
            holder.textPos.setText(String.valueOf(position + 1));
            // The first three positions each get their own badge drawable and white text. Every
            // later position clears the badge and uses grey text, so a reused row does not keep a
            // top-three badge.
            switch (position) {
                case 0:
                    holder.imagePos.setImageResource(R.drawable.shape_top_bg);
                    holder.textPos.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                    break;
                case 1:
                    holder.imagePos.setImageResource(R.drawable.shape_top_bg_2);
                    holder.textPos.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                    break;
                case 2:
                    holder.imagePos.setImageResource(R.drawable.shape_top_bg_3);
                    holder.textPos.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                    break;
                default:
                    holder.imagePos.setImageDrawable(null);
                    holder.textPos.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    break;
            }
            // Only the first row shows the frame image. Every other rank sets it invisible, which
            // keeps its layout space.
            holder.imageKuang.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        }else {
            // With ranks off, the whole rank area is removed from layout, and the frame is hidden
            // as well.
            holder.viewPos.setVisibility(View.GONE);
            holder.imageKuang.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(data.logo)) {
            // A logo load still running for the row's previous item is cancelled first, so it
            // cannot replace the default image later.
            GlideApp.with(context).clear(holder.imageLogo);
            holder.imageLogo.setImageResource(R.drawable.jdd_logo_defalt);
            holder.textLogo.setVisibility(View.VISIBLE);
            // A new topic shows "#" on the default logo. Otherwise the first letter of the trimmed
            // title is shown, so "  Racing " gives "R", and a blank title gives empty text.
            if (data.isNew) {
                holder.textLogo.setText("#");
            } else {
                if (TextUtils.isEmpty(data.title.trim())) {
                    holder.textLogo.setText("");
                } else {
                    holder.textLogo.setText(data.title.trim().substring(0, 1));
                }
            }
        } else {

            // The logo is loaded through a webp URL from GlideUrlFactory. It is centre-cropped and
            // then given 16-pixel rounded corners, with a placeholder chosen by DayNightDao shown
            // while it loads. Both the source and the transformed image are cached on disk.
            GlideApp.with(context)
                    .load(GlideUrlFactory.webp(data.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageLogo);

            // With a real logo the letter overlay is hidden, so a reused row that showed a letter
            // loses it.
            holder.textLogo.setVisibility(View.GONE);
        }
        // The title is wrapped in hashes, so "Racing" shows as "#Racing#".
        holder.textName.setText("#"+data.title+"#");

        if (showIntro){
            // The intro line shows only for a new topic with a non-empty intro. When showIntro is
            // false, textData is left as the layout set it.
            if (TextUtils.isEmpty(data.intro) || !data.isNew) {
                holder.textData.setVisibility(View.GONE);
            } else {
                holder.textData.setVisibility(View.VISIBLE);
                holder.textData.setText(data.intro);
            }
        }

        return convertView;
    }
}
