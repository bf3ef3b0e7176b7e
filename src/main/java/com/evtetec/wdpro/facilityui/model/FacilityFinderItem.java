/*
 * Wraps a Facility as a finder item, answering nearly every FinderItem query by delegating to that
 * facility. It adds its own FacilityType, an immutable copy of its facets and a count of related
 * facilities. Equality and hashing rest on the facility type and the facility alone.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public final class FacilityFinderItem implements FinderItem {

	private static final long serialVersionUID = 4845917894199714466L;

	/**
	 * Throws NullPointerException when facility, facilityType or facets is null. The facets are
	 * copied into an ImmutableList, which also rejects null elements, so later changes to the
	 * caller's list do not show here and getFacets cannot be modified.
	 */
	public FacilityFinderItem(Facility facility, List<FacilityFacet> facets, FacilityType facilityType) {
		this.facility = Preconditions.checkNotNull(facility);
		this.facilityType = Preconditions.checkNotNull(facilityType);
		this.facets = ImmutableList.copyOf(Preconditions.checkNotNull(facets));
	}

	/**
	 * Runs the same checks as the three-argument form, then stores the count in relatedFacilities,
	 * which otherwise stays 0.
	 */
	public FacilityFinderItem(Facility facility, List<FacilityFacet> facets, FacilityType facilityType,
	    int quickServiceFacilities) {
		this(facility, facets, facilityType);
		relatedFacilities = quickServiceFacilities;
	}

	@Override
	public final String getId() {
		return facility.getId();
	}

	@Override
	public final String getName() {
		return facility.getName();
	}

	@Override
	public final FacilityType getFacilityType() {
		return facilityType;
	}

	@Override
	public final String getSmallImageUrl() {
		return facility.getListImageUrl();
	}

	@Override
	public final String getLargeImageUrl() {
		return facility.getDetailImageUrl();
	}

	@Override
	public final Facility.FacilityDataType getType() {
		return facility.getType();
	}

	@Override
	public final String getDescription() {
		return facility.getDescription();
	}

	@Override
	public final String getAncestorThemePark() {
		return facility.getAncestorThemePark();
	}

	@Override
	public final String getAncestorResort() {
		return facility.getAncestorResort();
	}

	@Override
	public final String getAncestorResortArea() {
		return facility.getAncestorResortArea();
	}

	@Override
	public final String getAncestorEntertainmentVenue() {
		return facility.getAncestorEntertainmentVenue();
	}

	@Override
	public final String getAncestorThemeParkId() {
		return facility.getAncestorThemeParkId();
	}

	@Override
	public final String getAncestorWaterParkId() {
		return facility.getAncestorWaterParkId();
	}

	@Override
	public final String getAncestorWaterPark() {
		return facility.getAncestorWaterPark();
	}

	@Override
	public final String getAncestorResortId() {
		return facility.getAncestorResortId();
	}

	@Override
	public final String getAncestorEntertainmentVenueId() {
		return facility.getAncestorEntertainmentVenueId();
	}

	@Override
	public final String getAncestorFacilityName() {
		return facility.getAncestorFacilityName();
	}

	@Override
	public final String getAncestorFacilityId() {
		return facility.getAncestorFacility();
	}

	@Override
	public final boolean hasFastPass() {
		return facility.hasFastPass();
	}

    @Override
    public final boolean hasFastPassPlus() {
        return facility.hasFastPassPlus();
    }
    
    @Override
    public final double getLatitude() {
        return facility.getLatitude();
    }

    @Override
    public final double getLongitude() {
        return facility.getLongitude();
    }

    @Override
    public final String getAncestorLand() {
        return facility.getAncestorLand();
    }

	@Override
	public final List<FacilityFacet> getFacets() {
		return facets;
	}

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final FacilityFinderItem that = (FacilityFinderItem) o;

        // Facets and relatedFacilities are ignored, so two items wrapping equal facilities of the
        // same type are equal whatever their facets; hashCode uses the same two fields.
        return Objects.equal(this.facilityType, that.facilityType) && Objects.equal(this.facility, that.facility);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{facilityType, facility});
    }
    
	/**
	 * Public and non-final, so reassigning it changes every delegated getter as well as equals and
	 * hashCode.
	 */
	public Facility facility;
	public final FacilityType facilityType;
	private final List<FacilityFacet> facets;
	/**
	 * Public and mutable; 0 unless the four-argument constructor sets it.
	 */
	public int relatedFacilities;

}
