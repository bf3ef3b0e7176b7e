/*
 * Collects app-wide constant values in one final holder: HTTP header names, validation regexes,
 * band and ticket keys, field-selection strings for friend lookups, map bounds, and several enums,
 * most of which pair each constant with a wire string or a string resource. The LatLngBounds
 * fields in the nested interfaces are built once, when that interface is first initialized.
 * ItineraryType.lookup is the one method that does more than return a field: it turns a type
 * string back into its enum constant.
 */
package com.evtetec.wdpro.android.mdx;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class Constants {

    public static final String EMPTY_STRING = "";
    public static final String WHITE_SPACE_STRING = " ";

    /**
     * A full id is a numeric id, then FULL_FACILITY_ID_ENTITY_TYPE, then the entity type, and this
     * value follows that form.
     */
    public static final String WDW_DESTINATION_ID = "80007798;entityType=destination";
    public static final String CONVERSATION_ID_HEADER_KEY = "X-Conversation-Id";
    public static final String SOFT_LAUNCH_HEADER_KEY = "X-Disney-Internal-PoolOverride-WDPROAPI";
    public static final String SOFT_LAUNCH_HEADER_PREREL_ITINERARY_WEBAPI_KEY =
            "X-PREREL-ITINERARY-WEBAPI";
    public static final String SOFT_LAUNCH_HEADER_PREREL_ROOM_CHECK_IN_WEBAPI_KEY =
            "X-PREREL-ROOMCHECKIN-WEBAPI";
    public static final String SOFT_LAUNCH_HEADER_PREREL_FOLIO_WEBAPI_KEY =
            "X-PREREL-FOLIO-WEBAPI";
    public static final String SOFT_LAUNCH_HEADER_PREREL_DINE_WEBAPI_KEY =
            "X-PREREL-DINE-WEBAPI";
    public static final String SOFT_LAUNCH_HEADER_VALUE =
            "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY";

    public static final int MIN_NAME_LENGTH = 2;
    public static final int MAX_NAME_LENGTH = 28;

    public static final String APP_ID_HEADER_KEY = "X-App-Id";
    public static final String CORRELATION_ID_HEADER_KEY = "X-Correlation-ID";

    public static final String APP_INSTANCE_ID_QUALIFIER = "wMDX";
    /**
     * The pattern has no ^ anchor. With Matcher.find() it accepts any text that ends in digits:
     * for "ab12" it finds "12". With String.matches() the whole input must be digits, so "ab12"
     * fails and "12" passes.
     */
    public static final String REGEX_NUMBERS = "[0-9]+$";
    /**
     * The * lets the class repeat zero times, so an empty input also matches. Length limits have
     * to be checked separately, for example against MIN_NAME_LENGTH and MAX_NAME_LENGTH.
     */
    public static final String REGEX_NAME_PATTERN = "^[A-Za-z-' ]*$";
    /** This pattern corresponds with a-z, A-Z, 0-9, plus sign, underscore, hyphen, and period */
    public static final String REGEX_EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*"
            + "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * The first greedy .+ pushes the first slash as far right as it can while still leaving room
     * for "/x/y". For "a/b/c/d" it takes "a/b", so group 1 is "c", the second-to-last segment. A
     * string with fewer than two slashes does not match.
     */
    public static final String REGEX_LAST_URL_ELEMENT_BEFORE_SLASH = ".+/(.+)/.+$";
    /**
     * The class matches one hyphen or one whitespace character. For example, "1234-5678
     * 9012".replaceAll(REGEX_SPACES_AND_DASHES, "") gives "123456789012".
     */
    public static final String REGEX_SPACES_AND_DASHES = "[-\\s]";
    /**
     * Three repeats, each either one or more 4-character blocks followed by a hyphen or space, or
     * a bare 4-character block. "ABCD-EFGH-IJKL" matches as "ABCD-", "EFGH-", "IJKL", and
     * "ABCDEFGHIJKL" matches as three bare blocks. There are no anchors, so surrounding text is
     * not rejected by the pattern itself.
     */
    public static final String MEP_VISUAL_ID = "(([0-9A-Za-z]{4})+[-\\s]|[0-9A-Za-z]{4}){3}";

    /* Magic Bands */
    public static final String MB_BAND = "MainEntrancePass";
    public static final String MB_STATUS_CUSTOMIZATION = "customization";
    public static final String MB_ACTIVE = "ORIGINAL";
    public static final String MB_LOSTTAG = "GUEST_LOST_OR_STOLEN";
    public static final String MB_INACTIVE = "KEEPSAKE";
    public static final String MB_MODE = "mode";
    public static final String MB_SELFMODE = "self";
    public static final String MB_MANAGEDMODE = "managed";
    public static final String MB_INDEX = "index";
    public static final String MB_FRIEND_XID = "friendXID";
    public static final String MB_CUSTOM_URL = "https://bands.example/plan/bands-cards/";

    // tickets (Itinerary api guests.)
    public static final String GUEST_ACTIVE_TICKETS = "myActive";
    public static final String GUEST_PAST_TICKETS = "myPast";
    public static final String GUEST_FRIENDS_ACTIVE_TICKETS = "friendActive";
    public static final String GUEST_FRIENDS_PAST_TICKETS = "friendPast";
    public static final String GUEST_FAMILY_ACTIVE_TICKETS = "familyActive";
    public static final String GUEST_FAMILY_PAST_TICKETS = "familyPast";

    /**
     * Each status carries a numeric id, a label resource and a message resource. The two
     * new-ticket statuses share one message resource, and so do in-use and expired, so a message
     * alone cannot tell those pairs apart.
     */
    public enum TicketStatusType {
        NEW_TICKET_NON_TRANSFER(0,
                R.string.resort_itinerary_ticket_status_new_ticket_nontransfer,
                R.string.resort_itinerary_ticket_status_new_ticket),
        NEW_TICKET_TRANSFER(1,
                R.string.resort_itinerary_ticket_status_new_ticket_transfer,
                R.string.resort_itinerary_ticket_status_new_ticket),
        TICKET_IN_USE(2,
                R.string.resort_itinerary_ticket_status_ticket_inuse,
                R.string.resort_itinerary_ticket_status_ticket_inuse_message),
        TICKET_EXPIRED(3,
                R.string.resort_itinerary_ticket_status_ticket_expired,
                R.string.resort_itinerary_ticket_status_ticket_inuse_message);

        private int ticketType;
        private int ticketMessage;
        private int id;

        TicketStatusType(int anId, int aTicketTypeResId, int aTicketMessageResId) {
            this.id = anId;
            this.ticketType = aTicketTypeResId;
            this.ticketMessage = aTicketMessageResId;
        }

        /**
         * The string resource of the message shown for a ticket in this status.
         */
        public int getTicketMessage() {
            return ticketMessage;
        }
    }

    /**
     * The split literal joins to "friends(.invite),friends(.(self,parentGuestProfile))". The +
     * inserts no separator, so the comma must stay inside the second literal.
     */
    public static final String FRIENDS_EXPAND_PARAM = "friends(.invite),friends(.(self" + ",parentGuestProfile))";
    /**
     * Each pair of parentheses selects fields of the enclosing object: friend fields, then those
     * of parentGuestProfile and of invite's resend link. The concatenated pieces must keep every
     * parenthesis balanced, or the whole selection string becomes malformed.
     */
    public static final String FRIENDS_FIELDS_PARAM = "friends(.(errors" +
            ",relationshipClassification,accessClassificationCode,accessClassificationDescription" +
            ",groupClassificationCode,groupClassificationDescription,shareClassificationCode" +
            ",shareClassificationDescription,classificationTo,title,firstName,middleName" +
            ",lastName,MEPSerialNumber,suffix,dateOfBirth,age,ageGroup,gender,guestType" +
            ",guestIdentifiers,links(wdproAvatar,self),parentGuestProfile(title,firstName,middleName" +
            ",lastName,suffix,dateOfBirth,age,ageGroup,gender,guestType,guestIdentifiers)" +
            ",invite(status,links(resend(post(body(invitation-id)))))))";

    /**
     * Active lists take 0 to 2 in the order own, friends, family.
     */
    public static final int MY_TICKETS = 0;
    public static final int MY_FRIENDS_TICKETS = 1;
    public static final int MY_FAMILYS_TICKETS = 2;
    /**
     * Each past value is its active counterpart plus 3 in the same order, so MY_FRIENDS_TICKETS
     * (1) pairs with MY_FRIENDS_PAST_TICKETS (4).
     */
    public static final int MY_PAST_TICKETS = 3;
    public static final int MY_FRIENDS_PAST_TICKETS = 4;
    public static final int MY_FAMILYS_PAST_TICKETS = 5;
    public static final String MY_TICKETS_LIST_ITEM = "LIST_ITEM";

    public static final float TICKET_PASS_PAGE_WIDTH = 0.87f;

    public static final String FULL_FACILITY_ID_ENTITY_TYPE = ";entityType=";

    // Soft Launch Header
    public static final int SOFT_LAUNCH_HEADER = 0;

    /* Custom map tiles */
    public interface FacilityMap {
        String MAP_TILE_VERSION = "63";
        String MAP_URL = "http://maps.example/media/maps/prod/";

        /* Latitude and longitude values for the furthest bottom-left corner of the furthest tile. */
        double BOTTOM_LEFT_LAT = 28.154378753410136;
        double BOTTOM_LEFT_LNG = -81.91049952059984;

        /* Latitude and longitude values for the furthest top-right corner of the furthest tile. */
        double TOP_RIGHT_LAT = 28.532457434501456;
        /**
         * These four corners feed MAX_CUSTOM_TILE_BOUNDS. LatLngBounds takes the southwest corner
         * first and throws IllegalArgumentException when that latitude is above the northeast one,
         * so the bottom-left latitude must stay below the top-right latitude.
         */
        double TOP_RIGHT_LNG = -81.21693089604378;

        /* LatLngBounds constructed from the previous Lat/Lng coordinates. */
        LatLngBounds MAX_CUSTOM_TILE_BOUNDS = new LatLngBounds(
                new LatLng(BOTTOM_LEFT_LAT, BOTTOM_LEFT_LNG),
                new LatLng(TOP_RIGHT_LAT, TOP_RIGHT_LNG));

    }

    /** Location updates will ping the device's GPS after this much time has passed. */
    public static final long LOCATION_REFRESH_TIME = TimeUtility.seconds(5);
    /** Location updates will ping the device's GPS after a device has moved this many meters. */
    public static final float LOCATION_REFRESH_DISTANCE = 2.4384296f;

    /** Duration of the progress animation. */
    public static final int PROGRESS_ANIMATION_DURATION = 700;

    /** Soft launch pre-release web API identifiers. */
    public static final int PRE_RELEASE_ITINERARY_WEBAPI = 1;
    /**
     * Together with the itinerary value declared just before, these run from 1 to 4 in the same
     * order as the four SOFT_LAUNCH_HEADER_PREREL_*_KEY names above.
     */
    public static final int PRE_RELEASE_ROOM_CHECK_IN_WEBAPI = 2;
    public static final int PRE_RELEASE_FOLIO_WEBAPI = 3;
    public static final int PRE_RELEASE_DINE_WEBAPI = 4;

    // Age eligibility
    public static final String ALL_AGES = "allAges";
    public static final String ADULT = "adult";
    public static final String CHILD = "child";


    /**
     * Global definition for Enums.
     */
    public enum FacetType {
        /**
         * Each id differs from the constant's name(): THRILL_FACTOR.name() is "THRILL_FACTOR" but
         * its id is "thrillFactor". Code matching incoming strings therefore has to compare
         * against id.
         */
        THRILL_FACTOR("thrillFactor"),
        HEIGHT("height"),
        MOBILITY_DISABILITIES("mobilityDisabilities"),
        AGE("age"),
        PRICE_RANGE("priceRange"),
        CUISINE("cuisine"),
        DINING("dining"),
        ENTERTAINMENT_TYPE("entertainmentType"),
        TABLE_SERVICE("tableService"),
        CHECK_AVAILABILITY("checkAvailability"),
        HEARING_AND_VISUAL_DISABILITY("hearingandVisualDisability");

        public String id;

        private FacetType(String id) {
            this.id = id;
        }
    }

    public enum LocationType {
        ALL(""),
        THEME_PARKS("theme-park"),
        WATER_PARKS("water-park"),
        ENTERTAINMENT_VENUE("Entertainment-Venue"),
        RESORT("resort");

        private String entityType;

        private LocationType(String entityType){
            this.entityType = entityType;
        }
    }

    // default ttl
    public static final int DEFAULT_TTL = 5;

    /**
     * Global definition for Itinerary API.
     */
    public enum ItineraryType {
        /**
         * Each value is upper case, but lookup compares ignoring case, so "dining" and "Dining"
         * both resolve to DINING_ITINERARY_TYPE.
         */
        RESORT_ITINERARY_TYPE("RESORT"),
        DINING_ITINERARY_TYPE("DINING"),
        FASTPASS_ITINERARY_TYPE("FASTPASS"),
        NON_BOOKABLE_ITINERARY_TYPE("NON_BOOKABLE"),
        PERSONAL_SCHEDULE_ITINERARY_TYPE("PERSONAL_SCHEDULE"),
        PERSONAL_MAGIC("PERSONAL_MAGIC"),
        DAS_ITINERARY_TYPE("DAS");

        public String urlFriendlyItemType;

        private ItineraryType(String type) {
            this.urlFriendlyItemType = type;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose string equals
         * aType ignoring case, or null when nothing matches. For example, lookup("fastpass") gives
         * FASTPASS_ITINERARY_TYPE and lookup("HOTEL") gives null.
         */
        public static ItineraryType lookup(final String aType) {
            ItineraryType anItineraryType = null;
            for (ItineraryType aFoundType : ItineraryType.values()) {
                // The emptiness check sits inside the loop, so a null or empty aType never matches
                // any constant and the method returns null rather than throwing.
                if (!TextUtils.isEmpty(aType) && aFoundType.urlFriendlyItemType.equalsIgnoreCase(aType)) {
                    anItineraryType = aFoundType;
                    break;
                }
            }
            return anItineraryType;
        }
    }

    /**
     * Each park has four corner values and one LatLngBounds built from them, southwest corner
     * first. As interface fields they are implicitly public static final.
     */
    public interface ThemeparksCoordinates {
        double MAGIC_KINGDOM_BOTTOM_LEFT_LAT = 28.4157;
        double MAGIC_KINGDOM_BOTTOM_LEFT_LNG = -81.5865;
        double MAGIC_KINGDOM_TOP_RIGHT_LAT = 28.4221;
        double MAGIC_KINGDOM_TOP_RIGHT_LNG = -81.5764;
        /**
         * The bounds constructor requires the south latitude to be lower than the north latitude,
         * so each park's bottom-left corner must stay southwest of its top-right corner.
         */
        LatLngBounds MAGIC_KINGDOM_BOUNDS = new LatLngBounds(
                new LatLng(MAGIC_KINGDOM_BOTTOM_LEFT_LAT, MAGIC_KINGDOM_BOTTOM_LEFT_LNG),
                new LatLng(MAGIC_KINGDOM_TOP_RIGHT_LAT, MAGIC_KINGDOM_TOP_RIGHT_LNG));

        double EPCOT_BOTTOM_LEFT_LAT = 28.3676;
        double EPCOT_BOTTOM_LEFT_LNG = -81.5537;
        double EPCOT_TOP_RIGHT_LAT = 28.3766;
        double EPCOT_TOP_RIGHT_LNG = -81.5443;
        LatLngBounds EPCOT_BOUNDS = new LatLngBounds(
                new LatLng(EPCOT_BOTTOM_LEFT_LAT, EPCOT_BOTTOM_LEFT_LNG),
                new LatLng(EPCOT_TOP_RIGHT_LAT, EPCOT_TOP_RIGHT_LNG));


        double HOLLYWOOD_STUDIO_BOTTOM_LEFT_LAT = 28.3541;
        double HOLLYWOOD_STUDIO_BOTTOM_LEFT_LNG = -81.5616;
        double HOLLYWOOD_STUDIO_TOP_RIGHT_LAT = 28.3617;
        double HOLLYWOOD_STUDIO_TOP_RIGHT_LNG = -81.5576;
        LatLngBounds HOLLYWOOD_STUDIO_BOUNDS = new LatLngBounds(
                new LatLng(HOLLYWOOD_STUDIO_BOTTOM_LEFT_LAT, HOLLYWOOD_STUDIO_BOTTOM_LEFT_LNG),
                new LatLng(HOLLYWOOD_STUDIO_TOP_RIGHT_LAT, HOLLYWOOD_STUDIO_TOP_RIGHT_LNG));
        double ANIMAL_KINGDOM_BOTTOM_LEFT_LAT = 28.3544;
        double ANIMAL_KINGDOM_BOTTOM_LEFT_LNG = -81.5951;
        double ANIMAL_KINGDOM_TOP_RIGHT_LAT = 28.3683;
        double ANIMAL_KINGDOM_TOP_RIGHT_LNG = -81.5877;
        LatLngBounds ANIMAL_KINGDOM_BOUNDS = new LatLngBounds(
                new LatLng(ANIMAL_KINGDOM_BOTTOM_LEFT_LAT, ANIMAL_KINGDOM_BOTTOM_LEFT_LNG),
                new LatLng(ANIMAL_KINGDOM_TOP_RIGHT_LAT, ANIMAL_KINGDOM_TOP_RIGHT_LNG));

    }

    /**
     * The sections that remember their own last chosen location and facility type.
     */
    public enum SectionType {
        HOME, DINING
    }

    /**
     * How a list of facilities is ordered; DONT_SORT keeps the order in which they were found.
     */
    public enum SortingOption {
        NAME(R.string.sorting_option_name),
        PROXIMITY(R.string.sorting_option_proximity),
        WAIT_TIME(R.string.sorting_option_wait_time),
        LOCATION(R.string.sorting_option_location),
        RELEVANCE(R.string.sorting_option_relevance),
        /**
         * Android never assigns 0 as a resource id, so a caller must check getResource() for 0
         * before resolving it as a string.
         */
        DONT_SORT(0);

        private final int resource;

        SortingOption(int resource) {
            this.resource = resource;
        }

        /**
         * @return the label of the option, or 0 for no label
         */
        public int getResource() {
            return resource;
        }
    }

    /**
     * The kinds of reservation the guest looks up, links or sees in the plans; ALL is every kind.
     */
    public enum ReservationType {
        ALL, DINING, FASTPASSPLUS, RESORT, TICKETS_AND_PASSES
    }

    /*
    * Restricted countries which do not support Ticket Sales.
    * */
    public static final Set<String> TICKET_SALES_DISABLED_COUNTRIES =
            ImmutableSet.of("GB", "IE", "GBR", "NIR", "SCT", "WLS", "IRL");

    /*
    * The same countries by the two-letter code that the geocoder gives for the device's location.
    * */
    public static final Set<String> TICKET_SALES_DISABLED_GEO_COUNTRIES = ImmutableSet.of("GB", "IE");
}
