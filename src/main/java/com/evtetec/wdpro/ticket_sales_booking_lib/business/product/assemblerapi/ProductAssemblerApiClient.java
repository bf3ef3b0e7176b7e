package com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi;

// SKELETON
public class ProductAssemblerApiClient {
}
