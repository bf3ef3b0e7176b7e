/*
 * Looks up, on a background thread, the postal address of the device's last known location and
 * logs its locality and country code back on the main thread. doInBackground asks the
 * LocationMonitor for the location and then asks the platform Geocoder for at most one address.
 * onPostExecute receives that address or null. Each failure path (no location, no geocoder
 * backend, an I/O error, or no results) yields null, so nothing is logged.
 */
package com.evtetec.wdpro.commons.monitor;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Refreshes the device location at start and, off the main thread, looks up the address it lies
 * at with the platform {@link Geocoder}. The address found is logged.
 */
public final class GeoCoderTask extends AsyncTask<Void, Void, Address> {

    private final Context context;
    private final LocationMonitor locationMonitor;

    public GeoCoderTask(Context context, LocationMonitor locationMonitor) {
        this.context = context;
        this.locationMonitor = locationMonitor;
    }

    @Override
    protected Address doInBackground(Void... params) {
        Location location = locationMonitor.getLastKnownLocation(true);
        // Geocoder.isPresent() is false when the platform has no geocoding backend, so the lookup
        // is skipped rather than attempted.
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only the first result is kept; a null or empty list counts as no address.
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            DLog.w(e, "Unable to look up the address of the current location");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Address address) {
        if (address != null) {
            DLog.d("Current location: %s, %s", address.getLocality(), address.getCountryCode());
        }
    }
}
