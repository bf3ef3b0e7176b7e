/*
 * Checks that the awareness campaign provider, driven through the campaign manager for one region,
 * sends an analytics event naming the campaign and the guest's dining plan and reservation. Every
 * collaborator is a Recorder proxy that answers named methods with fixed values. The analytics
 * helper hands out the test's own map as its default context, so the event's fields can be read
 * back after the campaign runs.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.opp.dine.Recorder;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.model.OppConfigCampaign;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.tarzan.model.CampaignState;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A guest with a dining plan and a reservation in this meal period walks into a restaurant's
 * region: the awareness notice goes out and its analytics event says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OppAwarenessCampaignProviderTest {

    /**
     * The analytics helper returns this map from getDefaultContext, so the keys the provider sets
     * for its event end up here for the assertions.
     */
    private final Map<String, Object> sent = new HashMap<>();

    @Test
    public void theSentEventCarriesTheGuestsDiningPlanAndReservation() {
        // The campaign's regionId is the same region passed to executeCampaign below; without that
        // match the manager would have no campaign to run for the region.
        final OppConfigCampaign campaign = new Gson().fromJson("{\"id\": \"HLC-ORDER-AHEAD\", \"regionId\": \"HLC-REGION\","
                + " \"copy\": {\"default\": {\"header\": \"Skip the line\", \"body\": \"Order ahead\"}},"
                + " \"link\": \"OPP/Detail_Page?facilityId=90001234\", \"maxDailyOccurrences\": 1, \"maxAllTimeOccurrences\": 3}",
                OppConfigCampaign.class);
        // Every eligibility check answers in the campaign's favour: both rule checks return true
        // and the feature flag is on, so a failing assertion points at the event rather than at
        // eligibility.
        OppAwarenessCampaignProvider provider = new OppAwarenessCampaignProvider(RuntimeEnvironment.getApplication(),
                Recorder.of(OppCampaignManager.class, new Recorder()
                        .answer("getConfigCampaignsFluentIterable", FluentIterable.from(ImmutableList.of(campaign)))),
                Recorder.of(CampaignStateProvider.class, new Recorder().answer("getCampaignState", new CampaignState())),
                Recorder.of(OppRulesInfoApiClient.class, new Recorder().answer("hasDiningPlan", true)
                        .answer("hasDiningReservationInCurrentMealPeriod", true)),
                Recorder.of(OppCampaignDeepLinkRouter.class, new Recorder().answer("mapCampaignLinkToIntent", new Intent())),
                new OppAnalyticsHelper(Recorder.of(AnalyticsHelper.class, new Recorder().answer("getDefaultContext", sent))),
                Recorder.of(OppConfiguration.class, new Recorder().answer("isMobileAwarenessCampaignEnabled", true)));

        // A manager holding only this provider is enough for the region's campaign to go through
        // the provider's own path.
        new CampaignManagerImpl(ImmutableList.<CampaignProvider>of(provider)).executeCampaign("HLC-REGION");

        assertEquals("HLC-ORDER-AHEAD", sent.get("campaign"));
        // The rule client's true answers show up in the event as the number 1, not as a boolean.
        assertEquals(1, sent.get("diningplan"));
        assertEquals(1, sent.get("diningres"));
    }
}
