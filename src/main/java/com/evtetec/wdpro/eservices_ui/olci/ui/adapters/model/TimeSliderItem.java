/*
 * Models one selectable time. key is always the English "h:mm a" rendering of the hour and
 * minutes, while timeLabel is either that same text or a custom label; toString returns the label.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Model for each time slider item.
 *
 */

public final class TimeSliderItem {

    private static final String DEFAULT_TIME_FORMAT = "h:mm a";

    public final String key;
    public final String timeLabel;
    public boolean selected;

    TimeSliderItem(int hourOfDay, int minutes) {
        this.key = getDefaultLabel(hourOfDay, minutes);
        this.timeLabel = getDefaultLabel(hourOfDay, minutes);
    }

    /**
     * key ignores the label and uses the hour with zero minutes, so two items built for the same
     * hour share a key.
     */
    TimeSliderItem(int hourOfDay, String label) {
        this.timeLabel = label;
        this.key = getDefaultLabel(hourOfDay,0);
    }

    /**
     * Sets the hour and minute on the current date and formats them; for example, 13 and 30 give
     * "1:30 PM", and hour 24 rolls leniently over to "12:00 AM".
     */
    private static String getDefaultLabel(int hourOfDay, int minutes){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT, Locale.ENGLISH);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minutes);
        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public String toString() {
        return timeLabel;
    }



}
