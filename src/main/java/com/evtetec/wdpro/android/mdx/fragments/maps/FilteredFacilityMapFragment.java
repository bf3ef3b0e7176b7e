/*
 * Drives the home-screen map from filter events. Each new FilterUpdatedEvent picks a facility
 * query by the selected facility type. Results come back either through a loader callback, for
 * characters, or as a FacilityListLoadCompleteEvent. Either way they set the map's facilities and
 * center the map on the selected location's facility. The last filter event and the selected
 * location id are kept in saved state, so a recreated fragment can skip an identical filter and
 * keep refreshing wait times for the same location. Wait times are requested for the default
 * facility types, on every resume once a location is known, and for attraction lists through the
 * wait time API client.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterFacilityWrapper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterManager;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.GuestServiceFacilityType;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Container fragment for the map shown on the Home screen.
 */
public class FilteredFacilityMapFragment extends FacilityMapFragment implements IHomeFilterFragment, IHomeFragment {

  /**
   * Bundle keys for the two fields written in onSaveInstanceState and restored in onCreate.
   */
  public static final String LAST_FILTER_UPDATED_EVENT_SAVE_STATE = "lastFilterUpdatedEventSaveState";
  public static final String SELECTED_LOCATION_ID_SAVE_STATE = "SelectedLocationIdSaveState";
  /**
   * Last filter handled; an equal incoming event is skipped while an activity is attached. Saved
   * with putSerializable and cast back in onCreate.
   */
  private FilterUpdatedEvent lastFilterUpdatedEvent;
  /**
   * Set in onActivityCreated from the registry; onResume uses it, and that callback runs after
   * onActivityCreated in the fragment lifecycle.
   */
  private WaitTimeManager waitTimeManager;
  /**
   * Location whose facilities are shown; null until a filter event arrives or saved state restores
   * it, and while null onResume skips the wait-time refresh.
   */
  private String selectedLocationId;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a recreated fragment has state to restore; on first creation both fields stay null.
    if (savedInstanceState != null) {
      this.lastFilterUpdatedEvent = (FilterUpdatedEvent) savedInstanceState
          .getSerializable(LAST_FILTER_UPDATED_EVENT_SAVE_STATE);
      selectedLocationId = savedInstanceState.getString(SELECTED_LOCATION_ID_SAVE_STATE);
    }

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.waitTimeManager = apiClientregistry.getWaitTimeManager();
  }

  @Subscribe
  public void onFilterUpdatedEvent(final FilterUpdatedEvent event) {
    // Taken from every event, even a repeated one, so character wrappers and wait-time requests
    // use the newest location.
    this.selectedLocationId = event.getSelectedLocationId();

    // A null last event means nothing was loaded yet; an event equal to the last one is ignored
    // only while an activity is attached. The event is recorded before the switch, so a later
    // equal event is skipped.
    if (lastFilterUpdatedEvent == null || !lastFilterUpdatedEvent.equals(event) || getActivity() == null) {
      lastFilterUpdatedEvent = event;
      // Characters are queried through a loader and handled inline. The other cases start
      // asynchronous facility manager requests, and this fragment only draws facility lists that
      // reach onFacilityListLoadCompleteEvent.
      switch (event.getSelectedFacilityType()) {
        case CHARACTERS:
          CharacterManager.getFacilitiesFilteredByTypeAncestorAndFacets(getActivity(),
              event.getSelectedLocationId(), null,
              event.getSelectedFacilityType().getType(), null,
              new LoadersCallback() {

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                  // Starts empty, so a null cursor or a detached fragment clears the map's
                  // facilities instead of leaving the old ones.
                  List<Facility> facilities = Lists.newArrayList();
                  if (cursor != null && getActivity() != null) {
                    while (cursor.moveToNext()) {
                      com.evtetec.wdpro.android.mdx.contentprovider.model.Character item =
                          new com.evtetec.wdpro.android.mdx.contentprovider.model.Character(cursor);
                      // Wrapped with the field selectedLocationId as it is when loading finishes,
                      // which can differ from this event's location if a newer filter has arrived.
                      CharacterFacilityWrapper wrapper = CharacterFacilityWrapper.newInstance(getActivity(), item,
                          selectedLocationId);
                      // Characters without an appearance are left off the map.
                      if (wrapper.hasAppearance()) {
                        facilities.add(wrapper);
                      }
                    }

                  }
                  setSelectedFacilities(facilities);
                  // Looked up synchronously by the event's location id, so the map centers on that
                  // facility right after the markers change.
                  Facility centerOnFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(
                      event.getSelectedLocationId());
                  updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, centerOnFacility);
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {

                }
              }, event.getSelectedFacets());
          break;
        case RESTROOMS:
          apiClientregistry.getFacilityManager().getGuestServicePoisForRestroom(event.getSelectedLocationId());
          break;
        case SERVICE1:
          apiClientregistry.getFacilityManager()
              .getGuestServicePoisExceptGivenTypeAsync(event.getSelectedLocationId(),
                  GuestServiceFacilityType.RESTROOM, Double.MIN_VALUE,
                  Double.MIN_VALUE, event.getSelectedFacets());
          break;
        default:
          apiClientregistry.getFacilityManager()
              .getFacilitiesWithFilterAsync(event.getSelectedLocationId(),
                  event.getSelectedFacilityType().getType(), event.getSelectedFacets(), -1L, -1L, Double.MIN_VALUE,
                  Double.MIN_VALUE);
          // Only this branch asks for wait times up front; the response is handled by
          // onWaitTimeResponseEvent.
          this.waitTimeManager.getWaitTimeUpdate(selectedLocationId);
          break;
      }

    }

  }

  /**
   * Characters open their detail together with the location they were wrapped for; every other
   * facility opens its own detail.
   */
  @Override
  public void onFacilityInfoWindowClicked(Facility facility) {
    if (facility instanceof CharacterFacilityWrapper) {
      CharacterFacilityWrapper wrapper = (CharacterFacilityWrapper) facility;
      startActivity(DetailActivity.createIntent(getActivity(), wrapper.getCharacter(),
          wrapper.getCharacterLocationId()));
    } else {
      startActivity(DetailActivity.createIntent(getActivity(), facility));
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

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so that a recreated fragment restores the same filter and location in onCreate.
    outState.putSerializable(LAST_FILTER_UPDATED_EVENT_SAVE_STATE, lastFilterUpdatedEvent);
    outState.putString(SELECTED_LOCATION_ID_SAVE_STATE, selectedLocationId);

  }

  @Subscribe
  public void onFacilityListLoadCompleteEvent(final FacilityListLoadCompleteEvent event) {
    // Three request types are handled and any other facility list event is ignored. Guest service
    // results place markers without centering, then center separately on the requested ancestor
    // facility.
    if (event.getRequestType() == BaseDaoEvent.DaoRequestType.FILTERED_GUEST_SERVICE_FACILITIES) {
      List<Facility> facilities = event.getQueryResult();
      this.setSelectedFacilities(facilities);
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.NONE);
      Facility centerOnFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(
          event.getRequestedAncestorFacility());
      centerOn(centerOnFacility);
    } else if (event.getRequestType() == BaseDaoEvent.DaoRequestType.GUEST_SERVICE_RESTROOMS_FACILITIES) {
      // force a load of current location facility.
      List<Facility> facilities = event.getQueryResult();
      this.setSelectedFacilities(facilities);
      Facility centerOnFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(
          event.getRequestedAncestorFacility());
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, centerOnFacility);
    } else if (event.getRequestType() == BaseDaoEvent.DaoRequestType.FILTERED_LIST_FACILITIES) {
      List<Facility> facilities = event.getQueryResult();
      this.setSelectedFacilities(facilities);

      Facility centerOnFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(
          event.getRequestedAncestorFacility());
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, centerOnFacility);
      // For attraction lists, wait times for the ancestor facility are also requested, through the
      // wait time API client rather than the WaitTimeManager.
      if (event.getRequestedFacilityType() == FacilityType.ATTRACTION) {
        this.apiClientregistry.getWaitTimeApiClient()
            .requestWaitTimeUpdate(event.getRequestedAncestorFacility());
      }

    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes wait times on each resume once a location is known; waitTimeManager was already
    // set in onActivityCreated.
    if (selectedLocationId != null) {
      this.waitTimeManager.getWaitTimeUpdate(selectedLocationId);
    }
  }
}
