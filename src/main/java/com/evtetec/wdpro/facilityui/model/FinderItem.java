/*
 * Declares what a finder entry exposes: its id, facility type and data type, display name, image
 * URLs and description, the ids and names of the park, land, resort or venue it sits under, its
 * coordinates, facets and fast-pass flags. It extends Serializable, so every implementation must
 * be serializable too.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;

import java.io.Serializable;
import java.util.List;

public interface FinderItem extends Serializable {

	String getId();

	FacilityType getFacilityType();

	String getName();

	String getSmallImageUrl();

	String getLargeImageUrl();

	String getDescription();

	Facility.FacilityDataType getType();

	String getAncestorThemeParkId();

    String getAncestorWaterParkId();

    String getAncestorResortId();

    String getAncestorEntertainmentVenueId();

    String getAncestorEntertainmentVenue();

	String getAncestorThemePark();

    String getAncestorWaterPark();

	String getAncestorLand();

    String getAncestorResort();

    String getAncestorResortArea();

	String getAncestorFacilityId();

	String getAncestorFacilityName();

	double getLatitude();

    double getLongitude();

	List<FacilityFacet> getFacets();

	boolean hasFastPass();

    boolean hasFastPassPlus();
}
