/*
 * Indexes facet categories by category type and maps a type, or a resolved value string, back to a
 * category and its Android string resources. The constructor fills facetCategoryMap. Type lookups
 * use only the first category stored for a type, while id lookups scan every stored category.
 * facetGroups is not filled by this class; getFacetsForGroup only reads it.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacetCategoryTitle;
import com.google.common.collect.ArrayListMultimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FacetCategoryConfig is used to create a data structure for the mapping of FacetCategoryTypes and its
 * FacetCategory's.
 *
 * The first FacetCategory registered for a FacetCategoryType serves as its default.
 *
 */
public final class FacetCategoryConfig {
    /**
     * Starts empty, so until something outside this class fills it, every group gets an empty
     * list.
     */
    public Map<FacetCategory.FacetCategoryTypes, List<FacetCategory.FacetCategoryTypes>> facetGroups = new HashMap<>();
    public ArrayListMultimap<FacetCategory.FacetCategoryTypes, FacetCategory> facetCategoryMap = ArrayListMultimap.create();
    public final Context context;

    /**
     * Reads exactly the first nine arrays: fewer arrays throw ArrayIndexOutOfBoundsException, and
     * any past the ninth are ignored.
     */
    public FacetCategoryConfig(Context context, FacetCategory[]... categoryLists) {
        this.context = context;
        // Exactly nine category lists are expected.
        for (int i = 0; i < 9; i++) {
            for (FacetCategory category : categoryLists[i]) {
                // ArrayListMultimap keeps duplicates and insertion order per key, so same-type
                // categories stay in argument order and the earliest one becomes the default.
                facetCategoryMap.put(category.getFacetCategoryType(), category);
            }
        }
    }

    private FacetCategory getFacetCategory(FacetCategory.FacetCategoryTypes type) {
        Collection<FacetCategory> collection = facetCategoryMap.get(type);
        // Returns the first element. Multimap get gives an empty collection for an unknown type,
        // so the method then returns null.
        for (FacetCategory category : collection) {
            return category;
        }
        return null;
    }

    public final List<FacetCategory.FacetCategoryTypes> getFacetsForGroup(FacetCategory.FacetCategoryTypes facetGroupType) {
      // A miss returns a new empty list each time, while a hit returns the stored list itself, so
      // changes to it reach facetGroups.
      return facetGroups.containsKey(facetGroupType) ? facetGroups.get(facetGroupType) : new ArrayList<FacetCategory.FacetCategoryTypes>();
    }

    public final String getFacetValueByType(FacetCategory.FacetCategoryTypes type) {
        String ret = "";
        FacetCategory category = getFacetCategory(type);
        if (category != null) {
            // An unknown type yields an empty string rather than null.
            ret = context.getString(category.getValueResourceId());
        }
        return ret;
    }

    public final String getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes type) {
        // Requires the type's first category to be a FacetCategoryTitle and the type to be
        // registered; otherwise the cast or the resource lookup cannot proceed.
        FacetCategoryTitle category = (FacetCategoryTitle) getFacetCategory(type);
        return context.getString(category.getDisplayStringResourceId());
    }

    public final FacetCategory getFacetFromId(String id) {
        FacetCategory ret = null;
        Collection<FacetCategory> collection = facetCategoryMap.values();
        // Scans every category of every type and resolves each value string. The first match in
        // multimap iteration order wins, and the result is null when none matches.
        for (FacetCategory category : collection) {
            String itemString = (category != null) ? context.getString(category.getValueResourceId()) : "";
            if (itemString.equals(id)) {
                ret = category;
                break;
            }
        }
        return ret;
    }
}
