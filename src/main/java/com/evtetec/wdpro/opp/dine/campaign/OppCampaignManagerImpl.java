/*
 * Keeps two items in one Storage. The first is the remote geofence config, cached under one key
 * and refreshed through the API client. The second is the array of pending order campaigns, kept
 * under another key. Storing an order campaign appends it and schedules LocationPollService, using
 * the config's polling interval when it is positive. Deleting one filters it out by id and cancels
 * polling once none remain. Only fetchConfiguration(boolean) is synchronized; the campaign list
 * methods do a read-modify-write on storage without a lock.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignApiClientException;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppConfigCampaign;
import com.evtetec.wdpro.opp.dine.campaign.model.OppOrderCampaign;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Handle a {@link Storage} for {@link OppCampaign} using IOC {@link Context}.
 */
public final class OppCampaignManagerImpl implements OppCampaignManager {
    /**
     * Storage keys; they must stay stable because stored data from earlier runs is read back under
     * them.
     */
    private static final String GEOFENCE_REMOTE_CONFIG = "GEOFENCE_REMOTE_CONFIG";
    private static final String TRANSACTIONAL_CAMPAIGNS_KEY = "TRANSACTIONAL_CAMPAIGNS_KEY";

    private final OppCampaignGeofenceApiClient oppCampaignGeofenceApiClient;
    private final Storage storage;
    private final Context context;

    @Inject
    public OppCampaignManagerImpl(final OppCampaignGeofenceApiClient oppCampaignGeofenceApiClient,
                                  @Named("com.evtetec.wdpro.opp.dine.geofence.storage") final Storage storage,
                                  final Context context) {
        this.oppCampaignGeofenceApiClient = oppCampaignGeofenceApiClient;
        this.storage = storage;
        this.context = context;
    }

    @Override
    public OppCampaignGeofenceConfig fetchConfiguration() {
        return fetchConfiguration(false);
    }

    @Override
    public synchronized OppCampaignGeofenceConfig fetchConfiguration(boolean forceRefresh) {
        OppCampaignGeofenceConfig oppCampaignGeofenceConfig = null;
        if (!forceRefresh) {
            oppCampaignGeofenceConfig = storage.getItem(GEOFENCE_REMOTE_CONFIG, OppCampaignGeofenceConfig.class);
            if (oppCampaignGeofenceConfig != null) {
                return oppCampaignGeofenceConfig;
            }
        }

        try {
            oppCampaignGeofenceConfig = oppCampaignGeofenceApiClient.getRemoteConfig();
            // Whatever the API returned is stored, so later non-forced calls return it from
            // storage.
            storage.putItem(GEOFENCE_REMOTE_CONFIG, oppCampaignGeofenceConfig);
        } catch (OppCampaignApiClientException e) {
            DLog.e(e, e.getMessage());
            // Fall back to the stored config if the forced refresh fails.
            if (forceRefresh) {
                // Recursive call with false re-enters the same monitor, which is allowed, and
                // reads storage. If nothing is stored it tries the API once more before returning
                // null.
                oppCampaignGeofenceConfig = fetchConfiguration(false);
            }
        }

        return oppCampaignGeofenceConfig;
    }

    @Override
    public void storeOppOrderCampaign(final OppOrderCampaign oppCampaign) {
        // The helper returns a new mutable ArrayList, so adding here never touches an array held
        // by storage.
        List<OppOrderCampaign> campaigns = fetchOppOrderCampaignsFromStorage();
        campaigns.add(oppCampaign);

        storage.putItem(TRANSACTIONAL_CAMPAIGNS_KEY, campaigns);

        // Reads storage directly instead of fetchConfiguration, so storing a campaign never
        // triggers a network call; with no stored config the default schedule is used.
        OppCampaignGeofenceConfig oppCampaignGeofenceConfig = storage.getItem(
                GEOFENCE_REMOTE_CONFIG, OppCampaignGeofenceConfig.class);

        // Zero or negative intervals fall back to the no-interval overload.
        if (oppCampaignGeofenceConfig != null && oppCampaignGeofenceConfig.locationPollingInterval > 0) {
            LocationPollService.schedule(context, oppCampaignGeofenceConfig.locationPollingInterval);
        } else {
            LocationPollService.schedule(context);
        }

    }

    @Override
    public void deleteOppOrderCampaign(final String campaignId) {
        if (!Strings.isNullOrEmpty(campaignId)) {
            // FluentIterable.filter is lazy; the predicate runs only when Iterables.toArray walks
            // it below.
            Iterable<OppOrderCampaign> filteredCampaigns = FluentIterable.from(fetchOppOrderCampaignsFromStorage()).
                    filter(new Predicate<OppOrderCampaign>() {
                        @Override
                        public boolean apply(final OppOrderCampaign oppOrderCampaign) {
                            // Drops every campaign with that id, so stored ids [a, b, a] minus "a"
                            // leave [b]. Campaigns with a null id are always kept.
                            return !campaignId.equals(oppOrderCampaign.id);
                        }
                    });

            OppOrderCampaign[] filteredCampaignsArray = Iterables.toArray(filteredCampaigns, OppOrderCampaign.class);
            // Written even when no id matched, rewriting the same contents.
            storage.putItem(TRANSACTIONAL_CAMPAIGNS_KEY, filteredCampaignsArray);

            // Polling is only cancelled here; removing one of several campaigns leaves the
            // existing schedule in place.
            if (filteredCampaignsArray.length == 0) {
                LocationPollService.cancel(context);
            }
        }
    }

    @Override
    public FluentIterable<OppConfigCampaign> getConfigCampaignsFluentIterable() {
        FluentIterable<OppConfigCampaign> oppConfigCampaigns;
        try {
            // Non-forced fetch, so a stored config is used when present and the API is called only
            // when none is stored.
            OppCampaignGeofenceConfig oppCampaignGeofenceConfig = fetchConfiguration(false);

            // A null config or empty campaign list yields an empty iterable, so callers never
            // receive null.
            if (oppCampaignGeofenceConfig != null && !CollectionUtils.isNullOrEmpty(oppCampaignGeofenceConfig.campaigns)) {
                oppConfigCampaigns = FluentIterable.from(oppCampaignGeofenceConfig.campaigns);
            } else {
                oppConfigCampaigns = FluentIterable.from(new ArrayList<>());
            }
        } catch (OppCampaignApiClientException e) {
            DLog.e(e, e.getMessage());
            oppConfigCampaigns = FluentIterable.from(new ArrayList<>());
        }

        return oppConfigCampaigns;
    }

    @Override
    public FluentIterable<OppOrderCampaign> getOppOrderCampaignFluentIterable() {
        return FluentIterable.from(fetchOppOrderCampaignsFromStorage());
    }

    /**
     * Storage returns null when the key was never written; that case becomes an empty mutable
     * list, and Lists.newArrayList copies a stored array into a new mutable list.
     */
    private List<OppOrderCampaign> fetchOppOrderCampaignsFromStorage() {
        OppOrderCampaign[] notConsumedCampaignsFromStorage = storage.getItem(TRANSACTIONAL_CAMPAIGNS_KEY, OppOrderCampaign[].class);
        return notConsumedCampaignsFromStorage == null ? new ArrayList<>() : Lists.newArrayList(notConsumedCampaignsFromStorage);
    }
}
