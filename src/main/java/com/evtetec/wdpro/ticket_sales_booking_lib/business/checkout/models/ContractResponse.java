package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models;

// SKELETON
public final class ContractResponse {
}
