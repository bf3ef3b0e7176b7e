/*
 * Fetches dine entitlements over HTTP. fetchDinePlansDetails builds a GET request on the injected
 * OAuthApiClient against the base URL from DinePlansEnvironment, then decodes the JSON reply into
 * DinePlansDetails with Gson.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.business;

import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Client for the dine entitlements API
 */
public final class DinePlansApiClientImpl implements DinePlansApiClient {

  /**
   * Appended to the environment's base URL through appendEncodedPath, so it must already be in
   * encoded form.
   */
  public static final String API_PATH = "api/v1/dine-entitlements";

  private static final String REFERENCE_TYPE_KEY = "referenceType";
  private static final String REFERENCE_VALUE_KEY = "referenceValue";
  private static final String REFERENCE_TYPE_VALUE = "DREAMS_TP";

  private OAuthApiClient client;
  private DinePlansEnvironment environment;

  @Inject
  public DinePlansApiClientImpl(OAuthApiClient client,
      DinePlansEnvironment environment) {
    this.client = client;
    this.environment = environment;
  }

  @Override
  public DinePlansDetails fetchDinePlansDetails(String travelPlanId) throws IOException {
    // A null id fails here with a NullPointerException before any request is built.
    Preconditions.checkNotNull(travelPlanId, "The travel plan id cannot be null.");
    Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();

    // Every request carries guest authentication and the fixed reference type, with the travel
    // plan id as the reference value; an IOException from execute reaches the caller unchanged.
    return client.get(environment.getDinePlansApiUrl(), DinePlansDetails.class)
        .withGuestAuthentication()
        .appendEncodedPath(API_PATH)
        .withParam(REFERENCE_TYPE_KEY, REFERENCE_TYPE_VALUE)
        .withParam(REFERENCE_VALUE_KEY, travelPlanId)
        .setJsonContentType()
        .acceptsJson()
        .withResponseDecoder(gsonDecoder)
        .execute()
        .payload;
  }
}
