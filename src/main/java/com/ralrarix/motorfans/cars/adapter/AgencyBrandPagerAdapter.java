/*
 * Gives a ViewPager one page per brand in the list it is given. Each page is a
 * MotorListInBrandFragment built from the store id and that brand's id, and the tab title is the
 * brand name. Count, page and title all index the same list, so position n always means
 * brands.get(n).
 */
package com.ralrarix.motorfans.cars.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrarix.motorfans.cars.MotorListInBrandFragment;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.List;

/**
 * One page per brand a store sells: the store's motors of that brand.
 */
public class AgencyBrandPagerAdapter extends FragmentPagerAdapter {
    private final String shopId;
    private final List<BrandInfo> brands;

    public AgencyBrandPagerAdapter(String shopId, FragmentManager fm, List<BrandInfo> brands) {
        // Only the page on screen reaches the resumed state; the pages kept beside it stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.shopId = shopId;
        this.brands = brands;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MotorListInBrandFragment.newInstance(shopId, brands.get(position).brandId);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return brands.get(position).brandName;
    }
}
