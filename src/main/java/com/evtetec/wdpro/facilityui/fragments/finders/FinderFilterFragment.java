/*
 * Shows the filter categories for one facility type, keeps track of the facets the user ticks, and
 * reports the resulting filters to the host activity. onCreate reads the arguments or saved state
 * and calls setFacilityType, which prepares a per-type selection multimap seeded with the selected
 * locations. onResume and onHiddenChanged ask facilityUIManager for facets while no groups are
 * loaded. The answer arrives at the @Subscribe method onFilterFacetsQueried, which builds one
 * FilterCategoryView per category. Ticks then update selectedFacilityFacets and send live filters,
 * and getFilter turns the current selection into a FacilityFilter.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterContainer;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFinderFacetItem;
import com.evtetec.wdpro.facilityui.util.LocationFilterItemWrapper;
import com.evtetec.wdpro.facilityui.views.FilterCategoryView;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CheckableButton;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Requires a host activity that implements FilterActionsListener, and needs the injected
 * facilityUIManager and finderFilterConfiguration before any lookup runs.
 */
public class FinderFilterFragment extends BaseFragment {

  /**
   * Returned by getFilterList when no facet is selected for the current facility type.
   */
  public static final String ANALYTICS_NO_FILTER_APPLIED = "NoFilterApplied";
  /**
   * Used both as an argument key and as a saved-state key, so a restored container replaces the
   * one from the arguments.
   */
  private static final String LOCATION_FILTER_ARGS = "locationFilterArgs";
  private static final String FACILITY_TYPE = "facilityType";

  private static final String FACILITY_FILTER = "facilityFilter";
  /**
   * Read in onCreate as a ready-made list of selected locations; a FACILITY_FILTER argument read
   * after it replaces that list.
   */
  private static final String PRE_SELECTED_LOCATIONS_ARGS = "preSelectedLocationsArgs";
  private static final String SELECTED_FACETS = "savedSelectedFacets";
  private static final String SELECTED_LOCATIONS = "selectedLocations";
  private static final String EXPANDED_FILTERS = "expandedFilters";
  private TextView titleScreen;
  private TextView clearTv;
  /**
   * Set in onAttach; every button handler and item callback calls it without a null check.
   */
  FilterActionsListener filterActionsListener;
  FacilityType facilityType;
  /**
   * Replaced on each successful facet query, and the clear button walks this list to uncheck every
   * button.
   */
  List<FilterCategoryView> filterCategoryViews = new ArrayList<>();
  /**
   * Shared across facility types: setFacilityType copies it into the LOCATION entries of whichever
   * type becomes current.
   */
  List<FinderFacetItem> selectedLocations = new ArrayList<>();
  /**
   * True only while the clear handler unchecks buttons, so any onItemChecked callbacks fired then
   * skip onApplyLiveFilter.
   */
  boolean isClearingFilters = false;

  private List<FilterGroup> filterGroupList;
  /**
   * Remembered from the last query so getFilter can still send a height-only selection after
   * filterGroupList has been emptied.
   */
  private FilterGroup heightFilterGroup;

  LinearLayout filterGroupContainer;
  ScrollView scrollViewFilter;

  @Inject
  protected FacilityUIManager facilityUIManager;
  @Inject
  protected FinderFilterConfiguration finderFilterConfiguration;

  /**
   * Holds the legends of the categories the user expanded; it is saved with the state and used to
   * restore each view's expansion.
   */
  Set<String> listExpandedFilters = new HashSet<>();
  /**
   * Keyed by facility type, so each type keeps its own non-location selections when the type
   * changes; the key may be null when no type was given.
   */
  HashMap<FacilityType, Multimap<FacetCategoryTypes, FinderFacetItem>> selectedFacilityFacets = Maps.newHashMap();

  /**
   * Supplies the location items passed to lookupFilterFacets and the shouldExpandLocationFilter
   * flag; onResume reads its fields without a null check.
   */
  LocationFilterContainer locationFilterContainer;

