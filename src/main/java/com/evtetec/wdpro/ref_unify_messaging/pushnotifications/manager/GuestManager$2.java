package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;

/**
 * Callback for subscribeToList. The language is saved only after the subscription succeeds.
 */
final class GuestManager$2 implements Callback<Void> {
    final GuestManager guestManager;
    final String recipientList;
    final String language;

    GuestManager$2(GuestManager guestManager, String recipientList, String language) {
        this.guestManager = guestManager;
        this.recipientList = recipientList;
        this.language = language;
    }

    public void onSuccess(Void aVoid) {
        Log.d(GuestManager.TAG, "<<< Just subscribed to: " + this.recipientList);
        this.guestManager.setGuestLanguage(this.language);
    }

    /**
     * On failure the language is not saved, and nothing retries the subscription.
     */
    public void onFailure(UmError e) {
        Log.e(GuestManager.TAG, "onFailure - subscribeToList(): " + e.getMessage());
    }
}
