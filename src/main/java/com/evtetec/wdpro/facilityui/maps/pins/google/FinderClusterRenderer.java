package com.evtetec.wdpro.facilityui.maps.pins.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws the pins of the finder map. A pin shows the icon of its facility type, or the number of
 * facilities of a pin stack. Once wait times are shown, a facility whose wait time can be shown
 * gets it as its pin.
 */
public final class FinderClusterRenderer extends DefaultClusterRenderer<GoogleFinderClusterItem> {

    /**
     * Told each time a pin has been put on the map.
     */
    public interface OnClusterItemCompletedListener {
        void onClusterCompleted(GoogleFinderClusterItem clusterItem, Marker marker);
    }

    public OnClusterItemCompletedListener onClusterCompletedListener;

    private final Context context;
    private final FinderClusterManager clusterManager;
    private final FacilityStatusRule facilityStatusRule;
    private boolean showFacilityPin = true;

    public FinderClusterRenderer(Context context, GoogleMap map, FinderClusterManager clusterManager,
            FacilityStatusRule facilityStatusRule) {
        super(context, map, clusterManager);
        this.context = context;
        this.clusterManager = clusterManager;
        this.facilityStatusRule = facilityStatusRule;
    }

    /**
     * @param showFacilityPin false to show wait times on the pins that have one
     */
    public void setShowFacilityPin(boolean showFacilityPin) {
        this.showFacilityPin = showFacilityPin;
    }

    @Override
    protected void onBeforeClusterItemRendered(GoogleFinderClusterItem item, MarkerOptions markerOptions) {
        FinderItem facility = item.getFacility();
        WaitTimesEvent waitTimesEvent = clusterManager.getWaitTimesEvent();
        BitmapDescriptor icon;
        if (item.isPinStack()) {
            icon = textIcon(String.valueOf(item.getFacilities().size()));
        } else if (!showFacilityPin && facilityStatusRule.waitTimeDisplayable(facility, waitTimesEvent)) {
            icon = textIcon(waitTimesEvent.getWaitTimeStringForFacility(facility.getId()));
        } else {
            icon = BitmapDescriptorFactory.fromResource(facility.getFacilityType().getFinderIcon());
        }
        markerOptions.icon(icon).title(facility.getName());
    }

    @Override
    protected void onClusterItemRendered(GoogleFinderClusterItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        if (onClusterCompletedListener != null) {
            onClusterCompletedListener.onClusterCompleted(clusterItem, marker);
        }
    }

    /**
     * Draws the text in a pin bubble.
     */
    private BitmapDescriptor textIcon(String text) {
        TextView bubble = (TextView) View.inflate(context, R.layout.finder_map_pin_text, null);
        bubble.setText(text);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubble.measure(unspecified, unspecified);
        bubble.layout(0, 0, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bubble.getMeasuredWidth()),
                Math.max(1, bubble.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
