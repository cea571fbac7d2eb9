/*
 * Creates one LabelListFragment per entry of roleIds, passing the label's id and that role id. The
 * tab count follows the list size and is 0 when the list is null. The title is 认证车主 for
 * ROLE_CERTIFIED and 全部 for every other role.
 */
package com.ralrarix.motorfans.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.home.fragment.LabelListFragment;
import com.ralrarix.motorfans.home.vovh.LabelEntity;

import java.util.List;

/**
 * One tab per role id of a label: the label's posts by authors of that role.
 */
public class LabelFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    private final LabelEntity labelEntity;
    private final List<Integer> roleIds;

    public LabelFragmentPagerAdapter(FragmentManager fm, LabelEntity labelEntity, List<Integer> roleIds) {
        super(fm);
        this.labelEntity = labelEntity;
        this.roleIds = roleIds;
    }

    @Override
    public Fragment getItem(int position) {
        // A tab's position indexes roleIds directly, so the tab order is the order of the list.
        return LabelListFragment.newInstance(labelEntity.id, roleIds.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs, so getItem and getPageTitle are never called on it.
        return roleIds == null ? 0 : roleIds.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The Integer is unboxed for the comparison. roleIds of [0, 1] give the tabs 全部 and 认证车主.
        return roleIds.get(position) == LabelListFragment.ROLE_CERTIFIED ? "认证车主" : "全部";
    }
}
