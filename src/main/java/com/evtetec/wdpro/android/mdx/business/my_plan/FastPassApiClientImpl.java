/*
 * Calls the guest-authenticated mobile-service endpoints for pass itineraries, members, offer
 * sets, availability, eligibility, booking, copying, cancelling and offer rejection. Most public
 * methods follow one pattern. They create an event, build a request on the client from mdxConfig's
 * service base URL, run it synchronously and store the payload in the event, and any exception is
 * logged and stored in the event instead of being thrown. Successful cancel, copy and submit calls
 * clear the itinerary calendar cached in the session. Eligible dates come from the environment's
 * gxpOrchestrationServiceUrl, and the multi-guest variant sends one bulk request. All five fields
 * must be injected before any method runs.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.android.mdx.models.fastpass.AttractionEntries;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOfferSet;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTrade;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class FastPassApiClientImpl implements FastPassApiClient {

    /**
     * These fields stay package-private so the inject adapter can assign them directly.
     */
    @Inject
    OAuthApiClient client;
    @Inject
    BulkHttpApiClient bulkClient;
    @Inject
    Settings mdxSettings;
    @Inject
    MdxSession session;
    @Inject
    MdxConfig mdxConfig;

    @Override
    public XPassItineraryEvent fetchXPassItinerary(String swid) {
        XPassItineraryEvent event = new XPassItineraryEvent();
        try {
            // Dates in this response arrive as epoch seconds, so a decoder with
            // SecondsDateDeserializer replaces the default Date handling for this request only.
            Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
            decoder.getBuilder().registerTypeAdapter(Date.class,
                    new SecondsDateDeserializer(TimeUtility.ORLANDO_TIME_ZONE));

            // This builds a GET to mobile-service/XPassItinerary with the guest's swid as its only
            // query parameter.
            HttpApiClient.RequestBuilder<FastPassItinerary> builder = client.get(mdxConfig.getServiceBaseUrl(), FastPassItinerary.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassItinerary")
                    .withParam("swid", swid)
                    .withResponseDecoder(decoder);

            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get the xpass itinerary");
            event.setException(e);
        }
        return event;
    }

    @Override
    public XPassMembersEvent fetchXPassMembers(String swid, String date) {
        XPassMembersEvent event = new XPassMembersEvent();
        try {
            Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
            decoder.getBuilder().registerTypeAdapter(Date.class,
                    new SecondsDateDeserializer(TimeUtility.ORLANDO_TIME_ZONE));

            HttpApiClient.RequestBuilder<FastPassUserGroup> builder = client.get(mdxConfig.getServiceBaseUrl(), FastPassUserGroup.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassMembers")
                    .withParam("swid", swid)
                    .withResponseDecoder(decoder)
                    .withParam("date", date);

            Response<FastPassUserGroup> response = builder.execute();

            // A null payload throws a NullPointerException on the next line, and the catch records
            // it as the event's exception.
            FastPassUserGroup payload = response.getPayload();
            // A response can still carry an error in its payload.
            if (payload.getError() != null) {
                event.setResult(response.getPayload());
                // success is cleared after setResult, so callers get both the error-carrying
                // payload and a failed flag.
                event.success = false;
            } else {
                event.setResult(response.getPayload());
            }
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get xpass members");
            event.setException(e);
        }
        return event;
    }

    @Override
    public XPassGetAlternativeExperiencesEvent getXPassAlternativeExperiences(String xid, List<String> guestIds, String date, String experienceId) {
        XPassGetAlternativeExperiencesEvent event = new XPassGetAlternativeExperiencesEvent();
        try {
            // Only this method strips dashes from the xid and guest ids before sending them, while
            // the others pass ids unchanged.
            HttpApiClient.RequestBuilder<AttractionEntries> builder = client.get(mdxConfig.getServiceBaseUrl(), AttractionEntries.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassGetAlternativeExperiences")
                    .withParam("xid", removeDashes(xid))
                    .withParam("date", date)
                    .withParam("id", experienceId);

            // Each guest adds its own repeated gid parameter, so ["a-b", "c"] becomes
            // gid=ab&gid=c. A null list throws here and ends up in the event's exception.
            for (String gid : guestIds) {
                builder.withParam("gid", removeDashes(gid));
            }

            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get alternative xpass experiences");
            event.setException(e);
        }
        return event;
    }

    /**
     * replaceAll treats "-" as a regex, which matches a literal hyphen, so "12-34-5" becomes
     * "12345". A null value throws a NullPointerException.
     */
    private String removeDashes(String value) {
        return value.replaceAll("-", "");
    }

    @Override
    public XPassCancelEvent cancelXPass(String xid, String date, List<String> xpassIds) {
        XPassCancelEvent event = new XPassCancelEvent();
        try {
            HttpApiClient.RequestBuilder<Void> builder = client.get(mdxConfig.getServiceBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassCancel")
                    .withParam("xid", xid)
                    .withParam("date", date);

            appendQueryParameterList(builder, "xpid", xpassIds);
            event.setResult(builder.acceptsJson().execute().getPayload());
            // This line runs only if execute() returned without throwing, so a failed cancel
            // leaves the cached itinerary in place.
            clearItineraryCache(event);
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to cancel a xpass");
            event.setException(e);
        }
        return event;
    }

    /**
     * Clearing depends on the event's success flag, which is read after setResult has been called
     * on it.
     */
    private void clearItineraryCache(ResponseEvent<?> event) {
        if (event.isSuccess()) {
            session.setItineraryCalendar(null);
        }
    }

    @Override
    public XPassCopyEvent copyXPass(String xid, String parkId, String fromXid, List<String> toXid, String date, List<String> xpassIds) {
        XPassCopyEvent event = new XPassCopyEvent();

        try {
            // The copy takes two calls. XPassCopy turns fromXid's passes into an offer set for the
            // target xids, then XPassBook books that offer set for xid in parkId. Note that the
            // xid query parameter here carries fromXid, not xid.
            HttpApiClient.RequestBuilder<XPassCopyResponse> copyRequest = client.get(mdxConfig.getServiceBaseUrl(), XPassCopyResponse.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassCopy")
                    .withParam("xid", fromXid)
                    .withParam("date", date);

            appendQueryParameterList(copyRequest, "to", toXid);
            appendQueryParameterList(copyRequest, "xpid", xpassIds);

            Response<XPassCopyResponse> copyResponse = copyRequest.acceptsJson().execute();
            String offersetId = copyResponse.getPayload().getOffersetId();
            // Throwing sends control to the catch, so no booking is attempted and the event
            // records the exception.
            if (offersetId == null) {
                throw new IllegalArgumentException("The copy service return an empty offer set.");
            }

            // The trade and exclude lists are null for a copy. An IOException from the booking
            // skips setResult and the cache clear below.
            callXPassBook(parkId, Lists.newArrayList(offersetId), date, xid, null, null);

            event.setResult(copyResponse.getPayload());
            clearItineraryCache(event);
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to copy a xpass");
            event.setException(e);
        }

        return event;
    }

    /**
     * Copy and submit share this booking call. It POSTs a JSON body built from BookXPass and
     * decodes epoch-second dates. It throws instead of catching, so each caller's own catch
     * records the failure in its own event type.
     */
    private Response<XPassBook> callXPassBook(String parkId, List<String> offersets, String date, String xid, List<FastPassTrade> trade, List<String> exclude) throws IOException {
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new SecondsDateDeserializer(TimeUtility.ORLANDO_TIME_ZONE));

        HttpApiClient.RequestBuilder<XPassBook> builder = client.post(mdxConfig.getServiceBaseUrl(), XPassBook.class)
                .withGuestAuthentication()
                .appendEncodedPath("mobile-service/XPassBook")
                .withResponseDecoder(decoder)
                .withBody(new BookXPass(parkId, offersets, date, xid, trade, exclude))
                .acceptsJson()
                .setJsonContentType();

        return builder.execute();
    }

    @Override
    public XPassBookEvent submitXPass(String parkId, List<String> offersetIds, String date, String xid, List<FastPassTrade> trade, List<String> exclude) {
        XPassBookEvent event = new XPassBookEvent();

        try {
            Response<XPassBook> bookResponse = callXPassBook(parkId, offersetIds, date, xid, trade, exclude);
            event.setResult(bookResponse.getPayload());
            clearItineraryCache(event);
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get submit a xpass");
            event.setException(e);
        }
        return event;
    }

    @Override
    public XPassParkEligibilityEvent getParkEligibility(String xid, List<String> gids, String date) {
        XPassParkEligibilityEvent event = new XPassParkEligibilityEvent();
        try {
            // Gson serializes the body under its field names date, xid and gids, and it is sent as
            // a JSON POST.
            XPassEligibilityBody body = new XPassEligibilityBody(date, xid, gids);

            HttpApiClient.RequestBuilder<FastPassParkEligibility> builder = client.post(mdxConfig.getServiceBaseUrl(), FastPassParkEligibility.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassParkEligibility")
                    .withBody(body).acceptsJson()
                    .setJsonContentType();

            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get park eligibility");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RejectOfferSetEvent rejectOfferSet(List<String> offerSetIds) {
        RejectOfferSetEvent event = new RejectOfferSetEvent();
        try {
            HttpApiClient.RequestBuilder<Void> requestBuilder = client.get(mdxConfig.getServiceBaseUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/RejectOfferSet");
            appendQueryParameterList(requestBuilder, "offerSetId", offerSetIds);
            Response<Void> response = requestBuilder.execute();
            // Only a status of exactly 200 counts as success, so another 2xx code such as 204
            // leaves success false.
            event.success = response.getStatusCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to reject an xpass offer");
            event.setException(e);
        }

        return event;
    }

    @Override
    public XPassAvailabilityEvent fetchXPassParkAvailability(String xid, List<String> gids, String date, String park) {
        XPassAvailabilityEvent event = new XPassAvailabilityEvent();
        try {
            HttpApiClient.RequestBuilder<FastPassParkAvailability> builder = client.get(mdxConfig.getServiceBaseUrl(), FastPassParkAvailability.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassAvailability")
                    .withParam("xid", xid)
                    .withParam("date", date)
                    .withParam("park", park);
            // Each guest id becomes a repeated gid parameter, and a null list adds none.
            appendQueryParameterList(builder, "gid", gids);
            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get xpass park availability");
            event.setException(e);
        }
        return event;
    }

    @Override
    public FastPassApiClient.XPassUserEligibleDatesEvent fetchXPassUserEligibleDates(String guestId) {
        FastPassApiClient.XPassUserEligibleDatesEvent event = new FastPassApiClient.XPassUserEligibleDatesEvent();

        try {
            Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
            GsonBuilder builder = decoder.getBuilder();
            builder.registerTypeAdapter(Date.class, new DateDeserializer());

            // This request goes to a different host than the mobile-service calls. The cast to
            // WDWEnvironment throws ClassCastException for any other environment type, which the
            // Throwable catch records. guestId is added as its own path segment after the fixed
            // path, and dates use DateDeserializer, not epoch seconds.
            Response<FastPassUserEligibility> response = client.get(((WDWEnvironment) mdxSettings.getEnvironment()).gxpOrchestrationServiceUrl, FastPassUserEligibility.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("web/eligibility/dates/guest")
                    .appendPath(guestId)
                    .withResponseDecoder(decoder)
                    .acceptsJson()
                    .execute();
            event.setResult(response.getPayload());
        } catch (Throwable e) {
            DLog.e(e, "Trying to update security questions");
            event.setException(e);
        }

        return event;
    }

    @Override
    public XPassOfferSetEvent fetchXPassOfferSet(String xid, String date, String parkId, List<String> gids, List<String> prefs) {
        XPassOfferSetEvent event = new XPassOfferSetEvent();
        try {
            HttpApiClient.RequestBuilder<FastPassOfferSet> builder = client.get(mdxConfig.getServiceBaseUrl(), FastPassOfferSet.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassOfferSet")
                    .withParam("xid", xid)
                    .withParam("date", date)
                    .withParam("park", parkId);

            // gid and pref are each repeated once per list element, so two guests and one
            // preference give gid=…&gid=…&pref=….
            appendQueryParameterList(builder, "gid", gids);
            appendQueryParameterList(builder, "pref", prefs);

            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception Trying to get xpass offer set");
            event.setException(e);
        }
        return event;
    }

    @Override
    public XPassTimeAvailabilityEvent fetchTimeAvailability(String userXid, List<String> guestXids, String date, String experienceId) {
        XPassTimeAvailabilityEvent event = new XPassTimeAvailabilityEvent();
        try {
            HttpApiClient.RequestBuilder<TimeEntries> builder = client.get(mdxConfig.getServiceBaseUrl(), TimeEntries.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("mobile-service/XPassGetAvailableTimes")
                    .withParam("xid", userXid)
                    .withParam("date", date)
                    .withParam("id", experienceId);
            // The guest xids travel as repeated gid parameters, the same key the availability and
            // offer-set calls use.
            appendQueryParameterList(builder, "gid", guestXids);
            event.setResult(builder.execute().getPayload());
        } catch (Exception e) {
            DLog.e(e, "Exception trying to get available times");
            event.setException(e);
        }
        return event;
    }

    /**
     * A null list adds nothing, as does an empty one. Duplicates are kept because each value is
     * added separately, so ["x", "x"] produces key=x&key=x.
     */
    private void appendQueryParameterList(HttpApiClient.RequestBuilder<?> builder, String key, List<String> values) {
        if (values != null) {
            for (String value : values) {
                builder.withParam(key, value);
            }
        }
    }

    /**
     * Converts a JSON number of epoch seconds into a Date. The stored time zone only configures
     * the Calendar used for the conversion.
     */
    public static class SecondsDateDeserializer implements JsonDeserializer<Date> {

        private TimeZone timeZone;

        public SecondsDateDeserializer(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Calendar calendar = Calendar.getInstance(timeZone);
            // Seconds are widened to a long before multiplying, so 1500000000 becomes
            // 1500000000000 ms with no int overflow. A non-numeric element makes getAsLong throw.
            calendar.setTimeInMillis(json.getAsLong() * 1000);
            return calendar.getTime();
        }
    }

    /**
     * The booking response model, whose members list Gson fills from the JSON.
     */
    public static class XPassBook {

        private List<FastPassMember> members;

        public List<FastPassMember> getMembers() {
            return members;
        }
    }

    private static class XPassEligibilityBody {

        private String date;
        private String xid;
        private List<String> gids;

        public XPassEligibilityBody(String date, String xid, List<String> gids) {
            this.date = date;
            this.xid = xid;
            this.gids = gids;
        }
    }

    /**
     * Gson uses the field names as JSON keys, so the lower-case parkid and offersetids are what
     * the booking endpoint receives. Renaming them changes the request body.
     */
    private static class BookXPass {

        private String parkid;
        private String date;
        private String xid;
        private List<String> offersetids;
        private List<FastPassTrade> trade;
        private List<String> exclude;

        public BookXPass(String parkId, List<String> offersetids, String date, String xid, List<FastPassTrade> trade, List<String> exclude) {
            this.parkid = parkId;
            this.offersetids = offersetids;
            this.date = date;
            this.xid = xid;
            this.trade = trade;
            this.exclude = exclude;
        }
    }

    public static class XPassCopyResponse {

        /**
         * The response key is all lower-case, so the annotation is needed to map it onto the
         * camel-case field.
         */
        @SerializedName("offersetid")
        private String offersetId;

        public String getOffersetId() {
            return offersetId;
        }
    }

    @Override
    public XPassMultipleUserEligibleDatesEvent fetchXPassUserEligibleDates(List<String> guestIds) {
        XPassMultipleUserEligibleDatesEvent event = new XPassMultipleUserEligibleDatesEvent();

        try {
            Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
            GsonBuilder builder = decoder.getBuilder();
            builder.registerTypeAdapter(Date.class, new DateDeserializer());

            BulkHttpApiClient.BulkRequestBuilder requestBuilder = bulkClient.createBulkRequestWithGuestAuthentication();
            // Null or empty guest ids are skipped, so the bulk request can hold fewer sub-requests
            // than guestIds has entries.
            for (String guestId : guestIds) {
                if (!TextUtils.isEmpty(guestId)) {
                    requestBuilder
                            .addGetRequest(((WDWEnvironment) mdxSettings.getEnvironment()).gxpOrchestrationServiceUrl, FastPassUserEligibility.class)
                            .appendEncodedPath("web/eligibility/dates/guest")
                            .appendPath(guestId)
                            .withResponseDecoder(decoder)
                            .acceptsJson();
                }
            }

            BulkHttpApiClient.BulkRequestResponses bulkResponses = requestBuilder.execute().getPayload();

            // If any sub-response fails, the whole event is marked failed and no partial map is
            // returned.
            if (!bulkResponses.isCompleteBulkSuccess()) {
                event.success = false;
            } else {
                List<BulkResponse> allResponses = bulkResponses.getResponses();
                Map<String, FastPassUserEligibility> guestsEligibleDates = Maps.newHashMap();
                // The map is keyed by the guest id each payload reports, not by the input id. Two
                // payloads with the same guest id leave only the later one.
                for (BulkResponse singleResp : allResponses) {
                    FastPassUserEligibility userElegibility = (FastPassUserEligibility) singleResp.getPayload();
                    guestsEligibleDates.put(userElegibility.getGuestId(), userElegibility);
                }

                event.setResult(guestsEligibleDates);
            }
        } catch (Throwable e) {
            DLog.e(e, "Trying to get the FP+ eligible dates for a list of users.");
            event.setException(e);
        }

        return event;
    }

    public static class XPassMultipleUserEligibleDatesEvent extends ResponseEvent<Map<String, FastPassUserEligibility>> {
    }

    @Override
    public FastPassApiClient noCache() {
        throw new UnsupportedOperationException("Stub!");
    }

    @Override
    public FastPassApiClient preload() {
        throw new UnsupportedOperationException("Stub!");
    }
}
