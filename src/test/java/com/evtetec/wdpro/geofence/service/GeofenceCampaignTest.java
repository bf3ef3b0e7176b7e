/*
 * Drives the geofence services directly, with a recording location service in place of the
 * platform one so that each add or remove request is kept as a list of ids. The first test
 * registers two regions and gives region-A three campaigns with different rules. It then runs
 * GeofenceHandlerIntentService on a fixed enter event: only the campaign whose rules pass fires
 * and is counted, and the cascade handler starts the geofence service to enter region-A. The
 * second test feeds GeofenceIntentService add, enter and exit intents for a park, land and ride
 * nesting and checks which ids are registered and removed at each step.
 */
package com.evtetec.wdpro.geofence.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtetec.wdpro.geofence.GeofenceManagerImpl;
import com.evtetec.wdpro.geofence.GeofenceMapperImpl;
import com.evtetec.wdpro.geofence.handler.CascadeGeofenceHandler;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;
import com.evtetec.wdpro.geofence.storage.LocalStorageSharedPreference;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManagerImpl;
import com.evtetec.wdpro.tarzan.CampaignGeofenceHandler;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.model.Campaign;
import com.evtetec.wdpro.tarzan.model.CampaignMaxOccurrenceRule;
import com.evtetec.wdpro.tarzan.model.CampaignState;
import com.evtetec.wdpro.tarzan.model.DateTimeRangeRule;
import com.evtetec.wdpro.tarzan.model.NotificationCampaign;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A geofence transition travels from the location service's event, through the handler of the
 * geofence's group, to the campaigns of the region, and through the cascade handler to the
 * registration of the geofence's children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofenceCampaignTest {

    /**
     * Every geofence built here carries this group id, and the campaign handler is put in the
     * handler map under the same key.
     */
    private static final String GROUP = "com.evtetec.wdpro.opp.dine.group.id";

    private Application application;
    private RecordingLocationService locationService;
    private GeofenceManagerImpl geofenceManager;
    /**
     * Ids of campaigns whose listener fired, filled by the listener each campaign() gets.
     */
    private final List<String> firedCampaigns = new ArrayList<>();
    /**
     * Ids the provider was asked to increment, in call order.
     */
    private final List<String> countedCampaigns = new ArrayList<>();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        locationService = new RecordingLocationService();
        // Geofence state is kept in shared preferences under the geofence-test name; the same
        // manager serves both services below.
        geofenceManager = new GeofenceManagerImpl(locationService,
                new GeofenceStateManagerImpl(new LocalStorageSharedPreference(application, new Gson(), "geofence-test")),
                new GeofenceMapperImpl());
    }

    @Test
    public void enteringAGeofenceRunsOnlyTheCampaignWhoseRulesPass() {
        // Only the top-level regions are registered here; region-A's child is nested inside it.
        geofenceManager.addGeofences(GROUP, Arrays.asList(
                geofence("region-A", child("region-A-inner")), geofence("region-B")));

        // Both range rules cover a whole day, 00:00:00 to 23:59:59: open-today covers today,
        // ended-last-year covers the same date a year back.
        final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final Calendar today = Calendar.getInstance();
        final Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        final Map<String, List<Campaign>> campaignsByRegion = new HashMap<>();
        // Of region-A's three campaigns only open-today should pass: ended-last-year's day is
        // over, and already-shown is held back by its occurrence rule together with the state the
        // provider returns for it.
        campaignsByRegion.put("region-A", Arrays.<Campaign>asList(
                campaign("open-today", "region-A", new DateTimeRangeRule(day.format(today.getTime()),
                        day.format(today.getTime()), "00:00:00", "23:59:59")),
                campaign("ended-last-year", "region-A", new DateTimeRangeRule(day.format(lastYear.getTime()),
                        day.format(lastYear.getTime()), "00:00:00", "23:59:59")),
                campaign("already-shown", "region-A", new CampaignMaxOccurrenceRule(1, 0))));
        // region-B's campaign has no rules, and it must not fire because the event names only
        // region-A.
        campaignsByRegion.put("region-B", Arrays.<Campaign>asList(campaign("other-region", "region-B")));

        final Map<String, GeofenceHandler> handlers = new HashMap<>();
        // Campaigns reach the group's handler through a manager that asks the map-backed provider
        // for a region's campaigns.
        handlers.put(GROUP, new CampaignGeofenceHandler(new CampaignManagerImpl(
                Collections.<CampaignProvider>singletonList(new MapCampaignProvider(campaignsByRegion)))));
        // The cascade handler sits under the service's own key and runs for the same event, which
        // is what starts the geofence service checked below.
        handlers.put(GeofenceHandlerIntentService.CASCADE_HANDLER_KEY, new CascadeGeofenceHandler(application));

        final GeofenceHandlerIntentService service = new GeofenceHandlerIntentService();
        // The service's collaborators are set by hand, and its event wrapper reports an enter of
        // region-A whatever the intent holds, so an empty Intent is enough.
        service.geofenceHandlers = handlers;
        service.geofenceManager = geofenceManager;
        service.geofencingEventWrapper = new FixedEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "region-A");
        service.onHandleIntent(new Intent());

        // open-today fires once and is counted once; the two failed campaigns and region-B's
        // campaign do neither.
        assertEquals(Collections.singletonList("open-today"), firedCampaigns);
        assertEquals(Collections.singletonList("open-today"), countedCampaigns);

        // The cascade asks the geofence service to register the entered geofence's children.
        final Intent cascade = Shadows.shadowOf(application).getNextStartedService();
        assertNotNull(cascade);
        // The started intent carries the enter action and the entered geofence's id.
        assertEquals(GeofenceIntentService.ACTION_ENTER_GEOFENCE, cascade.getAction());
        assertEquals("region-A", cascade.getStringExtra(GeofenceIntentService.EXTRA_GEOFENCE_ID));
    }

    @Test
    public void childrenAreRegisteredWhileInsideTheirParentOnly() {
        // This service gets its intents directly and shares the manager and recording location
        // service from setUp.
        final GeofenceIntentService service = new GeofenceIntentService();
        service.geofenceManager = geofenceManager;

        service.onHandleIntent(GeofenceIntentService.createIntentAddGeofences(application, GROUP,
                Collections.singletonList(geofence("park", child("land", child("ride"))))));
        // Adding the park sends one request holding only the park; its land and ride are not
        // registered yet.
        assertEquals(Collections.singletonList(Collections.singletonList("park")), locationService.added);

        // Entering the park registers its child land, and entering land registers ride, each in a
        // request of its own, after which the manager knows ride.
        service.onHandleIntent(GeofenceIntentService.createIntentOnEnterGeofence(application, GROUP, "park"));
        service.onHandleIntent(GeofenceIntentService.createIntentOnEnterGeofence(application, GROUP, "land"));
        assertEquals(Arrays.asList("land"), locationService.added.get(1));
        assertEquals(Arrays.asList("ride"), locationService.added.get(2));
        assertNotNull(geofenceManager.getGeofence("ride"));

        // Leaving the park removes the land and the ride registered under it, but not the park.
        service.onHandleIntent(GeofenceIntentService.createIntentOnExitGeofence(application, GROUP, "park"));
        assertEquals(1, locationService.removed.size());
        // The test does not fix the order within the request, so it checks the contents and a size
        // of two.
        assertTrue(locationService.removed.get(0).containsAll(Arrays.asList("land", "ride")));
        assertEquals(2, locationService.removed.get(0).size());
        assertNotNull(geofenceManager.getGeofence("park"));
        // A removed child is no longer known to the manager, while the park stays.
        assertEquals(null, geofenceManager.getGeofence("ride"));

        // A new sync without the park removes it; an unchanged one registers nothing again.
        service.onHandleIntent(GeofenceIntentService.createIntentAddGeofences(application, GROUP,
                Collections.singletonList(geofence("lake"))));
        // Syncing a list without the park removes the park in its own request and registers the
        // lake as the third add request.
        assertEquals(Collections.singletonList("park"), locationService.removed.get(1));
        service.onHandleIntent(GeofenceIntentService.createIntentAddGeofences(application, GROUP,
                Collections.singletonList(geofence("lake"))));
        // The repeated sync adds nothing: the four add requests are park, land, ride and the first
        // lake.
        assertEquals(4, locationService.added.size());
    }

    /**
     * Builds a geofence of the test group at a fixed point with radius 200 and the given children.
     */
    private static GeofenceWrapper geofence(String id, GeofenceWrapper... children) {
        final GeofenceWrapper.Builder builder = new GeofenceWrapper.Builder();
        builder.id = id;
        builder.groupId = GROUP;
        builder.lat = 28.4;
        builder.lng = -81.5;
        builder.radius = 200;
        // The bitwise or of the enter and exit flags asks for both transitions.
        builder.transition = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
        builder.geofences = Arrays.asList(children);
        return builder.build();
    }

    /**
     * Calls geofence() unchanged; it only lets the nesting read as parent and child in the tests.
     */
    private static GeofenceWrapper child(String id, GeofenceWrapper... children) {
        return geofence(id, children);
    }

    /**
     * Builds a notification campaign for the region with the given rules; with no rules the list
     * is empty, and its listener records the id in firedCampaigns when the rules pass.
     */
    private NotificationCampaign campaign(final String id, String regionId, Rule... rules) {
        final NotificationCampaign.Builder builder = new NotificationCampaign.Builder();
        builder.id = id;
        builder.regionId = regionId;
        builder.ruleList = Arrays.asList(rules);
        builder.listener = new NotificationCampaign.Listener() {
            @Override
            public void onRulesPassed() {
                firedCampaigns.add(id);
            }
        };
        return builder.build();
    }

    /**
     * An inner, non-static class, so it can add to the test instance's countedCampaigns.
     */
    private final class MapCampaignProvider implements CampaignProvider {
        private final Map<String, List<Campaign>> campaignsByRegion;

        MapCampaignProvider(Map<String, List<Campaign>> campaignsByRegion) {
            this.campaignsByRegion = campaignsByRegion;
        }

        @Override
        public List<Campaign> getCampaignsByRegionId(String campaignRegionId) {
            return campaignsByRegion.get(campaignRegionId);
        }

        @Override
        public List<Rule> getFeatureRules() {
            // No feature rules are supplied.
            return null;
        }

        /**
         * Every campaign other than already-shown gets a new default CampaignState.
         */
        @Override
        public CampaignState getCampaignState(String campaignId) {
            // "already-shown" has run once today.
            return "already-shown".equals(campaignId) ? new CampaignState(1, 1, 1, 1) : new CampaignState();
        }

        @Override
        public void incrementCampaignCount(String campaignId) {
            // Records each increment so the test can check which campaigns were counted.
            countedCampaigns.add(campaignId);
        }
    }

    /**
     * Event stub that ignores the intent and always reports the given transition and ids, with no
     * error.
     */
    private static final class FixedEvent implements GeofencingEventWrapper {
        private final int transition;
        private final List<String> ids;

        FixedEvent(int transition, String... ids) {
            this.transition = transition;
            this.ids = Arrays.asList(ids);
        }

        @Override
        public void fromIntent(Intent intent) {
        }

        @Override
        public boolean hasError() {
            return false;
        }

        @Override
        public int getErrorCode() {
            return 0;
        }

        @Override
        public int getGeofenceTransition() {
            return transition;
        }

        @Override
        public List<String> getTriggeringGeofenceIds() {
            return ids;
        }
    }

    /**
     * Stands in for the platform location service: each add or remove call is stored as one list
     * of ids and reports success at once through the callback.
     */
    private static final class RecordingLocationService implements LocationServiceWrapper {
        final List<List<String>> added = new ArrayList<>();
        final List<List<String>> removed = new ArrayList<>();

        @Override
        public void addGeofences(List<Geofence> geofenceList, LocationStatusCallback callback) {
            final List<String> ids = new ArrayList<>();
            for (Geofence geofence : geofenceList) {
                // Only the request id of each platform geofence is kept.
                ids.add(geofence.getRequestId());
            }
            added.add(ids);
            callback.onSuccess();
        }

        @Override
        public void removeGeofences(List<String> geofenceIdsList, LocationStatusCallback callback) {
            // Copies the ids so later changes to the caller's list cannot change the record.
            removed.add(new ArrayList<>(geofenceIdsList));
            callback.onSuccess();
        }
    }
}
