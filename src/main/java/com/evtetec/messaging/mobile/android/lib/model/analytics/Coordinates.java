/*
 * Holds one geographic point as a longitude and latitude pair of doubles.
 */
package com.evtetec.messaging.mobile.android.lib.model.analytics;

public class Coordinates {
    public double longitude;
    public double latitude;
}
