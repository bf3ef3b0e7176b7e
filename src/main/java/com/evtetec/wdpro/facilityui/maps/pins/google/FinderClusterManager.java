package com.evtetec.wdpro.facilityui.maps.pins.google;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.ImmutableListMultimap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.ClusterRenderer;

/**
 * Keeps the pins of the finder map: one pin per position, holding every facility there. It
 * remembers the last pin tapped, so its info window can be shown again after the pins are redrawn,
 * and the wait times and schedules the pins are drawn with.
 */
public final class FinderClusterManager extends ClusterManager<GoogleFinderClusterItem> {

    /**
     * The renderer set last; the map provider reads it to change how pins are drawn.
     */
    public ClusterRenderer<GoogleFinderClusterItem> mRenderer;

    private ImmutableListMultimap<LatLng, FinderItem> facilities = ImmutableListMultimap.of();
    private OnFinderClusterItemSelectedListener onFinderClusterItemSelectedListener;
    private GoogleFinderClusterItem lastSelectedItem;
    private WaitTimesEvent waitTimesEvent;
    private SchedulesEvent schedulesEvent;

    /**
     * The map providers hand over their helpers and map settings; the pins depend only on the
     * context and the map.
     */
    public FinderClusterManager(AnalyticsHelper analyticsHelper, CrashHelper crashHelper, Context context,
            GoogleMap googleMap, MapConfiguration mapConfiguration) {
        super(context, googleMap);
        setOnClusterItemClickListener(new OnClusterItemClickListener<GoogleFinderClusterItem>() {
            @Override
            public boolean onClusterItemClick(GoogleFinderClusterItem item) {
                lastSelectedItem = item;
                if (onFinderClusterItemSelectedListener != null) {
                    onFinderClusterItemSelectedListener.onFinderClusterItemSelected(item);
                }
                // Not consumed, so the map shows the marker's info window.
                return false;
            }
        });
    }

    @Override
    public void setRenderer(ClusterRenderer<GoogleFinderClusterItem> renderer) {
        super.setRenderer(renderer);
        mRenderer = renderer;
    }

    /**
     * Replaces the pins: one per position, with the facilities at that position in order.
     */
    public void setFacilities(ImmutableListMultimap<LatLng, FinderItem> facilities) {
        this.facilities = facilities == null ? ImmutableListMultimap.<LatLng, FinderItem>of() : facilities;
        updateItems();
    }

    /**
     * Builds the pins again, so every pin is redrawn with the current wait times and schedules.
     */
    public void updateItems() {
        clearItems();
        for (LatLng position : facilities.keySet()) {
            addItem(new GoogleFinderClusterItem(position, facilities.get(position)));
        }
        cluster();
    }

    public void setOnFinderClusterItemSelectedListener(OnFinderClusterItemSelectedListener listener) {
        this.onFinderClusterItemSelectedListener = listener;
    }

    public GoogleFinderClusterItem getLastSelectedItem() {
        return lastSelectedItem;
    }

    public void setLastSelectedItem(GoogleFinderClusterItem lastSelectedItem) {
        this.lastSelectedItem = lastSelectedItem;
    }

    public WaitTimesEvent getWaitTimesEvent() {
        return waitTimesEvent;
    }

    public void setWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
        this.waitTimesEvent = waitTimesEvent;
    }

    public SchedulesEvent getSchedulesEvent() {
        return schedulesEvent;
    }

    public void setSchedulesEvent(SchedulesEvent schedulesEvent) {
        this.schedulesEvent = schedulesEvent;
    }
}
