/*
 * Drives online check-in against a local HTTP server held by EservicesTestSupport. A real
 * CheckInManagerImpl is wired to that server and shared by a RequiredPresenter, built on a real
 * RequiredModel, and by a ReviewModel from its generated factory. The presenter's view is a
 * recorder that writes each call into a list of strings. After the fetch, the presenter's check-in
 * data is read back from the activity through OlciModel, and the review model then posts it
 * together with the card and address extras the test puts on the activity's intent. Other tests
 * build a GuestCheckInDetails request directly, post to a failing server, and fetch with an empty
 * segment.
 */
package com.evtetec.wdpro.eservices_ui.olci;

import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.EservicesTestSupport;
import com.evtetec.wdpro.eservices_ui.olci.business.ResortCheckInEnvironment;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.domain.Pin;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetailsDateDeserializer;
import com.evtetec.wdpro.eservices_ui.olci.dto.SettlementMethodsCardAddress;
import com.evtetec.wdpro.eservices_ui.olci.dto.SettlementMethodsCardExpiration;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.OlciModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.RequiredView;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItemsBuilder;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import dagger.internal.MembersInjectors;

/**
 * Online check-in: the required step loads the reservation's check-in details from the service,
 * the guest picks an arrival time, and the review step submits the arrival time, the chosen card,
 * the billing address and the room request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineCheckInTest {

    /**
     * Travel plan segment the check-in is for: it goes into the intent as the reservation number
     * and comes back on the fetch as the query "travelPlanSegmentId=TPS-100".
     */
    private static final String SEGMENT = "TPS-100";
    /**
     * The POST is recorded under this path, while the fetch goes to the guest's path beneath it.
     */
    private static final String CHECK_IN_PATH = "/olci/api/v1/room-checkin";
    /**
     * The guest's path on the service: the swid, whose braces go percent-encoded.
     */
    private static final String GUEST_PATH = CHECK_IN_PATH + "/%7BGUEST-SWID-1%7D";

    /**
     * Canned service answer. The values the tests trace are standardCheckInTime 15:00:00 (shown as
     * 3:00 PM), startDate 2030-03-14 (the arrival date), profile TOPRR (the room-ready profile the
     * second test renames), HF with selected true (the first request), chargeAccountId 9001 for
     * the SWID guest, folioId 555 and travelPlanId 77.
     */
    static final String DETAILS = "{"
            + "\"generalInfo\": {\"resortReservationId\": \"RES-9\", \"standardCheckInTime\": \"15:00:00\","
            + " \"termsConditions\": \"Terms\", \"termsConditionsType\": \"OLCI\", \"termsConditionsVersion\": \"3\","
            + " \"dtrTermsConditions\": \"DTR\", \"dtrTermsConditionsTitle\": \"Title\", \"dtrTermsConditionsCopy\": \"Copy\"},"
            + "\"travelPlanSegmentDetails\": {\"travelPlanId\": 77, \"accommodation\": [{\"accommodationId\": 501,"
            + " \"dmeAccommodation\": false, \"period\": {\"startDate\": \"2030-03-14T00:00:00\"},"
            + " \"guestReferences\": [{\"age\": \"35\", \"guest\": {\"guestId\": 11, \"partyId\": 22, \"lastName\": \"Lee\","
            + " \"guestIdReferences\": {\"type\": \"SWID\", \"value\": \"" + EservicesTestSupport.SWID + "\"}}}],"
            + " \"profiles\": [{\"id\": 1, \"code\": \"TOPRR\", \"description\": \"Room ready first\", \"selected\": false},"
            + " {\"id\": 2, \"code\": \"HF\", \"description\": \"High floor\", \"externalReferenceValue\": \"X-HF\","
            + " \"selected\": true}]}]},"
            + "\"chargeAccountDetails\": {\"guests\": [{\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"chargeAccountId\": 9001,"
            + " \"externalReference\": {\"referenceName\": \"SWID\", \"referenceValue\": \"" + EservicesTestSupport.SWID + "\"}}]},"
            + "\"settlementMethods\": {\"folioId\": 555}"
            + "}";

    /**
     * Every field is rebuilt before each test, so no state carries over between tests.
     */
    private EservicesTestSupport support;
    private Activity activity;
    private CheckInManagerImpl checkInManager;
    private OlciAnalyticsUtils analyticsUtils;
    private ReachabilityMonitor reachabilityMonitor;

    @Before
    public void setUp() throws Exception {
        support = new EservicesTestSupport();
        // The manager's API client uses the support's OAuth client and an environment whose base
        // URL points at the local server, so every fetch and post in these tests is answered by
        // that server.
        checkInManager = new CheckInManagerImpl(new RoomCheckInApiClientImpl(support.oAuthApiClient,
                new ResortCheckInEnvironment() {
                    @Override
                    public String getCheckInWebApiUrl() {
                        // With this base, the guest fetch lands on GUEST_PATH and the submit lands
                        // on CHECK_IN_PATH.
                        return support.server.url() + "/olci/";
                    }
                }), support.authenticationManager);
        analyticsUtils = new OlciAnalyticsUtils(EservicesTestSupport.defaults(AnalyticsHelper.class),
                support.dateTimeUtils);
        reachabilityMonitor = new ReachabilityMonitor(RuntimeEnvironment.getApplication(), new StickyEventBus(), null);

        // The reservation number and the guest's profile ride on the intent the activity is built
        // with, and later steps add more extras to this same intent.
        Intent intent = new Intent();
        intent.putExtra("extra_reservation_number", SEGMENT);
        intent.putExtra("extra_profile", new Profile(null, "ann", null, null, "ann@example.com", null, null, "US",
                null, null, null, null, null, null, null, "XID-ANN", null, null, null, null));
        // setup() runs the activity through its lifecycle, so the test's extras and stored data
        // sit on a started activity.
        activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, even one that failed, so the support's server does not leak into
        // the next test.
        support.stop();
    }

    @Test
    public void walksAReservationThroughCheckInAndSubmitsArrivalTimeAndPayment() throws Exception {
        // The guest's path answers 200 with DETAILS, and every other path is left unanswered.
        support.server.answer(GUEST_PATH, 200, DETAILS);
        List<String> screen = new ArrayList<>();
        RequiredPresenter required = requiredPresenter(screen);

        // The required step: the details arrive, and the standard check-in time is the arrival.
        CheckInManager.CheckInEvent event = checkInManager.getCheckInData(SEGMENT);
        assertTrue(String.valueOf(event.throwable), event.success);
        assertEquals("travelPlanSegmentId=" + SEGMENT,
                support.server.last(GUEST_PATH).rawQuery);
        // Handing the event to the presenter stands in for its delivery. On success the recorder
        // logs "showForm[adapter]".
        required.onCheckInInfoFetched(event);
        assertTrue(screen.toString(), screen.contains("showForm[" + required.adapter + "]"));
        CheckInData checkInData = OlciModel.getCheckInData(activity);
        // 15:00:00 from generalInfo is shown as "3:00 PM". HF becomes the first request because it
        // is the profile DETAILS marks as selected.
        assertEquals("3:00 PM", checkInData.arrivalTimeLabel);
        assertEquals("HF", checkInData.firstRequest.code);

        // The guest arrives later than the standard time.
        required.onArrivalTimeChanged(timeSlot("5:30 PM"));
        assertEquals("2030-03-14T17:30:00", OlciModel.getCheckInData(activity).arrivalTime);

        // The guest adds a card and a billing address, then agrees on the review step.
        activity.getIntent().putExtra("extra_card", card());
        activity.getIntent().putExtra("extra_address",
                new Address(null, "32830", "FL", "1 Main St", "Apt 2", null, "BILLING", "US", "Orlando"));
        // The last POST is read right after this call returns, so the test relies on the send
        // having finished by then.
        reviewModel().sendCheckInData(activity);

        // The swid is read from the request header, and the body is parsed as JSON.
        LocalServerPost post = new LocalServerPost(support.server.last(CHECK_IN_PATH));
        assertEquals("POST", post.method);
        assertEquals(EservicesTestSupport.SWID, post.swid);
        JsonObject body = post.body;
        // The arrival is cut to its time of day, so "2030-03-14T17:30:00" is sent as "17:30:00".
        assertEquals("17:30:00", body.getAsJsonObject("prearrivalInfo").getAsJsonObject("arrivalDepartureInfo")
                .get("arrivalTime").getAsString());
        JsonObject settlement = body.getAsJsonObject("settlementMethods");
        assertEquals("4111111111111111", settlement.getAsJsonObject("card").get("number").getAsString());
        // folioId 555 and externalReferenceValue 77 come from settlementMethods.folioId and
        // travelPlanSegmentDetails.travelPlanId in DETAILS.
        assertEquals("555", settlement.get("folioId").getAsString());
        assertEquals("77", settlement.get("externalReferenceValue").getAsString());
        assertEquals("Lee", settlement.get("lastName").getAsString());
        JsonObject address = body.getAsJsonObject("address");
        assertEquals("1 Main St", address.get("addressLineOne").getAsString());
        assertEquals(EservicesTestSupport.SWID, address.get("swid").getAsString());
        // partyId 22 is the partyId of the guest in DETAILS.
        assertEquals(22, address.get("partyId").getAsLong());
        JsonArray profileInfos = body.getAsJsonArray("profileInfos");
        // The profile info refers to accommodationId 501, and its selected list starts with HF.
        assertEquals("501", profileInfos.get(0).getAsJsonObject().get("referenceValue").getAsString());
        assertEquals("HF", profileInfos.get(0).getAsJsonObject().getAsJsonArray("selectedList").get(0)
                .getAsJsonObject().get("code").getAsString());
        assertEquals("RES-9", body.getAsJsonObject("generalInfo").get("resortReservationId").getAsString());
    }

    @Test
    public void details_withoutTheRoomReadyProfile_showTheErrorInsteadOfTheForm() throws Exception {
        // Renaming the TOPRR code to OTHER removes the room-ready profile while leaving the rest
        // of the answer valid.
        support.server.answer(GUEST_PATH, 200,
                DETAILS.replace("\"TOPRR\"", "\"OTHER\""));
        List<String> screen = new ArrayList<>();
        RequiredPresenter required = requiredPresenter(screen);

        required.onCheckInInfoFetched(checkInManager.getCheckInData(SEGMENT));

        assertFalse(screen.toString(), screen.contains("showForm[" + required.adapter + "]"));
        // The generic service error banner appears in place of the form, and no check-in details
        // are stored on the intent.
        assertTrue(screen.toString(), screen.contains("showError[" + R.string.general_service_error_banner_title
                + ", " + R.string.general_service_error_banner_message + "]"));
        assertFalse(activity.getIntent().hasExtra("extra_check_in_details"));
    }

    @Test
    public void theRequest_sendsEachPinByChargeAccountOrByGuest_andOnlyTheRequestsChosen() {
        // DETAILS is decoded with the HTTP client's Gson builder plus the date deserializer. Tom,
        // who has a GUID reference and no chargeAccountId, is inserted before Ann in the guest
        // list.
        RoomCheckInDetails details = new com.evtetec.wdpro.httpclient.Decoder.GsonDecoder().builder
                .registerTypeAdapter(java.util.Date.class, new RoomCheckInDetailsDateDeserializer()).create()
                .fromJson(DETAILS.replace("\"chargeAccountDetails\": {\"guests\": [",
                        "\"chargeAccountDetails\": {\"guests\": [{\"firstName\": \"Tom\", \"lastName\": \"Lee\","
                                + " \"externalReference\": {\"referenceName\": \"GUID\", \"referenceValue\": \"GUID-TOM\"}},"),
                        RoomCheckInDetails.class);
        CheckInData checkInData = new CheckInData();
        // PINs are keyed by guest id: the SWID gets 1357 and GUID-TOM gets 2468.
        checkInData.pins = new ArrayList<>();
        checkInData.pins.add(pin(EservicesTestSupport.SWID, "1357"));
        checkInData.pins.add(pin("GUID-TOM", "2468"));
        // The first request is the NONE profile, while the room-ready profile is marked selected.
        checkInData.firstRequest = new AccommodationProfile(7, "NONE", AccommodationProfile.NONE, null);
        checkInData.roomReadyOverLocation = new AccommodationProfile(1, "TOPRR", "Room ready first", null);
        checkInData.roomReadyOverLocation.selected = true;

        // No card or address is given, and the arrival "DME" is passed as it stands.
        GuestCheckInDetails request = new GuestCheckInDetails.Builder()
                .withCheckInData(checkInData)
                .withRoomCheckInDetails(details)
                .withSwid(EservicesTestSupport.SWID)
                .withArrivalTime("DME")
                .build();
        JsonObject body = new JsonParser().parse(new com.evtetec.wdpro.httpclient.Encoder.GsonEncoder().builder.create()
                .toJson(request)).getAsJsonObject();

        JsonArray guests = body.getAsJsonObject("chargeAccountDetails").getAsJsonArray("guests");
        // Although Tom comes first in the decoded details, the request lists Ann first: she is
        // matched by chargeAccountId 9001, sent without her first name, and carries PIN 1357.
        assertEquals(9001, guests.get(0).getAsJsonObject().get("chargeAccountId").getAsLong());
        assertFalse(guests.get(0).getAsJsonObject().has("firstName"));
        assertEquals("1357", guests.get(0).getAsJsonObject().get("pinNumber").getAsString());
        // Tom has no chargeAccountId, so he keeps his first name and his GUID external reference.
        assertFalse(guests.get(1).getAsJsonObject().has("chargeAccountId"));
        assertEquals("Tom", guests.get(1).getAsJsonObject().get("firstName").getAsString());
        assertEquals("GUID-TOM", guests.get(1).getAsJsonObject().getAsJsonObject("externalReference")
                .get("referenceValue").getAsString());
        JsonArray selected = body.getAsJsonArray("profileInfos").get(0).getAsJsonObject().getAsJsonArray("selectedList");
        // Only the chosen profile is sent: the NONE first request is left out, so the list holds
        // just TOPRR.
        assertEquals(1, selected.size());
        assertEquals("TOPRR", selected.get(0).getAsJsonObject().get("code").getAsString());
        assertEquals("DME", body.getAsJsonObject("prearrivalInfo").getAsJsonObject("arrivalDepartureInfo")
                .get("arrivalTime").getAsString());
        // With no card or address set on the builder, the body has no settlement or address
        // sections.
        assertFalse(body.has("settlementMethods"));
        assertFalse(body.has("address"));
    }

    @Test
    public void aFailedPost_isReportedOnTheEventAndNotThrown() {
        // The submit path answers 500 with an empty JSON object.
        support.server.answer(CHECK_IN_PATH, 500, "{}");

        // An empty builder is enough here, since only the failure handling is checked.
        CheckInManager.PostCheckInEvent event = checkInManager.postCheckInData(new GuestCheckInDetails.Builder().build());

        assertFalse(event.success);
        assertNotNull(event.throwable);
    }

    @Test
    public void aMissingSegment_fetchesNothing() {
        // An empty segment returns a failed event with no payload, and no request ever reaches the
        // server.
        CheckInManager.CheckInEvent event = checkInManager.getCheckInData("");

        assertFalse(event.success);
        assertNull(event.payload);
        assertTrue(support.server.requests.isEmpty());
    }

    private RequiredPresenter requiredPresenter(List<String> screen) {
        final RequiredModel model = new RequiredModel(new ValidationUtils(), support.dateTimeUtils, analyticsUtils,
                reachabilityMonitor, checkInManager, EservicesTestSupport.defaults(ProfileManager.class),
                support.authenticationManager, EservicesTestSupport.defaults(LocationMonitor.class), new ParsingUtils());
        // The factory gets providers: the model provider always returns the same model, while each
        // call to the adapter provider builds a new, empty RequiredAdapter.
        RequiredPresenter presenter = RequiredPresenter_Factory.create(new Provider<RequiredModel>() {
            @Override
            public RequiredModel get() {
                return model;
            }
        }, new Provider<RequiredAdapter>() {
            @Override
            public RequiredAdapter get() {
                return new RequiredAdapter(Collections.<RequiredDelegateAdapter>emptyList());
            }
        }).get();
        // The recorder view logs each call into the screen list. It is set before any event is
        // handed to the presenter, so every view call is captured.
        presenter.setView(EservicesTestSupport.recorder(RequiredView.class, activity, screen));
        return presenter;
    }

    private ReviewModel reviewModel() {
        // The generated factory is used with a no-op members injector and each dependency wrapped
        // in a provider. The cast picks the CheckInManager provider type the factory takes, and
        // the shared manager makes the POST reach the local server.
        return ReviewModel_Factory.create(MembersInjectors.<ReviewModel>noOp(), provider(new ValidationUtils()),
                provider(support.dateTimeUtils), provider(analyticsUtils), provider(reachabilityMonitor),
                provider(support.authenticationManager), provider(EservicesTestSupport.defaults(ProfileEnvironment.class)),
                provider((CheckInManager) checkInManager), provider(new GuestCheckInDetails.Builder()),
                provider(new ParsingUtils())).get();
    }

    /**
     * Builds the slider's slots from 7 to 24 every 30 minutes and returns the one whose key
     * matches, for example "5:30 PM". An unknown key fails the test.
     */
    private static TimeSliderItem timeSlot(String key) {
        TimeSliderItemsBuilder builder = new TimeSliderItemsBuilder();
        builder.startHour = 7;
        builder.endHour = 24;
        builder.interval = 30;
        for (TimeSliderItem item : builder.build()) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        throw new AssertionError("No time slot " + key);
    }

    /**
     * A PIN for one guest id.
     */
    private static Pin pin(String guestId, String number) {
        Pin pin = new Pin();
        pin.guestId = guestId;
        pin.pin = number;
        return pin;
    }

    /**
     * A fixed Visa card with an expiry of 12/2031 and an Orlando billing address. Its number is
     * what the posted settlement card must carry.
     */
    private static Card card() {
        Card card = new Card();
        card.number = "4111111111111111";
        card.brandName = "VISA";
        card.name = "Ann Lee";
        card.nameType = "FULL";
        card.type = "CREDIT";
        card.retrievalReferenceNumber = "RRN-1";
        card.retrievalReferenceNumberKey = "KEY-1";
        card.expiration = new SettlementMethodsCardExpiration(12, 2031);
        card.address = new SettlementMethodsCardAddress("1 Main St", null, "Orlando", "US", "32830", "FL");
        return card;
    }

    /**
     * The check-in request as the service got it.
     */
    private static final class LocalServerPost {
        final String method;
        final String swid;
        final JsonObject body;

        /**
         * Keeps the method, the first "swid" header and the body. Parsing fails if the body is not
         * a JSON object.
         */
        LocalServerPost(com.evtetec.wdpro.httpclient.LocalServer.Recorded recorded) {
            method = recorded.method;
            swid = recorded.headers.getFirst("swid");
            body = new JsonParser().parse(recorded.body).getAsJsonObject();
        }
    }
}
