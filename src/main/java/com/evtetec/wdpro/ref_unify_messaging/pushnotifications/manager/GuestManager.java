package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.content.Context;
import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.manager.UmGuestManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmManagerProvider;

/**
 * Wraps the UM SDK guest manager. Subscription and save results arrive later through the
 * GuestManager$n callbacks.
 */
public class GuestManager {

    static final String TAG = GuestManager.class.getSimpleName();

    public UmGuestManager umGuestManager;

    public Context context;

    /**
     * The context is put into UmContextHolder before the guest manager is fetched from
     * UmManagerProvider. Constructing this class always does both, in that order.
     */
    public GuestManager(Context context) {
        this.context = context;
        UmContextHolder.setContext(context);
        umGuestManager = UmManagerProvider.getUmGuestManager();
    }

    /**
     * Unlike subscribeToList, this does not check recipientList for null. The result is only
     * logged, by GuestManager$3.
     */
    void unsubscribeFromList(final String recipientList) {
        umGuestManager.unsubscribeFromList(recipientList, new GuestManager$3(this, recipientList));
    }

    void subscribeToList(final String recipientList, final String language) {
        // A null list is skipped silently. No callback runs, so the guest language is not saved on
        // this path.
        if (recipientList != null) {
            umGuestManager.subscribeToList(recipientList, new GuestManager$2(this, recipientList, language));
        }
    }

    /**
     * Sets the language on the current guest and saves it asynchronously. With no current guest it
     * only logs an error and saves nothing.
     */
    void setGuestLanguage(String language) {
        if (umGuestManager.getCurrentGuest() != null) {
            umGuestManager.getCurrentGuest().languagePref = language;
            umGuestManager.saveGuest(new GuestManager$4(this));
        } else {
            Log.e(TAG, "setGuestLanguageToDeviceLanguagez(): No guest on session?");
        }
    }
}
