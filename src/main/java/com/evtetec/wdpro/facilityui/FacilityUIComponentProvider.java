package com.evtetec.wdpro.facilityui;

/**
 * Implemented by the application, which hands the facility UI screens their component.
 */
public interface FacilityUIComponentProvider {

    FacilityUIComponent getFacilityUiComponent();
}
