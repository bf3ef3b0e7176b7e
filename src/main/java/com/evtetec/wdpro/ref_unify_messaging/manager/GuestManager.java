/*
 * Wraps the messaging library's guest and list managers so that one guest at a time is tied to
 * this device's GCM delivery profile. A guest is keyed by a swid or, when none is given, by the
 * device's instance ID. Several public operations first go through checkAndSelectGuestAsync, which
 * checks Google Play services, unsubscribes a different current guest by disabling its profile,
 * and then selects or registers the requested guest. Subscribing enables the profile, persists the
 * swid, and reconciles list memberships and language; list data is fetched in pages of 1000 and
 * gathered into one list. The swid set is shared state that handleSwid updates under the instance
 * lock and writes back to shared preferences on each change.
 */
package com.evtetec.wdpro.ref_unify_messaging.manager;

import android.content.Context;

import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.manager.UMListSearchFilter;
import com.evtetec.messaging.mobile.android.lib.manager.UmGuestManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmListManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmManagerProvider;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;
import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;
import com.evtetec.messaging.mobile.android.lib.webService.session.NoSessionException;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ref_unify_messaging.util.UmUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GuestManager {
    /**
     * Name of the private preferences file and, below, the key under which the swid set is stored.
     */
    private static final String UM_PREFERENCES = "um_preferences";
    private static final String SWIDS = "SWIDS";

    final Context context;

    /**
     * Library guest manager obtained once at construction; the callback classes in this package
     * also use it through this field.
     */
    final UmGuestManager umGuestManager;
    public final UmListManager umListManager;
    /**
     * Swids subscribed from this device, loaded at construction; copied into a new HashSet because
     * the set returned by getStringSet must not be modified.
     */
    public final Set<String> swids;

    @Inject
    public GuestManager(Context context) {
        this.context = context;
        // Set before the managers are fetched from UmManagerProvider.
        UmContextHolder.setContext(context);
        this.umGuestManager = UmManagerProvider.getUmGuestManager();
        this.umListManager = UmManagerProvider.getUmListManager();
        this.swids = new HashSet<>(context.getSharedPreferences(UM_PREFERENCES, Context.MODE_PRIVATE).getStringSet(SWIDS, new HashSet<String>()));
    }

    /**
     * Returns true only when Play services report SUCCESS; an error the user can recover from also
     * gives false, just without the log line.
     */
    private boolean checkPlayServices() {
        boolean playServicesEnabled = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                DLog.i("This device is not supported for Google Play Services");
            }
            playServicesEnabled = false;
        }
        return playServicesEnabled;
    }


    /**
     * Synchronized on this instance so concurrent callbacks do not interleave set edits and
     * writes; each call rewrites the whole set with a blocking commit whose result is ignored,
     * even when the add or remove changed nothing.
     */
    final synchronized void handleSwid(String swid, boolean add) {
        if (add) {
            swids.add(swid);
        } else {
            swids.remove(swid);
        }
        context.getSharedPreferences(UM_PREFERENCES, Context.MODE_PRIVATE).edit().putStringSet(SWIDS, swids).commit();
    }

    /**
     * Signals that unsubscribeGuest has finished, whether or not the disable succeeded.
     */
    public interface ExecutionCallback {
        void completed();
    }

    /**
     * Disables the current GCM profile of the guest for swid, or of the anonymous id when swid is
     * null or empty. callback is called on every path once selection starts, but not at all when
     * Play services are unavailable.
     */
    public final void unsubscribeGuest(final String swid, final ExecutionCallback callback) {
        if (checkPlayServices()) {
            String userIdToSelect = swid;
            if (Strings.isNullOrEmpty(swid)) {
                userIdToSelect = getAnonymousId();
            }
            umGuestManager.selectGuest(userIdToSelect, new Callback<Guest>() {
                @Override public void onSuccess(Guest result) {
                    final DeliveryProfile deliveryProfile = result.getCurrentGcmProfile();
                    if (deliveryProfile != null) {
                        umGuestManager.disableProfile(deliveryProfile.id, new Callback<Void>() {
                            @Override public void onSuccess(Void result) {
                                DLog.d("onSuccess: unsubscribeGuest");
                                // Removes swid exactly as passed, which may be null or empty when
                                // the anonymous id was used for selection.
                                handleSwid(swid, false);
                                callback.completed();
                            }

                            @Override public void onFailure(UmError error) {
                                DLog.d("onFailure: unsubscribeGuest");
                                callback.completed();
                            }
                        });
                    } else {
                        DLog.d("onFailure: unsubscribeGuest");
                        callback.completed();
                    }
                }

                @Override public void onFailure(UmError error) {
                    callback.completed();
                }
            });
        }
    }

    /**
     * Same reconciliation as GuestManager$1, with Void-typed list callbacks: memberships are
     * brought in line with recipientList, then languagePref is saved if it changed.
     */
    public static final class SubscribeCallback implements Callback<Guest> {
        final GuestManager guestManager;
        final List recipientList;
        final String language;

        public SubscribeCallback(GuestManager guestManager, List recipientList, String language) {
            this.guestManager = guestManager;
            this.recipientList = recipientList;
            this.language = language;
        }

        @Override public final void onSuccess(Guest guest) {
            // Empty unless the current GCM profile belongs to this app's appId; otherwise it holds
            // every membership's list id, enabled or not.
            List<String> activeRecipientLists = new ArrayList();
            if (guest != null) {
                DeliveryProfile gcmProfile = guest.getCurrentGcmProfile();
                if (gcmProfile != null) {
                    String appId;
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
                // Example: memberships [A, B] with recipientList [B, C] unsubscribes A, subscribes
                // C in the next loop, and leaves B alone.
                if (!this.recipientList.contains(listId)) {
                    DLog.d("Unsubscribing from: " + listId);
                    this.guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<Void>() {
                        @Override public void onSuccess(Void result) {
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
                    this.guestManager.umGuestManager.subscribeToList(listId, new Callback<Void>() {
                        @Override public void onSuccess(Void result) {
                            DLog.d("Just subscribed to: " + listId);
                        }

                        @Override public void onFailure(UmError error) {
                            DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                        }
                    });
                }
            }
            final String oldLanguagePref = guest.languagePref;
            // A save happens only for a non-null language that differs; a failed save puts back
            // the old value locally.
            if (this.language != null && !this.language.equals(oldLanguagePref)) {
                guest.languagePref = this.language;
                this.guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                    @Override public void onSuccess(Guest result) {
                        DLog.d("Guest saved, set language to: " + result.languagePref);
                    }

                    @Override public void onFailure(UmError error) {
                        DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                        guest.languagePref = oldLanguagePref;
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

    /**
     * Selects the guest for swid, then makes sure its current GCM profile is enabled, records
     * swid, and syncs memberships against featureList and the language preference.
     */
    public final void subscribeGuestAsync(final String swid, final List featureList, final String language) {
        // Captured so the nested callbacks can reach this instance's context and managers.
        final GuestManager guestManager = this;
        checkAndSelectGuestAsync(swid, new Callback<Guest>() {
            @Override public final void onSuccess(Guest guest) {
                // Without a current GCM profile nothing happens, and swid is not recorded.
                final DeliveryProfile deliveryProfile = guest.getCurrentGcmProfile();
                if (deliveryProfile == null) {
                    return;
                }
                if (deliveryProfile.enabled) {

                    // Persisted before the sync calls start, whatever they later return.
                    guestManager.handleSwid(swid, true);
                    List<String> activeRecipientLists = new ArrayList();
                    if (guest != null) {
                        DeliveryProfile gcmProfile = guest.getCurrentGcmProfile();
                        if (gcmProfile != null) {
                            String appId;
                            appId = guestManager.context.getString(
                                    guestManager.context.getResources().getIdentifier("appId", "string", guestManager.context.getPackageName()));
                            // Memberships count only when the profile's application id equals the
                            // appId string resource looked up by name.
                            if (gcmProfile.address.attributes.applicationId.equals(appId)) {
                                for (Subscription membership : gcmProfile.memberships) {
                                    activeRecipientLists.add(membership.recipientListId);
                                }
                            }
                        }
                    }

                    for (final String listId : activeRecipientLists) {
                        DLog.d("active recipientLists: " + listId);
                        // Example: active [A, B] with featureList [B, C] unsubscribes A and
                        // subscribes C; ids in both lists are left alone.
                        if (!featureList.contains(listId)) {
                            DLog.d("Unsubscribing from: " + listId);
                            guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<Void>() {
                                @Override public void onSuccess(Void result) {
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
                            guestManager.umGuestManager.subscribeToList(listId, new Callback<Void>() {
                                @Override public void onSuccess(Void result) {
                                    DLog.d("Just subscribed to: " + listId);
                                }

                                @Override public void onFailure(UmError error) {
                                    DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                                }
                            });
                        }
                    }
                    final String oldLanguagePref = guest.languagePref;
                    // languagePref is set locally before saveGuest and restored in onFailure if
                    // the save fails.
                    if (language != null && !language.equals(oldLanguagePref)) {
                        guest.languagePref = language;
                        guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                            @Override public void onSuccess(Guest result) {
                                DLog.d("Guest saved, set language to: " + result.languagePref);
                            }

                            @Override public void onFailure(UmError error) {
                                DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                                guest.languagePref = oldLanguagePref;
                            }
                        });
                    } else {
                        DLog.e("setGuestLanguageToDeviceLanguage(): No language change: " + language);
                    }
                } else {
                    // Disabled profile: the steps above run only after enabling by id succeeds.
                    guestManager.umGuestManager.enableProfile(deliveryProfile.id, new Callback<Void>() {
                        @Override public void onSuccess(Void result) {
                            DLog.d("profile enabled");
                            guestManager.handleSwid(swid, true);
                            // Same sync as the enabled branch, using the memberships held by guest from
                            // before the profile was enabled.
                            List<String> activeRecipientLists = new ArrayList();
                            if (guest != null) {
                                DeliveryProfile gcmProfile = guest.getCurrentGcmProfile();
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
                                    guestManager.umGuestManager.unsubscribeFromList(listId, new Callback<Void>() {
                                        @Override public void onSuccess(Void result) {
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
                                    guestManager.umGuestManager.subscribeToList(listId, new Callback<Void>() {
                                        @Override public void onSuccess(Void result) {
                                            DLog.d("Just subscribed to: " + listId);
                                        }

                                        @Override public void onFailure(UmError error) {
                                            DLog.e("onFailure - subscribeToList(): " + (error != null ? error.getMessage() : ""));
                                        }
                                    });
                                }
                            }
                            final String oldLanguagePref = guest.languagePref;
                            if (language != null && !language.equals(oldLanguagePref)) {
                                guest.languagePref = language;
                                guestManager.umGuestManager.saveGuest(new Callback<Guest>() {
                                    @Override public void onSuccess(Guest result) {
                                        DLog.d("Guest saved, set language to: " + result.languagePref);
                                    }

                                    @Override public void onFailure(UmError error) {
                                        DLog.e("onFailure - saveGuest() on setGuestLanguage(): " + error.getMessage());
                                        guest.languagePref = oldLanguagePref;
                                    }
                                });
                            } else {
                                DLog.e("setGuestLanguageToDeviceLanguage(): No language change: " + language);
                            }
                        }

                        @Override public void onFailure(UmError error) {
                            // An enable failure is only logged; swid is not recorded and nothing
                            // syncs.
                            DLog.d("onFailure: enableProfile ");
                        }
                    });
                }
            }

            @Override public final void onFailure(UmError error) {
                DLog.e("onFailure - checkAndSelectGuest " + (error != null ? error.getMessage() : ""));
            }
        });
    }

    /**
     * Selects the guest for swid, then pages through all lists filtered by localeTag and without
     * BU properties, passing the full result or the first error to callback.
     */
    public final void fetchAllListDataAsync(String swid, String localeTag, Callback<List<BuList>> callback) {
        Callback<Guest> guestCallback = checkAndSelectCallback(localeTag, false, callback);

        checkAndSelectGuestAsync(swid, guestCallback);

    }

    /**
     * On success, paging starts at offset 0 into a fresh list. A selection failure is logged and
     * passed on to the callback.
     */
    private Callback<Guest> checkAndSelectCallback(final String localeTag,
                                                   final boolean includeBuProperties,
                                                   final Callback<List<BuList>> callback) {

        return new Callback<Guest>() {
            @Override
            public void onSuccess(Guest guest) {
                final List<BuList> lists = new ArrayList<BuList>();
                // A new list for each selection success, shared by every page of this fetch.
                fetchAllListDataRecursiveAsync(0, localeTag, includeBuProperties, lists, callback);

            }

            @Override
            public void onFailure(UmError error) {
                DLog.e("onFailure - checkAndSelectGuest " + (error != null ? error.getMessage() : ""));
                callback.onFailure(error);
            }
        };
    }

    // Collects every page into lists and hands the whole result to the callback.
    private void fetchAllListDataRecursiveAsync(final int offset, final String localeTag, final boolean includeBuProperties, final List<BuList> lists, final Callback<List<BuList>> callback) {
        // Each page appends its records and moves offset on by the page size of 1000, for example
        // 0, then 1000, then 2000, until hasMoreRecords is false. A failure on any page ends the
        // fetch with that error, and the records already gathered are not passed on.
        fetchListData(offset, localeTag, includeBuProperties, new Callback<BuListPage>() {
            @Override public void onSuccess(BuListPage result) {
                lists.addAll(result.records);
                if (result.hasMoreRecords) {
                    fetchAllListDataRecursiveAsync(offset + 1000, localeTag, includeBuProperties, lists, callback);
                } else {
                    callback.onSuccess(lists);
                }
            }

            @Override public void onFailure(UmError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Requests one page of at most 1000 lists starting at offset; a null localeTag means no tag
     * filter. includeBuProps is set directly on the builder field.
     */
    final void fetchListData(int offset, String localeTag, boolean includeBuProperties, Callback<BuListPage> callback) {
        UMListSearchFilter.Builder filterBuilder;
        filterBuilder = new UMListSearchFilter.Builder().offset(offset).limit(1000);
        filterBuilder.includeBuProps = includeBuProperties;
        if (localeTag != null) {
            filterBuilder.tag(localeTag);
        }
        umListManager.fetchListDataFiltered(filterBuilder.build(), callback);
    }

    /**
     * Future-based form of the paging: when hasMoreRecords is false, future is completed with one
     * BuListPage holding all gathered records. Failures are left to SettableFutureCallback's own
     * onFailure, which this subclass does not override.
     */
    public final void fetchAllListDataRecursive(final int offset, final String localeTag, final boolean includeBuProperties, final List<BuList> lists, final SettableFuture<BuListPage> future) {
        fetchListData(offset, localeTag, includeBuProperties, new SettableFutureCallback<BuListPage>(future) {
            @Override public void onSuccess(BuListPage result) {
                lists.addAll(result.records);
                if (result.hasMoreRecords) {
                    fetchAllListDataRecursive(offset + 1000, localeTag, includeBuProperties, lists, future);
                } else {
                    // Only records is filled in; no other field of the last fetched page is
                    // copied.
                    BuListPage page = new BuListPage();
                    page.records = lists;
                    future.set(page);
                }
            }
        });
    }

    /**
     * Enables or disables a list membership on the current GCM delivery profile of the guest.
     *
     * @param swid of the guest to modify
     * @param listId of list being modified
     * @param active whether the user should be subscribed to the list
     */
    public final Future<Void> setListStatus(String swid, final String listId, final boolean active) throws Exception {
        // Runs guest selection first; its returned guest is not used, and the ids below are read
        // from getCurrentGuest.
        checkAndSelectGuest(swid);

        SettableFutureCallback<Void> innerCallback = new SettableFutureCallback<Void>() {
            @Override public void onSuccess(Void result) {
                // Completes the future first, then sets the enabled flag on the cached membership
                // with the same list id; if no membership matches, nothing changes locally.
                super.onSuccess(result);
                Optional<Subscription> optionalSubscription = FluentIterable.from(umGuestManager.getCurrentGuest().getCurrentGcmProfile().memberships).firstMatch(new Predicate<Subscription>() {
                    @Override public boolean apply(Subscription s) {
                        return listId.equals(s.recipientListId);
                    }
                });
                if (optionalSubscription.isPresent()) {
                    optionalSubscription.get().enabled = active;
                }

            }
        };
        final String guestId = umGuestManager.getCurrentGuest().externalId;
        // Id of the current GCM delivery profile, passed as the profile id to the membership call.
        String udssId = umGuestManager.getCurrentGuest().getCurrentGcmProfile().id;
        if (active) {
            umGuestManager.enableDeliveryProfileMembershipListForGuestId(guestId, udssId, listId, innerCallback);
        } else {
            umGuestManager.disableDeliveryProfileMembershipListForGuestId(guestId, udssId, listId, innerCallback);
        }
        return innerCallback.getFuture();
    }

    /**
     * Synchronous form of checkAndSelectGuestAsync: the callback's future is handed to
     * UmUtils.unwrapResult, which supplies the return value or the exception.
     */
    public final Guest checkAndSelectGuest(String swid) throws Exception {
        SettableFutureCallback<Guest> callback = new SettableFutureCallback<>();

        checkAndSelectGuestAsync(swid, callback);

        return UmUtils.unwrapResult(callback.getFuture());
    }

    /**
     * Keeps the current guest when its id already equals swid, or when swid is null or empty and
     * the current guest is the anonymous one; otherwise it unsubscribes the current guest and then
     * selects the requested one.
     */
    public final void checkAndSelectGuestAsync(final String swid, final Callback<Guest> callback) {
        if (!checkPlayServices()) {
            callback.onFailure(new UmError(new Exception("No Play Services on device")));
            return;
        }
        try {
            final Guest guest = umGuestManager.getCurrentGuest();
            // another guest is selected: unsubscribe it before selecting the requested one
            if (!guest.externalId.equals(swid)
                    && (!Strings.isNullOrEmpty(swid) || !guest.externalId.equals(getAnonymousId()))) {
                // Example: current guest A with swid B, or A with an empty swid, comes here; A
                // with swid A, or the anonymous guest with an empty swid, takes the else branch.
                unsubscribeGuest(guest.externalId, new ExecutionCallback() {
                    @Override public void completed() {
                        // Selection starts only after unsubscribing has finished, even if it
                        // failed.
                        selectGuestAsync(swid, callback);
                    }
                });
            } else {
                callback.onSuccess(guest);
            }
        } catch (NoSessionException e) {
            // no guest selected yet
            selectGuestAsync(swid, callback);
        }
    }

    /**
     * Selects the guest for swid or for the anonymous id, registers it if selection fails, and
     * turns a null guest into a failure through the wrapper below.
     */
    final void selectGuestAsync(final String swid, final Callback<Guest> guestCallback) {
        final Callback<Guest> callback = new Callback<Guest>() {
            @Override public void onSuccess(Guest guest) {
                if (guest != null) {
                    guestCallback.onSuccess(guest);
                } else {
                    guestCallback.onFailure(new UmError(new Exception("Not able to get or register guest")));
                }
            }

            @Override public void onFailure(UmError error) {
                guestCallback.onFailure(error);
            }
        };

        // Play services are checked again in each branch; when they are unavailable, neither
        // callback is called.
        if (Strings.isNullOrEmpty(swid)) {
            // anonymous user
            if (checkPlayServices()) {
                // If selecting the anonymous id fails, it is registered, and the registration
                // result goes straight to the wrapper without a second select.
                umGuestManager.selectGuest(getAnonymousId(),
                        new Callback<Guest>() {
                            @Override
                            public void onSuccess(Guest guest) {
                                callback.onSuccess(guest);
                            }

                            @Override
                            public void onFailure(UmError error) {
                                DLog.d("onFailure: selectGuestById", error);
                                umGuestManager.registerGuestById(getAnonymousId(), callback);
                            }
                        });
            }
        } else {
            // non-anon user
            if (checkPlayServices()) {
                umGuestManager.selectGuest(swid,
                        new Callback<Guest>() {
                            @Override
                            public void onSuccess(Guest result) {
                                DLog.d("guest selected");
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onFailure(UmError error) {
                                DLog.d("onFailure: selectGuestById");
                                // For a swid, registration is followed by a fresh select, and only
                                // that select's guest or error is passed on.
                                umGuestManager.registerGuestWithSwid(swid,
                                        new Callback<Guest>() {
                                            @Override
                                            public void onSuccess(final Guest result) {
                                                umGuestManager.selectGuest(swid,
                                                        new Callback<Guest>() {
                                                            @Override
                                                            public void onSuccess(final Guest result) {
                                                                DLog.d("guest selected after registration.");
                                                                callback.onSuccess(result);
                                                            }

                                                            @Override
                                                            public void onFailure(UmError error) {
                                                                DLog.d("onFailure: select guest after registration.");
                                                                callback.onFailure(error);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onFailure(UmError error) {
                                                DLog.d("onFailure: register guest with swid.");
                                                callback.onFailure(error);
                                            }
                                        });
                            }
                        });
            }
        }
    }

    /**
     * Device instance ID from Play services; used as the guest id for anonymous users and to spot
     * the anonymous guest in checkAndSelectGuestAsync.
     */
    final String getAnonymousId() {
        InstanceID instanceID = InstanceID.getInstance(context);
        return instanceID.getId();
    }

}
