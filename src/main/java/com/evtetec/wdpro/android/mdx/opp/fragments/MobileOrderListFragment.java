/*
 * Shows mobile-order facilities in a RecyclerView, grouped by the property they belong to, with
 * sticky property headers. onAttach requires a FinderListener host, onCreate builds the fixed list
 * of known properties and the adapter, and onCreateView wires up the list, its decorations and
 * item taps. Callers then pass facilities to loadFacilities, which groups them by the id from
 * getFinderItemAncestorId, sorts each group with mapFacilities and the groups by title, and hands
 * the result to the adapter. toggleNoResults shows the empty view when nothing matched, and
 * propertyRecyclerModelList holds the last groups, which setAdapterFacilities pushes to the
 * adapter.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.EntertainmentVenue;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.Resort;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.WaterPark;
import com.evtetec.wdpro.android.mdx.opp.adapters.MobileOrderListAdapter;
import com.evtetec.wdpro.android.mdx.opp.model.FacilityRecyclerModel;
import com.evtetec.wdpro.android.mdx.opp.model.PropertyRecyclerModel;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.views.RecyclerItemClickListener;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.google.common.base.Preconditions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Fragment which has the list of facilities.
 */
public class MobileOrderListFragment extends BaseFragment {
  /**
   * The view type of the first property header; the others follow it.
   */
  private static final int PROPERTY_VIEW_TYPE_BASE = 17000;
  private RecyclerView restaurantListView;
  private FinderListener finderListener;
  private MobileOrderListAdapter mobileOrderListAdapter;
  private ViewGroup noResultsView;
  private MdxApplication mdxApplication;
  /**
   * Properties a facility can be grouped under; a property's position here sets its header view
   * type, not where its group is shown.
   */
  public List<Property> properties;

  public List<PropertyRecyclerModel> propertyRecyclerModelList;

  /**
   * Returns the id of the first ancestor set on the item: theme park, entertainment venue,
   * water park, otherwise resort.
   */
  static String getFinderItemAncestorId(FinderItem finderItem) {
    // Precedence example: an item with both a theme park id and a resort id yields the theme park
    // id; an item with no other id yields whatever getAncestorResortId returns, and loadFacilities
    // drops that value through Predicates.notNull if it is null.
    return !TextUtils.isEmpty(finderItem.getAncestorThemeParkId()) ? finderItem.getAncestorThemeParkId()
      : !TextUtils.isEmpty(finderItem.getAncestorEntertainmentVenueId()) ? finderItem.getAncestorEntertainmentVenueId()
      : !TextUtils.isEmpty(finderItem.getAncestorWaterParkId()) ? finderItem.getAncestorWaterParkId()
      : finderItem.getAncestorResortId();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mdxApplication = (MdxApplication) getActivity().getApplication();
    // Eight fixed properties come first, then every Resort value in declaration order; with
    // PROPERTY_VIEW_TYPE_BASE, the fifth entry gets view type 17004.
    List<Property> parks = new ArrayList<>();
    parks.add(ThemePark.MAGIC_KINGDOM);
    parks.add(ThemePark.EPCOT);
    parks.add(ThemePark.HOLLYWOOD_STUDIO);
    parks.add(ThemePark.ANIMAL_KINGDOM);
    parks.add(WaterPark.TYPHOON_LAGOON);
    parks.add(WaterPark.BLIZZARD_BEACH);
    parks.add(EntertainmentVenue.ESPN_SPORTS_COMPLEX);
    parks.add(EntertainmentVenue.DISNEY_SPRINGS);
    parks.addAll(Lists.newArrayList(Resort.values()));
    properties = parks;

    // Starts empty so setAdapterFacilities can run before any load.
    propertyRecyclerModelList = new ArrayList<>();

    FacetCategoryConfig facetCategoryConfig = mdxApplication.getFinderComponent().getFacetCategoryConfig();
    DiningFacetStrategy diningFacetStrategy = new DiningFacetStrategy(facetCategoryConfig);
    // Built here, before onCreateView, which attaches it both to the list and to the sticky-header
    // decoration.
    mobileOrderListAdapter = new MobileOrderListAdapter(getContext(), diningFacetStrategy);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_finder_list_view, container, false);
    noResultsView = (ViewGroup) view.findViewById(R.id.view_no_results);

    restaurantListView = (RecyclerView) view.findViewById(R.id.list);

    restaurantListView.addItemDecoration(
      new LineDividerItemDecoration(getActivity(), R.dimen.margin_normal, R.dimen.margin_normal));

    GeneralItemAnimator itemAnimator = new RefactoredDefaultItemAnimator();
    LinearLayoutManager layoutManager =
      new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
    restaurantListView.setLayoutManager(layoutManager);
    restaurantListView.setItemAnimator(itemAnimator);
    // Tells RecyclerView that adapter changes do not change the list view's own size, so it can
    // skip a full relayout.
    restaurantListView.setHasFixedSize(true);

