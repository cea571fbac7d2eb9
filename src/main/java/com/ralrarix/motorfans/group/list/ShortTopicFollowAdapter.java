/*
 * Renders each follower of a short topic as a list row showing an avatar with gender, a name and a
 * signature line. The row view is inflated once per recycled slot and carries its ViewHolder in
 * its tag, so later calls only rebind data.
 */
package com.ralrarix.motorfans.group.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;

public class ShortTopicFollowAdapter extends BasePtrLoadMoreListAdapter<ShortTopicFollowEntity.User> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and a
        // holder is created and attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_follow_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShortTopicFollowEntity.User data = getItem(position);
        viewHolder.imageHead.setData(data.gender, data.image);
        viewHolder.textName.setText(data.autherName);
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the placeholder
        // string instead of a blank line.
        viewHolder.textInfo.setText(TextUtils.isEmpty(data.signature) ? parent.getContext().getString(R.string.hint_user_empty_signature) : data.signature);
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.image_head)
        public MotorGenderView imageHead;
        @BindView(R.id.text_name)
        public TextView textName;
        @BindView(R.id.text_info)
        public TextView textInfo;

        /**
         * ButterKnife.bind fills the three annotated fields through the matching ViewBinding
         * class, so they are non-null once construction returns.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
