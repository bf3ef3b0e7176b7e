/*
 * Handles geofence events for the ordering feature. It first decides whether to run the base
 * class's handling: this is skipped only when beacon detection is enabled, Bluetooth is available,
 * and the remote config marks the event's geofence as having a beacon. The geofence is found by
 * region id through nested children. On enter transitions it then asks the rules API for dining
 * plan and meal-period reservation status. It sends a "GeoFence" analytics action with those
 * flags. The remote config comes from OppCampaignManager.fetchConfiguration(), which in
 * OppCampaignManagerImpl reads storage first and calls the API only when nothing is stored.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.handler.GeofenceAction;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientException;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppGeofence;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.util.NotificationAnalyticsAction;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.tarzan.CampaignGeofenceHandler;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Extends the {@link CampaignGeofenceHandler} with a background operation to be performed
 * after the geofence campaign pre-processing that was implemented in the super class.
 */
public final class OppCampaignGeofenceHandler extends CampaignGeofenceHandler {

    /**
     * All collaborators are injected once and are only read afterwards.
     */
    private final OppRulesInfoApiClient oppRulesInfoApiClient;
    private final OppCampaignManager oppCampaignManager;
    private final OppAnalyticsHelper oppAnalyticsHelper;
    private final BluetoothManager bluetoothManager;
    private final OppConfiguration oppConfiguration;

    /**
     * Default constructor of {@link OppCampaignGeofenceHandler}.
     *
     * @param campaignManager Campaign manager instance.
     * @param oppCampaignManager Opp campaign manager instance.
     * @param oppRulesInfoApiClient Opp info API client.
     * @param oppAnalyticsHelper an {@link com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper} instance.
     */
    @Inject
    public OppCampaignGeofenceHandler(final CampaignManager campaignManager,
                                      final OppCampaignManager oppCampaignManager,
                                      final OppRulesInfoApiClient oppRulesInfoApiClient,
                                      final OppAnalyticsHelper oppAnalyticsHelper,
                                      final BluetoothManager bluetoothManager,
                                      final OppConfiguration oppConfiguration) {
        super(campaignManager);
        this.oppRulesInfoApiClient = oppRulesInfoApiClient;
        this.oppAnalyticsHelper = oppAnalyticsHelper;
        this.oppCampaignManager = oppCampaignManager;
        this.bluetoothManager = bluetoothManager;
        this.oppConfiguration = oppConfiguration;
    }

    @Override
    public void onHandleGeofence(GeofenceAction geofenceAction) {

        // Starts true, so base handling runs unless every beacon condition below holds.
        boolean shouldUpdateNotification = true;

        if(oppConfiguration.isOppBeaconDetectionEnabled()) {//Beacon detection feature is enabled

            if(bluetoothManager.isBluetoothAvailable()){//Bluetooth broadcasting is available in current device

                boolean hasBeaconInGeofence = false;

                // Empty when the action has no geofence, which skips the config lookup and leaves
                // hasBeaconInGeofence false.
                final String regionId = getRegionId(geofenceAction);

                if (!Strings.isNullOrEmpty(regionId)) {//regionId is not null
                    // May call the remote API when no config is stored, so this handler can block
                    // on the network.
                    final OppCampaignGeofenceConfig remoteConfig = oppCampaignManager.fetchConfiguration();
                    // Each level of the config is null-checked; any missing level leaves
                    // hasBeaconInGeofence false and base handling runs.
                    if (remoteConfig != null && remoteConfig.regions != null && !CollectionUtils.isNullOrEmpty(remoteConfig.regions.geofences)) {
                        hasBeaconInGeofence = checkHasBeaconInGeofences(regionId, remoteConfig.regions.geofences);
                    }
                }

                if (hasBeaconInGeofence) {
                    DLog.d("Geofence with regionId: %s was ignored as there is a beacon running.", getRegionId(geofenceAction));
                    //Do not update the notification from here
                    shouldUpdateNotification = false;
                }
            }
        }

        // The analytics step below runs whether or not base handling ran.
        if (shouldUpdateNotification) {
            super.onHandleGeofence(geofenceAction);
        }

        // 1 is the enter transition
        if (geofenceAction.transition == 1) {
            Boolean hasDiningPlan = null;
            Boolean hasDiningReservation = null;
            // Both calls share one try, so if hasDiningPlan throws, the reservation call is never
            // made and both values stay as they were, null or set.
            try {
                hasDiningPlan = oppRulesInfoApiClient.hasDiningPlan();
                hasDiningReservation = oppRulesInfoApiClient.hasDiningReservationInCurrentMealPeriod();
            } catch (OppRulesInfoApiClientException e) {
                DLog.e(e, e.getMessage());
            }

            NotificationAnalyticsAction.Builder builder = new NotificationAnalyticsAction.Builder();
            builder.geofenceId = getRegionId(geofenceAction);
            // A null flag is not copied, so the builder keeps its own default for that field.
            if (hasDiningPlan != null) {
                builder.diningPlan = hasDiningPlan;
            }
            if (hasDiningReservation != null) {
                builder.diningReservation = hasDiningReservation;
            }
            NotificationAnalyticsAction analyticsAction = builder.build();

            // The default context map is filled with these keys and then passed to trackAction
            // under the "GeoFence" action name.
            Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "MobileOrder");
            defaultContext.put("geofence", analyticsAction.geofenceId);
            defaultContext.put("diningplan", analyticsAction.hasDiningPlan());
            defaultContext.put("diningres", analyticsAction.hasDiningReservation());
            oppAnalyticsHelper.analyticsHelper.trackAction("GeoFence", defaultContext);
        }

    }

    /**
     * Depth-first search of the geofence tree. In a given list, the first geofence whose regionId
     * equals the target stops that list's search and returns its hasBeacon, even when false.
     * Otherwise its children are searched, and only a true result stops the loop. Example: target
     * "B" with A{children [B hasBeacon=true]} gives A no match, recurse, B matches, true. A nested
     * match with hasBeacon false returns false to the parent loop, which then goes on to later
     * siblings.
     */
    private boolean checkHasBeaconInGeofences(final String regionId,
                                              final List<OppGeofence> geofences) {
        boolean found = false;
        for(final OppGeofence geofence : geofences) {
            if(regionId.equals(geofence.regionId)) {
                found = geofence.hasBeacon;
                break;
            } else {
                if(!CollectionUtils.isNullOrEmpty(geofence.children) &&
                        checkHasBeaconInGeofences(regionId, geofence.children)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Returns an empty string rather than null when there is no geofence, so callers can use
     * Strings.isNullOrEmpty alone.
     */
    private static String getRegionId(final GeofenceAction geofenceAction) {
        String regionId = "";

        if (geofenceAction.geofence == null) {
            DLog.d("The given GeofenceAction doesn't have a geofence set. No RegionId to return.");
        } else {
            regionId = geofenceAction.geofence.id;
        }

        return regionId;
    }
}
