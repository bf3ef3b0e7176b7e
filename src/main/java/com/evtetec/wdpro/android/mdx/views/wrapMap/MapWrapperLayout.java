package com.evtetec.wdpro.android.mdx.views.wrapMap;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

/**
 * Wraps the map so that the widgets of a custom info window take touches (see
 * {@link OnInfoWindowElemTouchListener}). The map draws an info window as a picture; touches on
 * that picture are handed to the window's view, moved to where the window stands above its marker.
 * The caller sets map once it is ready, and marker and infoWindow each time a window is shown.
 */
public class MapWrapperLayout extends RelativeLayout {

	/**
	 * The map inside this layout.
	 */
	public GoogleMap map;

	/**
	 * Room in pixels between the marker's position and the bottom of its info window (the height of
	 * the marker's icon).
	 */
	public int bottomOffsetPixels;

	/**
	 * The marker whose info window is shown.
	 */
	public Marker marker;

	/**
	 * The view drawn as that info window.
	 */
	public View infoWindow;

	public MapWrapperLayout(Context context) {
		super(context);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
			// The window's bottom centre sits bottomOffsetPixels above the marker's position.
			final Point point = map.getProjection().toScreenLocation(marker.getPosition());
			final MotionEvent copy = MotionEvent.obtain(event);
			copy.offsetLocation(-point.x + (infoWindow.getWidth() / 2f),
					-point.y + infoWindow.getHeight() + bottomOffsetPixels);
			handled = infoWindow.dispatchTouchEvent(copy);
			copy.recycle();
		}
		return handled || super.dispatchTouchEvent(event);
	}
}
