/*
 * Describes one experience offered within a tier: id, name, tier code, type, land, height texts,
 * location, notification, thumbnail and a disabled flag, nearly all read-only. Only the selected
 * flag has a setter, and FastPassParkAvailability reads it to build the list of selected
 * experience ids.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FastPassTier implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id; // experience Id
    private String name;
    @SerializedName("tiercode")
    private String tierCode;
    private String type;// Experience Type
    private String land;
    /**
     * Mapped from the JSON key heightvalue, separate from the plain height field below.
     */
    @SerializedName("heightvalue")
    private String heightValue;
    /**
     * Optional location; the latitude and longitude getters return null when it is absent.
     */
    private GeoPoint geoPoint;
    private String notification;
    private boolean disabled;
    private String thumbnail;
    private String height;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return geoPoint != null ? geoPoint.getLatitude() : null;
    }

    public String getLongitude() {
        return geoPoint != null ? geoPoint.getLongitude() : null;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getLand() {
        return land;
    }

    public String getNotification() {
        return notification;
    }

    public String getType() {
        return type;
    }

    public String getTierCode() {
        return tierCode;
    }

    public String getHeightValue() {
        return heightValue;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
