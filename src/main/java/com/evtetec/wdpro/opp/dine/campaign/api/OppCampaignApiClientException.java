package com.evtetec.wdpro.opp.dine.campaign.api;

/**
 * Exception to wrap any exception that occurs in the OppCampaignGeofenceApiClient
 */
public final class OppCampaignApiClientException extends RuntimeException {

    /**
     * Default constructor
     */
    public OppCampaignApiClientException() {
        //Default constructor
    }

    /**
     * Constructor with an error message
     * @param errorMessage the error Message
     */
    public OppCampaignApiClientException(final String errorMessage) {
        super(errorMessage);
    }

    /**
     * Constructor with the caused exception
     * @param throwable the caused exception
     */
    public OppCampaignApiClientException(final Throwable throwable) {
        // Keeps the original failure as the cause, so its stack trace survives being wrapped in
        // this unchecked type.
        super(throwable);
    }



}
