/*
 * Reports whether Google Play services can be used on this device, returning true only when
 * GoogleApiAvailability gives SUCCESS.
 */
package com.evtetec.wdpro.geofence.util;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayServicesUtils {


	public static boolean isGooglePlayServicesAvailable(Context context){
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

	    final int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
	    if (resultCode != ConnectionResult.SUCCESS) {
	    	// Only errors the user cannot resolve are logged; a resolvable error still returns
	    	// false, but without a log line.
	    	if (!apiAvailability.isUserResolvableError(resultCode)) {
	        	DLog.i("This device doesn't support Google Play Services");
	        }
	        
	        return false;
	    }

	    return true;
	}

}
