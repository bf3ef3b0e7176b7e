/*
 * Models one selectable park time, which is either a named period with start and end clock times
 * or a single specific time. Each kind is built from service results through
 * getTimePeriodsTransform or getSpecificTimesTransform. Period instances fill startTime, endTime
 * and a string resource id, while specific instances fill filterTime in 24-hour form and a 12-hour
 * display string; getTimeString picks between the resource text and that string. Two predicate
 * factories filter lists of times, one against the current clock and one against a search window,
 * and both read the clock strings rather than Dates. Equality, hashing and parcelling cover the
 * strings, type, resId and selected flag, but not the Time helper.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.Period;
import com.evtetec.wdpro.service.model.SpecificTimes;
import com.evtetec.wdpro.service.model.TimePeriod;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public final class FastPassParkTime implements Parcelable {

    /**
     * A period ending at this value is always kept by getFilterPastTimes, whatever the current
     * time.
     */
    private static final String TIME_24_HOURS = "00:00:00";

    private enum ParkTimeType {
        SPECIFIC_TIME, TIME_PERIOD;
    }

    public String startTime;
    public String endTime;
    public String filterTime;
    private ParkTimeType timeType;
    private String timeString;
    private int resId;
    /**
     * Time helper that supplies formatters. It is not written to the Parcel, so it is null on
     * unparcelled instances.
     */
    private Time time;

    /**
     * Mutable and part of equals and hashCode, so toggling it changes equality. Do not toggle it
     * while the instance sits in a hash-based collection.
     */
    public boolean selected;

    /* Time Period Constructor */
    public FastPassParkTime(Date startTime, Date endTime, Period timePeriod, Time localTime) {
        time = localTime;
        timeType = ParkTimeType.TIME_PERIOD;
        // Period start and end are stored as HH:mm:ss strings, which getFilterPastTimes later
        // converts to minutes. filterTime stays null, so getSearchTimePredicate never matches a
        // period.
        SimpleDateFormat formatter = localTime.createFormatter("HH:mm:ss");
        this.startTime = formatter.format(startTime);
        this.endTime = formatter.format(endTime);
        switch (timePeriod) {
            case PERIOD_MORNING:
                this.resId = R.string.fp_time_and_experience_time_morning;
                break;
            case PERIOD_AFTERNOON:
                this.resId = R.string.fp_time_and_experience_time_afternoon;
                break;
            case PERIOD_EVENING:
                this.resId = R.string.fp_time_and_experience_time_evening;
                break;
            default:
                // An unrecognised period leaves resId at 0 and only logs an error.
                this.resId = 0;
                DLog.e("Unexpected period. Please check the FastPass Service Time Period types.");
        }
    }

    /* Specific Time Constructor */
    public FastPassParkTime(Date filterTime, Time localTime) {
        timeType = ParkTimeType.SPECIFIC_TIME;
        // filterTime keeps the 24-hour form used for filtering and timeString keeps the 12-hour
        // form shown to users; startTime and endTime stay null.
        this.filterTime = localTime.createFormatter("HH:mm:ss").format(filterTime);
        this.timeString = localTime.createFormatter("h:mm a").format(filterTime);
        this.time = localTime;
    }

    public String getTimeString(Resources resources) {
        return isTimePeriod() ? resources.getString(resId) : timeString;
    }

    public boolean isTimePeriod() {
        return timeType == ParkTimeType.TIME_PERIOD;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FastPassParkTime that = (FastPassParkTime) o;
        return Objects.equal(resId, that.resId)
                && Objects.equal(selected, that.selected)
                && Objects.equal(startTime, that.startTime)
                && Objects.equal(endTime, that.endTime)
                && Objects.equal(filterTime, that.filterTime)
                && Objects.equal(timeType, that.timeType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{startTime, endTime, filterTime, timeType, resId, selected});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(filterTime);
        // The enum is written by ordinal, with -1 for null, so reordering the ParkTimeType
        // constants changes how written data is read back.
        dest.writeInt(timeType == null ? -1 : timeType.ordinal());
        dest.writeString(timeString);
        dest.writeInt(resId);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected FastPassParkTime(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        filterTime = in.readString();
        int timeTypeOrdinal = in.readInt();
        // -1 restores a null timeType; any other value indexes ParkTimeType.values().
        timeType = timeTypeOrdinal == -1 ? null : ParkTimeType.values()[timeTypeOrdinal];
        timeString = in.readString();
        resId = in.readInt();
        selected = in.readByte() != 0;
    }

    public static Function<TimePeriod, FastPassParkTime> getTimePeriodsTransform(final Time time) {
        return new Function<TimePeriod, FastPassParkTime>() {
            @Override
            public FastPassParkTime apply(TimePeriod timePeriod) {
                return new FastPassParkTime(timePeriod.getStartTime(), timePeriod.getEndTime(),
                        timePeriod.getPeriod(), time);
            }
        };
    }

    public static Function<SpecificTimes, FastPassParkTime> getSpecificTimesTransform(final Time time) {
        return new Function<SpecificTimes, FastPassParkTime>() {
            @Override
            public FastPassParkTime apply(SpecificTimes specificTimes) {
                return new FastPassParkTime(specificTimes.getLocalTime(), time);
            }
        };
    }

    public static Predicate<FastPassParkTime> getFilterPastTimes() {
        // The current hour and minute are captured once, when the predicate is built, so a
        // predicate kept for later still compares against that moment. At 14:30, for example,
        // totalMinutes is 14 * 60 + 30 = 870.
        Calendar calendar = TimeUtility.getOrlandoCalendar();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        final int totalMinutes = (hours * 60 + minutes);

        return new Predicate<FastPassParkTime>() {
            @Override
            public boolean apply(FastPassParkTime input) {
                boolean past = false;
                final int inputMinutes;

                if (input.isTimePeriod()) {
                    String time = input.endTime;
                    if (!TextUtils.isEmpty(time)) {
                        // A period is kept when it ends at 00:00:00, or when its end in
                        // TimeUtility.toMins minutes is at or after now. With totalMinutes at 870,
                        // an end worth 900 is kept and one worth 840 is not.
                        past = TIME_24_HOURS.equals(time) || totalMinutes <= TimeUtility.toMins(time);
                    }
                } else {
                    if (!TextUtils.isEmpty(input.filterTime)) {
                        inputMinutes = TimeUtility.toMins(input.filterTime);
                        // A specific time is kept only when it is strictly after now, so with
                        // totalMinutes at 870 a value of 870 is dropped. Empty or null strings are
                        // dropped in both branches.
                        past = inputMinutes > totalMinutes;
                    }
                }

                return past;
            }
        };
    }

    public static Predicate<FastPassParkTime> getSearchTimePredicate(final Date startTime, final Date endTime) {
        return new Predicate<FastPassParkTime>() {
            @Override
            public boolean apply(FastPassParkTime input) {
                boolean inRange = false;

                // Only specific times carry filterTime, so periods always fall outside the search.
                if (input.filterTime != null) {

                    try {
                        inRange = TimeUtility.isHoursAndMinutesBetween(startTime, endTime,
                                TimeUtility.getCharacterServiceTimeFormatter().parse(input.filterTime));
                    } catch (ParseException e) {
                        // A parse failure is logged and treated as out of range instead of being
                        // thrown.
                        DLog.e("Problems parsing date", e);
                    }
                }
                return inRange;
            }
        };
    }

    public static final Parcelable.Creator<FastPassParkTime> CREATOR = new Parcelable.Creator<FastPassParkTime>() {
        public FastPassParkTime createFromParcel(Parcel in) {
            return new FastPassParkTime(in);
        }

        public FastPassParkTime[] newArray(int size) {
            return new FastPassParkTime[size];
        }
    };
}
