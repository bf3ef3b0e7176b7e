package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.user.Profile;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.common.io.Closer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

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

    /** Shared data map. */
    final Map<SharedData, Object> mSharedData = Collections.synchronizedMap(Maps.<SharedData, Object>newEnumMap(SharedData.class));

    /** Retrieval times as provided by {@link SystemClock#elapsedRealtime()}. */
    final Map<SharedData, Long> mSharedDataElapsedTimes = Collections.synchronizedMap(new EnumMap<SharedData, Long>(SharedData.class));

    /** Retrieval times as provided by {@link System#currentTimeMillis()}. */
    final Map<SharedData, Long> mSharedDataSystemTimes = Collections.synchronizedMap(new EnumMap<SharedData, Long>(SharedData.class));

    @Inject
    public MdxSession(final Context context, final CrashHelper crashHelper) {
        this.mContext = context;
        this.crashHelper = crashHelper;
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
                        mSharedDataElapsedTimes.put(type, sharedDataElapsedTimeMillis);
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
        if (result != null && type.mTTL != 0 && SystemClock.elapsedRealtime() > mSharedDataElapsedTimes.get(type) + getTTL(type)) {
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
                    int minutes = Integer.parseInt(sharedPreferences.getString("friends_ttl", String.valueOf(type.mTTL)));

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
    public final Class<?> getNavigation() {
        return (Class<?>) getSharedData(SharedData.NAVIGATION);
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
     * @return the profile of the signed-in guest, or null
     */
    public final Profile getUserData() {
        return getProfile();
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
