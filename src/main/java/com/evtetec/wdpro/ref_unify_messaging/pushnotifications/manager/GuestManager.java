/*
 * Wraps the UM SDK guest manager to subscribe, unsubscribe and set the guest's language, each as a
 * void call whose outcome reaches one of three nested callbacks. Construction stores the context
 * and registers it with UmContextHolder before the SDK manager is fetched. Each callback holds
 * this GuestManager and the list or language it was built for. After a successful subscribe the
 * language is saved, while unsubscribe and save results are only logged.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.content.Context;
import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.manager.UmGuestManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmManagerProvider;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;

/**
 * Wraps the UM SDK guest manager. Subscription and save results arrive later through the
 * callbacks nested below.
 */
public class GuestManager {

    /**
     * Shared log tag, also used by the nested callbacks and by GuestManager$1.
     */
    static final String TAG = GuestManager.class.getSimpleName();

    public UmGuestManager umGuestManager;

    public Context context;

    public GuestManager(Context context) {
        this.context = context;
        // The context goes to UmContextHolder first, then the SDK guest manager is taken from
        // UmManagerProvider; both fields are public and can be replaced later.
        UmContextHolder.setContext(context);
        umGuestManager = UmManagerProvider.getUmGuestManager();
    }

    /**
     * Unlike subscribeToList, this does not check recipientList for null. The result is only
     * logged, by UnsubscribeCallback.
     */
    void unsubscribeFromList(final String recipientList) {
        umGuestManager.unsubscribeFromList(recipientList, new UnsubscribeCallback(this, recipientList));
    }

    /**
     * A null list is ignored: no SDK call is made and no language change follows.
     */
    void subscribeToList(final String recipientList, final String language) {
        if (recipientList != null) {
            umGuestManager.subscribeToList(recipientList, new SubscribeCallback(this, recipientList, language));
        }
    }

    /**
     * Changes languagePref on the SDK's current guest object and then saves it; with no current
     * guest, only an error is logged and nothing is saved.
     */
    void setGuestLanguage(String language) {
        if (umGuestManager.getCurrentGuest() != null) {
            umGuestManager.getCurrentGuest().languagePref = language;
            umGuestManager.saveGuest(new SaveGuestCallback(this));
        } else {
            Log.e(TAG, "setGuestLanguageToDeviceLanguagez(): No guest on session?");
        }
    }

    private static final class SubscribeCallback implements Callback<Void> {
        final GuestManager guestManager;
        final String recipientList;
        final String language;

        SubscribeCallback(GuestManager guestManager, String recipientList, String language) {
            this.guestManager = guestManager;
            this.recipientList = recipientList;
            this.language = language;
        }

        /**
         * Chains the language update onto a successful subscribe, so a failed subscribe leaves the
         * language unchanged.
         */
        public void onSuccess(Void aVoid) {
            Log.d(GuestManager.TAG, "<<< Just subscribed to: " + this.recipientList);
            this.guestManager.setGuestLanguage(this.language);
        }

        public void onFailure(UmError e) {
            Log.e(GuestManager.TAG, "onFailure - subscribeToList(): " + e.getMessage());
        }
    }

    private static final class UnsubscribeCallback implements Callback<Void> {
        final GuestManager guestManager;
        final String recipientList;

        UnsubscribeCallback(GuestManager guestManager, String recipientList) {
            this.guestManager = guestManager;
            this.recipientList = recipientList;
        }

        public void onSuccess(Void aVoid) {
            Log.d(GuestManager.TAG, "onSuccess - You are unSubscribed from: " + this.recipientList);
        }

        public void onFailure(UmError e) {
            Log.e(GuestManager.TAG, "onFailure - unsubscribeFromList(): " + e.getMessage());
        }
    }

    private static final class SaveGuestCallback implements Callback<Guest> {
        final GuestManager guestManager;

        SaveGuestCallback(GuestManager guestManager) {
            this.guestManager = guestManager;
        }

        /**
         * Logs the language from the guest the SDK returns after saving, not from the value that
         * was set.
         */
        public void onSuccess(Guest guest) {
            Log.d(GuestManager.TAG, "<<< Guest saved, set language to: " + guest.languagePref);
        }

        public void onFailure(UmError umError) {
            Log.e(GuestManager.TAG, "onFailure - saveGuest() on setGuestLanguage(): " + umError.getMessage());
        }
    }
}
