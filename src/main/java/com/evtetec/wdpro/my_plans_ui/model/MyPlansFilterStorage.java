/*
 * Keeps the My Plans filter groups and the selected filter items in one singleton, tied to one
 * user swid. When checkSwid sees a different swid, it clears both and adopts the new one.
 * setSelectedFilterItems replaces the selection and then notifies each selection observer.
 * Selections are handed out as copies, while filterGroups is shared directly.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Storage for the Filters We'll provide the same filter categories and items unless user has logged out
 */
@Singleton
public final class MyPlansFilterStorage {
    public interface OnFiltersChangeObserver {
        void onFiltersChange(ArrayList<FilterGroup> list);
    }

    public interface OnFilterSelectedChangeObserver {
        void onFilterSelectedChange(ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems);
    }

    private final List<OnFilterSelectedChangeObserver> filterSelectedChangeObservers = new ArrayList<>();
    public final List<OnFiltersChangeObserver> filtersChangeObservers = new ArrayList<>();
    public final ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems = ArrayListMultimap.create();
    public final ArrayList<FilterGroup> filterGroups = new ArrayList<>();
    /**
     * Null until the first checkSwid, so that first call always clears and returns false.
     */
    private String swid = null;

    @Inject
    public MyPlansFilterStorage() {
    }

    /**
     * Checks the swid first so a new user gets an empty map. The returned copy keeps caller edits
     * from changing the stored selection.
     */
    public ArrayListMultimap<FilterGroup, FilterItem> getSelectedFilterItems(String swid) {
        checkSwid(swid);
        return ArrayListMultimap.create(selectedFilterItems);
    }

    /**
     * Returns true only when swid matches the stored one. swid must be non-null because equals is
     * called on it.
     */
    public boolean checkSwid(String swid) {
        if (!swid.equals(this.swid)) {
            filterGroups.clear();
            selectedFilterItems.clear();
            this.swid = swid;
            return false;
        }
        return true;
    }

    /**
     * A null argument just empties the selection. Observers are notified in both cases, even when
     * nothing changed.
     */
    public void setSelectedFilterItems(Multimap<FilterGroup, FilterItem> selectedFilterItems) {
        if (null != selectedFilterItems) {
            this.selectedFilterItems.clear();
            this.selectedFilterItems.putAll(selectedFilterItems);
        } else {
            this.selectedFilterItems.clear();
        }
        notifyFilterSelectedChangeObservers();
    }

    /**
     * Returns the live list, so callers that change it change the stored groups.
     */
    public ArrayList<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void addOnFilterSelectedChangeObserver(OnFilterSelectedChangeObserver observer) {
        this.filterSelectedChangeObservers.add(observer);
    }

    public void removeOnFilterSelectedChangeObserver(OnFilterSelectedChangeObserver observer) {
        this.filterSelectedChangeObservers.remove(observer);
    }

    /**
     * Observers run in registration order. Each one gets its own copy, so no observer can change
     * what another observer or the storage sees.
     */
    public void notifyFilterSelectedChangeObservers() {
        for (OnFilterSelectedChangeObserver observer : this.filterSelectedChangeObservers) {
            observer.onFilterSelectedChange(ArrayListMultimap.create(selectedFilterItems));
        }
    }
}
