/*
 * Shows the guest service points under one ancestor facility on a map. newInstance stores the ids
 * in the arguments and onCreate reads them back. Each onResume requests the points again, and the
 * matching FacilityListLoadCompleteEvent sets the markers and centers on the destination facility.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.List;

public class GuestServiceListMapFragment extends FacilityMapFragment {

  private static final String DESTINATION_ID = "destinationId";
  private static final String FACILITY_TYPE = "facilityType";
  private static final String ANCESTOR_ID = "ancestorId";

  private String mLocationId;
  private String mGuestServiceAncestorId;

  /**
   * The only supported way to create this fragment, since onCreate rejects a fragment without
   * arguments. facilityType must not be null, because getType is called on it.
   */
  public static GuestServiceListMapFragment newInstance(String destinationId, FacilityType facilityType,
      String ancestorId) {
    GuestServiceListMapFragment fragment = new GuestServiceListMapFragment();
    Bundle args = new Bundle();
    args.putString(DESTINATION_ID, destinationId);
    args.putString(FACILITY_TYPE, facilityType.getType());
    args.putString(ANCESTOR_ID, ancestorId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Checked before super.onCreate, so a fragment built with the plain constructor fails fast
    // with a message naming this class.
    Preconditions.checkNotNull(getArguments(), "Arguments must not be null, please create %s using newInstance" +
        "(...) method.", GuestServiceListMapFragment.class.getName());
    super.onCreate(savedInstanceState);
    mLocationId = getArguments().getString(DESTINATION_ID);
    mGuestServiceAncestorId = getArguments().getString(ANCESTOR_ID);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requested on every resume, so returning to the screen reloads the list; the results arrive
    // through onFacilityListLoadCompleteEvent.
    apiClientregistry.getFacilityManager()
        .getGuestServicePoisForAncestorFacilityAsync(mLocationId, mGuestServiceAncestorId, Double
            .MIN_VALUE, Double.MIN_VALUE);
  }

  @Override public void onFacilityInfoWindowClicked(Facility facility) {
    startActivity(DetailActivity.createIntent(application, facility));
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

  @SuppressWarnings("unused")
  @Subscribe public void onFacilityListLoadCompleteEvent(FacilityListLoadCompleteEvent event) {
    // Only filtered guest service lists are drawn. The map centers on the destination facility
    // from the arguments, not on the ancestor.
    if (event.getRequestType() == BaseDaoEvent.DaoRequestType.FILTERED_GUEST_SERVICE_FACILITIES) {
      List<Facility> queryResult = event.getQueryResult();
      this.setSelectedFacilities(queryResult);
      Facility single = apiClientregistry.getFacilityManager()
          .getSingleFacilitySync(mLocationId);
      updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, single);
    }
  }

}
