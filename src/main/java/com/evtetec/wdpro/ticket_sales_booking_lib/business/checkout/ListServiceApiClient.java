package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

/**
 * Client of the list service, which lives beside the remote configuration. The app's ticket sales
 * code makes no call through it yet; the checkout managers are handed it for their subclasses.
 */
public interface ListServiceApiClient {
}
