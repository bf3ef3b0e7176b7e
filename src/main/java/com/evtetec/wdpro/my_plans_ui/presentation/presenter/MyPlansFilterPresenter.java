/*
 * Builds the type and date filter groups from each batch of itinerary items, keeps them in
 * MyPlansFilterStorage and shows the items that match the stored selection. Items arrive through
 * doInsertItems, which rebuilds the groups and notifies the storage's filters-change observers
 * when the groups differ. It then either clears the selection or applies it again. Later selection
 * changes come back through onFilterSelectedChange, which filters the view's current items.
 * Filtering narrows by selected dates first and then by selected types, and an empty selection
 * shows everything.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.LoadItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterCategory;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.view.MyPlansFilterableView;
import com.evtetec.wdpro.support.filter.BasicFilterGroup;
import com.evtetec.wdpro.support.filter.BasicFilterItem;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class MyPlansFilterPresenter extends MyPlansPresenter<MyPlansFilterableView>
        implements MyPlansFilterStorage.OnFilterSelectedChangeObserver {

    /**
     * This presenter reads and writes the storage's filterGroups, selectedFilterItems and
     * filtersChangeObservers fields directly, not only through its methods.
     */
    private final MyPlansFilterStorage storage;

    @Inject
    public MyPlansFilterPresenter(MyPlansManager myPlansManager,
                           AuthenticationManager authenticationManager,
                           MyPlansAnalyticsManager analyticsManager,
                           MyPlansFilterStorage storage,
                           LoadItineraryItemsInteractor loadItineraryItemsInteractor,
                           MergeDataInteractor mergeDataInteractor,
                           Time time,
                           Bus bus) {
        super(myPlansManager, authenticationManager, analyticsManager, loadItineraryItemsInteractor,
                mergeDataInteractor, time, bus);
        this.storage = storage;
    }

    @Override
    public void register() {
        // The superclass registers first, then the selection observer is added; unregister undoes
        // both.
        super.register();
        storage.addOnFilterSelectedChangeObserver(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        storage.removeOnFilterSelectedChangeObserver(this);
    }

    @Override
    @Subscribe
    public void onMyPlansEvent(MyPlansManager.MyPlansEvent event) {
        super.onMyPlansEvent(event);
    }

    @Override
    @Subscribe
    public void onLoadItineraryItemsEvent(LoadItineraryItemsEvent event) {
        super.onLoadItineraryItemsEvent(event);
        // A successful load that needs a refresh hides the toggle after the superclass has handled
        // the event. This class shows it again only in doInsertItems, when both filters and user
        // are unchanged.
        if (event.success && event.needRefresh && isViewAttached()) {
            view.hideFilterToggle();
        }
    }

    @Override
    @Subscribe
    public void onMergeDataEvent(MergeDataEvent event) {
        super.onMergeDataEvent(event);
    }

    @Override
    protected void doInsertItems(LinkedHashMap<String, List<UIItineraryItem>> itemsMap) {
        // The superclass inserts the full item map first; the code below may then insert a
        // filtered subset over it.
        super.doInsertItems(itemsMap);

        //one type filter item per distinct item type
        List<FilterItem> typeFilterItems = new ArrayList<>();
        for (List<UIItineraryItem> items : itemsMap.values()) {
            for (UIItineraryItem item : items) {
                // The contains check relies on BasicFilterItem equality, so one item per distinct
                // type is kept, in first-seen order. For example, dates holding [dining, fastPass]
                // and [dining] give two type items.
                BasicFilterItem typeFilterItem = new BasicFilterItem(item.type, view.getItemName(item.type));
                if (!typeFilterItems.contains(typeFilterItem)) {
                    typeFilterItems.add(typeFilterItem);
                }
            }
        }
        BasicFilterGroup typeFilterGroup = new BasicFilterGroup(view.getTypeFilterTitle(), MyPlansFilterCategory.TYPE,
                typeFilterItems);

        //one date filter item per date
        List<FilterItem> dateFilterItems = new ArrayList<>();
        // LinkedHashMap keeps the input's date order, so date items follow it. Each date string
        // serves as both the id and the label.
        for (String date : itemsMap.keySet()) {
            dateFilterItems.add(new BasicFilterItem(date, date));
        }
        ArrayList<FilterGroup> filterGroups = Lists.<FilterGroup>newArrayList(typeFilterGroup,
                new BasicFilterGroup(view.getDateFilterTitle(), MyPlansFilterCategory.DATE, dateFilterItems));

        // Both checks must run before storage.filterGroups is replaced. Comparing after the clear
        // would compare the new groups with themselves and always report them equal.
        boolean sameUser = storage.checkSwid(authenticationManager.getUserSwid());
        boolean sameFilters = hasSameFilterGroups(storage.filterGroups, filterGroups);
        storage.filterGroups.clear();
        storage.filterGroups.addAll(filterGroups);
        if (!sameFilters) {
            for (MyPlansFilterStorage.OnFiltersChangeObserver observer : storage.filtersChangeObservers) {
                // Observers get a copy of the list, so changes they make to it don't reach the
                // storage.
                observer.onFiltersChange(Lists.newArrayList(storage.filterGroups));
            }
        }

        //the previous selection is only kept when the filters and the user didn't change
        if (!sameFilters || !sameUser) {
            // A changed item set or a different user drops the selection, because the old ids may
            // no longer exist. Observers are notified after the clear.
            storage.selectedFilterItems.clear();
            storage.notifyFilterSelectedChangeObservers();
        } else {
            view.showFilterToggle();
            insertItemsFiltered(itemsMap, storage.getSelectedFilterItems(authenticationManager.getUserSwid()));
        }
    }

    /**
     * Checks whether the stored filter groups match the new ones by category, title and filter items.
     */
    private static boolean hasSameFilterGroups(List<FilterGroup> currentGroups, List<FilterGroup> newGroups) {
        // Groups are matched by category, not by position, so their order doesn't matter; a size
        // mismatch fails at once.
        if (currentGroups.size() != newGroups.size()) {
            return false;
        }
        for (final FilterGroup newGroup : newGroups) {
            Optional<FilterGroup> optionalCurrentGroup = FluentIterable.from(currentGroups).firstMatch(new Predicate<FilterGroup>() {
                @Override
                public boolean apply(FilterGroup input) {
                    return input.getCategory().equals(newGroup.getCategory());
                }
            });
            if (!optionalCurrentGroup.isPresent()) {
                return false;
            }
            FilterGroup currentGroup = optionalCurrentGroup.get();
            // Titles come from the view, so a changed title alone counts as different filters and
            // clears the selection.
            if (!currentGroup.getGroupTitle().equals(newGroup.getGroupTitle())
                    || !hasSameFilterItems(newGroup.getFilterItems(), currentGroup.getFilterItems())) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasSameFilterItems(final List<FilterItem> newItems, List<FilterItem> currentItems) {
        // Compares only ids, ignoring order and labels: the two lists must be the same size, and
        // each current id must appear among the new items.
        if (newItems.size() != currentItems.size()) {
            return false;
        }
        for (final FilterItem currentItem : currentItems) {
            boolean found = FluentIterable.from(newItems).firstMatch(new Predicate<FilterItem>() {
                @Override
                public boolean apply(FilterItem input) {
                    return input.getId().equals(currentItem.getId());
                }
            }).isPresent();
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFilterSelectedChange(ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems) {
        if (isViewAttached()) {
            // Filters the view's current full item map, not the last map passed to doInsertItems.
            insertItemsFiltered(view.getAllItems(), selectedFilterItems);
        }
    }

    /**
     * Method that handles display of filtered items.
     * @param filtersSelected Filter selection data group by {@link FilterGroup}
     * @param itemsMap        Items list by date
     */
    private void insertItemsFiltered(LinkedHashMap<String, List<UIItineraryItem>> itemsMap, ArrayListMultimap<FilterGroup, FilterItem> filtersSelected) {
        //filter type and or date
        Optional<FilterGroup> optionalDateFilterGroup = FluentIterable.from(filtersSelected.keys()).firstMatch(new Predicate<FilterGroup>() {
            @Override
            public boolean apply(FilterGroup input) {
                return MyPlansFilterCategory.DATE.equals(input.getCategory());
            }
        });
        Optional<FilterGroup> optionalTypeFilterGroup = FluentIterable.from(filtersSelected.keys()).firstMatch(new Predicate<FilterGroup>() {
            @Override
            public boolean apply(FilterGroup input) {
                return MyPlansFilterCategory.TYPE.equals(input.getCategory());
            }
        });

        // A missing group becomes an empty list, so the checks below can rely on isEmpty alone.
        Collection<FilterItem> dateFilters = optionalDateFilterGroup.isPresent() ? filtersSelected.get(optionalDateFilterGroup.get()) : new ArrayList<FilterItem>();
        Collection<FilterItem> typeFilters = optionalTypeFilterGroup.isPresent() ? filtersSelected.get(optionalTypeFilterGroup.get()) : new ArrayList<FilterItem>();

        // The boolean passed to insertAllItems is false for an unfiltered insert and true for
        // every filtered one below.
        if (dateFilters.isEmpty() && typeFilters.isEmpty()) {
            //no active filters show all
            ((MyPlansFilterableView) view).insertAllItems(itemsMap, false);
        } else {
            if (!dateFilters.isEmpty()) {
                //get filtered dates
                ImmutableList<String> filteredDates = getDates(dateFilters);


                List<FilterItem> dateFilterItems = optionalDateFilterGroup.isPresent() ? optionalDateFilterGroup.get().getFilterItems() : new ArrayList<FilterItem>();

                //for each date filtered add the appropriate items to a new hash map
                LinkedHashMap<String, List<UIItineraryItem>> itemsMapFiltered = new LinkedHashMap<>();
                // The loop walks the date group's items, so the result follows the group's date
                // order, not the order of selection. For example, selecting d3 and then d1 still
                // yields d1 before d3.
                for (FilterItem filterItem : dateFilterItems) {
                    for (String dateFiltered : filteredDates) {
                        if (filterItem.getId().equals(dateFiltered)) {
                            itemsMapFiltered.put(dateFiltered, itemsMap.get(dateFiltered));
                        }
                    }
                }

                if (!typeFilters.isEmpty()) {
                    //get filtered types
                    final ImmutableList<String> typeFilteredstr = getTypes(typeFilters);
                    // Types narrow the date-filtered map, so a date survives only if it holds an
                    // item of a selected type.
                    LinkedHashMap<String, List<UIItineraryItem>> itemsMapFilteredFiltered = getItemsByType(typeFilteredstr, itemsMapFiltered);
                    ((MyPlansFilterableView) view).insertAllItems(itemsMapFilteredFiltered, true);
                } else {
                    ((MyPlansFilterableView) view).insertAllItems(itemsMapFiltered, true);
                }

            } else if (!typeFilters.isEmpty()) {
                //get filtered types
                final ImmutableList<String> typeFilteredstr = getTypes(typeFilters);
                // With no dates selected, the type filter runs over every date in itemsMap.
                LinkedHashMap<String, List<UIItineraryItem>> itemsMapFiltered = getItemsByType(typeFilteredstr, itemsMap);
                ((MyPlansFilterableView) view).insertAllItems(itemsMapFiltered, true);
            }
        }

    }

    /**
     * Gets the items map filtered with a specific filter item list.
     *
     * @param typeFilteredstr the item types to keep
     * @param itemsMap        items list by date
     * @return the items of the given types by date, leaving out dates without any of them
     */
    private LinkedHashMap<String, List<UIItineraryItem>> getItemsByType(final List<String> typeFilteredstr,
                                                                        HashMap<String, List<UIItineraryItem>> itemsMap) {

        LinkedHashMap<String, List<UIItineraryItem>> itemsMapFilteredFiltered = new LinkedHashMap<>();
        // Items are collected type by type, so within a date they are grouped in the order of the
        // selected types. For example, [fastPass A, dining B] with types [dining, fastPass]
        // becomes [B, A]. A type listed twice adds its items twice.
        for (Map.Entry<String, List<UIItineraryItem>> entry : itemsMap.entrySet()) {
            List<UIItineraryItem> itemsFiltered = new ArrayList<>();
            for (String type : typeFilteredstr) {
                List<UIItineraryItem> valueForFilter = ImmutableList.copyOf(FluentIterable.from(entry.getValue())
                        .filter(new IsFiltered(type)));
                itemsFiltered.addAll(valueForFilter);
            }
            // Dates with no matching item are dropped rather than kept with an empty list.
            if (!itemsFiltered.isEmpty()) {
                itemsMapFilteredFiltered.put(entry.getKey(), itemsFiltered);
            }
        }
        return itemsMapFilteredFiltered;
    }

    /**
     * Matches an item whose type equals the given id exactly, using case-sensitive String.equals.
     */
    final class IsFiltered implements Predicate<UIItineraryItem> {
        private String filter;

        IsFiltered(String filter) {
            this.filter = filter;
        }

        @Override
        public boolean apply(UIItineraryItem input) {
            return (input.type.equals(filter));
        }
    }

    private ImmutableList<String> getDates(Collection<FilterItem> dateFilters) {
        // Maps each selected date item to its id in selection order. ImmutableList.copyOf throws
        // NullPointerException if any id is null.
        return ImmutableList.copyOf(FluentIterable.from(dateFilters).transform(new Function<FilterItem, String>() {

            @Override
            public String apply(FilterItem input) {
                return input.getId();
            }
        }));
    }

    /**
     * Uses the same id mapping as getDates, applied to the selected type items.
     */
    private ImmutableList<String> getTypes(Collection<FilterItem> typeFilters) {
        return ImmutableList.copyOf(FluentIterable.from(typeFilters).transform(new Function<FilterItem, String>() {

            @Override
            public String apply(FilterItem input) {
                return input.getId();
            }
        }));
    }


}
