package com.evtetec.wdpro.opp.dine.services.order;

/**
 * An {@link OrderPlatformApiException} should be thrown by the services when a problem occurs
 * interacting with the api.
 * <p>
 * This exception should then be turned into something more high level for a client.
 *
 */
public class OrderPlatformApiException extends RuntimeException {
}
