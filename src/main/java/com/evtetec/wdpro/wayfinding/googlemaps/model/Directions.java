/*
 * Parsed response holding a status plus candidate routes, which the wayfinding Directions
 * converts, keeping those whose walking steps contain no banned keyword.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Spec for this class was obtained here: https://developers.google.com/maps/documentation/directions/#DirectionsResponses
 * 
 *
 */
public class Directions implements Serializable {
    public String status;
    public List<Route> routes;

    @SerializedName("geocoded_waypoints")
    private List<Object> geocodedWaypoints;

}
