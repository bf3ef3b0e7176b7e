package com.evtetec.wdpro.facilityui.maps.provider.google;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Wraps the map view so the info window of the selected marker takes touches. The map draws info
 * windows as pictures; touches on that picture are handed to the window's view, moved to where
 * the window stands above the marker.
 */
public final class GoogleMapWrapperLayout extends RelativeLayout {

    /**
     * The map inside this layout; set once it is ready.
     */
    public GoogleMap map;

    private Marker marker;
    private View infoWindow;

    public GoogleMapWrapperLayout(Context context) {
        super(context);
    }

    public GoogleMapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param marker     the marker whose window is shown
     * @param infoWindow the view drawn as that window
     */
    public void setMarkerWithWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            // The window's bottom centre sits on the marker's position.
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            MotionEvent copy = MotionEvent.obtain(event);
            copy.offsetLocation(-point.x + (infoWindow.getWidth() / 2f), -point.y + infoWindow.getHeight());
            handled = infoWindow.dispatchTouchEvent(copy);
            copy.recycle();
        }
        return handled || super.dispatchTouchEvent(event);
    }
}
