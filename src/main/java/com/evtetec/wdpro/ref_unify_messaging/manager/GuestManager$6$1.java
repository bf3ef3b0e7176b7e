/*
 * Callback that takes a selected guest and makes sure its current GCM delivery profile is enabled
 * before syncing it. It reads swid, featureList and language from its enclosing GuestManager$6. If
 * the profile is already enabled, it records swid in the persisted swid set, reconciles
 * memberships against featureList and updates languagePref right away. If the profile is disabled,
 * it asks the server to enable it by id and runs those same steps only after that succeeds. With
 * no current GCM profile it does nothing, and the list and save calls run without waiting on each
 * other and only log their results.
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

final class GuestManager$6$1 implements Callback<Guest> {
    /**
     * Enclosing callback that supplies the guestManager, swid, featureList and language values
     * copied out below.
     */
    final GuestManager$6 parent;
    GuestManager$6$1(GuestManager$6 parent) {
        this.parent = parent;
    }

    @Override public final void onSuccess(Guest guest) {
        final Guest guest1 = guest;
        // Copied into final locals so the nested anonymous callbacks can use them.
        final GuestManager guestManager = parent.guestManager;
        final String swid = parent.swid;
        final List featureList = parent.featureList;
        final String language = parent.language;
        final DeliveryProfile deliveryProfile = guest1.getCurrentGcmProfile();
        // No GCM profile: swid is not recorded and no list or language change is made.
        if (deliveryProfile == null) {
            return;
        }
        // An enabled profile is synced at once; a disabled one is synced only after enableProfile
        // succeeds.
        if (deliveryProfile.enabled) {

            // Records swid and commits it to shared preferences before any list call starts,
            // whatever those calls later return.
            guestManager.handleSwid(swid, true);
            // Ids of the current memberships, enabled or not; left empty when the profile's
            // application id differs from the appId resource.
            List<String> activeRecipientLists = new ArrayList();
            if (guest1 != null) {
                DeliveryProfile gcmProfile = guest1.getCurrentGcmProfile();
                if (gcmProfile != null) {
                    String appId;
                    appId = guestManager.context.getString(
                            guestManager.context.getResources().getIdentifier("appId", "string", guestManager.context.getPackageName()));
                    if (gcmProfile.address.attributes.applicationId.equals(appId)) {
                        for (Subscription membership : gcmProfile.memberships) {
                            activeRecipientLists.add(membership.recipientListId);
                        }
                    }
                }
            }

            for (final String listId : activeRecipientLists) {
                DLog.d("active recipientLists: " + listId);
                // Example: memberships [A, B] with featureList [B, C] unsubscribes A, subscribes C
                // in the next loop, and leaves B alone.
                if (!featureList.contains(listId)) {
                    DLog.d("Unsubscribing from: " + listId);
                    guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<String>() {
                        @Override public void onSuccess(String result) {
                            DLog.d("Just unsubscribed to: " + listId);
                        }

                        @Override public void onFailure(UmError error) {
                            DLog.e("onFailure - unsubscribeFromList(): " + (error != null ? error.getMessage() : ""));
                        }
                    });
                }
            }

            for (final String listId : (List<String>)featureList) {
                if (!activeRecipientLists.contains(listId)) {
                    DLog.d("subscribing to " + listId + " recipientList");
                    guestManager.umGuestManager.subscribeToList(listId, new Callback<String>() {
                        @Override public void onSuccess(String result) {
                            DLog.d("Just subscribed to: " + listId);
                        }

                        @Override public void onFailure(UmError error) {
                            DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                        }
                    });
                }
            }
            // languagePref changes only when language is non-null and differs from the stored
            // value.
            final String oldLanguagePref = guest1.languagePref;
            if (language != null && !language.equals(oldLanguagePref)) {
                guest1.languagePref = language;
                guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                    @Override public void onSuccess(Guest result) {
                        DLog.d("Guest saved, set language to: " + result.languagePref);
                    }

                    @Override public void onFailure(UmError error) {
                        DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                        // A failed save puts back the value read before the change.
                        guest1.languagePref = oldLanguagePref;
                    }
                });
            } else {
                DLog.e("setGuestLanguageToDeviceLanguage(): No language change: " + language);
            }
        } else {
            // Disabled profile: enable it by id first; if enabling fails, swid is not recorded and
            // nothing is synced.
            guestManager.umGuestManager.enableProfile(deliveryProfile.id, new Callback<DeliveryProfile>() {
                @Override public void onSuccess(DeliveryProfile result) {
                    DLog.d("profile enabled");
                    // From here on, the same steps as the enabled branch, run only after
                    // enableProfile succeeds.
                    guestManager.handleSwid(swid, true);
                    List<String> activeRecipientLists = new ArrayList();
                    if (guest1 != null) {
                        // Memberships come from guest1, the object received before enabling; the
                        // result from enableProfile is not used.
                        DeliveryProfile gcmProfile = guest1.getCurrentGcmProfile();
                        if (gcmProfile != null) {
                            String appId;
                            appId = guestManager.context.getString(
                                    guestManager.context.getResources().getIdentifier("appId", "string", guestManager.context.getPackageName()));
                            if (gcmProfile.address.attributes.applicationId.equals(appId)) {
                                for (Subscription membership : gcmProfile.memberships) {
                                    activeRecipientLists.add(membership.recipientListId);
                                }
                            }
                        }
                    }

                    for (final String listId : activeRecipientLists) {
                        DLog.d("active recipientLists: " + listId);
                        if (!featureList.contains(listId)) {
                            DLog.d("Unsubscribing from: " + listId);
                            guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<String>() {
                                @Override public void onSuccess(String result) {
                                    DLog.d("Just unsubscribed to: " + listId);
                                }

                                @Override public void onFailure(UmError error) {
                                    DLog.e("onFailure - unsubscribeFromList(): " + (error != null ? error.getMessage() : ""));
                                }
                            });
                        }
                    }

                    for (final String listId : (List<String>)featureList) {
                        if (!activeRecipientLists.contains(listId)) {
                            DLog.d("subscribing to " + listId + " recipientList");
                            guestManager.umGuestManager.subscribeToList(listId, new Callback<String>() {
                                @Override public void onSuccess(String result) {
                                    DLog.d("Just subscribed to: " + listId);
                                }

                                @Override public void onFailure(UmError error) {
                                    DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                                }
                            });
                        }
                    }
                    final String oldLanguagePref = guest1.languagePref;
                    if (language != null && !language.equals(oldLanguagePref)) {
                        guest1.languagePref = language;
                        guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                            @Override public void onSuccess(Guest result) {
                                DLog.d("Guest saved, set language to: " + result.languagePref);
                            }

                            @Override public void onFailure(UmError error) {
                                DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                                guest1.languagePref = oldLanguagePref;
                            }
                        });
                    } else {
                        DLog.e("setGuestLanguageToDeviceLanguage(): No language change: " + language);
                    }
                }

                @Override public void onFailure(UmError error) {
                    // An enable failure is logged without the error text, and nothing else
                    // happens.
                    DLog.d("onFailure: enableProfile ");
                }
            });
        }
    }

    @Override public final void onFailure(UmError error) {
        // Guest selection failed; the error is only logged.
        DLog.e("onFailure - checkAndSelectGuest " + (error != null ? error.getMessage() : ""));
    }
}
