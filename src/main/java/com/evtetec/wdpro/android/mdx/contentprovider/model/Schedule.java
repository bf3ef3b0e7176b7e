package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.park.R;

import java.util.Collection;
import java.util.Locale;

/**
 * Bean that represents Schedule data.
 */
public class Schedule extends AbstractEntity {

    /**
     * TABLE_NAME is a compile-time constant, so using it here before its declaration is safe. The
     * URI path segment is "Schedules".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.mdx.wdw.google.contentprovider/"
            + Schedule.TABLE_NAME);

    /**
     * The "dir" MIME type marks this as the type of a set of schedule rows, not a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxschedule";

    private static final long serialVersionUID = -8452072685460131320L;

    /**
     * Schedule type types.
     */
    public static enum ScheduleType {
        /**
         * Arguments are the type text, the theme-park label, the non-theme-park label, the date
         * label (0 means none is set) and the sort position. Sort positions differ from
         * declaration order, so sort by getOrder(), not ordinal(). For example, ALL_DAY_EVENT
         * sorts first with 0.
         */
        OPERATING("Operating", R.string.operating_park_hours_label, R.string.operating_hours_label, 0, 1), SPECIAL_TICKETING_EVENT(
                "Special Ticketed Event",
                R.string.special_ticketed_event, R.string.special_ticketed_event, 0, 3), EXTRA_MAGIC_HOURS(
                "Extra Magic Hours",
                R.string.extra_magic_hours_label, R.string.extra_magic_hours_label, 0, 2), ALL_DAY_EVENT(
                "24-hour Event", R.string.all_day_event,
                R.string.all_day_event, 0, 0),

        /**
         * These three reuse the operating-hours labels and are the only constants that carry a
         * date label.
         */
        REFURBISHMENT("Refurbishment", R.string.operating_park_hours_label,
                R.string.operating_hours_label,
                R.string.refurbishment_hours_label, 4), CLOSED("Closed",
                        R.string.operating_park_hours_label,
                        R.string.operating_hours_label,
                        R.string.closed_hours_label, 5), NON_EVENT_DAY("Non Event Day",
                                R.string.operating_park_hours_label,
                                R.string.operating_hours_label,
                                R.string.non_event_day_label, 6),

        PERFORMANCE_TIME("Performance Time", R.string.performance_time_hours_label,
                R.string.performance_time_hours_label, 0, 7), BLOCK_OUT("Block-Out",
                        R.string.block_out_hours_label,
                        R.string.block_out_hours_label, 0, 8);

        private String type;
        private int parkHoursLabelIdForThemePark;
        /**
         * Holds the label used for entertainment-venue facilities.
         */
        private int intparkHoursLabelIdNonThemePark;
        private int parkHoursDateLabel;
        private int orderPosition;

        /**
         * ScheduleType.
         * 
         * @param type
         *            type
         * @param parkHoursLabelIdForThemePark
         *            id
         * @param parkHoursLabelIdNonThemePark
         *            id
         * @param parkHoursDate
         *            date
         * @param orderPosition
         *            position
         */
        private ScheduleType(final String type, final int parkHoursLabelIdForThemePark,
                final int parkHoursLabelIdNonThemePark,
                final int parkHoursDate, final int orderPosition) {
            this.type = type;
            this.parkHoursLabelIdForThemePark = parkHoursLabelIdForThemePark;
            this.intparkHoursLabelIdNonThemePark = parkHoursLabelIdNonThemePark;
            this.parkHoursDateLabel = parkHoursDate;
            this.orderPosition = orderPosition;
        }

        /**
         * Get the availability type.
         * 
         * @return the availability type
         */
        public final String getType() {
            return type;
        }

        /**
         * Get the label id used in the UI to show the Park Hours text for the availability type.
         * 
         * @return the label id
         */
        public final int getParkHoursLabelId(final String validDetailViewFacilityId) {
            // The theme-park label is the default. It is also used when the id is null or its type
            // is not an entertainment venue.
            int parkHoursLabelId = parkHoursLabelIdForThemePark;
            if (validDetailViewFacilityId != null) {
                FacilityType facilityType = FacilityType.lookup(Facility
                        .getEntityType(validDetailViewFacilityId));
                // The constant goes on the left, so a null lookup result simply fails the test and
                // keeps the default.
                if (FacilityType.ENTERTAINMENT_VENUE == facilityType) {
                    parkHoursLabelId = intparkHoursLabelIdNonThemePark;
                }
            }
            return parkHoursLabelId;
        }

        /**
         * Get the label in the UI when showing the Park Hours Date text of the availability type.
         * 
         * @return the label id
         */
        public final int getParkHoursDateText() {
            // Returns 0 for every type except REFURBISHMENT, CLOSED and NON_EVENT_DAY.
            return parkHoursDateLabel;
        }

