package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;

/**
 * The location of an experience as the FastPass service sends it, filled by deserialization.
 */
public class GeoPoint implements Serializable {
    private static final long serialVersionUID = 1L;
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
