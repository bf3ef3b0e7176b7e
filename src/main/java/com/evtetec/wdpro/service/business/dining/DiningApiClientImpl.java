/*
 * Builds and sends HTTP requests for dining features (availability search, order creation,
 * participant and order updates, booking, reservation details, conflict lookup and cancellation)
 * through the injected OAuth client, and turns decoded responses into model objects. Most requests
 * start from the booking environment's service base URL, while some post to links carried in
 * orders or to an offer URL, and each call picks public or guest authentication. Form bodies are
 * collected in a Uri.Builder and sent as its query string, and the JSON body for participant
 * updates is built with org.json. Both submit paths first update the order through
 * UpdateDiningOrder and post to the submit link only when that succeeds; the guest-based path also
 * needs the participant update to succeed and then books through bookDiningOrder. The only shared
 * state is the four collaborators stored by the constructor.
 */
package com.evtetec.wdpro.service.business.dining;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.String.format;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.DefaultModelValidator;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.Uri;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.dto.DineOfferConflictsDTO;
import com.evtetec.wdpro.service.dto.DiningReservationDetailsDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.dining.OrderConfirmation;
import com.evtetec.wdpro.service.model.dining.ResortReservation;
import com.evtetec.wdpro.service.model.dining.explorer.ExplorerDiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.explorer.ExplorerDiningAvailability;
import com.evtetec.wdpro.service.model.dining.explorer.ExplorerDiningAvailabilityDeserializer;
import com.evtetec.wdpro.service.model.dining.explorer.ExplorerDiningAvailabilityFacets;
import com.evtetec.wdpro.service.model.dining.explorer.ExplorerFacetDeserializer;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.util.URLUtils;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link DiningApiClient} interface.
 */
public final class DiningApiClientImpl implements DiningApiClient {

    /**
     * Only client and environment are null-checked; itineraryApiClient and time are stored as
     * given, and time must be non-null for every method that formats a date.
     */
    @Inject
    public DiningApiClientImpl(final OAuthApiClient client, final BookingEnvironment environment,
            ItineraryApiClient itineraryApiClient, Time time) {
        checkNotNull(client);
        checkNotNull(environment);
        this.client = client;
        this.environment = environment;
        this.itineraryApiClient = itineraryApiClient;
        this.time = time;
    }

    /**
     * Positional pattern for the cancellation path: %1$s is the confirmation number and %2$s the
     * destination code, so "123" and "XY" give
     * "reservation-service/reservation/dining/123;origin=XY/cancellation".
     */
    public static final String CANCEL_RESERVATION_URL =
            "reservation-service/reservation/dining/%1$s;origin=%2$s/cancellation";
    /**
     * Relative path for the conflict lookup; the user swid is appended after it as a further path
     * segment.
     */
    private static final String RESERVATION_CONFLICTING_ITEMS_SERVICE_PATH = "reservation-service/conflicting-items";

    /**
     * Query keys for the explorer availability request; MEAL_PERIOD and SEARCH_TIME are
     * alternatives, chosen from the TimeType, and both carry the same searchTime value.
     */
    private static final String MEAL_PERIOD = "mealPeriod";
    private static final String SEARCH_DATE = "searchDate";
    private static final String SEARCH_TIME = "searchTime";
    private static final String PARTY_SIZE = "partySize";
    private static final String SPECIAL_NEEDS = "specialNeeds";
    private static final String EXISTING_ROOM_RESERVATIONS = "existingRoomReservations";

    /**
     * Collaborators set once in the constructor and shared by all requests; the class never
     * reassigns them.
     */
    private OAuthApiClient client;
    private BookingEnvironment environment;
    private ItineraryApiClient itineraryApiClient;
    private Time time;

    /**
     * The status for a successful request.
     */
    public static final int STATUS_CODE_OK = 200;

    /**
     * The kind of time value used when searching for {@link DiningAvailabilities}.
     */
    public enum TimeType {
        /**
         * parameterId is used directly as the query key by fetchDiningAvailabilities ("mealPeriod"
         * or "time"); the explorer request ignores it and maps the constant to its own keys.
         */
        MEAL_PERIOD("mealPeriod"), TIME_INTERVAL("time");

        private final String parameterId;

        TimeType(final String parameterId) {
            this.parameterId = parameterId;
        }
    }

    /**
     * An age equal to NO_VALID_AGE (0) marks an unknown age; both participant bodies replace it
     * with DEFAULT_SERVER_AGE before sending.
     */
    public static final int NO_VALID_AGE = 0;
    public static final int FIRST_GROUP = 1;
    public static final String GUEST_INFO = "guestInfo";

    /**
     * Default age of a guest if one can't be determined.
     */
    public static final int DEFAULT_SERVER_AGE = 18;

    /**
     * Constructs a {@link ResortReservation} param.
     *
     * @param resortReservation
     *            {@link com.evtetec.wdpro.service.model.dining.ResortReservation}
     * @return null if {@code resortReservation} is not valid
     */
    private String buildResortReservationParam(ResortReservation resortReservation) {
        // A null reservation yields null, and both availability requests skip null or empty
        // results, so an invalid reservation adds no parameter.
        if (resortReservation == null) {
            return null;
        }
        Date startDate = resortReservation.getStartDate();
        Date endDate = resortReservation.getEndDate();
        String resortId = resortReservation.getResortId();

        // If any of the three parts is missing, the whole parameter is dropped instead of sending
        // a partial value.
        if (startDate == null || endDate == null || resortId == null) {
            return null;
        } else {
            // Both dates use the same day-only pattern, so any time of day on the reservation
            // dates is discarded.
            SimpleDateFormat simpleDateFormat = time.createFormatter("yyyy-MM-dd");
            String formattedStartDate = simpleDateFormat.format(startDate);
            String formattedEndDate = simpleDateFormat.format(endDate);

            // keep only the part of the resort id before the first ';'
            String[] resortIdSplit = resortId.split(";");
            // The length check matters because String.split drops trailing empty strings: an id of
            // just ";" splits to an empty array and leaves externalResortId empty, while
            // "80010;x=y" gives "80010".
            String externalResortId = "";
            if (resortIdSplit.length > 0) {
                externalResortId = resortIdSplit[0];
            }

            // The resort is sent as a full facility URL under the service base URL, not as a bare
            // id.
            String resortReservationServiceUrl = environment.getServiceBaseUrl()
                    + "/facility-service/resorts/" + externalResortId;
            // The result is three comma-separated fields, start date, end date and resort URL, and
            // becomes the value of one repeated query parameter.
            return format("%s,%s,%s", formattedStartDate, formattedEndDate, resortReservationServiceUrl);
        }
    }

