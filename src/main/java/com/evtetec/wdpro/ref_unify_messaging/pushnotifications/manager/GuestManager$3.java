package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;

/**
 * Callback for unsubscribeFromList. The outcome is only logged, and a failed unsubscribe leaves
 * the list active.
 */
final class GuestManager$3 implements Callback<Void> {
    final GuestManager guestManager;
    final String recipientList;

    GuestManager$3(GuestManager guestManager, String recipientList) {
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
