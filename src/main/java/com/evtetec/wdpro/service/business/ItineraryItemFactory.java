/*
 * Declares an empty final class with no fields or methods.
 */
package com.evtetec.wdpro.service.business;

public final class ItineraryItemFactory {
}
