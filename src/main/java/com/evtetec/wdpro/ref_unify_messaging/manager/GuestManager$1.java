/*
 * Callback that takes a selected guest, brings its list memberships in line with recipientList,
 * and then updates its language preference. Memberships are read from the guest's current GCM
 * profile, but only when that profile's application id equals the app's appId string resource.
 * Each server request is sent without waiting for the others, so the requests can finish in any
 * order. Their results are only logged, except that a failed save puts back the previous language
 * on the local guest.
 */
package com.evtetec.wdpro.ref_unify_messaging.manager;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;
import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayList;
import java.util.List;

public final class GuestManager$1 implements Callback<Guest> {
    final GuestManager guestManager;
    /**
     * Raw list of wanted recipient list ids; it is iterated as strings, and matches are decided by
     * contains.
     */
    final List recipientList;
    /**
     * Language to store; null leaves languagePref unchanged.
     */
    final String language;

    public GuestManager$1(GuestManager guestManager, List recipientList, String language) {
        this.guestManager = guestManager;
        this.recipientList = recipientList;
        this.language = language;
    }

    @Override public final void onSuccess(Guest guest) {
        final Guest guest1 = guest;
        // Stays empty when guest or its GCM profile is null, or when the profile has another
        // application id; in that case every wanted list is subscribed and none is unsubscribed.
        List<String> activeRecipientLists = new ArrayList();
        if (guest1 != null) {
            DeliveryProfile gcmProfile = guest1.getCurrentGcmProfile();
            if (gcmProfile != null) {
                String appId;
                // Looks up the resource named appId by name at run time; if no such resource
                // exists, getIdentifier returns 0 and getString throws.
                appId = this.guestManager.context.getString(
                        this.guestManager.context.getResources().getIdentifier("appId", "string", this.guestManager.context.getPackageName()));
                if (gcmProfile.address.attributes.applicationId.equals(appId)) {
                    for (Subscription membership : gcmProfile.memberships) {
                        activeRecipientLists.add(membership.recipientListId);
                    }
                }
            }
        }

        for (final String listId : activeRecipientLists) {
            DLog.d("active recipientLists: " + listId);
            // Example: memberships [A, B] with recipientList [B, C] unsubscribes A here and
            // subscribes C below, and B is left alone.
            if (!this.recipientList.contains(listId)) {
                DLog.d("Unsubscribing from: " + listId);
                this.guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<String>() {
                    @Override public void onSuccess(String result) {
                        DLog.d("Just unsubscribed to: " + listId);
                    }

                    @Override public void onFailure(UmError error) {
                        DLog.e("onFailure - unsubscribeFromList(): " + (error != null ? error.getMessage() : ""));
                    }
                });
            }
        }

        for (final String listId : (List<String>) this.recipientList) {
            if (!activeRecipientLists.contains(listId)) {
                DLog.d("subscribing to " + listId + " recipientList");
                this.guestManager.umGuestManager.subscribeToList(listId, new Callback<String>() {
                    @Override public void onSuccess(String result) {
                        DLog.d("Just subscribed to: " + listId);
                    }

                    @Override public void onFailure(UmError error) {
                        DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                    }
                });
            }
        }
        // A null guest still gets the subscribe calls above, but no language update.
        if (guest1 == null) {
            return;
        }
        final String oldLanguagePref = guest1.languagePref;
        // Example: language "fr" over a stored "en" triggers a save; an equal value or a null
        // language only logs.
        if (this.language != null && !this.language.equals(oldLanguagePref)) {
            // The field is changed on the local guest before saveGuest is called, and saveGuest
            // takes no guest argument.
            guest1.languagePref = this.language;
            this.guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                @Override public void onSuccess(Guest result) {
                    DLog.d("Guest saved, set language to: " + result.languagePref);
                }

                @Override public void onFailure(UmError error) {
                    DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                    // Puts back the value read before the change.
                    guest1.languagePref = oldLanguagePref;
                }
            });
        } else {
            DLog.e("setGuestLanguageToDeviceLanguage(): No language change: " + this.language);
        }
    }

    @Override public final void onFailure(UmError error) {
        DLog.e("onFailure - checkAndSelectGuest " + (error != null ? error.getMessage() : ""));
    }
}
