package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;

/**
 * Callback for saving the guest after a language change. The result is logged and nothing else
 * happens.
 */
final class GuestManager$4 implements Callback<Guest> {
    final GuestManager guestManager;

    GuestManager$4(GuestManager guestManager) {
        this.guestManager = guestManager;
    }

    public void onSuccess(Guest guest) {
        // Assumes the SDK passes a non-null guest on success; a null guest throws here.
        Log.d(GuestManager.TAG, "<<< Guest saved, set language to: " + guest.languagePref);
    }

    public void onFailure(UmError umError) {
        Log.e(GuestManager.TAG, "onFailure - saveGuest() on setGuestLanguage(): " + umError.getMessage());
    }
}
