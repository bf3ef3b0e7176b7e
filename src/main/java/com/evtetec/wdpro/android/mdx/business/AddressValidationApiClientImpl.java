/*
 * Calls the assembly service's address validation endpoint with guest authentication, either for
 * one address or for a whole list in a single bulk request. Past the argument check, each method
 * catches any exception, logs it and stores it on the returned event. Callers therefore inspect
 * the event rather than catching.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This class provides service APIs for  address validation
 */
public class AddressValidationApiClientImpl implements AddressValidationApiClient {

    /**
     * Path segment appended to the assembly service URL for both single and bulk requests.
     */
    private static final String validationURL = "validated-postal-address";

    @Inject
    OAuthApiClient client;

    @Inject
    BulkHttpApiClient bulkClient;

    @Inject
    MdxConfig mdxConfig;

    @Override
	public PaymentValidateMultipleAddressEvent validateAddresses(List<Address> addressList) {
    	PaymentValidateMultipleAddressEvent eventResult = new PaymentValidateMultipleAddressEvent();
        try {
        	Address address;
        	
        	final BulkHttpApiClient.BulkRequestBuilder bulkRequestBuilder = bulkClient.createBulkRequestWithGuestAuthentication();
    		 // One GET per address, in list order; a null list throws inside the try and ends up
    		 // as the event's exception.
    		 for (int counter =0; counter < addressList.size(); counter++){
    			  address = addressList.get(counter);
    			  bulkRequestBuilder.addGetRequest(mdxConfig.getAssemblyServiceUrl(),
    					  AddressValidationResponse.class).appendPath(
                          validationURL).withParam(APIConstants.UrlParams.LINE1,
                          address.getLine1()).withParam(
                          APIConstants.UrlParams.LINE2, address.getLine2()).withParam(
                          APIConstants.UrlParams.CITY, address.getCity()).withParam(
                          APIConstants.UrlParams.STATE_PROVINCE, address.getStateProvince()).withParam(
                          APIConstants.UrlParams.POSTAL_CODE, address.getPostalCode()).withParam(
                          APIConstants.UrlParams.COUNTRY_CODE, address.getCountryCode());
    		  }

  			BulkHttpApiClient.BulkRequestResponses payload =
  			        bulkRequestBuilder.execute().getPayload();
  		
			// On partial failure the event gets success false with no result and no exception, so
			// no per-address detail is kept.
			if (payload.isCompleteBulkSuccess()) {
  				List<BulkResponse> responses = payload.getResponses();
  				ArrayList<AddressValidationResponse> addressValidationResponses = new ArrayList<AddressValidationResponse>();
  				for ( BulkResponse bulkRes : responses ) {
  					
  					// The cast matches the AddressValidationResponse type that every request in
  					// this batch declared.
  					AddressValidationResponse result = (AddressValidationResponse) (bulkRes.getPayload());
                    addressValidationResponses.add(result);
  				}
  				
  				eventResult.setResult(addressValidationResponses);
            } else {
    			eventResult.success = false;
            }
  		} catch (Exception e) {
            DLog.e(e, "Exception while validating address.");
  			eventResult.setException(e);
  		}
  		
  		return eventResult;
   }


    @Override
    public PaymentValidateAddressEvent validateAddressUS(Address address) {
        // Sits outside the try, so a null address throws NullPointerException to the caller
        // instead of being stored on the event.
        Preconditions.checkNotNull(address);
        PaymentValidateAddressEvent eventResult = new PaymentValidateAddressEvent();
        try {
            HttpApiClient.RequestBuilder<AddressValidationResponse> builder = client.get(mdxConfig.getAssemblyServiceUrl(),
                    AddressValidationResponse.class).withGuestAuthentication().appendEncodedPath(
                    validationURL).withParam(APIConstants.UrlParams.LINE1,
                    address.getLine1()).withParam(
                    APIConstants.UrlParams.CITY, address.getCity()).withParam(
                    APIConstants.UrlParams.STATE_PROVINCE, address.getStateProvince()).withParam(
                    APIConstants.UrlParams.POSTAL_CODE, address.getPostalCode()).withParam(
                    APIConstants.UrlParams.COUNTRY_CODE, address.getCountryCode())
                    .setJsonContentType()
                    .acceptsJson();
            // line2 is sent only when non-null, so a one-line address carries no line2 parameter
            // at all.
            if(address.getLine2() != null){
                builder.withParam(APIConstants.UrlParams.LINE2, address.getLine2());
            }

            // The payload is stored unchecked; whether the address is acceptable is left to
            // AddressValidationResponse.isValidAddress.
            AddressValidationResponse addressResponse = builder.execute().getPayload();
            eventResult.setResult(addressResponse);
        } catch (Exception e) {
            DLog.e(e, "Exception while validating address.");
            eventResult.setException(e);
        }

        return eventResult;
    }
}