  /**
   * For creating the fragment from Finder
   */
  public static FinderFilterFragment newInstance(FacilityType facilityType) {
    // Only the type is stored; the location container and the empty selection are built in
    // onCreate.
    Bundle args = new Bundle();
    args.putSerializable(FACILITY_TYPE, facilityType);

    FinderFilterFragment fragment = new FinderFilterFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * For creating the fragment from Finder
   *
   * @param facilityFilter FacilityFilter - it can be initialized inside an intent from outside
   */
  public static FinderFilterFragment newInstance(FacilityType facilityType, FacilityFilter facilityFilter) {
    // In onCreate the filter's location ids are matched against the configured locations to become
    // the preselected locations.
    Bundle args = new Bundle();
    args.putSerializable(FACILITY_TYPE, facilityType);
    args.putSerializable(FACILITY_FILTER, facilityFilter);

    FinderFilterFragment fragment = new FinderFilterFragment();
    fragment.setArguments(args);

    return fragment;
  }

  public static FinderFilterFragment newInstanceForLocations(List<LocationFilterItem> locations) {
    // No FACILITY_TYPE is stored, so facilityType stays null and setFacilityType in onCreate only
    // keys an empty selection under null.
    Bundle args = new Bundle();
    LocationFilterContainer.Builder builder = new LocationFilterContainer.Builder();
    builder.locationFilterItems = locations;
    // This flag keeps the location category expanded with its more-options link hidden, and stops
    // the clear button from collapsing any category.
    builder.shouldExpandLocationFilter = true;
    // Read in onCreate after setFacilityType, so this container replaces any container that call
    // would load.
    args.putSerializable(LOCATION_FILTER_ARGS, builder.build());

    FinderFilterFragment fragment = new FinderFilterFragment();
    fragment.setArguments(args);

    return fragment;
  }

  public interface FilterActionsListener {
    void onApplyFilter(FacilityFilter facilityFilter);

    void onApplyLiveFilter(FacilityFilter facilityFilter);

    void onClearFilter();

    void onShouldDismissFilter();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Failing fast here keeps every later listener call free of null and cast checks.
    if (activity instanceof FilterActionsListener) {
      filterActionsListener = (FilterActionsListener) activity;
    } else {
      throw new IllegalStateException("Activity must implement FilterActionsListener.");
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);

    if (getArguments() != null) {

      if (getArguments().containsKey(FACILITY_TYPE)) {
        // The container is loaded here because setFacilityType below is called with the same type
        // and so does not load one itself.
        facilityType = (FacilityType) getArguments().getSerializable(FACILITY_TYPE);
        // Get the locationFilterContainer to prepare the initial location list
        locationFilterContainer = finderFilterConfiguration.getLocationFilterContainerForFacilityType(facilityType
            .getType());
      }

      if (getArguments().containsKey(PRE_SELECTED_LOCATIONS_ARGS)) {
        selectedLocations = (List<FinderFacetItem>) getArguments().getSerializable(PRE_SELECTED_LOCATIONS_ARGS);
      }

      // Read after PRE_SELECTED_LOCATIONS_ARGS, so a filter wins when both are present.
      // getSelectedLocations needs facilityType, which must come from the FACILITY_TYPE argument.
      if (getArguments().containsKey(FACILITY_FILTER)) {
        FacilityFilter facilityFilter = (FacilityFilter) getArguments().getSerializable(FACILITY_FILTER);
        selectedLocations = getSelectedLocations(facilityFilter);
      }

      // Creating proper set data structures later performed in setFacilityType method
      setFacilityType(facilityType, false);

      // Read after setFacilityType, so this container is not replaced by a configuration lookup.
      if (getArguments().containsKey(LOCATION_FILTER_ARGS)) {
        locationFilterContainer = (LocationFilterContainer) getArguments().getSerializable(LOCATION_FILTER_ARGS);
      }
    }

    // Created only after setFacilityType has run, which is why that method checks filterGroupList
    // for null.
    filterGroupList = new ArrayList<>();

    // Saved state replaces every value derived from the arguments, including the selection
    // multimap seeded above.
    if (savedInstanceState != null) {
      selectedFacilityFacets = (HashMap<FacilityType, Multimap<FacetCategoryTypes, FinderFacetItem>>) savedInstanceState
          .getSerializable(SELECTED_FACETS);
      selectedLocations = (List<FinderFacetItem>) savedInstanceState.getSerializable(SELECTED_LOCATIONS);
      listExpandedFilters = (HashSet<String>) savedInstanceState.getSerializable(EXPANDED_FILTERS);
      locationFilterContainer = (LocationFilterContainer) savedInstanceState
          .getSerializable(LOCATION_FILTER_ARGS);
      facilityType = (FacilityType) savedInstanceState.getSerializable(FACILITY_TYPE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are looked up from this root. clearTv must be set before onFacetSelectionChanged runs
    // at the end of this method.
    final View rootView = inflater.inflate(R.layout.fragment_finder_filter, container, false);

    // Touch not allowed on header
    ((ViewGroup) rootView.findViewById(R.id.filter_header)).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the header, so it never reaches the views
        // beneath.
        return true;
      }
    });

    //Apply Filters Button configuration
    TextView applyTv = (TextView) rootView.findViewById(R.id.filter_apply);
    AccessibilityUtil.addButtonSuffix(applyTv, R.string.finder_filter_apply);
    applyTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Copies the current LOCATION selections into selectedLocations first, so they survive a
        // later facility-type change.
        setSelectedLocations();
        filterActionsListener.onApplyFilter(getFilter());
      }
    });

    //Title Screen & Counter configuration
    titleScreen = (TextView) rootView.findViewById(R.id.filter_title);

    //Clear Filter Button configuration
    clearTv = (TextView) rootView.findViewById(R.id.filter_clear);
    AccessibilityUtil.addButtonSuffix(clearTv, R.string.finder_filter_clear);
    clearTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The flag lets unchecking update the selection without sending a live filter per button;
        // a single onClearFilter is sent at the end instead.
        isClearingFilters = true;

        for (FilterCategoryView view : filterCategoryViews) {
          for (CheckableButton checkableButton : view.getCheckableButtons()) {
            checkableButton.setChecked(false);
          }
          // The check is on the container flag, not on the view's category, so while it is set no
          // expanded category collapses.
          if (FilterCategoryView.ViewState.EXPANDED == view.getState()) {
            if (!locationFilterContainer.shouldExpandLocationFilter) {
              view.setState(FilterCategoryView.ViewState.COLLAPSED, true);
            }
          }
        }

        listExpandedFilters.clear();

        //Should use invalidate to clean reused FilterCategoryViews
        filterGroupContainer.invalidate();

        // Clears the selection of every facility type, not only the current one; the multimaps
        // stay in the map, now empty.
        for (FacilityType facilityTypeInstance : selectedFacilityFacets.keySet()) {
          selectedFacilityFacets.get(facilityTypeInstance).clear();
        }

        selectedLocations.clear();

        isClearingFilters = false;
        // Notify the clearing action to be applied
        filterActionsListener.onClearFilter();
        // Disabled directly because every selection was just emptied, so onFacetSelectionChanged
        // would give the same result.
        clearTv.setEnabled(false);
        scrollViewFilter.smoothScrollTo(0, 0);

      }
    });

    // Assigned after the listeners are set; this is harmless because those listeners run only on
    // later clicks.
    filterGroupContainer = ((LinearLayout) rootView.findViewById(R.id.filter_group_container));
    scrollViewFilter = ((ScrollView) rootView.findViewById(R.id.scroll_finder_filter));
    
    // Tapping the footer keeps the location choices but dismisses without applying a filter.
    rootView.findViewById(R.id.filter_footer).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setSelectedLocations();
        filterActionsListener.onShouldDismissFilter();
      }
    });

    /*
     * This method has been invoked because it has to check that the amount of selected filters is bigger than 0 in the
     * case that it has to recreate the view
     */
    onFacetSelectionChanged();

    // Setting the Title of the Screen
    setFilterTitle(0);

    return rootView;
  }

  @Override
  public String getAnalyticsPageName() {
    // Returned as the page name to the base fragment's analytics.
    return "ignore";
  }

  @Override
  public void onResume() {
    super.onResume();
    // A non-empty group list means facets are already loaded, so returning to this screen does not
    // query them again.
    if (filterGroupList.isEmpty()) {
      facilityUIManager.lookupFilterFacets(facilityType, locationFilterContainer.locationFilterItems);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Same check as onResume, for a fragment shown again after being hidden.
    if (!hidden && filterGroupList.isEmpty()) {
      facilityUIManager.lookupFilterFacets(facilityType, locationFilterContainer.locationFilterItems);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(SELECTED_FACETS, selectedFacilityFacets);
    outState.putSerializable(EXPANDED_FILTERS, (HashSet<String>) listExpandedFilters);
    outState.putSerializable(LOCATION_FILTER_ARGS, locationFilterContainer);
    outState.putSerializable(FACILITY_TYPE, facilityType);
    // Saves the LOCATION entries of the current selection rather than the selectedLocations field;
    // an empty list is saved when none are selected.
    outState.putSerializable(SELECTED_LOCATIONS,
        Lists.newArrayList(getFilterData().get(FacetCategoryTypes.LOCATION)));
  }

  @Subscribe
  public void onFilterFacetsQueried(FacilityUIManager.FilterFacetsQueryEvent filterFacetsQueryEvent) {
    // A failed query changes nothing, so the views already shown stay in place.
    if (filterFacetsQueryEvent.isSuccess()) {
      // Create FilterGroup objects to contain the filter list and build the suitable FilterCategoryViews
      LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem> facets =
          filterFacetsQueryEvent.payload;
      // One group per category key, in the multimap's key order. The HEIGHT group is also
      // remembered for getFilter.
      filterGroupList.clear();
      for (FinderFilterCategoryWrapper key : facets.keySet()) {
        FilterGroup filterGroup = new FilterGroup(key, facets.get(key));
        filterGroupList.add(filterGroup);
        if (key.facetCategoryType == FacetCategoryTypes.HEIGHT) {
          heightFilterGroup = filterGroup;
        }
      }

      // The views are rebuilt from scratch, and previously selected facets are pushed back into
      // each new view.
      filterGroupContainer.removeAllViews();
      // This is null only if no selection was ever created for this type, and the check below
      // allows for that.
      Multimap<FacetCategoryTypes, FinderFacetItem> selectedFacets = selectedFacilityFacets.get(facilityType);
      List<FilterCategoryView> filterViews = new ArrayList<>();
      for (final FilterGroup group : filterGroupList) {
        final FilterCategoryView groupView = new FilterCategoryView(getContext());
        groupView.setFilterGroup(group);
        if (selectedFacets != null && selectedFacets.containsKey(group.categoryWrapper.facetCategoryType)) {
          groupView.setSelectedFilters(Lists.newArrayList(selectedFacets.get(group.categoryWrapper.facetCategoryType)));
        }

        if (group.categoryWrapper.facetCategoryType == FacetCategoryTypes.PRICE_RANGE) {
          // Replace the run of currency symbols with its readable description
          groupView.setOptionContentProcessor(new FilterCategoryView.OptionContentProcessor() {
            @Override
            public String processContent(String text) {
              Context context = getContext();
              // The pattern repeats the currency resource text one to four times and captures the
              // run. For a one-letter symbol X, "XX" gives length 2 and is replaced by the plural
              // text for 2. Only the first run is replaced.
              Matcher matcher = Pattern.compile(String.format("(%s{%s,%s})",
                  context.getResources().getString(R.string.diner_price_currency), 1, 4)).matcher(text);
              if (matcher.find()) {
                int length = matcher.group(1).length();
                text = matcher.replaceFirst(context.getResources()
                    .getQuantityString(R.plurals.diner_price_currency_content, length, length));
              }
              return text;
            }
          });
        }

        if (group.categoryWrapper.facetCategoryType == FacetCategoryTypes.LOCATION) {
          // Group the locations by their sub category
          Map<String, List<FinderFacetItem>> itemsByGroup = new LinkedHashMap<>();
          // Putting the ungrouped bucket first keeps it at the head of the LinkedHashMap order,
          // even when it stays empty.
          itemsByGroup.put(getString(LocationFilterItem.NO_GROUPING), new ArrayList<FinderFacetItem>());
          for (FinderFacetItem item : group.filterValues) {
            // Every LOCATION item must be a LocationFinderFacetItem. Its sub category is a string
            // resource, resolved so that items group by the shown text.
            String subCategory = getString(((LocationFinderFacetItem) item).locationFilterItemWrapper.locationFilterItem
                .getSubCategory());
            if (!itemsByGroup.containsKey(subCategory)) {
              itemsByGroup.put(subCategory, new ArrayList<FinderFacetItem>());
            }
            itemsByGroup.get(subCategory).add(item);
          }
          groupView.setItemsByGroup(itemsByGroup);
        } else {
          groupView.setItems(group.filterValues);
        }

        // The category type decides whether several values may be ticked.
        if (group.categoryWrapper.facetCategoryType.multipleSelectionAllowed) {
          groupView.setSelectionMode(FilterCategoryView.SelectionMode.MULTIPLE);
        } else {
          groupView.setSelectionMode(FilterCategoryView.SelectionMode.SINGLE);
        }

        // Restores the expansion by legend, so it survives rotation and re-queries.
        if (listExpandedFilters.contains(group.categoryWrapper.categoryLegend)) {
          groupView.setState(FilterCategoryView.ViewState.EXPANDED);
        } else {
          groupView.setState(FilterCategoryView.ViewState.COLLAPSED);
        }

        // The container flag overrides the restored state for the location category and hides its
        // more-options link.
        if (group.categoryWrapper.facetCategoryType == FacetCategoryTypes.LOCATION
            && locationFilterContainer.shouldExpandLocationFilter) {
          groupView.setState(FilterCategoryView.ViewState.EXPANDED);
          groupView.findViewById(R.id.more_options_tv).setVisibility(View.GONE);
        }

        groupView.setListener(new FilterCategoryView.FilterCategoryViewListener() {
          @Override
          public void onChangeState(FilterCategoryView.ViewState state) {
            // NOT_EXPANDABLE changes neither scrolling nor the saved expansion legends.
            if (FilterCategoryView.ViewState.NOT_EXPANDABLE != state) {
              scrollToView(groupView);
              if (FilterCategoryView.ViewState.EXPANDED == state) {
                listExpandedFilters.add(group.categoryWrapper.categoryLegend);
              } else {
                listExpandedFilters.remove(group.categoryWrapper.categoryLegend);
              }
            }
          }

          @Override
          public void onItemChecked(FinderFacetItem filterItem, boolean isChecked) {
            // A multimap's get returns a live view, so adding or removing here edits
            // selectedFacilityFacets directly; setFacilityType guarantees the entry exists.
            Collection<FinderFacetItem> selectedItems = selectedFacilityFacets.get(facilityType)
                .get(group.categoryWrapper.facetCategoryType);
            if (isChecked) {
              selectedItems.add(filterItem);
            } else {
              selectedItems.remove(filterItem);
            }
            if (!isClearingFilters) {
              filterActionsListener.onApplyLiveFilter(getFilter());
            }
            onFacetSelectionChanged();
            // The title counts every selected value across all categories, locations included.
            setFilterTitle(selectedFacilityFacets.get(facilityType).values().size());
          }
        });
        filterViews.add(groupView);
      }
      // Swapped in only after every view is built, so the clear handler never walks a half-built
      // list.
      filterCategoryViews = filterViews;

      for (FilterCategoryView filterCategoryView : filterCategoryViews) {
        filterGroupContainer.addView(filterCategoryView);
      }

      // Enable the clear button when there are selected filters
      onFacetSelectionChanged();

      //Setting the Title of the screen with the pre-selected filters
      if (selectedFacilityFacets.containsKey(facilityType)) {
        // Counts the preselected values, such as the locations seeded by setFacilityType.
        setFilterTitle(selectedFacilityFacets.get(facilityType).values().size());
      }

    }
  }

  // Scrolls the filter list so that the given category view is at the top
  private void scrollToView(View view) {
    // Each view may be missing when this runs around view creation or teardown, so all three are
    // checked.
    if (view != null && scrollViewFilter != null && filterGroupContainer != null) {
      int index = filterGroupContainer.indexOfChild(view);
      // The view is scrolled to only if it is a child of the container; a removed view is ignored.
      if (index != -1) {
        scrollViewFilter.smoothScrollTo(0, filterGroupContainer.getChildAt(index).getTop());
      }
    }
  }

  /**
   * Keeps each configured location of the current facility type whose facility id is in the
   * filter. The result follows the configured order, and ids not in the configuration are dropped.
   */
  private List<FinderFacetItem> getSelectedLocations(final FacilityFilter facilityFilter) {
    List<FinderFacetItem> finderFacetItems = new ArrayList<>();

    List<LocationFilterItem> providedLocationFilterItems = this.finderFilterConfiguration.
        getLocationFilterContainerForFacilityType(facilityType.getType()).locationFilterItems;

    // Iterate over location filter container and filter only the matched items into finder facet items
    final Set<String> filterLocationIds = new HashSet<>();
    // Collecting the ids in a set makes duplicate ids in the filter count once and makes each
    // lookup constant time.
    for (String locationId : facilityFilter.locationIds) {
      filterLocationIds.add(locationId);
    }
    for (LocationFilterItem locationFilterItem : ImmutableList.copyOf(FluentIterable
        .from(providedLocationFilterItems)
        .filter(new Predicate<LocationFilterItem>() {
          @Override
          public boolean apply(LocationFilterItem locationFilterItemInput) {
            return filterLocationIds.contains(locationFilterItemInput.getFacilityId());
          }
        }))) {
      LocationFilterItemWrapper locationFilterItemWrapper =
          new LocationFilterItemWrapper(locationFilterItem, "", locationFilterItem.getFacilityId());
      finderFacetItems.add(new LocationFinderFacetItem(locationFilterItemWrapper));
    }

    return finderFacetItems;
  }

  /**
   * A count of zero or less shows the plain title; for example, 3 shows the counter title filled
   * with "3".
   */
  void setFilterTitle(int filterGroupCounter) {
    if (filterGroupCounter <= 0) {
      titleScreen.setText(getString(R.string.finder_filter_title));
    } else {
      String titleWithCounter = getString(R.string.finder_filter_title_with_counter,
          String.valueOf(filterGroupCounter));
      titleScreen.setText(titleWithCounter);
    }

  }

  // Setting a Facility Type requires that there is a new list to group the identified facets by the user
  public void setFacilityType(final FacilityType facilityType, boolean forceLocationData) {
    // The container is reloaded and facets are queried again only when the type changes or
    // forceLocationData is set. Clearing the groups also lets onResume query again.
    if (this.facilityType != facilityType || forceLocationData) {
      this.locationFilterContainer = finderFilterConfiguration
          .getLocationFilterContainerForFacilityType(facilityType.getType());
      if (filterGroupList != null) {
        filterGroupList.clear();
      }
      // The manager is null until onCreate injects it, so a call made earlier only updates the
      // fields.
      if (facilityUIManager != null) {
        facilityUIManager.lookupFilterFacets(facilityType, locationFilterContainer.locationFilterItems);
      }
    }
    // Creates the selection multimap on first use, so onItemChecked can rely on it existing.
    if (selectedFacilityFacets.get(facilityType) == null) {
      Multimap<FacetCategoryTypes, FinderFacetItem> selectedFacets = ArrayListMultimap.create();
      selectedFacilityFacets.put(facilityType, selectedFacets);
    }
    // Only the LOCATION entries are replaced by selectedLocations; the type's other selected
    // categories are kept.
    selectedFacilityFacets.get(facilityType).removeAll(FacetCategoryTypes.LOCATION);
    selectedFacilityFacets.get(facilityType).putAll(FacetCategoryTypes.LOCATION, selectedLocations);
    // Assigned last because the comparison above needs the previous type.
    this.facilityType = facilityType;
  }

  public void setFacilityType(final FacilityType facilityType) {
    setFacilityType(facilityType, false);
  }

  /**
   * Drops what is selected for the current facility type, so getFilter() gives an empty filter.
   */
  public void resetFilterSelection() {
    // The null check covers a type whose selection was never created.
    if (selectedFacilityFacets.get(facilityType) != null) {
      selectedFacilityFacets.get(facilityType).clear();
    }
    selectedLocations.clear();
    // clearTv is null before onCreateView, so a reset may run without a view.
    if (clearTv != null) {
      clearTv.setEnabled(false);
    }
  }

  void onFacetSelectionChanged() {
    // clearTv must already exist here, because this is first called at the end of onCreateView.
    if (getFilterData().values().isEmpty()) {
      clearTv.setEnabled(false);
      return;
    }
    clearTv.setEnabled(true);
  }

  public Multimap<FacetCategoryTypes, FinderFacetItem> getFilterData() {
    Multimap<FacetCategoryTypes, FinderFacetItem> filterData;
    // Gives an empty map when there is no container or no selection for the type. Otherwise it
    // gives an immutable snapshot that later ticks do not change.
    if (locationFilterContainer == null || selectedFacilityFacets.get(facilityType) == null) {
      filterData = ImmutableMultimap.of();
    } else {
      filterData = ImmutableMultimap.copyOf(selectedFacilityFacets.get(facilityType));
    }
    return filterData;
  }

  public FacilityFilter getFilter() {
    Multimap<FacetCategoryTypes, FinderFacetItem> facilityFilterData = getFilterData();
    // When Height facet is the only one selected it should be considered by the FacilityFilter
    if (filterGroupList == null || filterGroupList.isEmpty()) {
      if (facilityFilterData.containsKey(FacetCategoryTypes.HEIGHT) && heightFilterGroup != null) {
        filterGroupList = Lists.newArrayList(heightFilterGroup);
      }
    }
    // The selection and the groups are passed together to FilterFacets, which supplies the
    // location ids, facet sets and location names used below.
    FilterFacets filterFacets = new FilterFacets(facilityFilterData, filterGroupList);
    FacilityFilter.Builder builder = new FacilityFilter.Builder().inLocations(filterFacets.locationIds);
    builder.facets = filterFacets.filterSets;
    // Only the location names accepted by the builder are added
    builder.withLocationNames(filterFacets.locationNames);
    return builder.build();
  }

  public void setFilterSelectedLocations(FacilityFilter facilityFilter) {
    // A null filter gives an empty selection rather than keeping the old locations.
    selectedLocations = facilityFilter != null ? getSelectedLocations(facilityFilter) : new ArrayList<FinderFacetItem>();
  }

  public void setSelectedLocations() {
    // Read from the immutable snapshot, and copied into a new list so the field can be cleared
    // later.
    Multimap<FacetCategoryTypes, FinderFacetItem> filterData = getFilterData();
    if (filterData.containsKey(FacetCategoryTypes.LOCATION)) {
      selectedLocations = Lists.newArrayList(filterData.get(FacetCategoryTypes.LOCATION));
    } else {
      // Clears the existing list object in place rather than replacing it.
      selectedLocations.clear();
    }
  }

  /**
   * Gets the list of selected filters that has been applied. The format expected is
   * [Category]:[filter one], [Category]:[filter two]
   *
   * @return a String containing the list of filters applied
   */
  public String getFilterList() {
    // Builds entries in the order of the snapshot's keys. For example, LOCATION "a;b" and
    // PRICE_RANGE "p" give "LOCATION:a, PRICE_RANGE:p".
    StringBuilder filterList = new StringBuilder();

    final Multimap<FacetCategoryTypes, FinderFacetItem> entries = getFilterData();

    boolean firstItem = true;
    for (FacetCategoryTypes category : entries.keySet()) {
      for (FinderFacetItem value : entries.get(category)) {
        // Use only the part of the id before the first ';'
        String idName = value.getId();
        // An id without ';' is used whole; otherwise only the text before the first ';' is kept.
        if (idName.contains(";")) {
          idName = value.getId().split(";")[0];
        }

        // Add comma to separate items in the list
        if (!firstItem) {
          filterList.append(", ");
        }

        filterList.append(category.name()).append(":").append(idName);
        firstItem = false;
      }
    }

    // An empty builder means no value was appended, so the fixed analytics marker is returned
    // instead.
    if (filterList.length() == 0) {
      return ANALYTICS_NO_FILTER_APPLIED;
    }

    return filterList.toString();
  }

  /**
   * Pairs one category with its values from a facet query; it is given to FilterCategoryView for
   * display and to FilterFacets to build the filter.
   */
  public final class FilterGroup {
    public FinderFilterCategoryWrapper categoryWrapper;
    public List<FinderFacetItem> filterValues;

    FilterGroup(FinderFilterCategoryWrapper categoryWrapper, List<FinderFacetItem> filterValues) {
      this.categoryWrapper = categoryWrapper;
      this.filterValues = filterValues;
    }
  }

}
