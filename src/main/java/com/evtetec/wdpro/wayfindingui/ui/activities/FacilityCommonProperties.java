/*
 * Declares how a screen stores and exposes the origin and destination facilities of a route.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import com.evtetec.wdpro.facility.model.Facility;

public interface FacilityCommonProperties {

    void setDestinationFacility(Facility destination);

    void setOriginFacility(Facility origin);

    Facility getOriginFacility();

    Facility getDestinationFacility();

}
