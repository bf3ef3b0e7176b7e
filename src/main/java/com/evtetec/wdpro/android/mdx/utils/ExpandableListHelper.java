package com.evtetec.wdpro.android.mdx.utils;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ExpandableListView;

import com.evtetec.wdpro.dlog.DLog;

import java.lang.reflect.Method;

public class ExpandableListHelper {
	
	/**
	 * Sets the indicator bounds of an expandable list for the current device density.
	 * There is a method to do this, but is only available on JELLY_BEAN_MR2 and after. So
	 * here we try to set this method either by its usual name and for the new API
	 */
	public static void setIndicatorBounds(ExpandableListView list, int indicatorStart, int indicatorEnd, Display display) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		// Bounds are measured back from the right edge. Width 1080 at density 3 with
		// indicatorStart 40 gives 1080 - 120 = 960.
		int startBounds = width - getDipsFromPixel(indicatorStart, displayMetrics.density);
		int endBounds = width - getDipsFromPixel(indicatorEnd, displayMetrics.density);
		
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			list.setIndicatorBounds(startBounds, endBounds);
		}
		else {
			try {
				// Reflection keeps this class loadable against an API level without the method.
				// Any failure is only logged, and the bounds stay unchanged.
				Method mIndicatorRelative = list.getClass().getMethod("setIndicatorBoundsRelative", int.class, int.class);
				mIndicatorRelative.invoke(list, startBounds, endBounds);
			} catch(Exception e) {
				DLog.e(e, "Error trying to set the bounds.");
			} 
		}
	}
	
	/**
	 * Util method that scales the given value by the display density
	 */
	private static int getDipsFromPixel(float pixels, float density){
	     final float scale = density;
	     // Adding 0.5 before the int cast rounds positive values to the nearest integer.
	     return (int) (pixels * scale + 0.5f);
	}

}
