package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import android.os.Bundle;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.business.AccountInfo;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.google.common.io.Closer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Central store for data shared during a session, optionally persisted to
 * the session directory.
 *
 */
@Singleton
public final class MdxSession {

    /** Application context. */
    private final Context mContext;
    private final CrashHelper crashHelper;

    /** Holds the signed-in guest: login state, swid and minimum profile. */
    public final AuthenticationManager authenticationManager;

    /** True once the device was found to lack the Google APIs the maps need. */
    public final AtomicBoolean googleApiMissing = new AtomicBoolean(false);

    /** Shared data map. */
    final Map<SharedData, Object> mSharedData = Collections.synchronizedMap(Maps.<SharedData, Object>newEnumMap(SharedData.class));

    /** Retrieval times as provided by {@link SystemClock#elapsedRealtime()}. */
    final Map<SharedData, Long> mSharedDataElapsedTimes = Collections.synchronizedMap(new EnumMap<SharedData, Long>(SharedData.class));

    /** Retrieval times as provided by {@link System#currentTimeMillis()}. */
    final Map<SharedData, Long> mSharedDataSystemTimes = Collections.synchronizedMap(new EnumMap<SharedData, Long>(SharedData.class));

    @Inject
    public MdxSession(final Context context, final CrashHelper crashHelper, final AuthenticationManager authenticationManager) {
        this.mContext = context;
        this.crashHelper = crashHelper;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Loads each serializable type's file in enum order. The first failure is logged and rethrown,
     * so later types stay unloaded while types already loaded keep their values. Closer.rethrow
     * passes IOException, RuntimeException and Error through unchanged and wraps anything else,
     * such as ClassNotFoundException, in a RuntimeException.
     */
    public final void loadPersistedSharedData() throws IOException{
        DLog.d("Loading of persisted session data started.");

        // For all serializable items
        for (SharedData type : SharedData.values()) {
            if (type.mSerializable) {
                // Try to load data item
                File file = new File(getSessionDir(), type.name() + ".ser");
                if (file.exists()) {
                    Closer closer = Closer.create();
                    try {
                        DLog.d("Loading %s from %s", type.name(), file.getAbsolutePath());
                        FileInputStream fis = closer.register(new FileInputStream(file));
                        ObjectInputStream ois = closer.register(new ObjectInputStream(fis));
                        // The read order must match the write order in setSharedData: object, then
                        // elapsed time, then system time.
                        Object sharedData = ois.readObject();
                        long sharedDataElapsedTimeMillis = ois.readLong();
                        long sharedDataSystemTimeMillis = ois.readLong();
                        mSharedData.put(type, sharedData);
                        mSharedDataElapsedTimes.put(type, SystemClock.elapsedRealtime() - (System.currentTimeMillis() - sharedDataSystemTimeMillis));
                        mSharedDataSystemTimes.put(type, sharedDataSystemTimeMillis);
                    } catch (Throwable throwable) { // NOSONAR
                        DLog.e(throwable, "Unable to load persisted shared data: %s", type.name());
                        throw closer.rethrow(throwable);
                    } finally {
                        // Closing after rethrow lets Closer report the original failure and
                        // suppress any close error.
                        closer.close();
                    }
                }
            }
        }
        DLog.d("Loading of persisted session data finished.");
    }

    private File getSessionDir() {
        return mContext.getDir("session", Context.MODE_PRIVATE);
    }

    /**
     * Set shared data.
     *
     * @param type the shared data type
     * @param data The data to store or null to remove
     */
    public final void setSharedData(SharedData type, Object data) {
        // A null value is not stored. It removes the entry, its times and its file.
        if (data != null) {
            mSharedData.put(type, data);
            // Both timestamps are recorded before persisting, because the write below reads them
            // back from the maps.
            mSharedDataElapsedTimes.put(type, SystemClock.elapsedRealtime());
            mSharedDataSystemTimes.put(type, System.currentTimeMillis());

            if (type.mSerializable) {
                // Persist data item
                try {
                    File file = new File(getSessionDir(), type.name() + ".ser");
                    Closer closer = Closer.create();
                    try {
                        FileOutputStream fileOutputStream = closer.register(new FileOutputStream(file));
                        ObjectOutputStream objectOutputStream = closer.register(new ObjectOutputStream(fileOutputStream));
                        // The write order is object, elapsed-realtime long, then wall-clock long.
                        // loadPersistedSharedData reads the file in exactly this order.
                        objectOutputStream.writeObject(mSharedData.get(type));
                        objectOutputStream.writeLong(mSharedDataElapsedTimes.get(type));
                        objectOutputStream.writeLong(mSharedDataSystemTimes.get(type));
                    } catch (Throwable throwable) { // NOSONAR
                        throw closer.rethrow(throwable);
                    } finally {
                        closer.close();
                    }
                } catch (IOException e) {
                    // A failed write is logged but not propagated. The in-memory value and times
                    // are already set and stay set.
                    crashHelper.logHandledException(e);
                    DLog.e(e, "Unable to persist shared data: %s", type.name());
                }
            }

        } else {
            removeSharedData(type);
        }
    }

    /**
     * Get shared data.
     *
     * @param type the shared data type
     * @return The requested data item or null if not present or TTL has expired
     */
    public final Object getSharedData(SharedData type) {
        Object result = mSharedData.get(type);
        // Expiry is checked lazily, on read. The constant's own mTTL of 0 disables expiry even if
        // a preference is set. Otherwise the entry expires once elapsed realtime passes its stored
        // elapsed time plus getTTL. An expired read also deletes the persisted file.
        Long elapsedTime = mSharedDataElapsedTimes.get(type);
        if (result != null && type.mTTL != 0 && elapsedTime != null && SystemClock.elapsedRealtime() > elapsedTime + getTTL(type)) {
            removeSharedData(type);
            result = null;
        }
        return result;
    }

    /**
     * Returns the constant's TTL. Only FRIENDS can be overridden, through the string preference
     * "friends_ttl" read as minutes. For example, "15" yields TimeUtility.minutes(15). A value of
     * "0" or non-numeric text keeps the enum TTL.
     */
    private long getTTL(SharedData type) {
        long ttl = type.mTTL;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (sharedPreferences != null) {

            try {
                if (type == SharedData.FRIENDS) {
                    int minutes = Integer.parseInt(sharedPreferences.getString("friends_ttl", "0"));

                    // Defaults to ttl value if option is 0
                    if (minutes != 0) {
                        ttl = TimeUtility.minutes(minutes);
                    }
                }
            } catch (NumberFormatException e) {
                DLog.e("Unable to get TTL values from Shared Preferences, using default values instead");
            }
        }

        return ttl;
    }

    /**
     * Remove shared data.
     */
    private void removeSharedData(SharedData type) {
        // All three maps are cleared for the key, so they keep sharing the same key set.
        mSharedData.remove(type);
        mSharedDataElapsedTimes.remove(type);
        mSharedDataSystemTimes.remove(type);
        if (type.mSerializable) {
            File file = new File(getSessionDir(), type.name() + ".ser");
            if (file.exists()) {
                // The delete result is not checked. A file that cannot be deleted would be loaded
                // again by loadPersistedSharedData.
                file.delete();
            }
        }
    }

    /**
     * Whether the sign-in stopped because the guest is under the age the terms allow.
     */
    private volatile boolean coppaComplaintFlag;

    public final boolean getCoppaComplaintFlag() {
        return coppaComplaintFlag;
    }

    public final void setCoppaComplaintFlag(boolean coppaComplaintFlag) {
        this.coppaComplaintFlag = coppaComplaintFlag;
    }

    /**
     * @return the class to navigate to, set by {@link #setNavigation(Class)}, or null
     */
    @SuppressWarnings("unchecked")
    public final <T extends android.support.v4.app.Fragment> Class<T> getNavigation() {
        return (Class<T>) getSharedData(SharedData.NAVIGATION);
    }

    /**
     * Sets the menu item to open once the guest has signed in; null clears it.
     */
    public final void setMenuItemToLaunch(com.evtetec.wdpro.android.mdx.models.NavMenuItem menuItem) {
        setSharedData(SharedData.MENUITEM_TO_LAUNCH, menuItem);
    }

    public final void setNavigation(Class<?> navigation) {
        setSharedData(SharedData.NAVIGATION, navigation);
    }

    public final Profile getProfile() {
        return (Profile) getSharedData(SharedData.PROFILE);
    }

    public final void setProfile(Profile profile) {
        setSharedData(SharedData.PROFILE, profile);
    }

    /**
     * @return the minimum profile of the signed-in guest, or null when nobody is signed in
     */
    public final UserMinimumProfile getUserData() {
        Object userData = authenticationManager.getUserData();
        return userData instanceof UserMinimumProfile ? (UserMinimumProfile) userData : null;
    }

    public final boolean isUserLoggedIn() {
        return authenticationManager.isUserAuthenticated();
    }

    /**
     * @return the swid of the signed-in guest, or null
     */
    public final String getSwid() {
        return authenticationManager.getUserSwid();
    }

    /**
     * @return the xid of the signed-in guest, or null
     */
    public final String getXid() {
        UserMinimumProfile userData = getUserData();
        return userData != null ? userData.getXid() : null;
    }

    /**
     * @return the xid of the signed-in guest in the form the services answer with, or null
     */
    public final String getFormattedXid() {
        UserMinimumProfile userData = getUserData();
        return userData != null ? userData.getFormattedXid() : null;
    }

    /**
     * @return whether the signed-in guest is an adult; false when nobody is signed in
     */
    public final boolean isAdult() {
        UserMinimumProfile userData = getUserData();
        return userData != null && userData.isAdult();
    }

    /**
     * @return when the data was stored, as {@link System#currentTimeMillis()}, or null when it
     * is not stored
     */
    public final Long getSharedDataSystemTimestamp(SharedData type) {
        return mSharedDataSystemTimes.get(type);
    }

    /**
     * Removes every session managed item, as at sign-out.
     */
    public final void clearSessionSharedData() {
        for (SharedData type : SharedData.values()) {
            if (type.mSessionManaged) {
                removeSharedData(type);
            }
        }
    }

    /**
     * @return the arguments of the fragment to navigate to, or null
     */
    public final Bundle getNavigationArguments() {
        return (Bundle) getSharedData(SharedData.NAVIGATION_BUNDLE);
    }

    /**
     * Drops the fragment to navigate to and its arguments.
     */
    public final void clearNavigation() {
        setSharedData(SharedData.NAVIGATION, null);
        setSharedData(SharedData.NAVIGATION_BUNDLE, null);
    }

    public final NavMenuItem getMenuItemToLaunch() {
        return (NavMenuItem) getSharedData(SharedData.MENUITEM_TO_LAUNCH);
    }

    /**
     * @return the shown name of the menu item to open, or null
     */
    public final String getNavigationMenuItemName() {
        NavMenuItem menuItem = getMenuItemToLaunch();
        return menuItem != null ? mContext.getString(menuItem.getName()) : null;
    }

    public final AccountInfo getAccountInfo() {
        return (AccountInfo) getSharedData(SharedData.ACCOUNT_INFO);
    }

    public final void setAccountInfo(AccountInfo accountInfo) {
        setSharedData(SharedData.ACCOUNT_INFO, accountInfo);
    }

    public final String getChargeAccountId() {
        return (String) getSharedData(SharedData.CHARGE_ACCOUNT_ID);
    }

    public final void setChargeAccountId(String chargeAccountId) {
        setSharedData(SharedData.CHARGE_ACCOUNT_ID, chargeAccountId);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getDiningReservations() {
        return (List<T>) getSharedData(SharedData.DINING_RESERVATION);
    }

    public final void setDiningReservations(List<?> diningReservations) {
        setSharedData(SharedData.DINING_RESERVATION, diningReservations);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getResortReservations() {
        return (List<T>) getSharedData(SharedData.ROOMS_AND_PACKAGES_RESERVATION);
    }

    public final void setResortReservations(List<?> resortReservations) {
        setSharedData(SharedData.ROOMS_AND_PACKAGES_RESERVATION, resortReservations);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getFastpassExperiences() {
        return (List<T>) getSharedData(SharedData.FASTPASS_PLUS_EXPERIENCES);
    }

    /**
     * @return the ids of the guest's family and friends and the guest's own, or null
     */
    @SuppressWarnings("unchecked")
    public final List<String> getFamilyAndFriendsPlusMeIds() {
        return (List<String>) getSharedData(SharedData.FAMILY_AND_FRIENDS_PLUS_ME_ID_LIST);
    }

    /**
     * @return {@link #getFamilyAndFriendsPlusMeIds()} joined with commas, or null
     */
    public final String getFamilyAndFriendsPlusMeIdsAsString() {
        List<String> ids = getFamilyAndFriendsPlusMeIds();
        return ids != null ? Joiner.on(",").skipNulls().join(ids) : null;
    }

    public final ItineraryCalendar getItineraryCalendar() {
        return (ItineraryCalendar) getSharedData(SharedData.ITINERARY_CALENDAR);
    }

    public final void setItineraryCalendar(ItineraryCalendar itineraryCalendar) {
        setSharedData(SharedData.ITINERARY_CALENDAR, itineraryCalendar);
    }

    public final void setMapOfActiveTickets(Map<String, List<Ticket>> mapOfActiveTickets) {
        setSharedData(SharedData.TICKETS_ACTIVE_MAP, mapOfActiveTickets);
    }

    @SuppressWarnings("unchecked")
    public final Map<String, List<Ticket>> getMapOfPastTickets() {
        return (Map<String, List<Ticket>>) getSharedData(SharedData.TICKETS_PAST_MAP);
    }

    public final void setMapOfPastTickets(Map<String, List<Ticket>> mapOfPastTickets) {
        setSharedData(SharedData.TICKETS_PAST_MAP, mapOfPastTickets);
    }

    @SuppressWarnings("unchecked")
    public final List<String> getNotificationMessages() {
        return (List<String>) getSharedData(SharedData.NOTIFICATION_MESSAGES);
    }

    public final void setNotificationMessages(List<String> notificationMessages) {
        setSharedData(SharedData.NOTIFICATION_MESSAGES, notificationMessages);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getReceivedInvites() {
        return (List<T>) getSharedData(SharedData.NOTIFICATION_RECEIVED_INVITES);
    }

    public final void setReceivedInvites(List<?> receivedInvites) {
        setSharedData(SharedData.NOTIFICATION_RECEIVED_INVITES, receivedInvites);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getSentInvites() {
        return (List<T>) getSharedData(SharedData.NOTIFICATION_SENT_INVITES);
    }

    public final void setSentInvites(List<?> sentInvites) {
        setSharedData(SharedData.NOTIFICATION_SENT_INVITES, sentInvites);
    }

    @SuppressWarnings("unchecked")
    public final Map<String, Date> getUserLastNotifiedDateMap() {
        return (Map<String, Date>) getSharedData(SharedData.USER_LAST_NOTIFIED_DATES);
    }

    public final void setUserLastNotifiedDateMap(Map<String, Date> userLastNotifiedDateMap) {
        setSharedData(SharedData.USER_LAST_NOTIFIED_DATES, userLastNotifiedDateMap);
    }

    /**
     * @return the number of MagicBand orders the guest can still customize, 0 when unknown
     */
    public final int getNumberOfCustomizableMagicBands() {
        Integer number = (Integer) getSharedData(SharedData.MAGIC_BANDS_ORDERS_NUMBER);
        return number != null ? number : 0;
    }

    /**
     * @return the wait times of every park or facility asked for, keyed by its id, or null
     */
    @SuppressWarnings("unchecked")
    public final Map<String, Map<String, WaitTimeInfo>> getWaitTime() {
        return (Map<String, Map<String, WaitTimeInfo>>) getSharedData(SharedData.WAIT_TIMES);
    }

    /**
     * @return the wait times asked for the park or facility, or null
     */
    public final Map<String, WaitTimeInfo> getWaitTime(String parentEntityId) {
        Map<String, Map<String, WaitTimeInfo>> waitTimes = getWaitTime();
        return waitTimes != null ? waitTimes.get(parentEntityId) : null;
    }

    /**
     * Stores the wait times of a park or facility beside those of the others.
     */
    public final void setWaitTime(String parentEntityId, Map<String, WaitTimeInfo> waitTimes) {
        Map<String, Map<String, WaitTimeInfo>> allWaitTimes = getWaitTime();
        allWaitTimes = allWaitTimes != null ? new HashMap<String, Map<String, WaitTimeInfo>>(allWaitTimes)
                : new HashMap<String, Map<String, WaitTimeInfo>>();
        allWaitTimes.put(parentEntityId, waitTimes);
        setSharedData(SharedData.WAIT_TIMES, allWaitTimes);
    }

    /**
     * @return the ids of the guest's favorite facilities, or null when not loaded or stale
     */
    @SuppressWarnings("unchecked")
    public final Set<String> getWishList() {
        return (Set<String>) getSharedData(SharedData.WISH_LIST);
    }

    public final void setWishList(Set<String> wishList) {
        setSharedData(SharedData.WISH_LIST, wishList);
    }

    public final boolean isFavsLoadedAndFresh() {
        return getWishList() != null;
    }

    public final boolean isItemFavourite(String facilityId) {
        Set<String> wishList = getWishList();
        return wishList != null && wishList.contains(facilityId);
    }

    /**
     * Keeps the avatar just picked for a friend, so My Plans refreshes the friend's image; null
     * clears it.
     */
    public final void setFriendAvatarUpdatedId(Object avatar) {
        setSharedData(SharedData.FRIEND_AVATAR_UPDATED, avatar);
    }

    /**
     * Keeps the guest last picked in a reservation's party; null clears it.
     */
    public final void setLastSelectedReservationGuest(Object guest) {
        setSharedData(SharedData.LAST_SELECTED_RESERVATION_GUEST, guest);
    }

    /**
     * Gets the map of active Tickets and Passes
     */
    public final Map<String, List<Ticket>> getMapOfActiveTickets() {
        // This cast is unchecked. It returns null if the entry is absent or expired.
        return (Map<String, List<Ticket>>) getSharedData(SharedData.TICKETS_ACTIVE_MAP);
    }


    public final void setNumberOfCustomizableMagicBandOrders(int numberOfCustomizableMagicBandOrders) {
        // The int is stored boxed as an Integer and expires after the MAGIC_BANDS_ORDERS_NUMBER
        // TTL.
        setSharedData(SharedData.MAGIC_BANDS_ORDERS_NUMBER, numberOfCustomizableMagicBandOrders);
    }

    public final List<MagicBand> getManagedMagicBands() {
        //noinspection unchecked
        return (List<MagicBand>) getSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS);
    }

    public final void setManagedMagicBands(List<MagicBand> managedMagicBands) {
        setSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS, managedMagicBands);
    }

    public final List<FriendWithMBC> getManagedFriendsBands() {
        //noinspection unchecked
        return (List<FriendWithMBC>) getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS);
    }
    public final void setMepBands(List<MagicBand> magicBands) {
        setSharedData(SharedData.MAGIC_BANDS_CAG_BANDS, magicBands);
    }

    public final List<MagicBand> getMepBands() {
        //noinspection unchecked
        return (List<MagicBand>) getSharedData(SharedData.MAGIC_BANDS_CAG_BANDS);
    }

    public final void setManagedFriendsBands(List<FriendWithMBC> managedMagicBands) {
        setSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS, managedMagicBands);
    }
}
