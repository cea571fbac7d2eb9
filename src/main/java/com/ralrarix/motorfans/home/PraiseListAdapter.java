/*
 * Fills each row of a list of Praiser entries for the load-more list base class. A row is inflated
 * on first use and reused after that; each time, it sets the name and loads the avatar with a
 * placeholder.
 */
package com.ralrarix.motorfans.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * Rows of the praise list: the user's avatar and name.
 */
public class PraiseListAdapter extends BasePtrLoadMoreListAdapter<PraisePeopleEntity.Praiser> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; a new row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise_people, parent, false);
        }
        PraisePeopleEntity.Praiser praiser = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_praise_name)).setText(praiser.username);
        // The placeholder resource id is chosen by DayNightDao, so it follows that setting.
        ImageLoader.Factory.with(parent.getContext()).loadImg((ImageView) convertView.findViewById(R.id.iv_praise_avatar),
                praiser.avatar, DayNightDao.getPlaceHolderId());
        return convertView;
    }
}
