/*
 * Fetches the campaign and geofence remote configuration over HTTP and turns it into an
 * OppCampaignGeofenceConfig. A single request is made with public authentication against the
 * environment's base URL and geofences path, and its response is decoded into
 * CampaignsGeofencesRemoteConfig. The configuration value nested inside that response is then
 * parsed a second time with the injected Gson. A missing configuration, malformed JSON and I/O
 * errors all reach the caller as OppCampaignApiClientException.
 */
package com.evtetec.wdpro.opp.dine.campaign.api;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.model.CampaignsGeofencesRemoteConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import javax.inject.Inject;

/**
 * An implementation for the OppCampaignGeofenceApiClient, which represents a HTTP endpoint.
 */

public final class OppCampaignGeofenceApiClientImpl implements OppCampaignGeofenceApiClient {

    private final Gson gson;
    private final OppCampaignEnvironment environment;
    private final OAuthApiClient oAuthApiClient;

    @Inject
    public OppCampaignGeofenceApiClientImpl(final OppCampaignEnvironment environment, final OAuthApiClient oAuthApiClient,
            final Gson gson) {
        this.environment = environment;
        this.oAuthApiClient = oAuthApiClient;
        this.gson = gson;
    }

    @Override
    public OppCampaignGeofenceConfig getRemoteConfig() {

        try {
            // The geofences path is appended as an already encoded segment after the base URL, and
            // execute() may throw IOException, which is handled below.
            CampaignsGeofencesRemoteConfig campaignsGeofencesRemoteConfig = oAuthApiClient.get(
                    environment.getServiceBaseUrl(), CampaignsGeofencesRemoteConfig.class)
                    .withPublicAuthentication()
                    .appendEncodedPath(environment.getGeofencesRemoteConfigUrl())
                    .withResponseDecoder(new Decoder.GsonDecoder())
                    .execute().payload;

            // All three levels are checked in order, so a missing payload, values or configuration
            // raises an exception instead of returning null.
            if (campaignsGeofencesRemoteConfig != null && campaignsGeofencesRemoteConfig.values != null && campaignsGeofencesRemoteConfig.values.configuration != null) {
                return gson.fromJson(campaignsGeofencesRemoteConfig.values.configuration,OppCampaignGeofenceConfig.class);
            } else {
                throw new OppCampaignApiClientException("The configuration was not set in Vend-o-matic.");
            }
        } catch (JsonSyntaxException e) {
            // Gson throws the unchecked JsonSyntaxException on malformed JSON. The exception
            // thrown above is neither type caught here, so it passes through unwrapped.
            DLog.e("There was an error transforming campaign and geofences data to object.", e);
            throw new OppCampaignApiClientException(e);
        } catch (IOException e) {
            DLog.e("There was an error invoking Vend-o-matic API.", e);
            throw new OppCampaignApiClientException(e);
        }
    }
}
