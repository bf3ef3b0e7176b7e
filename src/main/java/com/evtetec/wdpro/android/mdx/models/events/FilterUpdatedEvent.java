/*
 * Holds the choices from the filter screen as mutable bean state: location id and name, sorting
 * option, facility type and a map of facet selections. Callers fill it through setters, and equals
 * and hashCode decide when two events count as the same selection. The location name appears in
 * toString but takes no part in equals or hashCode, so two events that differ only in name are
 * equal.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * {@link FilterUpdatedEvent} carries the selections made on the filter screen.
 */
public class FilterUpdatedEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the location selected by the user in the filter.
	 */
	private String selectedLocationId;

	/**
	 * Name of the location selected by the user in the filter.
	 */
	private String selectedLocationName;

	/**
	 * The {@link Constants.SortingOption} selected by the user.
	 */
	private Constants.SortingOption selectedSortingOption;

	/**
	 * Facet selections keyed by a string, each key with its list of chosen values; the setter
	 * stores the map it is given, and the getter returns that same map.
	 */
	private Map<String, List<String>> selectedFacets;

	/**
	 * The selected {@link FacilityType}.
	 */
	private FacilityType selectedFacilityType;

	public String getSelectedLocationId() {
		return selectedLocationId;
	}

	public void setSelectedLocationId(String selectedLocationId) {
		this.selectedLocationId = selectedLocationId;
	}

	public String getSelectedLocationName() {
		return selectedLocationName;
	}

	public void setSelectedLocationName(String selecetdLocationName) {
		this.selectedLocationName = selecetdLocationName;
	}

	public Constants.SortingOption getSelectedSortingOption() {
		return selectedSortingOption;
	}

	public void setSelectedSortingOption(Constants.SortingOption selectedSortingOption) {
		this.selectedSortingOption = selectedSortingOption;
	}

	public Map<String, List<String>> getSelectedFacets() {
		return selectedFacets;
	}

	public void setSelectedFacets(Map<String, List<String>> selectedFacets) {
		this.selectedFacets = selectedFacets;
	}

	public FacilityType getSelectedFacilityType() {
		return selectedFacilityType;
	}

	public void setSelectedFacilityType(FacilityType selectedEntityType) {
		this.selectedFacilityType = selectedEntityType;
	}

	@Override
	public String toString() {

		// Joins the five fields with single spaces in a fixed order; a null field prints as the
		// word null.
		return String.format("%s %s %s %s %s", selectedLocationId, selectedLocationName, selectedSortingOption, selectedFacilityType,
				selectedFacets);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FilterUpdatedEvent that = (FilterUpdatedEvent) o;

		// Null-safe comparison: two null maps match, while a null and a non-null map do not. The
		// sorting option and facility type below are compared by reference with !=.
		if (selectedFacets != null ? !selectedFacets.equals(that.selectedFacets) : that.selectedFacets != null) return false;
		if (selectedFacilityType != that.selectedFacilityType) return false;
		if (selectedLocationId != null ? !selectedLocationId.equals(that.selectedLocationId) : that.selectedLocationId != null) return false;
		if (selectedSortingOption != that.selectedSortingOption) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines location id, sorting option, facets and facility type with the usual
		// multiply-by-31 scheme, null counting as 0, so an event with every field null hashes to
		// 0. It uses the same four fields as equals, which keeps equal events at equal hashes.
		int result = selectedLocationId != null ? selectedLocationId.hashCode() : 0;
		result = 31 * result + (selectedSortingOption != null ? selectedSortingOption.hashCode() : 0);
		result = 31 * result + (selectedFacets != null ? selectedFacets.hashCode() : 0);
		result = 31 * result + (selectedFacilityType != null ? selectedFacilityType.hashCode() : 0);
		return result;
	}
}
