/*
 * Calls the room check-in web API through an OAuth client. A GET reads a guest's check-in details,
 * and a POST sends guest check-in data. Both requests start from the base URL given by the
 * environment, add guest authentication and JSON content and accept headers, and use the same API
 * path. The GET puts the swid in the path and the segment id in a query parameter, while the POST
 * sends the swid as a header.
 */
package com.evtetec.wdpro.eservices_ui.olci.business;

import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetailsDateDeserializer;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInTravelPlanError;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

public final class RoomCheckInApiClientImpl implements RoomCheckInApiClient {

    private static final String API_PATH = "api/v1/room-checkin";
    private static final String QUERY_PARAM_TRAVEL_PLAN_SEGMENT_ID = "travelPlanSegmentId";
    private static final String KEY_HEADER_SWID = "swid";

    private final OAuthApiClient client;
    private final ResortCheckInEnvironment environment;

    @Inject
    public RoomCheckInApiClientImpl(OAuthApiClient client, ResortCheckInEnvironment environment) {
        this.client = client;
        this.environment = environment;
    }

    @Override
    public final RoomCheckInDetails fetchRoomCheckInDetails(String swid,
                                                      String travelPlanSegmentId) throws IOException {

        // A new decoder is made on every call, and the custom deserializer is registered on its
        // builder, so Date fields in the response go through RoomCheckInDetailsDateDeserializer
        // rather than Gson's default date handling.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new RoomCheckInDetailsDateDeserializer());

        // For example, a swid of abc gives the path api/v1/room-checkin/abc plus
        // travelPlanSegmentId as a query parameter. Error responses are decoded as
        // RoomCheckInTravelPlanError, and only the payload of the result is returned.
        return client.get(environment.getCheckInWebApiUrl(), RoomCheckInDetails.class)
                .withGuestAuthentication()
                .appendEncodedPath(String.format("%s/%s", API_PATH, swid))
                .withParam(QUERY_PARAM_TRAVEL_PLAN_SEGMENT_ID, travelPlanSegmentId)
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(decoder)
                .withErrorPayload(RoomCheckInTravelPlanError.class)
                .execute()
                .payload;
    }

    @Override
    public final void postRoomCheckInDetails(String swid, GuestCheckInDetails guestCheckInDetails)
            throws IOException {
        // The body is serialized to a JSON string with the encoder's Gson settings before the
        // request is built, and that string is passed to withBody.
        Gson gson = new Encoder.GsonEncoder().builder.create();
        String body = gson.toJson(guestCheckInDetails);

        // The result of execute is not read, so this method returns nothing from the response.
        client.post(environment.getCheckInWebApiUrl(), GuestCheckInDetails.class)
                .withGuestAuthentication()
                .appendEncodedPath(API_PATH)
                .setJsonContentType()
                .acceptsJson()
                .withHeader(KEY_HEADER_SWID, swid)
                .withBody(body)
                .execute();
    }
}