        /**
         * Get the order in the UI when sorting the availability types.
         * 
         * @return the order
         */
        public final int getOrder() {
            // Values run from 0 to 8 and are unique across the constants.
            return orderPosition;
        }
    }

    /**
     * Schedule Table name.
     */
    public static final String TABLE_NAME = "Schedules";

    /**
     * Date field.
     */
    public static final String DATE = "date";

    /**
     * Start time field.
     */
    public static final String START_TIME = "startTime";

    /**
     * End time field.
     */
    public static final String END_TIME = "endTime";

    private String type;

    private String date;

    private long startTime;

    private long endTime;

    private String facilityId;

    /**
     * Constructor.
     */
    public Schedule() {
    }

    /**
     * Constructor.
     * 
     * @param cursor
     *            cursor
     */
    public Schedule(final Cursor cursor) {
        // The base class reads its own columns first. The column names below must match the
        // Schedules table.
        super(cursor);
        // These are literal column names, not the DATE/START_TIME/END_TIME constants, so renaming
        // a constant does not change them.
        this.type = cursor.getString(cursor.getColumnIndex("type"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
        this.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        this.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        this.facilityId = cursor.getString(cursor.getColumnIndex("facilityId"));
    }

    /**
     * Get the type of the schedule entity.
     * 
     * @return the type of the schedule.
     */
    public String getType() {
        return type;
    }

    /**
     * Set the type of the schedule entity.
     * 
     * @param type
     *            the type of the schedule.
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Get the date of the schedule entity.
     * 
     * @return the date of the schedule.
     */
    public String getDate() {
        return date;
    }

    /**
     * Set the date of the schedule entity.
     * 
     * @param date
     *            the date of the schedule.
     */
    public void setDate(final String date) {
        this.date = date;
    }

    /**
     * Get the start time of the schedule entity.
     * 
     * @return the start time of the schedule.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Set the start time of the schedule entity.
     * 
     * @param startTime
     *            the start time of the schedule.
     */
    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    /**
     * Get the end time of the schedule entity.
     * 
     * @return the end time of the schedule.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Set the end time of the schedule entity.
     * 
     * @param endTime
     *            the end time of the schedule.
     */
    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    /**
     * Get the id of the facility this schedule belongs to.
     * 
     * @return the id of the facility
     */
    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Set the id of the facility this schedule belongs to.
     * 
     * @param facilityId
     *            the id of the facility
     */
    public void setFacilityId(final String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Get schedules from database, using the facility id as selection.
     * 
     * @param context
     *            the context
     * @param facilityId
     *            the facility id
     * @return the Collection of Schedules or null if the query returns no
     *         cursor
     */
    public static Collection<Schedule> getSchedulesFrom(final Context context, final String facilityId) {
        // The id is passed as a bound argument, not pasted into the selection text.
        final String[] selectionArgs = { facilityId };
        ContentProviderDataSource cpds = new ContentProviderDataSource(context, Schedule.CONTENT_URI);
        // Locale.US keeps the formatted selection independent of the device locale. It yields
        // "<facility id column> = ?".
        cpds.mSelection = String.format(
                Locale.US,
                "%s = ?",
                TableDefinition.ScheduleColumn.FACILITY_ID.columnName);
        cpds.mSelectionArgs = selectionArgs;
        // Stays null only when the query returns no cursor, so callers must handle null.
        Collection<Schedule> schedules = null;
        Cursor scheduleCursor = cpds.query();
        if (scheduleCursor != null) {
            // This cast is unchecked. It relies on initFromCursor building Schedule instances when
            // given Schedule.class.
            schedules = (Collection<Schedule>) initFromCursor(scheduleCursor, Schedule.class);
        }
        return schedules;
    }

    /**
     * Get schedules from database, using the date as selection.
     * 
     * @param context
     *            the context
     * @param date
     *            the date
     * @return the Collection of Schedules or null if the query returns no
     *         cursor
     */
    public static Collection<Schedule> getSchedulesFor(final Context context, final String date) {
        // The date must be in exactly the stored string form, because rows are matched with plain
        // equality.
        final String[] selectionArgs = { date };
        ContentProviderDataSource cpds = new ContentProviderDataSource(context, Schedule.CONTENT_URI);
        // Same selection shape as getSchedulesFrom, filtered on the date column.
        cpds.mSelection = String.format(
                Locale.US,
                "%s = ?",
                TableDefinition.ScheduleColumn.DATE.columnName);
        cpds.mSelectionArgs = selectionArgs;
        Collection<Schedule> schedules = null;
        Cursor scheduleCursor = cpds.query();
        if (scheduleCursor != null) {
            schedules = (Collection<Schedule>) initFromCursor(scheduleCursor, Schedule.class);
        }
        return schedules;
    }
}
