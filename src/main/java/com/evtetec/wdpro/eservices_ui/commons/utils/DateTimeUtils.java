package com.evtetec.wdpro.eservices_ui.commons.utils;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Utility class that contains methods for date manipulation.
 *
 */
public final class DateTimeUtils implements Serializable {

    /**
     * The serialized form depends on this value, so it must stay fixed while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 2600476482722048738L;

    private static final String ANALYTICS_DATE_FORMAT = "MM/dd/yyyy";

    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String EXPECTED_DATE_FORMAT = "MMM d, yyyy HH:mm:ss";
    private static final String DESIRED_DATE_FORMAT = "MMM d, yyyy";

    private static final String EXPECTED_TIME_FORMAT = "HH:mm:ss";
    private static final String AM_PM_TIME_FORMAT = "h:mm a";
    private static final String DESIRED_OLCI_DATE_FORMAT = "MMMM d, yyyy";
    private static final String LAST_UPDATED_DATE_FORMAT = "MMMM d 'at' h:mm a";
    private static final String HEADER_DATE_FULL = "EEEE, MMMM d',' yyyy";
    private static final String HEADER_DATE_SUFFIX = "MMMM d',' yyyy";
    private static final String ARRIVAL_DATE_FORMAT = "MMM d, yyyy h:mm a";
    private static final int VALID_DAYS_AFTER_CHECKOUT_DATE = 90;

    public final Context context;
    public final Time time;

    @Inject
    public DateTimeUtils(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Method that convert a time.
     *
     * @param timeToConvert
     * @return converted time
     * @throws ParseException
     */
    public String convertToAMPMFormat(String timeToConvert) throws ParseException {
        String retVal = null;
        // Returns null for an empty input or when no Time was injected. A non-empty input in the
        // wrong format throws ParseException.
        if (!TextUtils.isEmpty(timeToConvert) && (time != null)) {
            SimpleDateFormat expectedFormat = time.createFormatter(EXPECTED_TIME_FORMAT);
            SimpleDateFormat desiredFormat = time.createFormatter(AM_PM_TIME_FORMAT);
            // This local shadows the time field, so from here on time means the parsed Date.
            Date time = expectedFormat.parse(timeToConvert);
            retVal = desiredFormat.format(time);
        }
        return retVal;
    }

    /**
     * Get the date formatted as MM/dd/yyyy.
     */
    public String getAnalyticsFormattedDate(Date date) {
        // A null date gives null rather than throwing.
        String formattedDate = null;
        if (date != null) {
            formattedDate = time.formatDate(date, ANALYTICS_DATE_FORMAT);
        }
        return formattedDate;
    }

