package com.evtetec.wdpro.android.mdx.models;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;

/**
 * A point given by its GPS latitude and longitude, such as the location of an experience.
 */
public class Gps implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;

    public Gps(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the point as a map coordinate
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
