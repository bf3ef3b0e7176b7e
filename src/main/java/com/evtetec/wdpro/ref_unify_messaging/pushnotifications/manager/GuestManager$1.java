/*
 * Matches the current guest's recipient-list subscriptions to the single wanted list once the
 * guest lookup returns. It gathers the lists of the current GCM delivery profile whose application
 * id matches this app's, unsubscribes from every other list, and then either subscribes to the
 * wanted one or, if the guest is already a member, only saves the language. Each change goes
 * through GuestManager's asynchronous methods, so results arrive in that class's callbacks.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;

import java.util.ArrayList;
import java.util.List;

public final class GuestManager$1 implements Callback<Guest> {
    final GuestManager guestManager;
    final String recipientList;
    final String language;

    public GuestManager$1(GuestManager guestManager, String recipientList, String language) {
        this.guestManager = guestManager;
        this.recipientList = recipientList;
        this.language = language;
    }

    public void onSuccess(Guest guest) {
        List<String> activeRecipientList = new ArrayList<>();
        // A null guest skips everything: no list changes and no language update.
        if (guest != null) {
            // Collect the lists of the current GCM delivery profile that belongs to this app
            for (DeliveryProfile deliveryProfileItem : guest.deliveryProfiles) {
                if (deliveryProfileItem.current && deliveryProfileItem.address.channel.equals(Channel.GCM)) {
                    // The app id is read from the string resource named appId in this package, for
                    // each current GCM profile.
                    String applicationIdKey = this.guestManager.context.getString(this.guestManager.context.getResources().getIdentifier("appId", "string", this.guestManager.context.getPackageName()));
                    if (deliveryProfileItem.address.attributes.applicationId.equals(applicationIdKey)) {
                        for (Subscription subscriptionItem : deliveryProfileItem.memberships) {
                            activeRecipientList.add(subscriptionItem.recipientListId);
                        }
                    }
                }
            }

            for (String recipientListItem : activeRecipientList) {
                Log.d(GuestManager.TAG, "<<< active recipientLists: " + recipientListItem);
                // Example: with active lists A and B and wanted list B, only A is unsubscribed,
                // then B is found below and only the language is saved.
                if (!recipientListItem.equals(this.recipientList)) {
                    Log.d(GuestManager.TAG, "<<< Unsubscribing from: " + recipientListItem);
                    this.guestManager.unsubscribeFromList(recipientListItem);
                }
            }

            // Subscribing also sets the language, in SubscribeCallback after success, so both
            // branches end in a language update unless a call fails.
            if (!activeRecipientList.contains(this.recipientList)) {
                Log.d(GuestManager.TAG, "<<< subscribing to " + this.recipientList + " recipientList");
                this.guestManager.subscribeToList(this.recipientList, this.language);
            } else {
                this.guestManager.setGuestLanguage(this.language);
            }
        }

    }

    public void onFailure(UmError e) {
        Log.e(GuestManager.TAG, "onFailure - getGuest() on registerGuestAndUnSubscribeForOthersLists(): " + e.getMessage());
    }
}
