/*
 * Contract for an object that hands out the ResortUIComponent used to inject
 * ReservationDetailFragment.
 */
package com.evtetec.wdpro.eservices_ui.common;

public interface ResortUIComponentProvider {

    ResortUIComponent getResortUiComponent();
}
