package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

// SKELETON
public interface BookingApiClient {
}