    /**
     * Returns 0 when either date is null. The value is positive when date2 falls on a later day;
     * for example, day-of-year 60 to day-of-year 62 in the same year gives 2.
     */
    public long getDifferenceInDays(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            Calendar c1 = getCalendar(date1);

            Calendar c2 = getCalendar(date2);

            int day1 = c1.get(Calendar.DAY_OF_YEAR);
            int day2 = c2.get(Calendar.DAY_OF_YEAR);

            int y1 = c1.get(Calendar.YEAR);
            int y2 = c2.get(Calendar.YEAR);

            int difference1 = day2 - day1;
            if (y1 == y2) {
                return difference1;
            }
            // Both calendars sit at noon, so rounding absorbs any daylight saving shift.
            return Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24d * 60 * 60 * 1000));
        }
        return 0;
    }

    /**
     * Moving the time to noon makes only the calendar day matter. The day is read in
     * time.timezone, not the device zone.
     */
    public Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(time.timezone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Method that format the time date to the server format.
     *
     * @param date
     * @param time
     * @return formatted time date
     * @throws ParseException
     * @throws IllegalArgumentException
     */
    public static String convertFromExpectedFormatToServerFormat(String date, String time) throws ParseException,
            IllegalArgumentException {
        String retVal = null;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
            // Locale.ENGLISH lets English month abbreviations parse on any device locale. The date
            // and time are joined with a space, so together they must match "MMM d, yyyy
            // HH:mm:ss".
            SimpleDateFormat expectedFormat = new SimpleDateFormat(EXPECTED_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
            Date time1 = expectedFormat.parse(date + " " + time);
            desiredFormat.applyPattern(SERVER_TIME_FORMAT);
            retVal = desiredFormat.format(time1);
        }
        return retVal;
    }

    /**
     * Method that convert a time to 24 hours format.
     *
     * @param timeToConvert
     * @return converted time
     * @throws ParseException
     */
    public static String convertToTwentyFourHoursFormat(String timeToConvert) throws ParseException {
        String retVal = null;
        if (!TextUtils.isEmpty(timeToConvert)) {
            // Example: an input ending in "T14:30:00" gives "14:30:00".
            SimpleDateFormat expectedFormat = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(EXPECTED_TIME_FORMAT, Locale.ENGLISH);
            Date time = expectedFormat.parse(timeToConvert);
            desiredFormat.applyPattern(EXPECTED_TIME_FORMAT);
            retVal = desiredFormat.format(time);
        }
        return retVal;
    }

    /**
     * Get the current time in 'h:mm a' format.
     *
     * @return formatted current time
     */
    public static String getCurrentTimeInAMPMOlciFormat() throws Exception {

        SimpleDateFormat desiredFormat = new SimpleDateFormat(AM_PM_TIME_FORMAT, Locale.ENGLISH);
        Date currentDate = new Date();
        desiredFormat.applyPattern(AM_PM_TIME_FORMAT);
        return desiredFormat.format(currentDate);
    }

    /**
     * Method that format the time date from Am Pm to the server format.
     *
     * @param date
     * @param time
     * @return formatted time date
     * @throws ParseException
     */
    public static String convertFromAmPmToServerFormat(String date, String time) throws ParseException {
        String retVal = null;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
            SimpleDateFormat expectedFormat = new SimpleDateFormat(ARRIVAL_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
            // The joined text must match "MMM d, yyyy h:mm a", so the time part looks like "2:30
            // PM".
            Date time1 = expectedFormat.parse(date + " " + time);
            desiredFormat.applyPattern(SERVER_TIME_FORMAT);
            retVal = desiredFormat.format(time1);
        }
        return retVal;
    }

    /**
     * Method that format the time date from server format to AM/PM.
     *
     * @param time
     * @return formatted time
     * @throws ParseException
     */
    public static String convertFromServerToAmPmFormat(String time) throws ParseException {
        String retVal = null;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat expectedFormat = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(AM_PM_TIME_FORMAT, Locale.ENGLISH);
            // Example: an input ending in "T14:30:00" gives "2:30 PM".
            Date time1 = expectedFormat.parse(time);
            desiredFormat.applyPattern(AM_PM_TIME_FORMAT);
            retVal = desiredFormat.format(time1);
        }
        return retVal;
    }

    public static String getOlciFormattedEarliestDate(List<Date> dateList) {
        String earliestStartDate = null;
        // An empty list gives null, and a null list throws. Between equal dates, the earlier entry
        // in the list is kept.
        if (!dateList.isEmpty()) {
            Date earliestDate = dateList.get(0); // initially the first one is the earliest date
            for (Date date : dateList) {
                if (date.before(earliestDate)) {
                    earliestDate = date;
                }
            }
            if (earliestDate != null) {
                SimpleDateFormat desiredFormat = new SimpleDateFormat(DESIRED_OLCI_DATE_FORMAT, Locale.ENGLISH);
                earliestStartDate = desiredFormat.format(earliestDate);
            }
        }
        return earliestStartDate;
    }


    /**
     * Method to get the last updated formatted date.
     *
     * @return formatted date
     */
    public static String getLastUpdatedFormattedDate(Date date) throws NullPointerException {
        dagger.internal.Preconditions.checkNotNull(date, "Date should not be null");
        // This uses the device default time zone, not the injected Time's zone.
        return new Time(TimeZone.getDefault()).formatDate(date, LAST_UPDATED_DATE_FORMAT);
    }

    /**
     * Method that verifies if a reservation is currently ongoing.
     *
     * @param reservationItem
     * @return boolean indicating if the reservation is an ongoing reservation
     */
    public boolean isOnGoingReservation(ResortItem reservationItem) {
        Preconditions.checkNotNull(reservationItem, "Reservation should not be null");
        Date currentDate = Calendar.getInstance().getTime();
        Date arrivalDate = reservationItem.getStartDateTime();
        Date departureDate = reservationItem.getEndDateTime();
        // Both ends count as inclusive calendar days, so the arrival day and the departure day are
        // both ongoing.
        return (getDifferenceInDays(arrivalDate, currentDate) >= 0) && (getDifferenceInDays(currentDate, departureDate) >= 0);
    }

    /**
     * Method to determine if the reservation has expired. A reservation is expired after 10:59:59 PM of its
     * departure day.
     *
     * @param reservationItem
     * @return true if the current time is after 10:59:59 PM of the departure day
     */
    public boolean isExpiredReservation(ResortItem reservationItem) {
        Preconditions.checkNotNull(reservationItem, "Reservation should not be null");
        // The 22:59:59 cutoff is set in time.timezone. Comparing Date instants afterwards does not
        // depend on any time zone.
        Calendar calendar = Calendar.getInstance(time.timezone);
        calendar.setTime(reservationItem.getEndDateTime());
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        Date departureDate = calendar.getTime();
        Date currentDate = Calendar.getInstance().getTime();
        return currentDate.after(departureDate);
    }

    /**
     * Method to determine if two dates are on the same day. This compare the year and day of the year of the calendar.
     *
     * @param date1
     * @param date2
     * @return true if both dates are on the same day of the year
     */
    public boolean isSameDay(Date date1, Date date2) {
        // Nulls throw here, unlike getDifferenceInDays, which returns 0 for them.
        Preconditions.checkNotNull(date1, "Date 1 should not be null");
        Preconditions.checkNotNull(date2, "Date 2 should not be null");
        return getDifferenceInDays(date1, date2) == 0;
    }

    public String calculateDaysToReservationStart(Date reservationStartDate) throws IOException {
        int daysDifference = time.daysBetween(time.getNowTrimedCalendar().getTime(), reservationStartDate);
        // A start that has already passed reports "0" rather than a negative count.
        if (daysDifference < 0) {
            daysDifference = 0;
        }
        return String.valueOf(daysDifference);
    }

    public String calculateDaysLeftForReservation(Date reservationStartDate, Date departureDate) throws IOException {
        int daysDifference;
        // Once the stay has begun, days are counted from today. Before that, they are counted from
        // the start. Negative results are reported as "0".
        if (reservationStartDate.before(time.getNowTrimedCalendar().getTime())){
            daysDifference = time.daysBetween(time.getNowTrimedCalendar().getTime(), departureDate);
        } else {
            daysDifference = time.daysBetween(reservationStartDate, departureDate);
        }

        if (daysDifference < 0) {
            daysDifference = 0;
        }
        return String.valueOf(daysDifference);
    }
}
