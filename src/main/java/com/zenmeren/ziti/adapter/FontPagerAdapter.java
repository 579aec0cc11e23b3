/*
 * Feeds a pager a fixed list of fragments, one page per fragment, with page titles that can be set
 * after construction.
 */
package com.zenmeren.ziti.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the font categories. The legacy behaviour keeps setUserVisibleHint, which
 * LazyFragment's lazy loading relies on.
 */
public class FontPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private String[] titleList;

    public FontPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as given, so the caller's later changes to it show up in the pages.
        this.fragments = fragments;
    }

    public void setTitleList(String[] titleList) {
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tabs have no text until setTitleList is called, and the array must be at least as long
        // as the fragment list or this index throws.
        return titleList == null ? null : titleList[position];
    }
}
