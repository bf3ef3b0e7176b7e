package com.evtetec.wdpro.dine.ui.reservation.common;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public final class DineFacilityUtils {

    /**
     * Returns the first facet in the "priceRange" category, or null when there is none or facets
     * is null or empty. dineFacility itself must not be null.
     */
    public static DineFacilityFacet searchPriceRangeFacet(DiningFacility dineFacility) {
        if (!CollectionsUtils.isNullOrEmpty(dineFacility.facets)) {
            for (DineFacilityFacet facet : dineFacility.facets) {
                if ("priceRange".equals(facet.mFacetCategory)) {
                    return facet;
                }
            }
        }
        return null;
    }

    public static String getDisplaySymbolPriceRange(DiningFacility dineFacility) {
        DineFacilityFacet priceRange = searchPriceRangeFacet(dineFacility);
        // Drops every parenthesized part, so "$$ ($15 to $29.99)" becomes "$$".
        return priceRange == null ? "" : priceRange.mFacetValue.replaceAll("\\([^\\)]*\\)", "").trim();
    }

    public static String getDisplayPriceRange(DiningFacility dineFacility) {
        DineFacilityFacet priceRange = searchPriceRangeFacet(dineFacility);
        // Drops the dollar signs and the space before an opening parenthesis, so "$$ ($15 to
        // $29.99)" becomes "($15 to $29.99)".
        return priceRange == null ? "" : priceRange.mFacetValue.replaceAll("\\$+\\s(?=\\()", "").trim();
    }

    public static String getCuisineTypesString(DiningFacility dineFacility) {
        List<String> cuisines;
        Joiner joiner;

        joiner = Joiner.on(", ");

        if (CollectionsUtils.isNullOrEmpty(dineFacility.facets)) {
            cuisines = Collections.emptyList();
        } else {
            // A TreeSet removes duplicate cuisines and sorts them case-sensitively. A null facet
            // value would throw here.
            TreeSet<String> cuisinePopulationSet = new TreeSet<>();
            for (DineFacilityFacet facet : dineFacility.facets) {
                if ("cuisine".equals(facet.mFacetCategory)) {
                    cuisinePopulationSet.add(facet.mFacetValue);
                }
            }
            cuisines = Lists.newArrayList(cuisinePopulationSet);
        }

        // Returns an empty string when there are no cuisine facets.
        return joiner.join(cuisines);
    }

    /*
    * Filters the facility's facets for those whose category matches one of the passed in categories
    * and returns them.
    * @param dineFacility The facility that we want to filter its facets
    * @param facetCategories String [] of categories ( see {@link DineFacilityFacet.mFacetCategory} )
    * @return The list of filtered facets
    * */
    public static List<DineFacilityFacet> filterFacetsByCategory(DiningFacility dineFacility, String... facetCategories) {
        if(CollectionsUtils.isNullOrEmpty(dineFacility.facets)) {
            return Collections.emptyList();
        }
        // Copying gives an immutable snapshot, not a live filtered view. Passing no categories
        // returns an empty list.
        return ImmutableList.copyOf(Collections2.filter(dineFacility.facets, new Predicate<DineFacilityFacet>() {
            @Override
            public boolean apply(DineFacilityFacet input) {
                for (String category : facetCategories) {
                    if (category.equals(input.mFacetCategory)) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    public static boolean isCharacterDining(DiningFacility dineFacility) {
        if (!CollectionsUtils.isNullOrEmpty(dineFacility.facets)) {
            for (DineFacilityFacet facet : dineFacility.facets) {
                // Both the category and the facet id must match.
                if ("diningExperience".equals(facet.mFacetCategory) &&
                        facet.mFacetId.equals("character-dining")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * this method is receiving a list of {@link FacetCategory} where it will match up the passed in facetId and value to
     * translate it back to the enum type and return that.
     *
     * @param passeInFacetId          facet id used to identify into all facets available into the app
     * @param facetCategoryList the list of facets provided to match the facet id with
     * @return FacetCategory that matches that passed in value, it could return null if not found
     */
    public static FacetCategory getFacetFromId(String passeInFacetId,
                                               List<FacetCategory> facetCategoryList, Context context) {
        // Resolves each category's string resource and returns the first one equal to the id. Null
        // entries are skipped.
        FacetCategory[] facets = facetCategoryList.toArray(new FacetCategory[facetCategoryList.size()]);
        for (FacetCategory facet : facets) {

            String facetString = "";

            if (facet != null) {
                facetString = context.getString(facet.getValueResourceId());

            }

            if (!TextUtils.isEmpty(facetString) && facetString.equals(passeInFacetId)) {
                return facet;
            }
        }
        return null;
    }

}
