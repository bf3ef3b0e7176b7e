package com.evtetec.wdpro.android.mdx.application;

import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.hours;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.minutes;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.seconds;

/**
 * Collection of the data stored and synchronized during a session
 */
public enum SharedData {

    /**
     * The charge account id.
     */
    CHARGE_ACCOUNT_ID(0, true),

    /**
     * Stores the Family & Friends + Me id list.
     */
    FAMILY_AND_FRIENDS_PLUS_ME_ID_LIST(0, true),

    /**
     * The temporary map of Fastpass+ experience details for experiences being Fast Passed or Changed
     */
    FASTPASS_PLUS_EXPERIENCES(hours(1), true),

    /** The friends of the cached user. **/
    FRIENDS(minutes(5), true),

    /** The flag for letting My Plans know to refresh friend images. */
    FRIEND_AVATAR_UPDATED(minutes(5), true),

    /** The last added card **/
    LAST_CARD_ADDED(0, true),

    /** The last current user that was logged in to the app **/
    LAST_SEEN_USER(0, true),

    /** The Magic Bands Self Managed Bands Cards List which contains Magic Bands and Cards **/
    MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS(0, true),

    /** The Magic Bands Managed Guests Bands Cards List which contains Magic Bands and Cards **/
    MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS(0, true),

    /** The number of Magic Bands orders that can be customized in Magic Bands flow **/
    MAGIC_BANDS_ORDERS_NUMBER(minutes(10), true),

    /** MagicBands related to CAG **/
    MAGIC_BANDS_CAG_BANDS(0, true),

    /** The menu item to launch */
    MENUITEM_TO_LAUNCH(0, false),

    /** The Current Date for setting in My Plans Page **/
    MY_PLANS_CURRENT_DATE(seconds(1), true),

    /** The fragment class to navigate to when an activity manages the navigation **/
    NAVIGATION(0, false),

    /** The NavigationBundle to start to open a specific activity **/
    NAVIGATION_BUNDLE(0, false),

    /** Cached notification messages **/
    NOTIFICATION_MESSAGES(minutes(5), true),

    /** Cached notification received invites. **/
    NOTIFICATION_RECEIVED_INVITES(minutes(5), true),

    /** Cached notification sent. **/
    NOTIFICATION_SENT_INVITES(minutes(5), true),

    /** Stores the Reservations (Rooms and Packages) **/
    ROOMS_AND_PACKAGES_RESERVATION(hours(1), true),

    /** Stores the Dining Reservations **/
    DINING_RESERVATION(hours(1), true),

    /** The current user's profile **/
    PROFILE(0, true),

    /** The current user's SWID **/
    SWID(0, true),

    /** The current days ticket data **/
    ACTIVE_TICKETS_AND_PASSES(minutes(10), true),

    /** The previous days ticket data **/
    TICKETS_AND_PASSES_PAST(minutes(10), true),

    /** The current will call Ticket Order Summary **/
    TICKETS_AND_PASSES_WILL_CALL_TICKET_ORDER(0, true),

    /** The map of active tickets **/
    TICKETS_ACTIVE_MAP(minutes(30), true),

    /** The map of past tickets **/
    TICKETS_PAST_MAP(minutes(30), true),

    /**
     * The list of MEPs in the CAG workflow.
     */
    CAG_MEPS(minutes(5), true),

    /**
     * The MEP for the MagicBand in the CAG workflow.
     */
    MAGIC_BAND_MEP(minutes(10), true),

    /** The account information of the signed-in guest. */
    ACCOUNT_INFO(0, true),

    /** The itinerary calendar of the signed-in guest's plans. */
    ITINERARY_CALENDAR(minutes(5), true),

    /** The guest last picked in a reservation's party. */
    LAST_SELECTED_RESERVATION_GUEST(0, true),

    /** The last time each guest was notified, keyed by swid. */
    USER_LAST_NOTIFIED_DATES(0, true),

    /** Wait times keyed by the park or facility they were asked for. */
    WAIT_TIMES(minutes(5), true),

    /** The ids of the guest's favorite facilities. */
    WISH_LIST(minutes(5), true)


    ;

    /** Time to live in milliseconds. */
    long mTTL;

    /** True if session managed, false otherwise. */
    public boolean mSessionManaged;

    /** True if serializable, false otherwise. */
    boolean mSerializable;

    /**
     * Default constructor.
     *
     * @param milliseconds Time to live in milliseconds or 0 for no expiration
     * @param sessionManaged True if session managed, false otherwise
     */
    private SharedData(long milliseconds, boolean sessionManaged) {
        // The TTL is in milliseconds and is compared against elapsed realtime, so it keeps
        // counting through sleep. 0 means no expiry.
        this.mTTL = milliseconds;
        this.mSessionManaged = sessionManaged;
        // mSerializable is not a constructor argument. It starts false for every constant, and
        // MdxSession reads and writes files only for types where it is true.
        this.mSerializable = false;
    }
}
