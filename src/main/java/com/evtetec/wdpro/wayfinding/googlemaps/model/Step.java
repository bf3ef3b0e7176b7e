/*
 * Parsed step of a route leg, with snake_case JSON keys bound to camelCase fields by Gson; a step
 * can nest further steps, which Route flattens recursively.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.evtetec.wdpro.wayfinding.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Step implements Serializable {
    public Duration duration;
    
    public Distance distance;
    
    @SerializedName("end_location")
    public LatLng endLocation;
    
    @SerializedName("start_location")
    public LatLng startLocation;
    
    public String maneuver;
    
    public GPolyline polyline;
    
    @SerializedName("html_instructions")
    public String htmlInstructions;
    
    @SerializedName("travel_mode")
    private String travelMode;
    
    @SerializedName("transit_details")
    public TransitInfo transitDetails;
    
    /**
     * When non-empty, the outer step is dropped and only sub-steps with non-null htmlInstructions
     * are kept while flattening.
     */
    public List<Step> steps;

    public final class GPolyline implements Serializable {
        public String points;
    }
}
