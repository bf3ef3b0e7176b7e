/*
 * Reads display values from a facility's facets: the price range with the longest url-friendly id,
 * and the value of the first cuisine facet.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FacilityFacetsUtils {


	/**
	 * Keeps the facet whose url-friendly id is longest; on a tie the first one found wins. For ids
	 * of lengths 2 and 4, the length-4 id is returned. Returns empty when there are no price-range
	 * facets.
	 */
	public String getHighestPriceRange(Facility facility, Context context){
		Collection<Facet> priceRanges = facility.getFacets(context, "priceRange");
		String priceRange = "";
		if (priceRanges != null) {
			for (Facet facet : priceRanges) {
				if(facet.getUrlFriendlyId().length() > priceRange.length()){
					priceRange = facet.getUrlFriendlyId();
				}
			}
		}
		return priceRange;
	}
	
	/**
	 * Returns the first cuisine facet's value in the collection's iteration order, or an empty
	 * string when there are none.
	 */
	public String getCuisineType(Facility facility, Context context){
		
		Collection<Facet> cuisineTypes = facility.getFacets(context, "cuisine");
		
		if(cuisineTypes != null && cuisineTypes.size() > 0){
			List<Facet> facetList = new ArrayList<Facet>(cuisineTypes);
			return facetList.get(0).getValue();
		}
		
		return "";
		
	}
}
