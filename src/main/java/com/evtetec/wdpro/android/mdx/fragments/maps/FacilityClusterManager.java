/*
 * Runs the facility map by extending the library ClusterManager with a custom algorithm and
 * renderer, and it also draws a separate "POI" marker collection of level-3 facilities outside
 * clustering. Callers set mFacilities and then call updateItems to rebuild the cluster items.
 * Clicks on single items or on POI markers go to the OnFacilitySelectedListener, while clicks on a
 * cluster zoom the camera in. After each camera move, onCameraIdle redraws the POI markers when
 * the zoom has changed and animates the camera back inside the custom tile bounds and the 11 to 20
 * zoom range.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.common.base.Preconditions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

public final class FacilityClusterManager extends ClusterManager<FacilityClusterItem> {
    private Context mContext;
    List<Facility> mFacilities;
    OnFacilitySelectedListener mOnFacilitySelectedListener;
    List<Facility> mPoiList;
    FacilityClusterRenderer mRenderer;
    protected GoogleMap mMap;
    /**
     * The last visible region found wholly inside the tile bounds; its center is where the camera
     * returns when it strays outside.
     */
    protected VisibleRegion lastVisibleRegion;
    private FacilityClusterAlgorithm mAlgorithm;
    private MarkerManager mMarkerManager;
    /**
     * Starts at 0, so the first idle callback at any nonzero zoom draws the POI markers; after
     * that they are redrawn only when the zoom changes.
     */
    private double lastZoom = 0;

    private FacilityClusterManager(final Context context, GoogleMap googleMap, MarkerManager markerManager) {
        super(context, googleMap, markerManager);
        this.mMap = googleMap;
        this.mMarkerManager = markerManager;

        this.mContext = context;

        MdxApplication app = (MdxApplication) context.getApplicationContext();
        // Loaded once here and not reloaded. POI marker snippets are indexes into this list, so
        // its order must stay fixed while those markers are shown.
        this.mPoiList = app.getApiClientComponent().getFacilityManager().getL3FacilitiesWithFilterSync();

        setOnClusterItemClickListener(new OnClusterItemClickListener<FacilityClusterItem>() {
            @Override
            public boolean onClusterItemClick(FacilityClusterItem item) {
                FacilityClusterItem qfacilityItem = item;
                if (mOnFacilitySelectedListener != null) {
                    mOnFacilitySelectedListener.onSelectedFacility(qfacilityItem.mFacility);
                }

                // Returning false lets the map's default marker-click handling still run.
                return false;
            }
        });

        setOnClusterClickListener(new OnClusterClickListener<FacilityClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<FacilityClusterItem> cluster) {
                // Zoom 16 is above the grouping threshold of 12 in FacilityClusterAlgorithm, so
                // the cluster splits into single-item markers; returning true stops the default
                // marker handling.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), 16));
                cluster();
                return true;
            }
        });

        this.mRenderer = new FacilityClusterRenderer(this.mContext, mMap, this);
        this.mAlgorithm = new FacilityClusterAlgorithm(context);
        setAlgorithm(this.mAlgorithm);
        setRenderer(mRenderer);

        // The collection name "POI" must match the getCollection call in onCameraIdle.
        final MarkerManager.Collection freeFacilities = mMarkerManager.newCollection("POI");
        freeFacilities.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mOnFacilitySelectedListener != null) {
                    String snippet = marker.getSnippet();
                    // The snippet holds the marker's index into mPoiList, written in
                    // onCameraIdle. Snippets with non-digit characters are ignored.
                    if (TextUtils.isDigitsOnly(snippet)) {
                        Facility facility = mPoiList.get(Integer.parseInt(snippet));
                        mOnFacilitySelectedListener.onSelectedFacility(facility);
                    }
                    // Returning false with a listener set keeps the default click behaviour; with
                    // no listener, returning true consumes the click.
                    return false;
                }
                return true;
            }
        });
    }

    public FacilityClusterManager(final Context context, GoogleMap googleMap) {
        // Gives this manager its own MarkerManager, which is shared with the superclass so cluster
        // markers and the POI collection go through the same one.
        this(context, googleMap, new MarkerManager(googleMap));
    }

    @Override
    public final void onCameraIdle() {
        // The superclass runs first so library clustering is updated before the POI markers and
        // bounds are handled.
        super.onCameraIdle();
        CameraPosition cameraPosition = mMap.getCameraPosition();
        if (cameraPosition.zoom != lastZoom) {

            double zoomLevel = cameraPosition.zoom;

            // The whole POI collection is cleared and rebuilt, so the marker set always matches
            // the current zoom band.
            MarkerManager.Collection freeFacilities = mMarkerManager.getCollection("POI");
            freeFacilities.clear();
            if (mPoiList != null) {
                for (int i = 0; i < mPoiList.size(); i++) {
                    Facility airport = mPoiList.get(i);
                    LatLng latLng = new LatLng(airport.getPrimaryLocation().latitude, airport.getPrimaryLocation().longitude);
                    FacilityType type = airport.getFacilityType();
                    String title = airport.getName();

                    BitmapDescriptor poiIcon = BitmapDescriptorFactory.fromResource(type.getPoiPinId());
                    // Theme parks get a marker at every zoom, and other POIs only above 12, which
                    // matches the algorithm's threshold; at zoom 11.5, only THEME_PARK entries are
                    // drawn.
                    if (zoomLevel > 12 || type == FacilityType.THEME_PARK) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(title);
                        // The list index goes into the snippet so the click handler can parse it
                        // back into a Facility.
                        markerOptions.snippet(Integer.toString(i));
                        markerOptions.icon(poiIcon);
                        freeFacilities.addMarker(markerOptions.infoWindowAnchor(0.5f, 0.0f));
                    }

                }
            }
            lastZoom = cameraPosition.zoom;
        }

        Float errantZoomLevel = null;
        LatLng errantCenterPoint = null;

        // Limit camera panning to the custom tile bounds
        VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();

        // A null region throws NullPointerException here instead of failing later on a field
        // access.
        Preconditions.checkNotNull(visibleRegion, "visibleRegion required");
        LatLng farLeft = visibleRegion.farLeft;
        LatLng farRight = visibleRegion.farRight;
        LatLng nearLeft = visibleRegion.nearLeft;
        LatLng nearRight = visibleRegion.nearRight;

        boolean visibleRegionWithinBounds = Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(farLeft)
                && Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(farRight)
                && Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(nearLeft)
                && Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(nearRight);
        // If any corner lies outside, the camera goes back to the center of the last in-bounds
        // region; if no such region exists yet, only the zoom limit can be corrected.
        if (!visibleRegionWithinBounds) {
            if (lastVisibleRegion != null) {
                errantCenterPoint = lastVisibleRegion.latLngBounds.getCenter();
            }
        } else {
            lastVisibleRegion = visibleRegion;
        }

        // Zoom is clamped to 11 to 20; for example, 21.3 animates back to 20 at the current
        // target, or at the last good center if the bounds check also failed.
        if (cameraPosition.zoom > 20.0F) {
            errantZoomLevel = 20.0F;
        } else if (cameraPosition.zoom < 11.0F) {
            errantZoomLevel = 11.0F;
        }

        // If zoom or center did not pass the check
        if (errantZoomLevel != null || errantCenterPoint != null) {

            // Whichever value was not at fault keeps its current value, so only the dimension that
            // failed the check changes.
            if (errantZoomLevel == null) {
                errantZoomLevel = cameraPosition.zoom;
            }

            if (errantCenterPoint == null) {
                errantCenterPoint = mMap.getCameraPosition().target;
            }
            mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(errantCenterPoint,
                            errantZoomLevel)));
        }
    }

    /**
     * Synchronized on the manager so two rebuilds cannot interleave their clear and add steps.
     * Facilities without a position are logged and left out. When mFacilities is null, the items
     * are still cleared but cluster() is not called.
     */
    public final synchronized void updateItems() {
        this.clearItems();
        if (this.mFacilities != null) {
            for (Facility facility : this.mFacilities) {
                FacilityClusterItem qfacilityItem = new FacilityClusterItem(mContext, facility);
                if (qfacilityItem.mPosition != null) {
                    addItem(qfacilityItem);
                } else {
                    DLog.e("Facility %s does not have a LatLng for map rendering.", facility.getId());
                }
            }
            cluster();
        }
    }

    /**
     * Receives the Facility behind a clicked single item or a clicked POI marker.
     */
    public interface OnFacilitySelectedListener {
        void onSelectedFacility(Facility facility);
    }
}
