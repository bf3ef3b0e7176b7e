/*
 * Sends the reservation calls as HTTP requests to the assembly service URL from the environment,
 * each with guest authentication. A lookup sends a GET with query parameters, decodes the JSON
 * reply with a fresh Gson decoder and passes the DTO to the matching mapper. Linking a dining
 * reservation posts one JSON body. Linking a resort reservation posts one form-encoded request for
 * each usable entry of the matched map. escapeJson and encodeFormValue prepare values for those
 * two body formats, and getReservationIdType picks the id type from the length of the number.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.DiningReservationDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.GuestDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.LinkDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.ResortReservationDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.google.common.base.Joiner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of ReservationApiClient
 */
@Singleton
public final class ReservationApiClientImpl implements ReservationApiClient {

    /**
     * Id type sent for numbers longer than eight characters.
     */
    private static final String RESERVATION_ID_TYPE = "reservation-id";

    /**
     * Id type sent for numbers of eight characters or fewer.
     */
    private static final String RESERVATION_ID_TYPE_EXTERNAL = "external-reservation-id";

    private final OAuthApiClient httpApiClient;

    private final ReservationsLinkingEnvironment environment;

    private final DiningReservationMapper diningReservationMapper;

    private final ResortReservationMapper resortReservationMapper;

    @Override
    public ReservationApiClient noCache() {
        return null;
    }

    @Override
    public ReservationApiClient preload() {
        return null;
    }

    @Inject
    public ReservationApiClientImpl(OAuthApiClient httpApiClient, ReservationsLinkingEnvironment
            environment, DiningReservationMapper diningReservationMapper, ResortReservationMapper
                                            resortReservationMapper) {
        this.httpApiClient = httpApiClient;
        this.environment = environment;
        this.diningReservationMapper = diningReservationMapper;
        this.resortReservationMapper = resortReservationMapper;
    }

    @Override
    public MyDiningReservationDetails checkDiningReservationClaimable(String lastName, String confirmationId)
            throws IOException {
        // A new decoder is made on each call, so no decoder state is shared between requests.
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();

        // The id type is fixed to dining-reservation-number here, while the resort lookup derives
        // it from the number. The decoded payload goes straight to the mapper.
        DiningReservationDTO diningReservationDTO =
                httpApiClient.get(environment.getAssemblyServiceUrl(), DiningReservationDTO.class).withGuestAuthentication()
                        .appendEncodedPath("claimable-dining-reservation")
                        .withParam("reservation-id-type", "dining-reservation-number")
                        .withParam("reservation-id-value", confirmationId)
                        .withParam("primary-guest-last-name", lastName)
                        .acceptsJson()
                        .withResponseDecoder(gsonDecoder)
                        .execute().payload;

        return diningReservationMapper.map(diningReservationDTO);
    }

    @Override
    public MyResortReservationDetails checkResortReservationClaimable(String lastname, String confirmationId)
            throws IOException {
        // The type comes from the length of confirmationId, so confirmationId must be non-null. A
        // 9-character number sends reservation-id and an 8-character one sends
        // external-reservation-id.
        String reservationIdType = getReservationIdType(confirmationId);
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        ResortReservationDTO resortReservationDTO =
                httpApiClient.get(environment.getAssemblyServiceUrl(), ResortReservationDTO.class).withGuestAuthentication()
                        .appendEncodedPath("claimable-resort-reservation")
                        .withParam("reservation-id-type", reservationIdType)
                        .withParam("reservation-id-value", confirmationId)
                        .withParam("primary-guest-last-name", lastname)
                        .setJsonContentType()
                        .acceptsJson()
                        .withResponseDecoder(gsonDecoder)
                        .execute().payload;

        return resortReservationMapper.map(resortReservationDTO);
    }

    private static String getReservationIdType(String reservationNumber) {
        // Only the length is checked, not the content. An empty string gives the external type,
        // and null throws NullPointerException.
        if (reservationNumber.length() > 8) {
            return RESERVATION_ID_TYPE;
        } else {
            return RESERVATION_ID_TYPE_EXTERNAL;
        }
    }

