/*
 * Shows mobile-order facilities on the finder map and relays the guest's location to the host
 * activity. onAttach requires the activity to implement OnMobileOrderFinderMapFragmentListener and
 * keeps it, and onCreate builds the DiningFacetStrategy. onCreateView calls setupMap, which
 * registers a MapLocationChangeListener that holds the activity only weakly, and then builds the
 * info-window adapter from that strategy. The adapter calls back onOrderFoodClicked, which
 * navigates through the activity as a NavigationExecutor. onDestroy clears the weak reference so
 * the registered listener stops reporting.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.opp.adapters.MobileOrderFinderMapAdapter;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.support.anim.SlideInOutFromRightAnimation;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;

import java.lang.ref.WeakReference;

public class MobileOrderFinderMapFragment extends FinderMapFragment implements
    MobileOrderFinderMapAdapter.OnMobileOrderFinderMapAdapterListener {
  private MapLocationChangeListener mapLocationChangeListener;
  private ArrayListMultimap<String, FacilityFacet> facets;
  private DiningFacetStrategy diningFacetStrategy;
  private OnMobileOrderFinderMapFragmentListener mobileOrderFinderMapFragmentListener;
  private MdxApplication mdxApplication;
  private NavigationExecutor navigator;

  public interface OnMobileOrderFinderMapFragmentListener {
    void onGuestOnLocation(LatitudeLongitude latitudeLongitude);
  }

  /**
   * Passes map locations to the listener only while the weak reference still holds it, so the map
   * provider keeping this object does not keep the activity reachable; once the reference is
   * cleared, every later update does nothing.
   */
  private static final class MapLocationChangeListener implements LocationChangeListener {
    final WeakReference<OnMobileOrderFinderMapFragmentListener> mapListenerRef;
    private final MapConfiguration mapConfiguration;

    MapLocationChangeListener(OnMobileOrderFinderMapFragmentListener finderListener, MapConfiguration mapConfiguration) {
      mapListenerRef = new WeakReference<>(finderListener);
      this.mapConfiguration = mapConfiguration;
    }

    @Override
    public final void onLocationChange(Location location) {
      if (null != mapListenerRef && null != mapListenerRef.get()) {
        LatitudeLongitude latitudeLongitude = new LatitudeLongitude(location.getLatitude(), location.getLongitude());
        // Only report locations that fall inside the destination's bounds
        if (mapConfiguration.getDestinationPropertyBounds().contains(latitudeLongitude)) {
          mapListenerRef.get().onGuestOnLocation(latitudeLongitude);
        }
      }
    }
  }

  /**
   * Builds the fragment with boundsArgs set to false in its arguments; arguments set through
   * setArguments are kept when the framework re-creates the fragment.
   */
  public static MobileOrderFinderMapFragment newInstance() {
    final Bundle args = new Bundle();
    args.putBoolean("boundsArgs", false);
    final MobileOrderFinderMapFragment mobileOrderFinderMapFragment = new MobileOrderFinderMapFragment();
    mobileOrderFinderMapFragment.setArguments(args);

    return mobileOrderFinderMapFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mdxApplication = (MdxApplication) getActivity().getApplication();
    FacetCategoryConfig facetCategoryConfig = mdxApplication.getFinderComponent().getFacetCategoryConfig();
    diningFacetStrategy = new DiningFacetStrategy(facetCategoryConfig);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, container, savedInstanceState);
    // The cast throws ClassCastException if the host activity does not implement
    // NavigationExecutor; onOrderFoodClicked relies on this field.
    navigator = (NavigationExecutor) getActivity();

    // getDimension returns pixels as a float, and the cast truncates it, so 8.75 becomes 8.
    mMapPadding = (int) getResources().getDimension(R.dimen.margin_small);
    setupMap();
    // Needs diningFacetStrategy from onCreate, which the fragment lifecycle runs before
    // onCreateView.
    infoWindowAdapter = new MobileOrderFinderMapAdapter(getContext(), this, this, facilityLocationRule,
      facilityStatusRule, facilityConfig, diningFacetStrategy);
    infoWindowAdapter.imageDownloadListener = new FinderListAdapter.ImageDownloadListener() {
      @Override
      public final void onImageDownloaded() {
        // Re-show the open info window so the downloaded image is drawn
        if (null != mLastSelectedMarker && mLastSelectedMarker.isInfoWindowShown()) {
          mLastSelectedMarker.showInfoWindow();
        }
      }
    };

    return view;
  }

  /**
   * Replaces any earlier location listener: the old one's reference is cleared first so it goes
   * silent, then a new one is built around the listener stored by onAttach, which must already be
   * set.
   */
  @Override
  public final void setupMap() {
    super.setupMap();
    unbindLocationChangeListener();
    mapLocationChangeListener = new MapLocationChangeListener(mobileOrderFinderMapFragmentListener, mapConfiguration);
    mapProvider.setLocationChangeListener(mapLocationChangeListener);
  }

  private void unbindLocationChangeListener() {
    if (this.mapLocationChangeListener != null) {
      this.mapLocationChangeListener.mapListenerRef.clear();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast with IllegalStateException when the host activity cannot receive guest locations.
    Preconditions.checkState(activity instanceof OnMobileOrderFinderMapFragmentListener,
      "activity must implement " + OnMobileOrderFinderMapFragmentListener.class.getName());
    this.mobileOrderFinderMapFragmentListener = (OnMobileOrderFinderMapFragmentListener) activity;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the weak reference before the field is dropped; the provider may still hold the
    // listener, but it then reports nothing.
    unbindLocationChangeListener();
    mapLocationChangeListener = null;
  }

  @Override
  public final void onOrderFoodClicked(FinderItem finderItem) {
    // Builds a navigation entry to the menu list of the tapped facility, sliding in from the
    // right, with FinderActivity passed along as a class; the null first argument is handed to
    // navigate unchanged.
    IntentNavigationEntry intent = OppDineActivity.createIntentNavigationToMenuList(getContext(),
      finderItem, new SlideInOutFromRightAnimation(), FinderActivity.class);
    navigator.navigate(null, intent);
  }

}
