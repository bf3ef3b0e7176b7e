package com.evtetec.messaging.mobile.android.lib.service;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.manager.UMListSearchFilter;
import com.evtetec.messaging.mobile.android.lib.model.errors.ConfigurationError;
import com.evtetec.messaging.mobile.android.lib.model.errors.InvalidSettingError;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;
import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListsOnSwitch;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.list.ListWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

import java.util.List;

public class ListService {

    public WebServiceFactory webServiceFactory;

    private BuListsOnSwitch buListsOnSwitch;

    public SessionHolder sessionHolder;

    private SettingsProvider settingsProvider;

    public ListService(WebServiceFactory webServiceFactory,
                       SessionHolder sessionHolder,
                       BuListsOnSwitch buListsOnSwitch,
                       SettingsProvider settingsProvider) {
        this.webServiceFactory = webServiceFactory;
        this.sessionHolder = sessionHolder;
        this.buListsOnSwitch = buListsOnSwitch;
        this.settingsProvider = settingsProvider;
    }



    /**
     * Get a list of available lists based on starting offset, suitable to being used with subscribe and unsubscribe API
     *
     * @param offset the offset of the first record to return
     * @return ListPage of available lists to subscribe to
     * @throws InvalidSettingError   An invalid setting in the configuration
     * @throws ConfigurationError    No profile was found for the given profile id
     */
    public final BuListPage getList(int offset, String profileId) {
        // A NumberFormatException from the page size setting, or from the fetch inside the try,
        // becomes InvalidSettingError for defaultBuListPageSize.
        try {
            // Get the provider's default page size from settings
            int limit = settingsProvider.getDefaultBuListPageSize();
            return getList(offset, profileId, limit);
        }
        catch (NumberFormatException ex) {
            String invalidSetting = "defaultBuListPageSize";
            throw new InvalidSettingError(invalidSetting);
        }

    }

    /**
     * Get a list of available lists based on starting offset, suitable to being used with subscribe and unsubscribe API
     *
     * @param offset the offset of the first record to return
     * @param limit the amount of records that should come back in the list
     * @return ListPage of available lists to subscribe to
     * @throws ConfigurationError    No profile was found for the given profile id
     */
    public final BuListPage getList(int offset, String profileId, int limit) {

        // No tag is set, so the filter narrows only by offset and limit.
        UMListSearchFilter filter = new UMListSearchFilter.Builder()
                .offset(offset)
                .limit(limit)
                .build();

        // Get the response
        ListWebService listWebService = webServiceFactory.getWebService(ListWebService.class);
        // The list request is sent before the profile lookup. An unknown profileId therefore
        // throws ConfigurationError after the request has already gone out.
        BuListPage filteredListPage = listWebService.getFilteredList(filter.queryParameters());

        // Check whether any calls for switch on should work
        if(profileId != null) {
            // Get the subscriptions and populate it to the lists ( switch on )
            List<Subscription> subscriptions = getSubscriptions(profileId);
            switchOn(filteredListPage, subscriptions);
        }

        return filteredListPage;
    }

    /**
     * Looks the profile up on the guest held in the session, not on the server, and throws
     * ConfigurationError if it is absent. The returned memberships may be null.
     */
    private List<Subscription> getSubscriptions(String profileId) {
        List<Subscription> subscriptions;

        // get the guest
        Guest guest = sessionHolder.getGuest();

        // get the guest's profile
        DeliveryProfile profile = guest.findProfileBy(profileId);
        if (profile == null) throw new ConfigurationError("No profile found for profileId: " + profileId);

        // get the guest's profile's subscriptions
        subscriptions = profile.memberships;
        return subscriptions;
    }

    /**
     * For each list, the first subscription whose recipientListId matches decides enabled. Lists
     * with no match, and all lists when subscriptions is null, keep the enabled value sent by the
     * server.
     */
    private static void switchOn(BuListPage listPage, List<Subscription> subscriptions) {
        // set enabled for each subscriptions
        for (BuList list : listPage.records) {
            String listId = list.externalId;
            Subscription membership = null;
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    if (listId.equals(subscription.recipientListId)) {
                        membership = subscription;
                        break;
                    }
                }
            }
            if (membership != null) list.enabled = membership.enabled;
        }
    }

    /**
     * Same as getList but narrowed by tag, with the page size taken from settings.
     */
    public final BuListPage getFilteredList(int offset, String tag, String profileId) {
        try {
            // Get the provider's default page size from settings
            int limit = settingsProvider.getDefaultBuListPageSize();

            return getFilteredList(offset, tag, profileId, limit);
        }
        catch (NumberFormatException ex) {
            String invalidSetting = "defaultBuListPageSize";
            throw new InvalidSettingError(invalidSetting);
        }

    }

    public final BuListPage getFilteredList(int offset, String tag, String profileId, int limit) {
        // Create the search filter
        UMListSearchFilter filter = new UMListSearchFilter.Builder()
                .offset(offset)
                .tag(tag)
                .limit(limit)
                .build();

        ListWebService listWebService = webServiceFactory.getWebService(ListWebService.class);
        BuListPage filteredListPage = listWebService.getFilteredList(filter.queryParameters());

        if(profileId != null) {
            List<Subscription> subscriptions = getSubscriptions(profileId);
            switchOn(filteredListPage, subscriptions);
        }

        return filteredListPage;
    }

    /**
     * Get a list based on search filter suitable to use with subscribe API
     *
     * @param filter a search filter to determine how fine grained the list results are narrowed down to
     * @return ListPage of available lists to subscribe to
     * @throws ConfigurationError    No profile was found for the given profile id
     */
    public final BuListPage getFilteredList(final UMListSearchFilter filter, String profileId) {

        // The caller's filter fixes the page size, so no settings are read and no
        // InvalidSettingError is thrown here.
        BuListPage filteredListPage = null;

        // Request a bu list page based on search criteria
        ListWebService listWebService = webServiceFactory.getWebService(ListWebService.class);
        filteredListPage = listWebService.getFilteredList(filter.queryParameters());

        // Set switch on based on guest's subscriptions if necessary
        if(profileId != null) {
            List<Subscription> subscriptions = getSubscriptions(profileId);
            switchOn(filteredListPage, subscriptions);
        }

        return filteredListPage;
    }
}
