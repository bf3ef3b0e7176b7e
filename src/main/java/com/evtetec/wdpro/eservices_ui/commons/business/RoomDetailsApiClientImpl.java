/*
 * Fetches room details with one authenticated GET request through an injected OAuth client. The
 * base URL comes from an injected environment, and the JSON response is decoded by Gson into a
 * RoomDetails whose payload is returned. Both arguments are checked for null before any request is
 * built.
 */
package com.evtetec.wdpro.eservices_ui.commons.business;

import com.evtetec.wdpro.eservices_ui.commons.dto.RoomDetails;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public final class RoomDetailsApiClientImpl implements RoomDetailsApiClient {

    /**
     * Appended as an already-encoded path onto the base URL that the environment returns.
     */
    public static final String API_PATH = "api/v1/room-details";
    private static final String QUERY_PARAM_RESERVATION_NUMBER = "reservationNumber";
    private static final String QUERY_PARAM_FACILITY_ID = "facilityId";

    private OAuthApiClient client;
    private RoomDetailsEnvironment environment;

    @Inject
    public RoomDetailsApiClientImpl(OAuthApiClient client, RoomDetailsEnvironment environment) {
        this.client = client;
        this.environment = environment;
    }

    /**
     * For a facility id of "abc;def" the query sends facilityId=abc, while an id with no ';' is
     * sent whole.
     */
    @Override
    public final RoomDetails fetchRoomDetails(String reservationNumber, String facilityId) throws IOException {
        // A null argument fails here with a NullPointerException carrying the given message,
        // before any network call is made.
        Preconditions.checkNotNull(reservationNumber, "The reservation number cannot be null.");
        Preconditions.checkNotNull(facilityId, "The facility id number cannot be null.");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        // Only the first of the ';'-separated facility ids is sent
        return client
                .get(environment.getRoomDetailsApiUrl(), RoomDetails.class)
                .withGuestAuthentication()
                .appendEncodedPath(API_PATH)
                .withParam(QUERY_PARAM_RESERVATION_NUMBER, reservationNumber)
                .withParam(QUERY_PARAM_FACILITY_ID, facilityId.split(";")[0])
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(decoder)
                .execute()
                .payload;
    }
}
