/*
 * Supplies the three fragments and tab titles of a pager: Today, Park Hours and Blockout Calendar,
 * at the positions given by the public constants. getItem builds a new fragment for a position,
 * and getPageTitle resolves the matching string resource through the stored context. Both switches
 * map the same positions the same way.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtetec.wdpro.android.mdx.fragments.park_hours.BlockoutCalendarFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.ParkHoursFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.ParkInfoTodayFragment;
import com.evtetec.wdpro.park.R;

/**
 * Pager adapter for the Today, Park Hours and Blockout Calendar tabs.
 **/
public final class ParkHoursAndInfoAdapter extends FragmentPagerAdapter {
    private final Context context;
    /**
     * getCount returns this fixed count, so the pager only asks for positions 0 to 2.
     */
    public static final int NUMBER_OF_TABS = 3;
    public static final int TODAY_POSITION = 0;
    public static final int PARK_HOURS_POSITION = 1;
    public static final int BLOCK_OUT_CALENDAR_POSITION = 2;

    public ParkHoursAndInfoAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_TABS;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case TODAY_POSITION:
                fragment = ParkInfoTodayFragment.newInstance();
                break;
            case PARK_HOURS_POSITION:
                fragment = ParkHoursFragment.newInstance();
                break;
            // A position outside 0 to 2 falls through to the blockout calendar, here and in
            // getPageTitle alike.
            default:
            case BLOCK_OUT_CALENDAR_POSITION:
                fragment = BlockoutCalendarFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resourceId;
        switch (position) {
            case TODAY_POSITION:
                resourceId = R.string.today_tab;
                break;
            case PARK_HOURS_POSITION:
                resourceId = R.string.park_hours_tab;
                break;
            default:
            case BLOCK_OUT_CALENDAR_POSITION:
                resourceId = R.string.blockout_calendar_tab;
                break;
        }
        return context.getString(resourceId);
    }

}
