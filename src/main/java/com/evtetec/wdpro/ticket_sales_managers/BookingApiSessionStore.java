package com.evtetec.wdpro.ticket_sales_managers;

// SKELETON
public class BookingApiSessionStore {
}
