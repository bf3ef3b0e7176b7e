/*
 * Feeds a ViewPager from a list of TabPageItem entries. The count, each page's fragment and each
 * page's title all come from that list by position. The list reference is kept as passed, so
 * changes made to it affect what the pager reports.
 */
package com.evtetec.wdpro.android.mdx.profile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtetec.wdpro.android.mdx.profile.adapter.model.TabPageItem;

import java.util.List;

/**
 * Page Adapter.
 * This Adapter is responsible to manage the ProfileTab ViewPager pages.
 */
public final class ProfileTabPagerAdapter extends FragmentPagerAdapter {

	private List<TabPageItem> tabItems;

	/**
	 * Profile Tab Pager Adapter Constructor
	 */
	public ProfileTabPagerAdapter(FragmentManager fragmentManager, List<TabPageItem> tabItems) {
		super(fragmentManager);
		this.tabItems = tabItems;
	}

	@Override
	public int getCount() {
		return tabItems.size();
	}

	@Override
	public Fragment getItem(int position) {
		// This returns the fragment instance stored in the item rather than creating a new one;
		// FragmentPagerAdapter calls it when it first needs the page at this position.
		return tabItems.get(position).fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabItems.get(position).tabPageName;
	}
}
