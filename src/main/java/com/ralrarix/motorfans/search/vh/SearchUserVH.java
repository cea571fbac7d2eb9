/*
 * A view holder that renders one user search result: avatar through MotorGenderView, name with the
 * search keyword highlighted, and a follow button. Creator inflates item_search_user and passes
 * its ItemInteract to each holder. The constructor attaches the follow-button listener once.
 * setData decides whether the button is shown and attaches a new container click listener on every
 * bind. getHolderContext lets listener classes in another package reach the holder's Context.
 */
package com.ralrarix.motorfans.search.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

import listeners.SearchUserVHFollowClickListener;
import listeners.SearchUserVHContainerClickListener;

public class SearchUserVH extends AbsViewHolder<SearchUserVO> {
    /**
     * Follow and unfollow receive the FollowStatusView so the handler can update the button it
     * came from.
     */
    public interface ItemInteract {
        void onFollowClicked(String userId, FollowStatusView view);

        void onUnFollowClicked(String userId, FollowStatusView view);

        void navigate2Detail(String userId);
    }

    public static final class Creator extends ViewHolderCreator {
        public ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, null);
            return new SearchUserVH(v, interact);
        }
    }

    public ItemInteract interact;

    @BindView(R.id.vGenderView)
    public MotorGenderView vGenderView;
    @BindView(R.id.vUserNameTV)
    public TextView vUserNameTV;
    @BindView(R.id.vFollowView)
    public FollowStatusView vFollowView;
    @BindView(R.id.vContainerView)
    public View vContainerView;

    public SearchUserVO data;

    public SearchUserVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vFollowView.setOnViewClickListener(new SearchUserVHFollowClickListener(SearchUserVH.this));
    }

    // context accessor for the listener classes outside this package
    public static Context getHolderContext(SearchUserVH vh) {
        return vh.getContext();
    }

    @Override
    public void setData(SearchUserVO data) {
        this.data = data;

        vGenderView.setData(0, data.getAvatar());

        vUserNameTV.setText(SearchUtil.str2Span(getContext(), data.getAuther(), data.getSearchKey()));

        // For the current user, the button is always hidden. For other users, the status is set
        // first; the button is then hidden when followType is 0 or 1 and shown for any other
        // value, so followType 2 shows it.
        if (!Check.isCurrentUser(this.data.getAutherId())) {
            vFollowView.setStatus(this.data.getFollowType());
            if (this.data.getFollowType() == 0 || this.data.getFollowType() == 1) {
                vFollowView.setVisibility(View.GONE);
            } else {
                vFollowView.setVisibility(View.VISIBLE);
            }
        } else {
            vFollowView.setVisibility(View.GONE);
        }


        // This creates a fresh listener on each bind, replacing the one from the holder's previous
        // item.
        vContainerView.setOnClickListener(new SearchUserVHContainerClickListener(SearchUserVH.this));

    }
}
