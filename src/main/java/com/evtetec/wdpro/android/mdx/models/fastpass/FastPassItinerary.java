/*
 * Describes a selection window with start and end dates, a list of effective dates and a time
 * zone, mapped from the JSON keys selectionwindow, dates and timezone. Start and end are read
 * through the nested window and come back null when no window is set. The date filter builds a new
 * list on each call and leaves the stored dates untouched.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FastPassItinerary implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("selectionwindow")
    private SelectionWindow selectionWindow;
    @SerializedName("dates")
    private List<Date> effectiveDates;
    @SerializedName("timezone")
    private String timeZone;

    public Date getStartDate() {
        return selectionWindow != null ? selectionWindow.start : null;
    }

    public List<Date> getEffectiveDates() {
        return effectiveDates;
    }

    public Date getEndDate() {
        return selectionWindow != null ? selectionWindow.end : null;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setEffectiveDates(List<Date> effectiveDates) {
        this.effectiveDates = effectiveDates;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setSelectionWindow(SelectionWindow selectionWindow) {
        this.selectionWindow = selectionWindow;
    }

    /**
     * Keeps each effective date that is on or after the given date, in the original order; with a
     * cutoff of the 10th, the dates 9, 10 and 11 give 10 and 11. Returns an empty list when no
     * dates are stored.
     */
    public List<Date> getEffectiveDatesBefore(final Date date) {
        List<Date> filteredDates = Lists.newArrayList();

        if (effectiveDates != null) {
            filteredDates = Lists.newArrayList(Iterables.filter(effectiveDates, new Predicate<Date>() {
                @Override
                public boolean apply(Date effectiveDate) {
                    return !effectiveDate.before(date);
                }
            }));
        }

        return filteredDates;
    }

    private static class SelectionWindow implements Serializable {
        private static final long serialVersionUID = 1L;
        private Date start;
        private Date end;
    }
}
