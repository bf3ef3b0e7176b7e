/*
 * Shows facility suggestions in a RecyclerView backed by a SuggestionAdapter and passes the user's
 * choices to the host activity, which must implement OnSuggestionsListener. Callers push data
 * through addFacilities, clearList and showCurrentLocationItem. Each of these creates the adapter
 * if needed, so they can run before the view exists, and onCreateView then reuses that adapter. A
 * choice reaches the host either directly through onFacilitySelected, or as a facility id handed
 * to the manager, with a successful FindFacilityById event forwarded by the subscribed handler.
 * Vertical flings on the list become afterScroll calls to the host.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationCommonProperties;
import com.evtetec.wdpro.wayfindingui.ui.adapters.SuggestionAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions fragment.
 * 
 *
 */
public final class SuggestionsFragment extends BaseFragment implements GestureDetector.OnGestureListener,
    SuggestionAdapter.SuggestionListener {

  /**
   * on suggestions interaction listener.
   * 
   *
   */
  public interface OnSuggestionsListener extends LocationCommonProperties {

    /**
     * onFacilityForLocationSelected.
     * 
     * @param facility
     *          facility
     */
     void onFacilityForLocationSelected(Facility facility);
    
    /**
     * afterScroll.
     * 
     * @param open
     *              open
     */
     void afterScroll(boolean open);
  }

  /**
   * Kept across view recreation, so its items survive; it may be created by a data-setting method
   * before onCreateView runs.
   */
  private SuggestionAdapter suggestionAdapter;
  /**
   * The host activity, set in onAttach and null after onDetach; showCurrentLocationItem() is the
   * only member that checks it for null.
   */
  private OnSuggestionsListener suggestionsListener;
  /**
   * Recreated on every onCreateView and fed by the list's touch listener.
   */
  private GestureDetector mDetector;
  private WayfindingUIManager wayfindingUIManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application object must implement WayfindingUIComponentProvider, or this cast throws
    // ClassCastException.
    WayfindingUIComponent wayfindingUIComponent = ((WayfindingUIComponentProvider) getActivity().getApplication())
        .getWayfindingUiComponent();
    wayfindingUIManager = wayfindingUIComponent.getWayfindingUIManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_suggestions, container, false);

    // An adapter left from an earlier view keeps its items; only its context is pointed at the
    // current activity.
    if (suggestionAdapter == null) {
      suggestionAdapter = new SuggestionAdapter(this);
    } else {
      suggestionAdapter.context = getActivity();
    }

    // This fragment is the detector's listener, so flings on the list reach onFling below.
    mDetector = new GestureDetector(getContext(), this);

    RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.suggestions_recycler);
    recyclerView.setHasFixedSize(true);
    recyclerView.addItemDecoration(new LineDividerItemDecoration(getActivity()));
    recyclerView.setAdapter(suggestionAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    recyclerView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every callback here returns false, so the detector does not report the event as consumed
        // and the RecyclerView still scrolls and handles taps itself.
        return mDetector.onTouchEvent(event);
      }
    });

    return layout;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host must implement the interface; otherwise the exception is rethrown with a message
      // naming the host's class.
      suggestionsListener = (OnSuggestionsListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.getClass().toString() + " must implement OnSuggestionsListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment holds no reference to the detached activity.
    suggestionsListener = null;
  }

  /**
   * @param facilities
   *          facilities
   * @param addCurrentLocation
   *          addCurrentLocation
   * @param multipleFacilities
   *          multipleFacilities
   */
  public void addFacilities(List<Facility> facilities, boolean addCurrentLocation, boolean multipleFacilities) {
    // The list is cleared first, so each call replaces the previous content. An empty facilities
    // list leaves the adapter empty, with no current-location entry even when one is requested.
    if (suggestionAdapter == null) {
      suggestionAdapter = new SuggestionAdapter(this);
    }
    suggestionAdapter.clearList();

    if (!facilities.isEmpty()) {

      // The current-location entry is added ahead of the facility items, and only when the caller
      // asks for it and the host allows it, for example on property with no current location
      // already chosen.
      if (addCurrentLocation && showCurrentLocationItem()) {
        suggestionAdapter.addCurrentLocation();
      }

      List<SuggestionAdapter.LocationItem> items = new ArrayList<>();
      for (Facility f : facilities) {
        items.add(new SuggestionAdapter.LocationItem(f, multipleFacilities));
      }
      // The items are added straight into the adapter's list, which is why refreshList must
      // follow.
      suggestionAdapter.items.addAll(items);

    }
    // Runs even when nothing was added, so a cleared list is redrawn empty.
    suggestionAdapter.refreshList();
  }

  /**
   * clear list.
   * 
   * @param showCurrentLocationItem
   *          showCurrentLocationItem
   */
  public void clearList(boolean showCurrentLocationItem) {
    if (suggestionAdapter == null) {
      suggestionAdapter = new SuggestionAdapter(this);
    }
    // Unlike addFacilities, no refreshList call follows here.
    suggestionAdapter.clearList();
    suggestionAdapter.showCurrentLocationItem(showCurrentLocationItem);
  }
  
  /**
   * @param showCurrentLocationItem
   *          showCurrentLocationItem
   */
  public void showCurrentLocationItem(boolean showCurrentLocationItem) {
    if (suggestionAdapter == null) {
      suggestionAdapter = new SuggestionAdapter(this);
    }
    suggestionAdapter.showCurrentLocationItem(showCurrentLocationItem);
  }
  
  /**
   * onFinderItemRetrived.
   * @param event event.
   */
  @Subscribe
  public void onFinderItemRetrived(WayfindingUIManager.FindFacilityById event) {
    // Failed lookups and null payloads are ignored; only a found facility reaches the host.
    if (event.success) {
      Facility facility = event.payload;
      if (facility != null) {
        suggestionsListener.onFacilityForLocationSelected(facility);
      }
    }
  }

  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event) {

  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A positive velocityY, a downward fling, calls afterScroll(false), and an upward fling calls
    // afterScroll(true). Zero makes no call, and returning false leaves the fling to the list.
    if (velocityY > 0)
      suggestionsListener.afterScroll(false);
    else if (velocityY < 0)
      suggestionsListener.afterScroll(true);
    return false;
  }
  
  @Override
  public void getFinderItem(String facilityId) {
    // Returns nothing directly; a successful FindFacilityById result is forwarded by
    // onFinderItemRetrived.
    wayfindingUIManager.getFinderItemByFacilityId(facilityId);
    
  }

  @Override
  public boolean showCurrentLocationItem() {
    // Returns false while detached, and otherwise true only when the host reports being on
    // property and the current location is not already the selected facility.
    return suggestionsListener != null && suggestionsListener.isOnProperty()
        && !suggestionsListener.isCurrentLocationFacilitySelected();
  }

  @Override
  public void onFacilitySelected(Facility selectedFacility) {
    // The direct path, used when the facility is already at hand, so no lookup by id is needed.
    suggestionsListener.onFacilityForLocationSelected(selectedFacility);

  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }
}