    /**
     * Fetches dining availabilities without any resort reservations.
     *
     * @throws IOException
     *             if error occur.
     */
    public DiningAvailabilities fetchDiningAvailabilities(final String locationId, final Date searchDate,
            final TimeType timeType, final String timeValue, final String partySize, final String serviceOfferingGroup,
            final String experienceTag) throws IOException {

        // Passing null for resortReservations means the delegate adds no resortReservation
        // parameters.
        return fetchDiningAvailabilities(locationId, searchDate, timeType, timeValue, partySize, serviceOfferingGroup,
                experienceTag, null);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    public DiningAvailabilities fetchDiningAvailabilities(final String locationId, final Date searchDate,
            final TimeType timeType, final String timeValue, final String partySize, final String serviceOfferingGroup,
            final String experienceTag, final List<ResortReservation> resortReservations) throws IOException {
        // Only these five arguments are required; serviceOfferingGroup, experienceTag and
        // resortReservations may be null and then add no parameter.
        checkNotNull(locationId, "The locationId cannot be null.");
        checkNotNull(searchDate, "The date cannot be null.");
        checkNotNull(timeType, "The timeType cannot be null.");
        checkNotNull(timeValue, "The timeValue cannot be null.");
        checkNotNull(partySize, "The partySize cannot be null.");

        SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
        String formattedSearchDate = dateFormat.format(searchDate);

        Uri.Builder uriBuilder = new Uri.Builder();
        // The builder only collects and encodes form fields; its query string becomes the POST
        // body further down, not a URL query.
        uriBuilder.appendQueryParameter("ancestor", locationId);
        uriBuilder.appendQueryParameter("partySize", partySize);
        uriBuilder.appendQueryParameter("date", formattedSearchDate);

        // The key depends on the TimeType: MEAL_PERIOD sends mealPeriod=<timeValue> and
        // TIME_INTERVAL sends time=<timeValue>.
        uriBuilder.appendQueryParameter(timeType.parameterId, timeValue);

        // The filter is sent only when both parts are given; group "G" and tag "T" produce
        // filters=restaurant(G:T).
        if (serviceOfferingGroup != null && experienceTag != null) {
            String service = String.format("restaurant(%s:%s)", serviceOfferingGroup, experienceTag);
            uriBuilder.appendQueryParameter("filters", service);
        }

        if (resortReservations != null && !resortReservations.isEmpty()) {
            // Each valid reservation adds another resortReservation entry under the same key, so
            // the server receives the key repeated once per reservation.
            for (ResortReservation resortReservation : resortReservations) {
                String paramVal = buildResortReservationParam(resortReservation);
                if (!TextUtils.isEmpty(paramVal)) {
                    uriBuilder.appendQueryParameter("resortReservation", paramVal);
                }
            }
        }

        // Registers DateDeserializer so Date fields in the availability response are parsed by it
        // instead of Gson's default date handling.
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        gsonDecoder.builder.registerTypeAdapter(Date.class, new DateDeserializer());

        String body = uriBuilder.build().getQuery();
        // Sent as a public-auth form POST; the decoded payload is returned directly, with no check
        // of the status code here.
        return client.post(environment.getServiceBaseUrl(), DiningAvailabilities.class)
                .withPublicAuthentication()
                .appendEncodedPath("mobile-service/public/dining-availability")
                .setUrlEncodedContentType()
                .withBody(body)
                .withResponseDecoder(gsonDecoder)
                .execute().payload;

    }
	
	/**
     * Fetches dining availabilities from the explorer service.
     *
     * @throws IOException
     *             if error occurs.
     */
    public ExplorerDiningAvailabilities fetchExplorerDiningAvailabilities(String locationId,
                                                                          Date searchDate,
                                                                          String searchTime,
                                                                          TimeType timeType,
                                                                          String partySize,
                                                                          String specialNeed,
                                                                          List<ResortReservation> resortReservations) throws IOException {
        // specialNeed and resortReservations are optional; the other five arguments must be
        // non-null.
        checkNotNull(locationId, "locationId cannot be null.");
        checkNotNull(searchDate, "searchDate cannot be null.");
        checkNotNull(searchTime, "searchTime cannot be null.");
        checkNotNull(timeType, "timeType cannot be null.");
        checkNotNull(partySize, "partySize cannot be null.");

        // Unlike the other decoders in this class, this one is built with a DefaultModelValidator
        // and also registers custom deserializers for availability entries and facets.
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder(new DefaultModelValidator());
        gsonDecoder.builder.registerTypeAdapter(Date.class, new DateDeserializer())
				.registerTypeAdapter(ExplorerDiningAvailability.class, new ExplorerDiningAvailabilityDeserializer())
				.registerTypeAdapter(ExplorerDiningAvailabilityFacets.class, new ExplorerFacetDeserializer());

        SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
        String formattedSearchDate = dateFormat.format(searchDate);		
        String timeTypeParam;
        // TIME_INTERVAL sends the time under searchTime; any other type, which here can only be
        // MEAL_PERIOD, sends the same value under mealPeriod.
        if (timeType == TimeType.TIME_INTERVAL) {
            timeTypeParam = SEARCH_TIME;
        }
        else {
            timeTypeParam = MEAL_PERIOD;
        }

        // locationId is inserted into the path by format and appended as an already-encoded path,
        // so it goes out unescaped.
        String postalResourcePath = format("explorer-service/public/finder/dining-availability/%s", locationId);
        // Unlike the form POST in fetchDiningAvailabilities, this is a GET whose parameters are
        // added through withParam on the request builder.
        HttpApiClient.RequestBuilder<ExplorerDiningAvailabilities> requestBuilder =
                client.get(environment.getServiceBaseUrl(), ExplorerDiningAvailabilities.class)
                        .withPublicAuthentication()
                        .acceptsJson()
                        .appendEncodedPath(postalResourcePath)
                        .withResponseDecoder(gsonDecoder)
                        .withParam(SEARCH_DATE, formattedSearchDate)
                        .withParam(timeTypeParam, searchTime)
                        .withParam(PARTY_SIZE, partySize);

        // specialNeeds is added only for a non-null, non-empty value.
        if (!Strings.isNullOrEmpty(specialNeed)) {
            requestBuilder.withParam(SPECIAL_NEEDS, specialNeed);
        }

        // Each valid reservation adds another existingRoomReservations parameter, so the key
        // repeats once per reservation.
        if (resortReservations != null && !resortReservations.isEmpty()) {
            for (ResortReservation resortReservation : resortReservations) {
                String paramVal = buildResortReservationParam(resortReservation);
                if (!TextUtils.isEmpty(paramVal)) {
                    requestBuilder.withParam(EXISTING_ROOM_RESERVATIONS, paramVal);
                }
            }
        }

        return requestBuilder.execute().payload;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    @Deprecated
    public DineOrder createDiningOrder(String offerId, String destinationId, String conflictingReservationNumber,
                                                         String entitlementId, DestinationCode destination)
            throws IOException {

        // Rewrites one host name inside the offer link to another before it is sent; a link
        // without that host passes unchanged, and a null offerId throws NullPointerException.
        offerId = offerId.replace("api.wdpro.disney.go.com", "api-internal.wdpro.starwave.com");

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("offer", offerId);
        uriBuilder.appendQueryParameter("destinationId", destinationId);
        uriBuilder.appendQueryParameter("reservationId", entitlementId);
        // The conflicting reservation is sent as "<number>;origin=<destination code>", so
        // destination must be non-null whenever a conflicting number is given.
        if (conflictingReservationNumber != null) {
            String origin = destination.destCode;
            uriBuilder.appendQueryParameter("conflictingReservationId", conflictingReservationNumber + ";origin="
                    + origin);
        }

        String body = uriBuilder.build().getQuery();

        // Form POST with guest authentication; the same endpoint is used by createDineOrder, and
        // only the decoded type differs.
        return client.post(environment.getServiceBaseUrl(), DineOrder.class).withGuestAuthentication()
                .appendEncodedPath("booking-service/dining-orders")
                .setUrlEncodedContentType()
                .withBody(body)
                .execute().payload;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    public DiningOrder createDineOrder(String offerId, String destinationId, String conflictingReservationNumber,
                                       String entitlementId, DestinationCode destination)
            throws IOException {

        // Same host rewrite and form fields as createDiningOrder; the response is decoded into a
        // DiningOrder instead of a DineOrder.
        offerId = offerId.replace("api.wdpro.disney.go.com", "api-internal.wdpro.starwave.com");

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("offer", offerId);
        uriBuilder.appendQueryParameter("destinationId", destinationId);
        uriBuilder.appendQueryParameter("reservationId", entitlementId);
        if (conflictingReservationNumber != null) {
            String origin = destination.destCode;
            uriBuilder.appendQueryParameter("conflictingReservationId", conflictingReservationNumber + ";origin="
                    + origin);
        }

        String body = uriBuilder.build().getQuery();

        return client.post(environment.getServiceBaseUrl(), DiningOrder.class).withGuestAuthentication()
                .appendEncodedPath("booking-service/dining-orders")
                .setUrlEncodedContentType()
                .withBody(body)
                .execute().payload;
    }

    /**
     *
     * @param dineOrder
     *            {@link com.evtetec.wdpro.service.model.dining.DiningOrder}
     * @param paymentReference
     *            {@link com.evtetec.wdpro.service.model.dining.DiningPaymentReference}
     * @param userEmail
     *            User email address
     * @param guestEmail
     *            Guest email address
     * @param agentEmail
     *            Email address of agent
     * @param userFirstName
     *            User first name
     * @param userLastName
     *            User last name
     * @param userPhone
     *            User phone number
     * @param userAge
     *            User age
     * @param contactMe
     *            Send order confirmation
     * @param doAsync
     *            Specifies if this call can be completed in a asynchronous or synchronous fashion.
     * @param effortCode
     *            Effort code
     *
     * @return The {@link com.evtetec.wdpro.service.model.dining.OrderConfirmation} object, null if the order was not
     *         updated
     * @throws IOException
     *             if error occur.
     */
    public OrderConfirmation submitDiningOrder(DiningOrder dineOrder, DiningPaymentReference paymentReference,
            String userEmail, String guestEmail, String agentEmail, String userFirstName, String userLastName,
            String userPhone, String userAge, String contactMe, String doAsync, String effortCode) throws IOException {

        // The order is updated first; if UpdateDiningOrder returns false, nothing is submitted and
        // the method returns null.
        boolean updateResponse =
                new UpdateDiningOrder(client, dineOrder, paymentReference, userEmail, userFirstName, userLastName,
                        userPhone, userAge).execute();

        OrderConfirmation orderConfirmationResponse = null;

        if (updateResponse) {
            // The order must carry a "submit" entry with an "href"; this absolute link is the
            // target of the submit POST rather than a path under the service base URL.
            String submitLink = dineOrder.getLinks().get("submit").get("href");

            Uri.Builder uriBuilder = new Uri.Builder();
            // guestEmail fills both email fields and agentEmail both agent fields; userEmail and
            // the user's name, phone and age go only to the earlier update step.
            uriBuilder.appendQueryParameter("acceptedTermsAndConditionsId", dineOrder.getTermsAndConditions().getId());
            uriBuilder.appendQueryParameter("email", guestEmail);
            uriBuilder.appendQueryParameter("confirmEmail", guestEmail);
            uriBuilder.appendQueryParameter("agentEmail", agentEmail);
            uriBuilder.appendQueryParameter("agentConfirmEmail", agentEmail);
            uriBuilder.appendQueryParameter("contactMe", contactMe);
            uriBuilder.appendQueryParameter("doAsync", doAsync);
            uriBuilder.appendQueryParameter("effortCode", effortCode);

            // Registers the nested deserializer below so the response reduces to a single
            // confirmation number.
            Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
            gsonDecoder.builder.registerTypeAdapter(OrderConfirmation.class, new OrderConfirmationDeserializer());

            String body = uriBuilder.build().getQuery();
            // The result is the deserializer's output, so it stays null when the response holds no
            // confirmation number.
            orderConfirmationResponse =
                    client.post(submitLink, OrderConfirmation.class).withGuestAuthentication().withBody(body)
                            .setUrlEncodedContentType().withResponseDecoder(gsonDecoder).execute().payload;
        }
        return orderConfirmationResponse;
    }

    /**
     * Returns an {@link OrderConfirmation} deserialized from the JSON. If there is no results then returns a null.
     * The JSON looks like:
     *
     * <pre>
     *     {
     *         "orderItems": {
     *             "entries": [
     *                 {
     *                     "confirmationNumber": "DSSF102030",
     *                 }
     *             ]
     *         }
     *     }
     * </pre>
     */

    private final static class OrderConfirmationDeserializer implements JsonDeserializer {

        /**
         * Walks orderItems, then entries, then the first entry's confirmationNumber; if any level
         * is missing or entries is empty the result is null, and entries after the first are
         * ignored. A response that is not a JSON object makes getAsJsonObject throw.
         */
        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {


            OrderConfirmation orderConfirmationResponse = null;
            JsonObject orderConfirmation = json.getAsJsonObject();

            if(orderConfirmation.has("orderItems")) {
                JsonObject orderItems = orderConfirmation.get("orderItems").getAsJsonObject();

                if(orderItems.has("entries")) {
                    JsonArray entries = orderItems.get("entries").getAsJsonArray();

                    if (entries.size() > 0) {
                        JsonObject firstEntry = entries.get(0).getAsJsonObject();

                        if (firstEntry.has("confirmationNumber")) {
                            String confirmationNumber = firstEntry.get("confirmationNumber").getAsString();
                            orderConfirmationResponse = new OrderConfirmation(confirmationNumber);
                        }
                    }
                }
            }
            return orderConfirmationResponse;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur
     */
    @Override
    public DineOrderConfirmation submitDiningOrder(OAuthApiClient client, DiningOrder diningOrder, DiningPaymentReference paymentReference, Guest primaryGuest,
                                                   List<Guest> partyMembers) throws IOException {
        // The participants link comes from the order item's links, while updateDiningOrder reduces
        // it to a relative path and posts it under the base URL.
        String updateUrl = URLUtils.getUrlFromMap(diningOrder.getItem().getLinks(), "participants");
        // The participant update runs first and the order update runs whatever its result; booking
        // happens only when both return true, otherwise null is returned.
        boolean updateParticipantsResponse = updateDiningOrder(primaryGuest, partyMembers, updateUrl);

        // UpdateDiningOrder uses the client passed as an argument, while the participant update
        // and the booking use the injected client field.
        boolean updateResponse =
                new UpdateDiningOrder(client, diningOrder, paymentReference).execute();

        DineOrderConfirmation dineOrderConfirmationResponse = null;

        if (updateResponse && updateParticipantsResponse) {
            // Resolves to the bookDiningOrder overload that takes a DiningOrder, which reads the
            // submit link through URLUtils.
            dineOrderConfirmationResponse = bookDiningOrder(diningOrder, primaryGuest);
        }

        return dineOrderConfirmationResponse;
    }

    /**
     * Fetches one reservation by number and origin, with pre-order details, and converts the DTO
     * into the model through convertDTOtoReservationDetails.
     */
    @Override
    public DiningReservationDetails getDiningReservationDetails(String confirmationNumber, DestinationCode destinationCode) throws IOException {

        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        // The path becomes "reservation-service/reservation/dining/<number>;origin=<code>"; the
        // number is appended as an encoded path, so it is sent as given.
        DiningReservationDetailsDTO dto = client
                .get(environment.getServiceBaseUrl(), DiningReservationDetailsDTO.class)
                .withGuestAuthentication()
                .appendEncodedPath("reservation-service/reservation/dining")
                .appendEncodedPath(confirmationNumber + ";origin=" + destinationCode.destCode)
                .withParam("include-pre-order", "true")
                .withResponseDecoder(gsonDecoder)
                .execute().payload;

        return convertDTOtoReservationDetails(dto);
    }

    /**
     * Posts an availability request for an existing reservation and returns the decoded offer.
     */
    @Override
    public DineAvailabilityOffer getDineAvailabilityOffer(final String swid, final String offerId, final String restaurantId, final Date startDate,
        final int partySize, final DestinationCode destinationCode) throws IOException {

        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        Time timeFormatter = time;
        // Date and time are taken from the same startDate with two formatters, "yyyy-MM-dd" and
        // "HH:mm:ss", and sent as separate fields.
        String startDateFormatted = timeFormatter.createFormatter("yyyy-MM-dd").format(startDate);
        String startTimeFormatted = timeFormatter.createFormatter("HH:mm:ss").format(startDate);
        // Despite its name, url holds the form body, not a URL; pricing is skipped and the product
        // type is fixed to table service.
        String url = new Uri.Builder()
            .appendQueryParameter("searchDate", startDateFormatted)
            .appendQueryParameter("partySize", String.valueOf(partySize))
            .appendQueryParameter("searchTime", startTimeFormatted)
            .appendQueryParameter("skipPricing", "true")
            .appendQueryParameter("productType", "table-service")
            .appendQueryParameter("restaurantId", restaurantId)
            .build().getQuery();

        // swid goes through appendPath while the offer segment goes through appendEncodedPath, so
        // only the swid is escaped; the form content type is set as a raw header here instead of
        // through setUrlEncodedContentType.
        return client
                .post(environment.getServiceBaseUrl(), DineAvailabilityOffer.class)
                .withGuestAuthentication()
                .appendEncodedPath("reservation-service/guest")
                .appendPath(swid)
                .appendEncodedPath("reservation/dining/" +offerId+ ";origin=" + destinationCode.destCode)
                .appendEncodedPath("availability")
                .withBody(url)
                .withHeader("Content-Type","application/x-www-form-urlencoded")
                .withResponseDecoder(gsonDecoder)
                .execute().payload;
    }

    /**
     * Looks up conflicting reservations for the WDW destination.
     *
     * @throws IOException
     *             if error occur.
     */
    @Deprecated
    public DineOfferConflicts getConflictReservations(final String userSwid, final String userXid,
            final String reservationStartDate, final String reservationStartTime) throws IOException {
        // Fixes the destination to DestinationCode.WDW and otherwise behaves like the
        // five-argument version.
        return getConflictReservations(userSwid, userXid, reservationStartDate, reservationStartTime,
                DestinationCode.WDW);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    public DineOfferConflicts getConflictReservations(final String userSwid, final String userXid, final String reservationStartDate,
            final String reservationStartTime, final DestinationCode destCode)
            throws IOException {
        // Only null is rejected here; empty strings pass the checks and are sent as they are.
        checkNotNull(userSwid, "User swid must not be null or empty");
        checkNotNull(userXid, "User xid must not be null or empty");
        checkNotNull(reservationStartDate, "Reservation Start Date must not be null or empty");
        checkNotNull(reservationStartTime, "Reservation Start Time must not be null or empty");
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        // Registers deserializers for dates and for the two classification types, which appear in
        // the conflict response.
        gsonDecoder.builder.registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(GroupClassificationType.class,
                        new GroupClassificationType.GroupClassificationTypeDeserializer())
                .registerTypeAdapter(AccessClassificationType.class,
                        new AccessClassificationType.AccessClassificationTypeDeserializer());

        // GET to "reservation-service/conflicting-items/<swid>" with the guest locators, start
        // date and time, the destination code and a fixed DINING_TABLE_SERVICE product type.
        DineOfferConflictsDTO dineOfferConflictsDTO = client
                .get(environment.getServiceBaseUrl(), DineOfferConflictsDTO.class).withGuestAuthentication()
                .appendEncodedPath(RESERVATION_CONFLICTING_ITEMS_SERVICE_PATH).appendPath(userSwid)
                .withParam("guest-locators", userXid).withParam("start-date", reservationStartDate)
                .withParam("start-time", reservationStartTime).withParam("product-type", "DINING_TABLE_SERVICE")
                .withParam("destination", destCode.destCode)
                .withResponseDecoder(gsonDecoder)
                .execute().payload;

        List<DiningItem> dineReservationConflictItems = new ArrayList<>();

        // Each conflict DTO is converted into a DiningItem using the response's shared assets and
        // null for the builder's other two arguments; conflictItems must be non-null for this
        // loop.
        for (DineOfferConflictsDTO.DineConflictItemsDTO conflictItemsDTO : dineOfferConflictsDTO.conflictItems) {
            ItineraryDTO.ItemDTO conflictItemDTO = conflictItemsDTO.conflictItem;
            DiningItem diningItem =
                    new DiningItem.Builder(conflictItemDTO, dineOfferConflictsDTO.assets, null, null).build();

            dineReservationConflictItems.add(diningItem);
        }


        // The builder's fields are assigned directly before build, carrying the converted items
        // and the response's conflict value.
        DineOfferConflicts.Builder builder = new DineOfferConflicts.Builder();
        builder.dineReservationConflictItems = dineReservationConflictItems;
        builder.conflict = dineOfferConflictsDTO.conflict;

        return builder.build();

    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    public List<DiningItem> fetchDiningReservationItems(final String swid, final List<String> xids,
            final Date startDate, final Date endDate, final List<ItineraryType> itineraryTypes, GuestRole userType
            , DestinationCode destCode)
            throws IOException {
        // swid must be non-empty and xids and itineraryTypes non-null; startDate, endDate,
        // userType and destCode are passed on unchecked.
        checkArgument(!Strings.isNullOrEmpty(swid), "User swid must not be null or empty");
        checkNotNull(xids);
        checkNotNull(itineraryTypes);

        List<DiningItem> diningReservations = new ArrayList<>();

        // Retrieval is delegated to the itinerary client; this method only narrows the result
        // type.
        List<ItineraryItem> itineraries =
                itineraryApiClient.retrieveItineraryItems(swid, xids, startDate, endDate, itineraryTypes, userType
                        , destCode);

        for (ItineraryItem itinerary : itineraries) {
            // Every returned item is cast to DiningItem, so an item of any other type throws
            // ClassCastException.
            DiningItem itineraryItem = (DiningItem) itinerary;
            diningReservations.add(itineraryItem);
        }

        return diningReservations;

    }

    @Override
    /**
     * Updates participants for a dining reservation
     *
     * @param reservationNumber
     * The reservation number
     * @param guests
     * Guests associated with the reservation (including the primary)
     * @param destinationCode
     * The destination the guest is visiting
     * @return
     * True if update is successful
     * @throws
     * IOException
     */

    public boolean updatePartyGuests(String reservationNumber, List<Guest> guests, DestinationCode destinationCode) throws IOException {
        // reservationNumber must be non-empty and guests non-empty; a null guests list throws
        // NullPointerException at isEmpty.
        checkArgument(!Strings.isNullOrEmpty(reservationNumber), "Reservation Number must not be null or empty.");
        checkArgument(!guests.isEmpty(), "The list of guests should contain at least the owner");

        // An absolute URL is built by concatenation, and the destination code is lowercased here,
        // unlike the other paths; "R1" and "XY" give
        // "<base>/reservation-service/reservation/dining/R1;origin=xy/participants/bulk-update".
        String urlToUpdatePartyGuests = environment.getServiceBaseUrl() + "/" +
                "reservation-service/reservation/dining/" +
                reservationNumber + ";origin=" + destinationCode.destCode.toLowerCase() + "/" +
                "participants/bulk-update";

        JSONObject updatePartyGuestsBody = getUpdatePartyGuestsBody(guests);
        // Sent as JSON with guest authentication; the body is the JSON text of the object built
        // above.
        Response<Void> updateResponse = client.post(urlToUpdatePartyGuests, Void.class)
                .withGuestAuthentication()
                .withBody(!(updatePartyGuestsBody instanceof JSONObject) ? updatePartyGuestsBody.toString() : JSONObjectInstrumentation.toString(updatePartyGuestsBody))
                .acceptsJson()
                .setJsonContentType()
                .execute();

        // Only status 200 counts as success, so any other status, including other 2xx codes,
        // returns false.
        return updateResponse.statusCode == STATUS_CODE_OK;
    }

    /**
     * Returns a JSON object whose body looks like the following:
     * <pre>
     * {
     *     "participants": [
     *         {
     *             "age": "40",
     *             "identifiers": [
     *                 {
     *                     "value": "{00000000-0000-0000-0000-000000000000}",
     *                     "type": "guid"
     *                 }
     *             ],
     *             "name": {
     *                 "firstName": "joe",
     *                 "lastName": "bob"
     *             }
     *         }
     *     ]
     * }
     * </pre>
     */
    private JSONObject getUpdatePartyGuestsBody(Collection<Guest> guests) {
        // One participant object is added per entry in guests, in iteration order, including
        // entries that are null.
        JSONObject body = new JSONObject();
        JSONArray participantsArr = new JSONArray();
        try {
            for (Guest guest : guests) {
                JSONObject participantNode = new JSONObject();
                JSONArray identifiersArr = new JSONArray();
                JSONObject identifierNode = new JSONObject();
                // A null guest still produces a participant with the default age, an empty name
                // and an empty participantId, so the participant count matches the input size.
                if (guest != null) {
                    // fall back to the default age when the guest has none
                    int age = (NO_VALID_AGE == guest.getAge()) ? DEFAULT_SERVER_AGE : guest.getAge();
                    participantNode.put("age", age);

                    // Only one identifier is sent, picked in the order guid, then swid, then xid;
                    // a guest with an empty guid but a swid and an xid is sent as type "swid".
                    if (!Strings.isNullOrEmpty(guest.getGuid())) {
                        identifierNode.put("value", guest.getGuid());
                        identifierNode.put("type", "guid");
                    } else if (!Strings.isNullOrEmpty(guest.getSwid())) {
                        identifierNode.put("value", guest.getSwid());
                        identifierNode.put("type", "swid");
                    } else if (!Strings.isNullOrEmpty(guest.getXid())) {
                        identifierNode.put("value", guest.getXid());
                        identifierNode.put("type", "xid");
                    } else {
                        // With no identifier at all, an empty participantId is sent instead, and
                        // no identifiers array is added.
                        participantNode.put("participantId", "");
                    }

                    // identifierNode is empty only in the no-identifier case, so the identifiers
                    // array is added exactly when one of the three branches set a value.
                    if (identifierNode.length() > 0) {
                        identifiersArr.put(identifierNode);
                        participantNode.put("identifiers", identifiersArr);
                    }
                    JSONObject nameNode = new JSONObject();
                    // In org.json, putting a null value removes the key, so a missing first or
                    // last name leaves that field out of the name object.
                    nameNode.put("firstName", guest.getFirstName());
                    nameNode.put("lastName", guest.getLastName());
                    participantNode.put("name", nameNode);
                    participantsArr.put(participantNode);
                } else {
                    // a null guest gets the default age
                    participantNode.put("age", DEFAULT_SERVER_AGE);
                    // empty name for a null guest
                    JSONObject nameNode = new JSONObject();
                    participantNode.put("name", nameNode);
                    // empty participantId for a null guest
                    participantNode.put("participantId", "");
                    participantsArr.put(participantNode);
                }
            }
            body.put("participants", participantsArr);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers do not declare it.
            throw new RuntimeException("Failed to create body", e);
        }
        return body;
    }

    @Override
    /**
     * Updates the participants of a dining order
     *
     * @param ownerGuest
     * Primary guest for the reservation
     * @param guests
     * Additional guests associated with the reservation
     * @param updateUrl
     * Update participants url
     * @return
     * True if update is successful
     * @throws
     * IOException
     */
    public boolean updateDiningOrder(Guest ownerGuest, List<Guest> guests, String updateUrl) throws IOException {
        // The owner is placed first, so it becomes guestInfo1 with participantId 1 and the party
        // members follow in list order; a null owner or member throws when the body is built.
        List<Guest> combinedGuestList = new ArrayList<>();
        combinedGuestList.add(ownerGuest);
        combinedGuestList.addAll(guests);

        // Keeps only the part of updateUrl from "booking-service" onward, so the request goes to
        // the configured base URL whatever host the link carries.
        String formattedUrl = getFormattedLink(updateUrl);
        String body = getUpdateDiningOrderBody(combinedGuestList);

        Response<JsonObject> updateResponse = client.post(environment.getServiceBaseUrl(), JsonObject.class)
                .withGuestAuthentication()
                .appendEncodedPath(formattedUrl)
                .withBody(body)
                .execute();

        // Success needs both status 200 and a decoded JSON payload; a 200 with a null payload
        // returns false.
        return updateResponse.statusCode == STATUS_CODE_OK && updateResponse.payload != null;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException
     *             if error occur.
     */
    @Override
    @Deprecated
    public DineOrderConfirmation bookDiningOrder(DineOrder dineOrder, Guest ownerGuest)
            throws IOException {

        String termsAndConditionsId = dineOrder.getBookingTermsAndConditions();
        // This deprecated overload reads the submit link from a DineOrder link object's href
        // field.
        String bookLink = dineOrder.getLinks().get("submit").href;
        // The owner's first email is used, or an empty string when there are none, so the email
        // fields are always present in the body.
        String ownerEmail = "";
        if (ownerGuest.getEmails() != null && !ownerGuest.getEmails().isEmpty()) {
            ownerEmail = ownerGuest.getEmails().get(0).emailAddress;
        }

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("acceptedTermsAndConditionsId", termsAndConditionsId);
        uriBuilder.appendQueryParameter("email", ownerEmail);
        uriBuilder.appendQueryParameter("confirmEmail", ownerEmail);

        String body = uriBuilder.build().getEncodedQuery();

        // The host of the submit link is dropped and the remaining path is posted under the
        // service base URL.
        String formattedUrl = getFormattedLink(bookLink);

        return client.post(environment.getServiceBaseUrl(), DineOrderConfirmation.class)
                .withGuestAuthentication()
                .appendEncodedPath(formattedUrl)
                .setUrlEncodedContentType()
                .withBody(body)
                .execute().payload;
    }

    /**
     * Books the given dining order for the owner guest.
     *
     * @throws IOException
     *             if error occur.
     */
    public DineOrderConfirmation bookDiningOrder(DiningOrder dineOrder, Guest ownerGuest)
            throws IOException {

        String termsAndConditionsId = dineOrder.getBookingTermsAndConditions();
        // Same booking request as the DineOrder overload, but the submit link is read from the
        // DiningOrder links map through URLUtils.
        String bookLink = URLUtils.getUrlFromMap(dineOrder.getLinks(), "submit");
        String ownerEmail = "";
        if (ownerGuest.getEmails() != null && !ownerGuest.getEmails().isEmpty()) {
            ownerEmail = ownerGuest.getEmails().get(0).emailAddress;
        }

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("acceptedTermsAndConditionsId", termsAndConditionsId);
        uriBuilder.appendQueryParameter("email", ownerEmail);
        uriBuilder.appendQueryParameter("confirmEmail", ownerEmail);

        String body = uriBuilder.build().getEncodedQuery();

        String formattedUrl = getFormattedLink(bookLink);

        return client.post(environment.getServiceBaseUrl(), DineOrderConfirmation.class)
                .withGuestAuthentication()
                .appendEncodedPath(formattedUrl)
                .setUrlEncodedContentType()
                .withBody(body)
                .execute().payload;
    }

    /**
     * Removes the freeze from a table service offer.
     */
    public void thawTableServiceOffer(String offerId) throws IOException {
        // offerId is itself the request URL; "freeze" is appended and a DELETE with public
        // authentication is sent, with the response ignored.
        String url = offerId;
        client.delete(url, Void.class)
            .withPublicAuthentication()
            .appendEncodedPath("freeze")
            .execute();
    }

    /**
     * Given a link with a URL that looks like:
     * "https://api.example/booking-service/dining-orders/8710"
     * This method cuts out the host and start of the path and returns only the string starting at "booking-service".
     * "booking-service/dining-orders/8710"
     */
    private String getFormattedLink(String link) {
        return link.substring(link.indexOf("booking-service"));
    }

    /**
     * Builds a body following this pattern family keyed by the order of the participants:
     *
     * guestInfo1[age]=55&guestInfo1[firstName]=Barnabas&guestInfo1[lastName]=Collins
     */
    private String getUpdateDiningOrderBody(List<Guest> guestList) {
        // guestList must hold at least one guest: with none, lastIndexOf("&") returns -1 and the
        // trailing-& removal throws; updateDiningOrder always adds the owner first, so its list is
        // never empty.
        StringBuilder updateOrderUrlParams = new StringBuilder();
        // counter numbers the guestInfo prefixes from 1 and is also sent as the participantId, so
        // both follow list order.
        int counter = 1;
        for(Guest guest: guestList) {
            String guestPrefix = "guestInfo" + counter;
            // An unknown age of 0 is sent as 18; any other value is sent unchanged.
            int guestAge = (NO_VALID_AGE == guest.getAge()) ? DEFAULT_SERVER_AGE : guest.getAge();
            // Names are escaped with android.net.Uri.encode while the brackets in keys are left as
            // written; a first guest aged 0 named Ann Lee gives
            // "guestInfo1[age]=18&guestInfo1[firstName]=Ann&guestInfo1[lastName]=Lee&".
            updateOrderUrlParams.append(guestPrefix).append("[age]=").append(guestAge).append("&")
                    .append(guestPrefix).append("[firstName]=").append(android.net.Uri.encode(guest.getFirstName())).append("&")
                    .append(guestPrefix).append("[lastName]=").append(android.net.Uri.encode(guest.getLastName())).append("&");

            // Only the first email and the first phone number are sent, and each only when its
            // list is non-null and non-empty.
            if (guest.getEmails() != null && !guest.getEmails().isEmpty()) {
                updateOrderUrlParams.append(guestPrefix).append("[emailAddress]=")
                        .append(android.net.Uri.encode(guest.getEmails().get(0).emailAddress)).append("&");
            }

            if (guest.getPhones() != null && !guest.getPhones().isEmpty()) {
                updateOrderUrlParams.append(guestPrefix).append("[phoneNumber]=")
                        .append(android.net.Uri.encode(guest.getPhones().get(0).phoneNumber)).append("&");
            }

            // The swid field is added only for a non-empty swid.
            if (!Strings.isNullOrEmpty(guest.getSwid())) {
                updateOrderUrlParams.append(guestPrefix).append("[swid]=")
                    .append(android.net.Uri.encode(guest.getSwid())).append("&");
            }

            updateOrderUrlParams.append(guestPrefix).append("[participantId]=")
                    .append(counter).append("&");

            counter++;
        }
        //Remove last "&" from update order string so that the URL params don't end in "&"
        updateOrderUrlParams.deleteCharAt(updateOrderUrlParams.lastIndexOf("&"));
        return updateOrderUrlParams.toString();
    }


    /**
     * {@inheritDoc}
     *
     * @param confirmationNumber
     *            required.
     * @return boolean true if reservation is canceled successfully
     * @throws IOException
     *             if error occurs.
     */
    @Override
    public boolean cancelDiningReservation(String confirmationNumber, DestinationCode destinationCode) throws IOException {
        checkArgument(!Strings.isNullOrEmpty(confirmationNumber),
                "confirmation number must not be null or empty");

        // Fills the cancellation pattern with the confirmation number and destination code;
        // destinationCode must be non-null.
        String url = format(CANCEL_RESERVATION_URL, confirmationNumber,  destinationCode.destCode);
        // The response is not inspected, so the method returns true whenever execute returns
        // normally.
        client.post(environment.getServiceBaseUrl(), Void.class).withGuestAuthentication().appendEncodedPath(url)
                .setJsonContentType().execute();
        return true;
    }

    /**
     * Copies the scalar fields from the DTO, then rebuilds the party mix and guest list from the
     * DTO's guests when present.
     */
    private DiningReservationDetails convertDTOtoReservationDetails(DiningReservationDetailsDTO diningReservationDetailsDTO) {
        DiningReservationDetails.Builder diningBuilder = new DiningReservationDetails.Builder();
        diningBuilder.type(diningReservationDetailsDTO.type);
        diningBuilder.status(diningReservationDetailsDTO.status);
        diningBuilder.cancellationAvailable(diningReservationDetailsDTO.cancellationAvailable);
        diningBuilder.modificationAvailable(diningReservationDetailsDTO.modificationAvailable);
        diningBuilder.reservationNumber(diningReservationDetailsDTO.reservationId);
        diningBuilder.contactName(diningReservationDetailsDTO.contactName);
        diningBuilder.cardTypeAndCardNumber(diningReservationDetailsDTO.transactionDetail);
        // The DTO's party mix is set first and stays in place only when the guests list is absent;
        // otherwise it is replaced by counts computed from the guests.
        diningBuilder.partyMix(diningReservationDetailsDTO.partyMix);
        // Counts guests per age group; a guest with no age group or an unlisted one is not counted
        // but is still added to the guest list, so ADULT, ADULT, CHILD and one without a group
        // give adult 2, child 1 and four guests.
        if (diningReservationDetailsDTO.partyMix.guests.isPresent()) {
            List<Guest> guestsOnReservation = new ArrayList<>();
            PartyMix.Builder partyMixBuilder = new PartyMix.Builder();

            int adult = 0;
            int child = 0;
            int infant = 0;
            int junior = 0;
            int senior = 0;
            for (com.evtetec.wdpro.service.dto.GuestDTO guestDTO : diningReservationDetailsDTO.partyMix.guests.get()) {
                if (guestDTO.ageGroup.isPresent()) {
                    String ageGroup = guestDTO.ageGroup.get();
                    if ("ADULT".equals(ageGroup)) {
                        adult++;
                    }
                    else if ("CHILD".equals(ageGroup)) {
                        child++;
                    }
                    else if ("INFANT".equals(ageGroup)) {
                        infant++;
                    }
                    else if ("JUNIOR".equals(ageGroup)) {
                        junior++;
                    }
                    else if ("SENIOR".equals(ageGroup)) {
                        senior++;
                    }
                }
                Guest.Builder guestReservationDetails = new Guest.Builder(guestDTO);
                guestsOnReservation.add(guestReservationDetails.build());
            }

            partyMixBuilder.adult(adult);
            partyMixBuilder.child(child);
            partyMixBuilder.infant(infant);
            partyMixBuilder.junior(junior);
            partyMixBuilder.senior(senior);

            // Replaces the party mix set earlier with the computed counts, which are zero for
            // groups not seen.
            diningBuilder.partyMix(partyMixBuilder.build());
            diningBuilder.guests(guestsOnReservation);
        }
        // The primary guest is set only when the DTO carries one; it is built separately from the
        // guest list above.
        if (diningReservationDetailsDTO.partyMix.primaryGuest.isPresent()) {
            com.evtetec.wdpro.service.dto.GuestDTO primaryGuestDTO = diningReservationDetailsDTO.partyMix.primaryGuest.get();
            diningBuilder.primaryGuest(new Guest.Builder(primaryGuestDTO).build());
        }
        // Without pre-order data the reservation is marked not eligible and no pre-order start
        // time is set.
        if (diningReservationDetailsDTO.preOrder != null) {
            diningBuilder.preOrderStartDateTime(diningReservationDetailsDTO.preOrder.startDateTime);
            diningBuilder.preOrderEligible(diningReservationDetailsDTO.preOrder.eligible);
        } else {
            diningBuilder.preOrderEligible(false);
        }

        return diningBuilder.build();

    }

}