    RecyclerItemClickListener onItemTouchListener =
      new RecyclerItemClickListener(inflater.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public final void onItemClick(View view, int position) {
          // Only facility rows carry a FinderListViewHolder, so taps on header rows and other rows
          // are ignored; finderListener is set in onAttach, which runs before any tap.
          if (restaurantListView.getChildViewHolder(view) instanceof FinderListViewHolder) {
            FinderListViewHolder finderListViewHolder =
              (FinderListViewHolder) restaurantListView.getChildViewHolder(view);
            finderListener.onNavigateToDetails(finderListViewHolder.finderItem);
          }
        }
      });

    restaurantListView.addOnItemTouchListener(onItemTouchListener);
    restaurantListView.setAdapter(mobileOrderListAdapter);
    // The decoration reads its header information from the same adapter that the list shows.
    restaurantListView.addItemDecoration(new StickyHeadersItemDecoration(mobileOrderListAdapter));

    return view;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when the host activity cannot handle navigation to details.
    Preconditions.checkState(activity instanceof FinderListener,
      "activity must implement " + FinderListener.class.getName());
    this.finderListener = (FinderListener) activity;
  }

  /**
   * Return new instance of MobileOrderListFragment.
   * 
   * @return the new fragment.
   */
  public static MobileOrderListFragment newInstance() {
    return new MobileOrderListFragment();
  }

  public final void toggleNoResults(boolean shouldShowNoResult) {
    if (shouldShowNoResult) {
      // Showing no results also pushes the current groups to the adapter; when called from
      // loadFacilities that list is empty, so old rows are cleared behind the empty view.
      setAdapterFacilities();
      noResultsView.setVisibility(View.VISIBLE);
    } else {
      noResultsView.setVisibility(View.GONE);
    }
  }

  public final void setAdapterFacilities() {
    mobileOrderListAdapter.setFacilities(propertyRecyclerModelList);
  }

  @Override
  public final String getAnalyticsPageName() {
    return "ignore";
  }

  /**
   * Groups the facilities under the property (park, water park, venue or resort) they belong to,
   * each group under a header of its own, and shows them. The groups are sorted by title, except
   * that the group of the property where the user is (currentLocationId) comes first. Facilities
   * of no known property are left out.
   */
  @SuppressWarnings("unchecked")
  public final void loadFacilities(List<FinderItem> facilityFinderItems, String currentLocationId) {
    // Ancestor ids present in the input, with nulls removed; a property missing from this set is
    // skipped without scanning the items.
    Set<String> ancestorIds = FluentIterable.from(facilityFinderItems).transform(new FinderItemAncestorIdFunction(this)).filter(Predicates.notNull()).toSet();
    List<FinderItem> remainingFacilities = new ArrayList<>(facilityFinderItems);
    List<PropertyRecyclerModel> propertyModels = new ArrayList<>();
    for (int i = 0; i < properties.size(); i++) {
      Property property = properties.get(i);
      if (!ancestorIds.contains(property.getFacilityId())) {
        continue;
      }
      // The predicate moves the facilities of this property from the remaining ones to this list.
      List<FinderItem> propertyFacilities = new ArrayList<>();
      // Each item leaves remainingFacilities once matched, so it lands in at most one group, that
      // of the first matching property in list order; items matching no property stay behind and
      // are not shown.
      Iterables.removeIf(remainingFacilities, new FinderItemPropertyPredicate(this, property, propertyFacilities));
      if (!propertyFacilities.isEmpty()) {
        // Every property header has a view type of its own, which the sticky headers look up.
        propertyModels.add(new PropertyRecyclerModel(property.getFacilityId(), PROPERTY_VIEW_TYPE_BASE + i,
          getString(property.getNameResourceId()), mapFacilities(propertyFacilities)));
      }
    }
    Collections.sort(propertyModels, new PropertyTitleComparator(this));
    // Example: sorted titles A, B, C with the current location matching C give C, A, B; an empty
    // id, or one matching no group, keeps the sorted order.
    if (!TextUtils.isEmpty(currentLocationId)) {
      Optional<PropertyRecyclerModel> currentProperty =
        Iterables.tryFind(propertyModels, new PropertyFacilityIdPredicate(this, currentLocationId));
      if (currentProperty.isPresent()) {
        propertyModels.remove(currentProperty.get());
        propertyModels.add(0, currentProperty.get());
      }
    }
    // Stored before either branch, because toggleNoResults(true) pushes this field to the adapter.
    propertyRecyclerModelList = propertyModels;
    if (propertyModels.isEmpty()) {
      toggleNoResults(true);
    } else {
      // Non-empty results are pushed first, and the empty view is hidden afterwards.
      setAdapterFacilities();
      toggleNoResults(false);
    }
  }

  /**
   * Picks the ancestor name with the same precedence as getFinderItemAncestorId, deciding by which
   * id is non-empty, so the name and the id returned for one item refer to the same ancestor.
   */
  public static String getFinderItemAncestorName(FinderItem fromFinderItem) {
    String ancestorName;
    if (!TextUtils.isEmpty(fromFinderItem.getAncestorThemeParkId())) {
      ancestorName = fromFinderItem.getAncestorThemePark();
    } else if (!TextUtils.isEmpty(fromFinderItem.getAncestorEntertainmentVenueId())) {
      ancestorName = fromFinderItem.getAncestorEntertainmentVenue();
    } else if (!TextUtils.isEmpty(fromFinderItem.getAncestorWaterParkId())) {
      ancestorName = fromFinderItem.getAncestorWaterPark();
    } else {
      ancestorName = fromFinderItem.getAncestorResort();
    }
    return ancestorName;
  }

  public final List<FacilityRecyclerModel> mapFacilities(List<FinderItem> facilityFinderItems) {
    List<FacilityRecyclerModel> facilityRecyclerModelList = new ArrayList<>();

    // Sorts by lower-cased name, so "banana" comes before "Cherry", whereas a plain compare would
    // put the capital first; sortedCopy returns a new list and leaves the input unchanged.
    List<FinderItem> sortedFacilities = Ordering.from(new Comparator<FinderItem>() {
      @Override
      public int compare(FinderItem lhs, FinderItem rhs) {
        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
      }
    }).sortedCopy(facilityFinderItems);

    for (FinderItem finderItem : sortedFacilities) {
      facilityRecyclerModelList.add(new FacilityRecyclerModel(finderItem));
    }

    return facilityRecyclerModelList;
  }
}
