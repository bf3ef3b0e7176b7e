/*
 * Subtype of OrderPlatformApiException for timeouts that adds no state of its own.
 */
package com.evtetec.wdpro.opp.dine.services;

import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiException;

public final class TimeoutException extends OrderPlatformApiException {

}
