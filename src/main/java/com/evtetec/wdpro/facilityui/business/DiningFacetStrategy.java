package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Describes a restaurant in one line from its facets: the dining experience (table or quick
 * service), the price range and the first cuisine, for example "Table Service, $$ - $$$,
 * American".
 */
public final class DiningFacetStrategy {

    private static final String SEPARATOR = ", ";

    private final FacetCategoryConfig facetCategoryConfig;

    @Inject
    public DiningFacetStrategy(FacetCategoryConfig facetCategoryConfig) {
        this.facetCategoryConfig = facetCategoryConfig;
    }

    /**
     * @return the line shown in the finder list, "" when the facets say nothing of these
     */
    public CharSequence getFacetString(List<FacilityFacet> diningFacets) {
        List<String> parts = new ArrayList<>();
        addIfNotEmpty(parts, getDiningExperience(diningFacets));
        addIfNotEmpty(parts, getPriceRange(diningFacets));
        addIfNotEmpty(parts, getCuisine(diningFacets));
        return Joiner.on(SEPARATOR).join(parts);
    }

    /**
     * The same line for a screen reader: the price range is read as words.
     */
    public CharSequence getAccessibleFacetString(List<FacilityFacet> diningFacets) {
        Context context = facetCategoryConfig.context;
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.appendWithSeparator(getDiningExperience(diningFacets));
        builder.appendWithSeparator(FinderAdapterUtils.getAccessiblePriceRange(context,
                facetsOf(diningFacets, FacetCategory.FacetCategoryTypes.PRICE_RANGE), true));
        builder.appendWithSeparator(getCuisine(diningFacets));
        return builder.toString();
    }

    private List<FacilityFacet> facetsOf(List<FacilityFacet> facets, FacetCategory.FacetCategoryTypes type) {
        if (facets == null) {
            return new ArrayList<>();
        }
        return FacilityFacet.filterByCategory(facets, facetCategoryConfig.getFacetValueByType(type));
    }

    /**
     * The values of the facets of every category grouped under dining experience.
     */
    private String getDiningExperience(List<FacilityFacet> facets) {
        List<FacilityFacet> experience = new ArrayList<>();
        for (FacetCategory.FacetCategoryTypes type
                : facetCategoryConfig.getFacetsForGroup(FacetCategory.FacetCategoryTypes.DINING_EXP)) {
            experience.addAll(facetsOf(facets, type));
        }
        return Joiner.on(SEPARATOR).join(Lists.transform(experience, new Function<FacilityFacet, String>() {
            @Override
            public String apply(FacilityFacet facet) {
                return facet.getValue();
            }
        }));
    }

    /**
     * Several price facets form a range of their symbols, such as "$$ - $$$". A single one shows
     * its value without the text in parentheses, so "$$ ($15 to $29.99 per adult)" gives "$$".
     */
    private String getPriceRange(List<FacilityFacet> facets) {
        List<FacilityFacet> prices = facetsOf(facets, FacetCategory.FacetCategoryTypes.PRICE_RANGE);
        if (prices.isEmpty()) {
            return "";
        }
        if (prices.size() > 1) {
            return Joiner.on(" - ").join(Lists.transform(prices, new Function<FacilityFacet, String>() {
                @Override
                public String apply(FacilityFacet facet) {
                    return facet.getUrlFriendlyId();
                }
            }));
        }
        String value = prices.get(0).getValue();
        return value == null ? "" : value.split("\\(")[0].trim();
    }

    private String getCuisine(List<FacilityFacet> facets) {
        List<FacilityFacet> cuisines = facetsOf(facets, FacetCategory.FacetCategoryTypes.CUISINE);
        return cuisines.isEmpty() ? "" : cuisines.get(0).getValue();
    }

    private static void addIfNotEmpty(List<String> parts, String part) {
        if (part != null && !part.isEmpty()) {
            parts.add(part);
        }
    }
}