    // Escapes a value for use inside a JSON string literal.
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would be doubled again. For example, a"b becomes a\"b and a\b
        // becomes a\\b.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // URL-encodes a value for a form body; null is kept as is.
    private static String encodeFormValue(String value) throws UnsupportedEncodingException {
        // The value is encoded as UTF-8 form data, so a space becomes + and & becomes %26. This
        // keeps one value from splitting the form body into extra fields.
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    @Override
    public boolean linkDiningReservation(String reservationId, String lastName, String akaXid, String swid)
            throws IOException {
        // Each value is escaped before it goes inside a quoted JSON field. akaXid is wrapped as
        // guest/id;xid=<akaXid>/profile in active-guest, and the phone field is always sent empty.
        String linkBody =
                String.format(
                        "{\"reservation-id-type\":\"dining-reservation-number\",\"primary-guest-phone\":\"\"," +
                                "\"transactional-guest\":\"%s\",\"primary-guest-last-name\":\"%s\"," +
                                "\"reservation-id-value\":\"%s\",\"active-guest\":\"guest/id;xid=%s/profile\"}",
                        escapeJson(swid), escapeJson(lastName), escapeJson(reservationId), escapeJson(akaXid));

        // The response is not read. The method returns true whenever execute returns without
        // throwing, so a failure reaches the caller only as an exception.
        httpApiClient.post(environment.getAssemblyServiceUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("assign-dining-reservation-guest")
                .setJsonContentType()
                .acceptsJson()
                .withBody(linkBody)
                .execute();
        return true;
    }

    @Override
    public boolean linkResortReservation(String reservationId, String resortId, String arrivalDate,
                                         String lastName, Map<String, String> matchedResult) throws IOException {

        // The id is uppercased before it is used for the type choice and the body. An empty or
        // null id is left as it is.
        if (!TextUtils.isEmpty(reservationId)) {
            reservationId = reservationId.toUpperCase();
        }
        // This becomes true once at least one POST has executed without throwing.
        boolean isSuccessful = false;

        if (!matchedResult.isEmpty()) {

            // One request is sent per entry: the key becomes transactional-guest and the value
            // becomes the xid in active-guest. Entries with an empty key or value are skipped, so
            // a map holding only such entries returns false. If a POST throws, the earlier POSTs
            // have already been sent and the later entries are not tried.
            for (Map.Entry<String,String> entry : matchedResult.entrySet()) {

                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String linkBody;

                    // Values are form-encoded, but the id type and the guest/id;xid= and
                    // /online-profile wrappers are literal text. reservationId must be non-null
                    // here, because getReservationIdType reads its length.
                    linkBody = "reservation-id-type=" + getReservationIdType(reservationId)
                            + '&' + "reservation-id-value=" + encodeFormValue(reservationId)
                            + '&' + "resort-id=" + encodeFormValue(resortId)
                            + '&' + "arrival-date=" + encodeFormValue(arrivalDate)
                            + '&' + "primary-guest-last-name=" + encodeFormValue(lastName)
                            + '&' + "transactional-guest=" + encodeFormValue(key)
                            + '&' + "active-guest=guest/id;xid=" + encodeFormValue(value) + "/online-profile";

                    // This call uses the URL-encoded content type and, unlike the other calls,
                    // does not ask for JSON. Its response is ignored.
                    httpApiClient.post(environment.getAssemblyServiceUrl(), Void.class)
                            .withGuestAuthentication()
                            .appendEncodedPath("assign-resort-reservation-guest")
                            .withBody(linkBody)
                            .setUrlEncodedContentType()
                            .execute();
                    isSuccessful = true;
                }
            }
        } else {
            // An empty map sends nothing and the method returns false. A null map throws before
            // reaching this branch.
            DLog.d("MatchedResult is empty");
        }

        return isSuccessful;
    }
}
