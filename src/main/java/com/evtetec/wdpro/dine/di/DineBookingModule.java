/*
 * Empty final class whose instance each DineBookingModule factory below stores as its module.
 */
package com.evtetec.wdpro.dine.di;

public final class DineBookingModule {
}
