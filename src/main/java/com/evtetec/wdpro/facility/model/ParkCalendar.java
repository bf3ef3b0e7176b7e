/*
 * Holds a park calendar as a tree of serializable objects: locations, their optional events, and
 * each event's optional schedule and media. Only CalendarSchedule has logic. Each getSchedules
 * call turns the raw ScheduleData strings into Schedule objects, parsing the date text and mapping
 * the type text to a ScheduleType. Any item whose date fails to parse is logged and dropped.
 */
package com.evtetec.wdpro.facility.model;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ParkCalendar implements Serializable {

    private static final long serialVersionUID = 7545484297781129792L;

    /**
     * May be null; the getter then returns an immutable empty list.
     */
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations != null ? locations : Collections.<Location> emptyList();
    }

    public static class Location implements Serializable {

        private static final long serialVersionUID = -7463297875634180881L;

        private String id;
        private String title;
        private Optional<List<Event>> events;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Optional<List<Event>> getEvents() {
            // A null field yields a present Optional of an empty list; getSchedule and getMedia
            // below return their fields as stored.
            return events != null ? events : Optional.<List<Event>> of(Collections.<Event> emptyList());
        }

        public static class Event implements Serializable {

            private static final long serialVersionUID = 2691599199947068421L;

            private String id;
            private String name;
            private String eventType;
            private Optional<CalendarSchedule> schedule;
            private Optional<Media> media;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getEventType() {
                return eventType;
            }

            public Optional<CalendarSchedule> getSchedule() {
                return schedule;
            }

            public Optional<Media> getMedia() {
                return media;
            }
        }
    }

    public static class Media implements Serializable {

        private static final long serialVersionUID = 7600927303156466977L;

        private Optional<Thumb> mapBubbleThumbLarge;

        public Optional<Thumb> getMapBubbleThumbLarge() {
            return mapBubbleThumbLarge;
        }

        public static class Thumb implements Serializable {

            private static final long serialVersionUID = 4044021987898698961L;

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class CalendarSchedule implements Serializable {

        private static final long serialVersionUID = 8850124417657389736L;

        private String timeZone;
        private List<ScheduleData> schedules;

        public String getTimeZone() {
            return timeZone;
        }

        /**
         * Rebuilds the list on every call, so each call parses again and edits to the returned
         * list are not kept.
         */
        public List<Schedule> getSchedules() {
            return convertSchedules(schedules);
        }

        private List<Schedule> convertSchedules(final List<ScheduleData> scheduleDataList) {

            final List<Schedule> convertedSchedules = new ArrayList<>();

            if (scheduleDataList != null) {

                // One builder serves all items; start time, end time, date and type are set anew
                // before each build, while unset fields such as id keep their defaults.
                final Schedule.Builder scheduleBuilder = new Schedule.Builder();

                for (ScheduleData scheduleData : scheduleDataList) {
                    try {
                        scheduleBuilder.startTime(scheduleData.startTime);
                        scheduleBuilder.endTime(scheduleData.endTime);
                        // For example "2017-03-05" becomes midnight of that day; a ParseException
                        // skips only this item.
                        scheduleBuilder.date(parseDate(scheduleData.date));
                        // Unmatched or null text becomes UNKNOWN.
                        scheduleBuilder.type(Schedule.ScheduleType.findByType(scheduleData.type));
                        convertedSchedules.add(scheduleBuilder.build());
                    } catch (ParseException e) {
                        DLog.e(e.getMessage());
                    }
                }
            }

            return convertedSchedules;
        }

        private Date parseDate(final String stringDate) throws ParseException {
            // A new formatter per call shares no state. It parses in the JVM default time zone,
            // not timeZone, and ignores text after the date, so "2017-03-05T10:00" yields 5 March.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.parse(stringDate);
        }
    }

    public static class ScheduleData implements Serializable {
        private static final long serialVersionUID = 3137955251224990605L;

        /**
         * Read only by CalendarSchedule; this class sets none of them.
         */
        private String date;
        private String type;
        private String startTime;
        private String endTime;
    }
}
