package com.evtetec.wdpro.commons.utils;

import android.location.Location;

public final class LocationUtils {
    private static final int FIVE_MINUTES = 1000 * 60 * 5;

    public static boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        boolean isBetter;
        // A null new fix is never better, and any non-null fix beats a missing current one.
        if (newLocation == null) {
            isBetter = false;
        } else if (currentBestLocation == null) {
            isBetter = true;
        } else {
            // Check whether the new location fix is newer or older
            long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
            // FIVE_MINUTES is 300,000 ms. A fix more than that newer wins outright, and one more
            // than that older loses, whatever the accuracy.
            boolean isSignificantlyNewer = timeDelta > FIVE_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -FIVE_MINUTES;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                isBetter = true;
            } else if (isSignificantlyOlder) {
                isBetter = false;
            } else {
                // If the new location is more than fixed meters
                // less accurate, reject it
                int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new locations are from the same provider
                boolean isFromSameProvider;
                String newLocationProvider = newLocation.getProvider();
                String currentBestLocationProvider = currentBestLocation.getProvider();
                // Two null providers count as the same provider.
                if (newLocationProvider == null) {
                    isFromSameProvider = currentBestLocationProvider == null;
                } else {
                    isFromSameProvider = newLocationProvider.equals(currentBestLocationProvider);
                }

                // Determine location quality using a combination of timeliness and accuracy
                isBetter = isMoreAccurate || isNewer && !isLessAccurate
                    || isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
            }
        }

        return isBetter;
    }
}
