/*
 * Fetches folio details over an OAuth API client. The request goes to the environment's folio base
 * URL plus a fixed path, with guest authentication. It carries a fixed reference type and the
 * travel plan id as query parameters. The JSON response is decoded into FolioDetails, with Date
 * fields read by FolioDetailsDateDeserializer.
 */
package com.evtetec.wdpro.eservices_ui.folio.business;

import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetailsDateDeserializer;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

public final class FolioApiClientImpl implements FolioApiClient {

    /**
     * Query keys and the fixed reference type sent with every folio request.
     */
    private static final String REFERENCE_TYPE_KEY = "referenceType";
    private static final String REFERENCE_TYPE_VALUE = "DREAMS_TP";
    private static final String REFERENCE_VALUE_KEY = "referenceValue";
    private static final String API_PATH = "api/v1/folio-information";

    private final OAuthApiClient client;
    private final FolioEnvironment environment;

    @Inject
    public FolioApiClientImpl( final OAuthApiClient client, final FolioEnvironment environment ) {
        this.client = client;
        this.environment = environment;
    }

    @Override
    public FolioDetails fetchFolioDetails( final String travelPlanId ) throws IOException {
        // A null id fails with NullPointerException before any request is built.
        Preconditions.checkNotNull( travelPlanId, "The travel plan id cannot be null." );
        // A fresh decoder per call gets the date adapter registered before execute, so its Date
        // fields use the formats FolioDetailsDateDeserializer accepts.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter( Date.class, new FolioDetailsDateDeserializer() );
        // Only the decoded payload is returned. A failure inside execute propagates as the
        // declared IOException.
        return client.get( environment.getFolioApiUrl(), FolioDetails.class )
                .withGuestAuthentication()
                .appendEncodedPath( API_PATH )
                .withParam( REFERENCE_TYPE_KEY, REFERENCE_TYPE_VALUE )
                .withParam( REFERENCE_VALUE_KEY, travelPlanId )
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder( decoder )
                .execute()
                .payload;
    }
}
