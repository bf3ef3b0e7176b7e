package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.AddressValidationResponse;
import com.evtetec.wdpro.service.model.AddressValidationServiceResponse;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the {@link AddressValidationApiClient}
 * 
 */
public class AddressValidationApiClientImpl implements AddressValidationApiClient {

  /**
   * Path segment and query parameter names sent to the assembly service.
   */
  private static final String VALIDATION_URL = "validated-postal-address";
  private static final String LINE1 = "line1";
  private static final String LINE2 = "line2";
  private static final String CITY = "city";
  private static final String STATE_PROVINCE = "state-province";
  private static final String POSTAL_CODE = "postal-code";
  private static final String COUNTRY_CODE = "country-code";

  private OAuthApiClient client;

  private ProfileEnvironment environment;

  private BulkHttpApiClient bulkClient;

  @Inject
  public AddressValidationApiClientImpl(OAuthApiClient apiClient, BulkHttpApiClient bulkClient,
      ProfileEnvironment environment) {
    this.client = apiClient;
    this.bulkClient = bulkClient;
    this.environment = environment;
  }

  @Override
  public AddressValidationResponse validateAddressUS(Address addressToValidate) throws IOException {
    // A null address fails here, before any request is made.
    Preconditions.checkNotNull(addressToValidate);

    // GET validated-postal-address
    HttpApiClient.RequestBuilder<AddressValidationServiceResponse> request = client
        .get(environment.getAssemblyServiceUrl(), AddressValidationServiceResponse.class).withPublicAuthentication()
        .appendEncodedPath(VALIDATION_URL).withParam(LINE1, addressToValidate.getLine1())
        .withParam(CITY, addressToValidate.getCity()).withParam(STATE_PROVINCE, addressToValidate.getStateOrProvince())
        .withParam(POSTAL_CODE, addressToValidate.getPostalCode())
        .withParam(COUNTRY_CODE, addressToValidate.getCountry()).setJsonContentType().acceptsJson();
    // line2 is sent only when present on this path, while the bulk path always passes it.
    if (addressToValidate.getLine2()!=null){
    	request.withParam(LINE2, addressToValidate.getLine2());
    }
    AddressValidationServiceResponse validatedAddress = request.execute().payload;
    return new AddressValidationResponse(addressToValidate, validatedAddress);
  }

  /**
   * Returns an empty list when the input is empty (no request is made) or when any response is not
   * 2xx. Otherwise it returns one result per address, in input order.
   */
  public List<AddressValidationResponse> validateAddresses(List<Address> addressesToValidate) throws IOException {
    Preconditions.checkNotNull(addressesToValidate);

    List<AddressValidationResponse> addressesValidationResponse = new ArrayList<AddressValidationResponse>();

    if (!addressesToValidate.isEmpty()) {
      // create the bulk request with guest authentication
      BulkHttpApiClient.BulkRequestBuilder bulkRequestBuilder = bulkClient.createBulkRequestWithGuestAuthentication();

      // for each address to validate add a new get request
      for (Address addressToValidate : addressesToValidate) {
        // One GET per address, added in input order; the results below are matched back to
        // addresses by that order.
        bulkRequestBuilder.addGetRequest(environment.getAssemblyServiceUrl(), AddressValidationServiceResponse.class)
            .appendPath(VALIDATION_URL).withParam(LINE1, addressToValidate.getLine1())
            .withParam(LINE2, addressToValidate.getLine2()).withParam(CITY, addressToValidate.getCity())
            .withParam(STATE_PROVINCE, addressToValidate.getStateOrProvince())
            .withParam(POSTAL_CODE, addressToValidate.getPostalCode())
            .withParam(COUNTRY_CODE, addressToValidate.getCountry());
      }

      // execute the bulk request with all the addresses to validate
      BulkHttpApiClient.BulkRequestResponses bulkRequestResponses = bulkRequestBuilder.execute().payload;

      // loop through all responses and check if any of the responses is not 2xx
      boolean isAddressesValidationOk = true;
      // One failed response, e.g. a 404, discards the whole batch, including addresses that
      // validated.
      for (BulkResponse response : bulkRequestResponses.responses) {
        int responseCode = response.responseCode;
        if (responseCode < 200 || responseCode > 299) {
          isAddressesValidationOk = false;
          break;
        }
      }

      // only when all responses succeeded; otherwise an empty list is returned
      if (isAddressesValidationOk) {
        List<BulkResponse> responsesList = bulkRequestResponses.responses;

        // loop through all responses and create the list of
        // addressesValidationResponse
        // objects that include the entered data with a status response
        for (int i = 0; i < responsesList.size(); i++) {
          // Pairs response i with address i, so the responses must come back in request order and
          // one per address.
          BulkResponse singleResponse = responsesList.get(i);
          // The cast relies on each payload having been decoded as the type registered for its
          // request.
          AddressValidationServiceResponse serviceResponse = (AddressValidationServiceResponse) singleResponse
              .getPayload();
          AddressValidationResponse addressValidationResponse = new AddressValidationResponse(addressesToValidate
              .get(i), serviceResponse);

          // add the address validation response to the list.
          // This list contains a match between the data entered by the user and
          // its correspondent response indicating if its valid, if it needs
          // correction, and what are those corrections
          addressesValidationResponse.add(addressValidationResponse);
        }
      }
    }

    return addressesValidationResponse;
  }

}
