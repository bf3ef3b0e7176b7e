package com.evtetec.wdpro.analytics;

import android.app.Application;

import java.util.Map;

/**
 * Interface to define class to handle AB testing logic
 */
public interface ABTestingHelper {
    /**
     * Initializes the client with the value provided by the application.
     */
    void init(final Application context);

    /**
     * Initializes the client and sets the default request parameters.
     */
    void initWithDefaults(final Application context);

    /**
     * Creates an AB testing data request using the parameters provided
     *
     * @param mboxName       the mBox name to use.
     * @param defaultContent Default content to be used in case the AB testing request fails.
     * @param parameters     Pair Map of name and value to be sent
     */
    void executeRequest(final String mboxName, final String defaultContent, Map<String,
            Object> parameters, ABTestingCallback abTestingResponse);

    /**
     * Creates an AB testing data request using the parameters provided
     *
     * @param mbox           mBox name
     * @param orderId        order identifier parameter.
     * @param orderTotal     order total parameter.
     * @param productPurchasedId identifier of the product purchased
     * @param parameters     Map of additional parameters to be sent
     */
    void createOrderConfirmRequest(final String mbox, final String orderId,
                                   final String orderTotal, final String productPurchasedId,
                                   final Map<String, Object> parameters, ABTestingCallback confirmationResponse);

    /**
     * Called when a request finishes. It carries no response content, so implementations only
     * learn that the request ended.
     */
    interface ABTestingCallback {
        void processResponse();
    }
}
