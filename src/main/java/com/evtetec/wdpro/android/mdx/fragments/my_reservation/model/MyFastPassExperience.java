/*
 * Groups itinerary items under one date as a selectable list row that is neither a header nor a
 * category header, with no category title and icon id 0.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;

import java.util.Date;
import java.util.List;

public class MyFastPassExperience implements IMyReservation {

    private Date mDate;
    /**
     * The itinerary items shown for mDate.
     */
    private List<ItineraryItem> mXPasses;

    public List<ItineraryItem> getXPasses() {
        return mXPasses;
    }

    public void setXPasses(List<ItineraryItem> xPasses) {
        mXPasses = xPasses;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    @Override
    public boolean isCategoryHeader() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public String getCategoryTitle() {
        return null;
    }

    @Override
    public int getIconResourceId() {
        // 0 is never a valid Android resource id, so this row carries no icon.
        return 0;
    }

}
