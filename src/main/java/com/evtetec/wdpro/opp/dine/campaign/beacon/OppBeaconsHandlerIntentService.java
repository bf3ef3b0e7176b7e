package com.evtetec.wdpro.opp.dine.campaign.beacon;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.model.OppBeacon;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.di.OppDineComponentProvider;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Intent service to resolve all beacons, determine the existence of a valid Opp Campaign and destination.
 * It is important to mention that the resolution of a beacons to a possible campaign value involves
 * a configuration regions retrieval. This class ensures the availability of a configuration and very
 * important: If there is a point of interested basd on the region of a beacon, pass it into the
 * core Tarzan CampaignManager.
 */
public class OppBeaconsHandlerIntentService extends IntentService {

    /**
     * The key shared by createIntent and onHandleIntent; both must use it.
     */
    private static final String EXTRA_BEACON_ACTION = "EXTRA_BEACON_ACTION";

    @Inject @Named("CAMPAIGN_PROVIDERS")
    protected List<CampaignProvider> campaignProviderList;
    @Inject
    protected CampaignManager campaignManager;
    @Inject
    protected OppCampaignManager oppCampaignManager;

    /**
     * Creates the {@link Intent} for this service, carrying the provided list of {@link OppBeaconAction}.
     *
     * @param context          the context.
     * @param oppBeaconActions the list of {@link OppBeaconAction}.
     * @return the new {@link Intent} to start.
     */
    public static Intent createIntent(Context context, List<OppBeaconAction> oppBeaconActions) {
        // Instantiate Intent and add the list of actions
        Intent intent = new Intent(context, OppBeaconsHandlerIntentService.class);
        // The list must be an ArrayList, or this cast throws ClassCastException.
        intent.putParcelableArrayListExtra(EXTRA_BEACON_ACTION, (ArrayList<OppBeaconAction>) oppBeaconActions);
        // Return it
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection is skipped when the four-argument constructor already supplied collaborators;
        // only campaignManager is checked for that.
        if (campaignManager == null) {
            ((OppDineComponentProvider) getApplication()).getOppDineComponent().inject(this);
        }
    }

    public OppBeaconsHandlerIntentService() {
        // IntentService needs a name for its worker thread; the class name is used.
        super(OppBeaconsHandlerIntentService.class.getName());
    }

    public OppBeaconsHandlerIntentService(String name) {
        super(name);
    }

    public OppBeaconsHandlerIntentService(String name, List<CampaignProvider> campaignProviderList, CampaignManager campaignManager,
                                          OppCampaignManager oppCampaignManager) {
        super(name);
        this.campaignProviderList = campaignProviderList;
        this.campaignManager = campaignManager;
        this.oppCampaignManager = oppCampaignManager;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time, so fetchConfiguration
        // below runs off the main thread.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_BEACON_ACTION)) {
            ArrayList<OppBeaconAction> oppBeaconActions = intent.getExtras()
                    .getParcelableArrayList(EXTRA_BEACON_ACTION);
            // A null or empty list only logs and does nothing else.
            if (!CollectionUtils.isNullOrEmpty(oppBeaconActions)) {
                // Get the configuration
                final OppCampaignGeofenceConfig config = oppCampaignManager.fetchConfiguration();
                // Without configured beacons no action can map to a region, so nothing is
                // executed.
                if (config != null && config.regions != null && !CollectionUtils.isNullOrEmpty(config.regions.beacons)) {
                    // Avoid potential duplications.
                    Set<OppBeaconAction> oppBeaconActionsUnique = Sets.newHashSet(oppBeaconActions);

                    // Transform the list of beacon action in a list of regionId
                    // (Present on geofencing configuration) and dispatch them!
                    ImmutableList<String> beaconsAcceptedList = FluentIterable.from(oppBeaconActionsUnique)
                            // Avoid null values
                            .filter(Predicates.notNull())
                            // Avoid not entering or uuid null beacons (enter is currently always true)
                            .filter(isEnterAndNotNullUUIDBeaconPredicate)
                            // Transform it to a region id
                            .transform(new Function<OppBeaconAction, String>() {
                                @Override
                                public String apply(final OppBeaconAction input) {
                                    // Will return null or beacon?
                                    Optional<OppBeacon> oppBeaconPredicate = FluentIterable.from(config.regions.beacons)
                                            .firstMatch(new Predicate<OppBeacon>() {
                                                @Override
                                                public boolean apply(OppBeacon oppBeacon) {
                                                    // The uuid matches ignoring case; major and minor
                                                    // must match exactly. The first matching configured
                                                    // beacon wins.
                                                    return oppBeacon != null &&
                                                            !Strings.isNullOrEmpty(oppBeacon.uuid)
                                                            && oppBeacon.uuid.equalsIgnoreCase(input.uuidString)
                                                            && oppBeacon.major == input.major
                                                            && oppBeacon.minor == input.minor;
                                                }
                                            });
                                    // Yields null when no configured beacon matches or its
                                    // regionId is null; the following filter drops those.
                                    return oppBeaconPredicate
                                            .isPresent() ?
                                            oppBeaconToStringFunction.apply(oppBeaconPredicate.get()) : null;
                                }
                            }).filter(Predicates.notNull())
                            .toList();

                    // Dispatch it!
                    if (!CollectionUtils.isNullOrEmpty(beaconsAcceptedList)) {
                        for (String beaconAccepted : beaconsAcceptedList) {
                            // One call per accepted entry; region ids are not deduplicated, so two
                            // beacons mapped to one region execute it twice.
                            campaignManager.executeCampaign(beaconAccepted);
                        }
                    }

                } else {
                    DLog.w("There is no config to match a beacon with a regionId");
                }
            } else {
                DLog.d("No beacons provided to the service.");
            }
        } else {
            DLog.d("Extra was not set, please use createIntent method from this class.");
        }
    }

    /**
     * Predicate that accepts only entering {@link OppBeaconAction}s with a non-empty UUID.
     */
    private Predicate<OppBeaconAction> isEnterAndNotNullUUIDBeaconPredicate = new Predicate<OppBeaconAction>() {
        @Override
        public boolean apply(OppBeaconAction input) {
            // enter is always true for actions from the public constructor, so in practice only
            // the uuid is checked.
            return input.enter && !Strings.isNullOrEmpty(input.uuidString);
        }
    };

    /**
     * Function to return the regionId of a given beacon.
     */
    Function<OppBeacon, String> oppBeaconToStringFunction = new Function<OppBeacon, String>() {
        @Override
        public String apply(OppBeacon oppBeacon) {
            // A null beacon maps to null, which callers filter out afterwards.
            return oppBeacon != null ?
                    oppBeacon.regionId : null;
        }
    };
}
