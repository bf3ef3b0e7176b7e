/*
 * Sets up the Unified Messaging library and then serves subscription and list requests through
 * GuestManager. The constructor fills the library's static hooks and endpoints, registers activity
 * lifecycle callbacks, and registers a receiver for notification clicks. The subscribe and
 * unsubscribe methods return at once and work through callbacks, and their failures are only
 * logged. subscribeToAllRecipientLists fetches the public-tag lists, subscribes the selected guest
 * to them, and then starts the SWID-tag subscription. The fetch, enable and disable methods block:
 * each passes a future to UmUtils.unwrapResult and lets any exception reach the caller.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.content.Context;
import android.content.IntentFilter;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.hook.UmActivityLifecycleCallbacks;
import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProviderHolder;
import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.hook.UmNotificationFactoryHolder;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ref_unify_messaging.broadcastreceiver.PushNotificationBroadcastReceiver;
import com.evtetec.wdpro.ref_unify_messaging.manager.ClientSecretProvider;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.SettableFutureCallback;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;
import com.evtetec.wdpro.ref_unify_messaging.util.UmUtils;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link RefUnifyMessaging} backed by the Unified Messaging (UM) library.
 */
@Singleton
public final class RefUnifyMessagingImpl implements RefUnifyMessaging {

    /**
     * Shared by every operation below; it carries both the callback and blocking calls and exposes
     * umListManager for single-list lookups.
     */
    private GuestManager guestManager;

    /**
     * Used to read the tag strings each time a subscription starts.
     */
    private Context context;

    /**
     * Returns the same instance so calls can still be chained.
     */
    @Override
    public RefUnifyMessaging noCache() {
        // there is no cache in this library
        return this;
    }

    @Override
    public RefUnifyMessaging preload() {
        // there is nothing to preload
        return this;
    }

    /**
     * All library setup happens in this constructor, so the library is configured as soon as the
     * injector builds this singleton.
     */
    @Inject
    public RefUnifyMessagingImpl(Context context, final ConfigurationManager configurationManager, GuestManager guestManager,
                          NotificationClickListener notificationClickListener) {
        this.context = context;
        this.guestManager = guestManager;
        // The client id and secret come only from string resources and reach the library through
        // ClientSecretProvider; the hosts of its AuthZ and Frontier services come from them too.
        String umClientId = context.getString(R.string.umClientId);
        String umClientSecret = context.getString(R.string.umClientSecret);

        // The library gets the application from ConfigurationManager, not the injected context.
        UmContextHolder.setContext(configurationManager.application);
        UmClientSecretProviderHolder.setProvider(new ClientSecretProvider(umClientId, umClientSecret));
        SettingsProvider.authzEndpoint = context.getString(R.string.umAuthzUrl);
        SettingsProvider.frontierEndpoint = context.getString(R.string.umFrontierUrl);
        UmNotificationFactoryHolder.setFactory(configurationManager.notificationFactory);

        // Register the Lifecycle callbacks.
        //
        // Lifecycle callbacks must be registered before using the library.
        configurationManager.application.registerActivityLifecycleCallbacks(new UmActivityLifecycleCallbacks());

        // Create and register a broadcast receiver to handle notification clicks.
        PushNotificationBroadcastReceiver pushNotificationBroadcastReceiver = new PushNotificationBroadcastReceiver(notificationClickListener);
        // The receiver is only delivered broadcasts with this action.
        IntentFilter intentFilter = new IntentFilter("com.evtetec.messaging.mobile.android.lib.gcm.NOTIFICATION_CLICKED");
        // create a permission for internal use only
        String permission = configurationManager.application.getPackageName() + ".permission.PUSH_NOTIF_CLICKED";
        // Only senders holding the permission can reach this receiver, and the null scheduler
        // makes onReceive run on the main thread.
        configurationManager.application.registerReceiver(pushNotificationBroadcastReceiver, intentFilter, permission,
                null);

    }

