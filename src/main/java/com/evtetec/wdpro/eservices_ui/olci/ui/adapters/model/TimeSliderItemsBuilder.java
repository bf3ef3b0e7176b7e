/*
 * Builds a list of TimeSliderItems from startHour to endHour in steps of interval minutes, with
 * optional custom labels for the first and last entries. build checks the fields, then appends the
 * start item, the remaining slots of each hour and the end item.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

import android.text.TextUtils;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder to generate a list of {@link TimeSliderItem}s.
 *
 */
public final class TimeSliderItemsBuilder {

    private static final int MINUTES_IN_AN_HOUR = 60;
    private static final int MINUTES_BEFORE_START_HOUR = 0;
    private static final int MINUTES_AFTER_END_HOUR = 0;

    public int startHour;
    public int endHour;
    public int interval;
    public String firstItem;
    public String lastItem;
    /**
     * Created once per builder, and build appends to it, so a second build call adds another set
     * to the same list it returned before.
     */
    private List<TimeSliderItem> timeSliderItems;

    public TimeSliderItemsBuilder() {
        timeSliderItems = new ArrayList<>();
    }

    /**
     * Builds the list of items based on configured properties.
     * @return Configured list of {@link TimeSliderItem}s
     */
    public List<TimeSliderItem> build() {
        // Hours must lie in 0 to 24 inclusive, with start strictly below end, and the interval
        // must be nonzero.
        Preconditions.checkArgument(startHour >= 0 && startHour <= 24, "You need to set a valid startHour");
        Preconditions.checkArgument(endHour >= 0 && endHour <= 24, "You need to set a valid endHour");
        Preconditions.checkArgument(startHour < endHour, "You need to set a startHour lower than the endHour");
        Preconditions.checkArgument(interval != 0, "You need to set an interval");

        final TimeSliderItem firstTimeItem;
        if(!TextUtils.isEmpty(firstItem)){
            firstTimeItem = new TimeSliderItem(startHour, firstItem);
        } else {
            firstTimeItem = new TimeSliderItem(startHour, MINUTES_BEFORE_START_HOUR);
        }
        timeSliderItems.add(firstTimeItem);

        // Example: start 9, end 11, interval 30 gives 9:00 AM, 9:30, 10:00, 10:30 and then 11:00
        // AM. The start hour's :00 slot is skipped because the first item already covers it.
        for (int index = startHour; index <= endHour - 1; index++){
            if (index != startHour && index != endHour){
                timeSliderItems.add(new TimeSliderItem(index, 0));
            }
            // An interval that does not divide 60 stops at the last step below 60; for example, 25
            // gives :25 and :50.
            for (int minutes = interval; minutes < MINUTES_IN_AN_HOUR; minutes+=interval){
                timeSliderItems.add(new TimeSliderItem(index, minutes));
            }
        }

        final TimeSliderItem lastTimeItem;
        if(!TextUtils.isEmpty(lastItem)){
            lastTimeItem = new TimeSliderItem(endHour, lastItem);
        } else {
            lastTimeItem = new TimeSliderItem(endHour, MINUTES_AFTER_END_HOUR);
        }
        timeSliderItems.add(lastTimeItem);
        return timeSliderItems;
    }
}
