/*
 * Models the park-hours data that Gson builds from the service JSON. Each ParkHours carries an id,
 * a title, a Name constant, a list of Land entries and a Schedule. That Schedule holds
 * ScheduleType entries, each pairing a Type with date and time strings. The @SerializedName values
 * tie the exact JSON strings to enum constants, and each constant keeps Android resource ids for
 * its label (and, for Name, an icon) so the UI can display it without string matching.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.dine.ui.R;
import com.google.common.collect.Ordering;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParkHours {
    private String id;
    private String titleName;

    /**
     * Gson fills these package-private fields by reflection, and each one stays null when its JSON
     * key is absent.
     */
    Name name;
    List<Land> lands;
    Schedule schedule;

    public enum Name {
        @SerializedName("Magic Kingdom Park")
        MAGIC_KIGDOM_PARK(R.string.magic_kingdom_label, R.drawable.park_hours_magic_kigdom_park, Constants.LocationType.THEME_PARKS),
        @SerializedName("Epcot")
        EPCOT(R.string.epcot_label, R.drawable.park_hours_epcot, Constants.LocationType.THEME_PARKS),
        @SerializedName("Disney's Hollywood Studios")
        HOLLYWOOD_STUDIOS(R.string.hollywood_studios_label, R.drawable.park_hours_hollywood_studios, Constants.LocationType.THEME_PARKS),
        @SerializedName("Disney's Animal Kingdom Theme Park")
        ANIMAL_KINGDOM_THEME_PARK(R.string.animal_kingdom_label, R.drawable.park_hours_animal_kingdom_theme_park, Constants.LocationType.THEME_PARKS),
        @SerializedName("Disney's Typhoon Lagoon Water Park")
        TYPHOON_LAGOON_WATER_PARK(R.string.typhoon_lagoon_label, R.drawable.park_hours_typhoon_lagoon_water_park, Constants.LocationType.WATER_PARKS),
        @SerializedName("Disney's Blizzard Beach Water Park")
        BLIZZARD_BEACH_WATER_PARK(R.string.blizzard_beach_label, R.drawable.park_hours_blizzard_beach_water_park, Constants.LocationType.WATER_PARKS),
        @SerializedName("ESPN Wide World of Sports Complex")
        ESPN_WORLD_WIDE_SPORTS_COMPLEX(R.string.espn_world_wide_sports_complex_label, R.drawable.park_hours_espn_world_wide_sports_complex, Constants.LocationType.ENTERTAINMENT_VENUE),
        @SerializedName("Disney's BoardWalk")
        BOARDWALK(R.string.boardwalk_label, R.drawable.park_hours_boardwalk, Constants.LocationType.ENTERTAINMENT_VENUE),
        @SerializedName("Disney Springs")
        DISNEY_SPRINGS(R.string.disney_springs_area, R.drawable.park_hours_disney_springs, Constants.LocationType.ENTERTAINMENT_VENUE);

        /**
         * String and drawable resource ids resolved by the UI, plus the grouping that sorts the
         * constant into theme parks, water parks or entertainment venues.
         */
        int parkNameLabel;
        int parkIcon;
        private Constants.LocationType locationType;

        Name(int label, int icon, Constants.LocationType type) {
            parkNameLabel = label;
            parkIcon = icon;
            locationType = type;
        }
    }

    /**
     * REFURBISHMENT, CLOSED and NON_EVENT_DAY reuse the operating-hours label, so the label alone
     * cannot tell them apart from OPERATING.
     */
    public enum Type {
        @SerializedName("24-hour Event")
        TWENTY_FOUR_HOUR_EVENT(R.string.all_day_event),
        @SerializedName("Operating")
        OPERATING(R.string.operating_hours_label),
        @SerializedName("Extra Magic Hours")
        EXTRA_MAGIC_HOURS(R.string.extra_magic_hours_label),
        @SerializedName("Special Ticketed Event")
        SPECIAL_TICKETED_EVENT(com.evtetec.wdpro.park.R.string.special_ticketed_event),
        @SerializedName("Refurbishment")
        REFURBISHMENT(R.string.operating_hours_label),
        @SerializedName("Closed")
        CLOSED(R.string.operating_hours_label),
        @SerializedName("Non Event Day")
        NON_EVENT_DAY(R.string.operating_hours_label),
        @SerializedName("Performance Time")
        PERFORMANCE_TIME(R.string.performance_time_hours_label);

        private int parkTypeLabel;

        Type(int label) {
            this.parkTypeLabel = label;
        }

        /**
         * Guava's explicit ordering ranks types by their position in this list, not by declaration
         * order, so NON_EVENT_DAY sorts before REFURBISHMENT and CLOSED. Comparing a type missing
         * from this list would throw, so a new constant must be added here too.
         */
        public static final Ordering<Type> typeOrder = Ordering.explicit(
                TWENTY_FOUR_HOUR_EVENT, OPERATING, EXTRA_MAGIC_HOURS, SPECIAL_TICKETED_EVENT,
                NON_EVENT_DAY, REFURBISHMENT, CLOSED, PERFORMANCE_TIME);
    }

    /**
     * A land entry carries the same fields as a park, so a park's lands can hold their own names,
     * nested lands and schedules.
     */
    public final class Land extends ParkHours {

    }

    public final class Schedule {
        @SerializedName("schedules")
        List<ScheduleType> schedules;


    }

    /**
     * Date and times are kept as the raw JSON strings; parsing them is left to whoever reads the
     * schedule.
     */
    public final class ScheduleType {
        @SerializedName("type")
        Type currentType;
        String date;
        String startTime;
        String endTime;
    }
}
