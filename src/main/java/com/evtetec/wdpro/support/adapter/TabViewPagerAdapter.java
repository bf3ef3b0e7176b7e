package com.evtetec.wdpro.support.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of a tabbed screen: one fragment per tab, with the tab's title.
 */
public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The pages and their titles, at the same indexes.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adds a tab at the end.
     *
     * @param fragment the page of the tab
     * @param title    the title of the tab
     */
    public void add(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
