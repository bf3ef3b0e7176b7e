/*
 * Empty callbacks for map and location-type changes; overriding subclasses supply the behavior.
 */
package com.cynetor.vnlocationservice.externalprovider;

public class ExternalLocationProviderListener {
    public void onMapsChanged(){

    }

    public void onLocationTypeChanged(){

    }
}
