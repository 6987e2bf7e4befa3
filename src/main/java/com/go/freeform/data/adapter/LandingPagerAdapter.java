/*
 * Serves fragment pages and tab titles from a list of LandingFragmentItem entries held by
 * reference. Changes to that list therefore appear in the count and the pages once the pager is
 * told the data changed.
 */
package com.go.freeform.data.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.go.freeform.data.models.LandingFragmentItem;

import java.util.ArrayList;

/**
 * Pages come from LandingFragmentItem entries; a null entry yields an empty fragment and no title.
 */
public class LandingPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<LandingFragmentItem> fragments;

    public LandingPagerAdapter(FragmentManager fragmentManager, ArrayList<LandingFragmentItem> fragmentList) {
        super(fragmentManager);

        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments.get(position) == null) {
            return new Fragment();
        }

        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments.get(position) == null) {
            return null;
        }

        return fragments.get(position).title;
    }

    /**
     * Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
     * drop and re-request all fragments instead of keeping the old ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
