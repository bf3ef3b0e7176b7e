/*
 * Declares an empty final class that has only the implicit default constructor.
 */
package com.evtetec.wdpro.my_plans_ui.navigation;

public final class ItineraryNavigationFactory {
}
