/*
 * Binds FollowEntity.DataBean rows to the follow list item, with an author certify view, a status
 * button and a clickable root. The status button appears only when the list belongs to the
 * logged-in user. Its text and style depend on followType and on the row's mutual value. Click
 * handling goes to FollowButtonClickListener and FollowItemClickListener, which receive this
 * adapter. The button's tag carries the row position. The item event and like listeners are stored
 * in public fields for those callbacks to use.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import callbacks.FollowButtonClickListener;
import callbacks.FollowItemClickListener;

public class FollowListAdapter extends BasePtrLoadMoreListAdapter<FollowEntity.DataBean> implements View.OnClickListener {
    public Context context;
    public String followType;
    public int authorId;
    public View.OnClickListener mLikeClickListener;
    public final String TAG = "FollowListAdapter";

    public FollowListAdapter(Context context, String followType, int authorId) {
        this.context = context;
        this.followType = followType;
        this.authorId = authorId;
    }

    /**
     * Stored as the row view's tag, so recycled views skip findViewById.
     */
    public static class ViewHolder {
        public MotorAuthorCertifyView2 certifyView;
        public TextView statusButton;
        public LinearLayout rootView;
    }

    public OnItemEventListener itemEventListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        // The cast is valid because every inflated row gets its holder set as a tag at the end of
        // getView.
        if (convertView != null) {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_follow_listview, parent, false);
            vh = new ViewHolder();
            vh.certifyView = view.findViewById(R.id.followListitem_magc);
            vh.statusButton = view.findViewById(R.id.followListitem_statusbutton);
            vh.rootView = view.findViewById(R.id.root_view);
        }
        vh.certifyView.setData(String.valueOf(getItem(position).followId),
                getItem(position).name,
                getItem(position).avatar,
                getItem(position).gender,
                getItem(position).certifyList);
        // The position is rewritten on each bind, because a recycled button may still carry an
        // older row's position.
        vh.statusButton.setTag(position);
        vh.statusButton.setOnClickListener(new FollowButtonClickListener(this));

        // Recycled rows can arrive with the button hidden. bindStatus sets it VISIBLE again, and
        // other users' lists hide it.
        if (IUserInfoHolder.userInfo.getUid() == authorId) {
            bindStatus(vh, position);
        } else {
            hideStatusButton(vh, position);
        }
        vh.rootView.setOnClickListener(new FollowItemClickListener(this, position));


        // The tag is set after binding in both branches, so new and reused rows end with the same
        // holder.
        view.setTag(vh);
        return view;
    }

    private void hideStatusButton(ViewHolder vh, int position) {
        vh.statusButton.setVisibility(View.GONE);
    }

    /**
     * Despite the name, this keeps one listener and replaces any earlier one.
     */
    public void addOnItemEventListener(OnItemEventListener listener) {
        this.itemEventListener = listener;
    }


    public interface OnItemEventListener {
        void onItemEvent(String userId);
    }


    /**
     * A followType other than the two known keys leaves the button's text and style as they were,
     * but still shows it.
     */
    private void bindStatus(ViewHolder vh, int position) {
        if (followType.equals("myFollowees")) {
            bindFolloweesStatus(vh, position);
        } else if (followType.equals("myFollowers")) {
            bindFollowersStatus(vh, position);
        }
        vh.statusButton.setVisibility(View.VISIBLE);
    }


    //我关注的人的 响应
    private void bindFolloweesStatus(ViewHolder vh, int position) {
        // In the followee list, mutual 1 gives "mutual follow" and 99 gives a highlighted "follow"
        // button. Any other value, e.g. 0, gives "following".
        if (getItem(position).mutual == 1) {
            vh.statusButton.setText("相互关注");
            vh.statusButton.setBackgroundResource(R.drawable.ic_mutual_follow);
            vh.statusButton.setTextColor(ContextCompat.getColor(context, R.color.black_4a4a4a));

        } else if (getItem(position).mutual == 99) {
            vh.statusButton.setText("关注");
            vh.statusButton.setBackgroundResource(R.drawable.common_btn_style);
            vh.statusButton.setTextColor(ContextCompat.getColor(context, R.color.Cffffff));
        } else {
            vh.statusButton.setText("已关注");
            vh.statusButton.setBackgroundResource(R.drawable.ic_mutual_follow);
            vh.statusButton.setTextColor(ContextCompat.getColor(context, R.color.black_4a4a4a));
        }
    }


    //关注我的人的 响应
    private void bindFollowersStatus(ViewHolder vh, int position) {
        // In the follower list there are two cases: mutual 1 shows "mutual follow", and any other
        // value shows the highlighted "follow" button.
        if (getItem(position).mutual == 1) {
            vh.statusButton.setText("相互关注");
            vh.statusButton.setBackgroundResource(R.drawable.ic_mutual_follow);
            vh.statusButton.setTextColor(ContextCompat.getColor(context, R.color.black_4a4a4a));
        } else {
            vh.statusButton.setText("关注");
            vh.statusButton.setBackgroundResource(R.drawable.common_btn_style);
            vh.statusButton.setTextColor(ContextCompat.getColor(context, R.color.Cffffff));
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.mLikeClickListener = mLikeClickListener;
    }
}
