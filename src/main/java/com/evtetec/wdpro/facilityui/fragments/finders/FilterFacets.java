/*
 * Builds the facet selection that a search uses; the constructor does all the work, and package
 * code then reads the fields. It copies the selected facets into filterSets. LOCATION facets are
 * then moved into two parallel lists, and HEIGHT facets are rebuilt from the full value list of
 * the first HEIGHT filter group. Categories other than these two pass through unchanged.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class processes the selected Facets. LOCATION facets are moved out of the Multimap filterSets into
 * locationIds and locationNames. HEIGHT facets are expanded with every height facet listed before a selected one,
 * plus the last height facet.
 * 
 *
 */
public final class FilterFacets {

    /**
     * Parallel lists: index i of each comes from the same LOCATION facet, in the multimap's
     * iteration order.
     */
    List<String> locationIds;
    List<String> locationNames;
    Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterSets;
    private List<FinderFilterFragment.FilterGroup> filterGroupList;

    public FilterFacets(Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> selectedFacetSet,
                        List<FinderFilterFragment.FilterGroup> filterGroupList) {
        locationIds = new ArrayList<>();
        locationNames = new ArrayList<>();
        Preconditions.checkNotNull(selectedFacetSet);
        Preconditions.checkNotNull(filterGroupList);
        // Works on a copy, so removing or adding entries here leaves the caller's multimap
        // unchanged.
        filterSets = ArrayListMultimap.create(selectedFacetSet);
        this.filterGroupList = filterGroupList;
        if (containsFacetCategory(FacetCategory.FacetCategoryTypes.LOCATION)) {
            processLocationIds();
        }

        if(containsFacetCategory(FacetCategory.FacetCategoryTypes.HEIGHT)){
            processHeightFilters();
        }
    }

    private void processLocationIds(){
        Collection<FinderFacetItem> locationFacets = getSelectedFilterFacets(FacetCategory.FacetCategoryTypes.LOCATION);
        List<FinderFacetItem> facetList = Lists.newArrayList(locationFacets);

        for (FinderFacetItem facet : facetList) {
            locationIds.add(facet.getId());
            locationNames.add(facet.getValue());
       } 
        // After this, LOCATION appears only in locationIds and locationNames, not in filterSets.
        filterSets.removeAll(FacetCategory.FacetCategoryTypes.LOCATION);
    }

    /**
     * Replaces the selected height facets with every height facet listed before a selected one, plus the last
     * height facet.
     */
    private void processHeightFilters(){
        FinderFilterFragment.FilterGroup filterGroup = null; // NOSONAR
        
        // Iterables.filter returns a lazy view, and each iterator() call starts over, so next()
        // yields the first matching group; any later HEIGHT groups are ignored.
        Iterable<FinderFilterFragment.FilterGroup> heightFilterGroup = Iterables.filter(filterGroupList,
                new FacetCategoryPredicate(this, FacetCategory.FacetCategoryTypes.HEIGHT));
        if(heightFilterGroup.iterator().hasNext()){
            filterGroup = heightFilterGroup.iterator().next();
        }

        List<FinderFacetItem> heightFacetItems = null;// NOSONAR
        if(filterGroup != null){
            heightFacetItems = filterGroup.filterValues;
        }

        // If there is no HEIGHT group, the selected height facets stay in filterSets untouched.
        if(heightFacetItems != null){
            // set once a selected facet is found while walking from the end
            boolean addAll = false;

            // getSelectedFilterFacets returns a new list, so this collection survives the
            // removeAll below and can be added to.
            Collection<FinderFacetItem> heightFacets = (Collection<FinderFacetItem>) getSelectedFilterFacets(FacetCategory.FacetCategoryTypes.HEIGHT);

            filterSets.removeAll(FacetCategory.FacetCategoryTypes.HEIGHT);

            // Walks from the end; once a selected item is met, every item before it is added. With
            // [A, B, C, D] and C selected, the walk adds B and then A, giving [C, B, A], and D is
            // appended below. Items are matched with equals.
            for(int index = heightFacetItems.size() - 1; index >= 0; index--){
                FinderFacetItem item = heightFacetItems.get(index);
                if(heightFacets.contains(item)){
                    addAll = true;
                }
                if(!heightFacets.contains(item) && addAll){
                    heightFacets.add(item);
                }
            }

            // always include the last facet, selected or not
            FinderFacetItem last = heightFacetItems.get(heightFacetItems.size() - 1);
            if(!heightFacets.contains(last)){
                heightFacets.add(last);
            }

            // The HEIGHT entries in filterSets are replaced by the expanded list.
            filterSets.putAll(FacetCategory.FacetCategoryTypes.HEIGHT,heightFacets);
        }

    }

    private boolean containsFacetCategory(FacetCategory.FacetCategoryTypes facetCategory) {
        return filterSets.containsKey(facetCategory);
       
    }

    private List<FinderFacetItem> getSelectedFilterFacets(FacetCategory.FacetCategoryTypes facetCategory) {
        return Lists.newArrayList(filterSets.get(facetCategory));
    }
    
}