    @Override
    public void subscribeToAllRecipientLists(final String swid, final String language) {

        String tag = context.getString(R.string.umPublicTag);

        // The public-tag lists are fetched with a null swid, unlike the SWID-tag fetch.
        guestManager.fetchAllListDataAsync(null,
                tag,
                new Callback<List<BuList>>() {
                    @Override
                    public void onSuccess(List<BuList> buLists) {
                        // The SWID subscription below starts as soon as this call returns and does
                        // not wait for SubscribeCallback.
                        guestManager.checkAndSelectGuestAsync(null,
                                new GuestManager.SubscribeCallback(guestManager, UmUtils.buListsToExternalIdLists
                                        (buLists), language));
                        //implicitly subscribe SWID section to the guest
                        subscribeToSwidRecipientLists(swid, language);
                    }

                    @Override
                    public void onFailure(UmError umError) {
                        // On failure nothing is subscribed, and the SWID-tag lists are skipped as
                        // well.
                        DLog.e("onFailure - fetchAllListDataAsync (umPublicTag) " + (umError != null ? umError
                                .getMessage() : ""));
                    }
                });
    }

    // runs asynchronously
    @Override
    public void subscribeToSwidRecipientLists(final String swid) {
        // A null language is passed on to subscribeGuestAsync.
        subscribeToSwidRecipientLists(swid, null);
    }

    /**
     * A null or empty swid makes this a no-op: nothing is fetched, logged or called back.
     */
    public void subscribeToSwidRecipientLists(final String swid, final String language) {

        if (!Strings.isNullOrEmpty(swid)) {

            String tag = context.getString(R.string.umSwidTag);
            guestManager.fetchAllListDataAsync(swid, tag, new Callback<List<BuList>>() {
                @Override
                public void onSuccess(List<BuList> buLists) {
                    // Subscribes the guest for this swid to every list returned under the SWID
                    // tag.
                    guestManager.subscribeGuestAsync(swid,
                            UmUtils.buListsToExternalIdLists(buLists),
                            language);
                }

                @Override
                public void onFailure(UmError umError) {
                    DLog.e("onFailure - fetchAllListDataAsync (umSwidTag) " + (umError != null ? umError.getMessage() :
                            ""));
                }
            });
        }
    }

    // runs asynchronously
    @Override
    public void unsubscribeSwid(final String swid) {
        // Nothing is done when the unsubscription completes.
        guestManager.unsubscribeGuest(swid, new GuestManager.ExecutionCallback() {
            @Override
            public void completed() {

            }
        });
    }

    /**
     * Blocks the calling thread until all pages are fetched; errors surface as exceptions from
     * unwrapResult.
     */
    @Override
    public Collection<SubscriptionList> fetchAllListDataByTag(String swid, String tag) throws Exception {

        // make sure the guest for this swid is selected before the call is made
        guestManager.checkAndSelectGuest(swid);

        SettableFuture<BuListPage> future = SettableFuture.create();
        // Paging starts at page 0 with an empty list; the recursive fetch sets the future when it
        // is done.
        guestManager.fetchAllListDataRecursive(0, tag, true, new ArrayList<>(), future);

        BuListPage resultList = UmUtils.unwrapResult(future);

        // The transformed records are copied into an ImmutableList so the caller gets a fixed
        // snapshot, not a lazy view.
        return ImmutableList.copyOf(FluentIterable.from(resultList.records)
                .transform(UmUtils.BUL_SUBLIST_TRANSFORM));

    }

    @Override
    public SubscriptionList fetchListData(String swid, String id) throws Exception {

        // make sure the guest for this swid is selected before the call is made
        guestManager.checkAndSelectGuest(swid);

        // Turns the library callback into a future so this method can wait on it.
        SettableFutureCallback<BuList> callback = new SettableFutureCallback<>();

        // Calls umListManager directly, since GuestManager offers no single-list fetch.
        guestManager.umListManager.fetchListsById(id, callback);

        BuList result = UmUtils.unwrapResult(callback.getFuture());

        return UmUtils.BUL_SUBLIST_TRANSFORM.apply(result);
    }

    @Override
    public void enableList(String swid, String subscriptionListId) throws Exception {
        // The unwrapped value is discarded; only an exception from unwrapResult reports failure.
        UmUtils.unwrapResult(guestManager.setListStatus(swid, subscriptionListId, true));
    }

    @Override
    public void disableList(String swid, String subscriptionListId) throws Exception {
        // Same as enableList but passes false to clear the list's status.
        UmUtils.unwrapResult(guestManager.setListStatus(swid, subscriptionListId, false));
    }
}
