/*
 * Places an order through the API client and retries after a TimeoutException until the retry
 * counter reaches one. The counter belongs to the instance and nothing here resets it. So one
 * invoker allows a single retry over its whole life, and a later order on the same instance gets
 * none. Any other exception passes straight through without a retry.
 */
package com.evtetec.wdpro.opp.dine.review;

import com.evtetec.wdpro.opp.dine.services.TimeoutException;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.google.common.base.Optional;

public final class PlaceOrderInvoker {

    private static final int MAX_RETRY_COUNT = 1;

    private int retryCount = 0;


    public Optional<OppOrder> placeOrder(OrderPlatformApiClient orderPlatformApiClient,
                                         Facility facility,
                                         Cart cart,
                                         PlaceOrderInfoWrapper placeOrderInfoWrapper) {
        // The limit is checked before the call. On a first call, retryCount 0 gives false, so a
        // timeout raises the count to 1 and retries. The retry computes true, so a second timeout
        // is rethrown.
        boolean isMaxRetryReached = retryCount >= MAX_RETRY_COUNT;
        try {
            return orderPlatformApiClient.placeOrder(facility, cart, placeOrderInfoWrapper);
        } catch (TimeoutException tie) {
            if (isMaxRetryReached) {
                throw tie;
            }
            retryCount ++;
            // The retry repeats the call with the same arguments, recursing once.
            return placeOrder(orderPlatformApiClient, facility, cart, placeOrderInfoWrapper);
        }
    }
}
