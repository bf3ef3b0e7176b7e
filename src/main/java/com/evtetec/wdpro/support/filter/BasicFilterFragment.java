/*
 * A filter fragment that keeps its selections in a multimap from group to items, so a group can
 * hold several checked items. In onCreate the selection is read from the arguments first, then
 * from saved state, and otherwise starts empty. It is saved back under the same key, and getFilter
 * hands out an immutable copy wrapped in a BasicFilter.
 */
package com.evtetec.wdpro.support.filter;

import android.os.Bundle;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class BasicFilterFragment extends FilterFragment {

    protected static final String SELECTED_FILTER_ITEMS = "SELECTED_FILTER_ITEMS";

    private Multimap<FilterGroup, FilterItem> selectedFilterItems;

    @Override
    public final Object getFilter() {
        // A copy, so later check or uncheck changes do not alter a filter already passed to the
        // activity.
        return new BasicFilter(ImmutableMultimap.copyOf(selectedFilterItems));
    }

    public static BasicFilterFragment newInstance(ArrayList<FilterGroup> availableFilterItems,
                                                  ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems) {
        BasicFilterFragment instance = new BasicFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER_ITEMS", availableFilterItems);
        instance.setArguments(args);

        // The selection is stored in the arguments after they are attached, so it goes into the
        // same bundle as the available groups.
        instance.getArguments().putSerializable(SELECTED_FILTER_ITEMS, selectedFilterItems);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments outlast recreation, so when newInstance built the fragment the argument
        // selection always wins, and saved state is read only when the arguments lack this key;
        // the arguments bundle must be set, or this line throws.
        if (getArguments().containsKey(SELECTED_FILTER_ITEMS)) {
            selectedFilterItems =
                    (Multimap<FilterGroup, FilterItem>) getArguments().getSerializable(SELECTED_FILTER_ITEMS);
        } else {
            if (savedInstanceState != null && savedInstanceState.getSerializable(SELECTED_FILTER_ITEMS) != null) {
                selectedFilterItems =
                        (Multimap<FilterGroup, FilterItem>) savedInstanceState.getSerializable(SELECTED_FILTER_ITEMS);
            } else if (selectedFilterItems == null) {
                selectedFilterItems = ArrayListMultimap.create();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast throws if the stored multimap is not Serializable.
        outState.putSerializable(SELECTED_FILTER_ITEMS, (Serializable) selectedFilterItems);
    }

    @Override
    protected final boolean isSelectedFilterEmpty() {
        return selectedFilterItems.isEmpty();
    }

    @Override
    protected final Collection<FilterItem> getSelectedItemForGroup(FilterGroup filterGroup) {
        return selectedFilterItems.get(filterGroup);
    }

    @Override
    protected final void updateFilterItemSelection(FilterGroup group, FilterItem filterItem, boolean isChecked) {
        // put adds the pair and remove drops one matching pair; with an ArrayListMultimap,
        // checking the same item twice stores it twice, and one uncheck removes only one copy.
        if (isChecked) {
            selectedFilterItems.put(group, filterItem);
        } else {
            selectedFilterItems.remove(group, filterItem);
        }

    }

    @Override
    protected final void clearSelectedFilters() {
        selectedFilterItems.clear();
    }

    @Override
    protected final Collection<FilterItem> getAllSelectedItems() {
        // Returns an empty list rather than null, so the activity's count check sees zero.
        return selectedFilterItems != null ? selectedFilterItems.values() : new ArrayList<FilterItem>();
    }

    @Override
    protected final void setItemsToGroupView(final FilterGroup filterGroup, final FilterCategoryView groupView) {
        groupView.setItems(filterGroup.getFilterItems());
    }

    /**
     * Returns 'ignore' so that no analytics page is tracked.
     */
    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

}
