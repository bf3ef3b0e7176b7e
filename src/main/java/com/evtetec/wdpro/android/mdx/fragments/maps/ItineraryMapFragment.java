/*
 * Maps one item at a time from an itinerary list passed in through arguments, with next and
 * previous stepping through the list. Selecting an item starts an asynchronous load of its
 * facility. The resulting SingleFacilityLoadCompleteEvent either draws the item's own map
 * facility, for XPass items with a viewing area, or selects the facility and requests its
 * entertainment vantage points. That vantage point list then decides the markers and the
 * centering. Centering on one facility also asks WaitTimeManager for wait times of the facility's
 * level-3 ancestor, and the info window swaps in the itinerary facility's name.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.SingleFacilityLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

public class ItineraryMapFragment extends FacilityMapFragment {
  private static final String SELECTED_ITINERARY_ITEM_IDX = "selectedItineraryItemIdx";
  private static final String ITINERARY_ITEMS = "itineraryItems";

  private WaitTimeManager waitTimeManager;

  /**
   * Index into mItineraries; moveNext and movePrevious keep it between 0 and size - 1, but
   * newInstance does not check the starting value.
   */
  private Integer mSelectedItineraryItemIdx;
  private List<ItineraryItem> mItineraries;
  /**
   * Facility of the selected itinerary item, set by the single facility load; null until that load
   * returns a facility.
   */
  private Facility itineraryFacility;

  /**
   * Both arguments are required. The list is stored as Serializable, so a List implementation that
   * is not serializable fails the cast with ClassCastException.
   */
  public static ItineraryMapFragment newInstance(Integer selectedItineraryIdx, List<ItineraryItem> itineraryItems) {
    Preconditions.checkNotNull(selectedItineraryIdx, "selectedItineraryIdx must not be null.");
    Preconditions.checkNotNull(itineraryItems, "itineraryItems must not be null.");

    ItineraryMapFragment fragment = new ItineraryMapFragment();
    Bundle args = new Bundle();
    args.putInt(SELECTED_ITINERARY_ITEM_IDX, selectedItineraryIdx);
    args.putSerializable(ITINERARY_ITEMS, (Serializable) itineraryItems);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Preconditions.checkNotNull(getArguments(), "Arguments must not be null, please create %s using newInstance" +
        "(...) method.", ItineraryMapFragment.class.getName());
    super.onCreate(savedInstanceState);
    mSelectedItineraryItemIdx = getArguments().getInt(SELECTED_ITINERARY_ITEM_IDX);
    mItineraries = (List<ItineraryItem>) getArguments().getSerializable(ITINERARY_ITEMS);
    // Starts loading the selected item's facility as soon as the fragment is created. An empty
    // list fails here, because the item at the index is read.
    updateSelectedItineraryItem(mSelectedItineraryItemIdx);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.waitTimeManager = apiClientregistry.getWaitTimeManager();
  }

  @Override
  public void onResume() {
    super.onResume();
    // With more than one facility, for example several vantage points, the map frames them all;
    // otherwise it centers on the single selected facility.
    if (mSelectedFacilities != null && mSelectedFacilities.size() > 1) {
      centerOnSelectedFacilities();
    } else {
      centerOnSelectedFacility();
    }
  }

  @Override public void onFacilityInfoWindowClicked(Facility facility) {
    startActivity(DetailActivity.createIntent(getActivity(), itineraryFacility));
  }

  @Override
  public View getInfoWindow(Marker marker) {
    View v = null;
    if (getActivity() != null && mInfoWindowViewHolder != null) {
      v = super.getInfoWindow(marker);
      if (v != null) {
        final ItineraryItem itineraryItem = getSelectedItineraryItem();
        boolean hasViewingArea = (itineraryItem instanceof XPassItem &&
            ((XPassItem) itineraryItem).hasViewingArea());
        // Rewrites the window when the base class left the land text empty or the item has a
        // viewing area. The title becomes the itinerary facility and the second line the facility
        // actually drawn.
        if (TextUtils.isEmpty(mInfoWindowViewHolder.landText.getText()) || hasViewingArea) {
          mInfoWindowViewHolder.nameText.setText(itineraryFacility.getName());
          mInfoWindowViewHolder.landText.setText(mSelectedFacility.getName());
          // The text changes after super built the view, so a new layout and redraw are requested
          // for the new text to show.
          v.requestLayout();
          v.invalidate();
        }
      }
    }
    return v;
  }

  /**
   * Example: with 3 items, index 0 has no previous item and index 2 has no next item.
   */
  public boolean isPreviousAvailable() {
    return mSelectedItineraryItemIdx > 0;
  }

  public boolean isNextAvailable() {
    return mSelectedItineraryItemIdx < mItineraries.size() - 1;
  }

  public void moveNext() {
    if (mSelectedItineraryItemIdx < mItineraries.size() - 1) {
      mSelectedItineraryItemIdx = mSelectedItineraryItemIdx + 1;
      updateSelectedItineraryItem(mSelectedItineraryItemIdx);
    }
  }

  public void movePrevious() {
    if (mSelectedItineraryItemIdx > 0) {
      mSelectedItineraryItemIdx = mSelectedItineraryItemIdx - 1;
      updateSelectedItineraryItem(mSelectedItineraryItemIdx);
    }
  }

  /**
   * Sets the index first, because getSelectedItineraryItem reads it to find the facility id to
   * load.
   */
  protected void updateSelectedItineraryItem(Integer newSelectedItineraryItemIdx) {
    this.mSelectedItineraryItemIdx = newSelectedItineraryItemIdx;
    this.apiClientregistry.getFacilityManager().getSingleFacilityAsync(getSelectedItineraryItem().getFacilityId());
  }

  @Subscribe public void onSingleFacilityLoadComplete(SingleFacilityLoadCompleteEvent event) {
    this.itineraryFacility = event.getQueryResult();
    if (itineraryFacility != null) {
      ItineraryItem item = getSelectedItineraryItem();
      // An XPass item with a viewing area and a facility to draw shows only that facility, and no
      // vantage point query is made.
      if (item instanceof XPassItem && ((XPassItem) item).hasViewingArea() && item.getFacilityToDrawInMap() != null) {
        List<Facility> facilities = Lists.newArrayList(item.getFacilityToDrawInMap());
        this.setSelectedFacilities(facilities);
        this.setSelectedFacility(item.getFacilityToDrawInMap());
        this.centerOnSelectedFacility();

      } else {
        this.setSelectedFacility(itineraryFacility);
        // The answer arrives as a facility list event of type ENTERTAINMENT_VANTAGE_POINTS and is
        // handled in onFacilityListLoadComplete.
        this.apiClientregistry.getFacilityManager().getEntertainmentFacilitiesAsync(itineraryFacility.getId());
      }
    }
  }

  @Subscribe public void onFacilityListLoadComplete(FacilityListLoadCompleteEvent event) {
    // Only the answer to this screen's query is shown, not the facility lists of others.
    if (event.getRequestType() != BaseDaoEvent.DaoRequestType.ENTERTAINMENT_VANTAGE_POINTS) {
      return;
    }

    List<Facility> facilityList = event.getQueryResult();
    // A null or empty vantage point list falls back to the itinerary facility alone, or to no
    // facilities if it has not loaded.
    if (facilityList != null && !facilityList.isEmpty()) {
      this.setSelectedFacilities(facilityList);
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
    } else {
      if (itineraryFacility != null) {
        this.setSelectedFacilities(Lists.newArrayList(itineraryFacility));
      } else {
        this.setSelectedFacilities(null);
      }
      centerOnSelectedFacility();
    }

  }

  /**
   * List.get throws IndexOutOfBoundsException if the index is outside the list.
   */
  public ItineraryItem getSelectedItineraryItem() {
    return mItineraries.get(mSelectedItineraryItemIdx);
  }

  protected void centerOnSelectedFacility() {
    Facility facility = getSelectedFacility();
    if (facility != null) {
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, facility);
      // Wait times are requested only when the facility has a level-3 ancestor id; null or empty
      // ids are skipped.
      String level3Id = facility.getLevel3AncestorFacilityId();
      if (!Strings.isNullOrEmpty(level3Id)) {
        this.waitTimeManager.getWaitTimeUpdate(level3Id);
      }
    }
  }

  @Override
  @Subscribe
  public void onWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent event) {
    super.onWaitTimeResponseEvent(event);
  }

  @Override
  @Subscribe
  public void onLocationChanged(LocationMonitorEventListener.LocationUpdateEvent event) {
    super.onLocationChanged(event);
  }

  @Override
  @Subscribe
  public void onCompassEvent(CompassMonitor.CompassEvent event) {
    super.onCompassEvent(event);
  }
}
