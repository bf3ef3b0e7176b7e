/*
 * Holds the fields that reservation rows share, each behind a plain getter and setter, plus the
 * header flags, title and icon that the IMyReservation methods report. The JSON constructor fills
 * only id and type. Every other field keeps its Java default (null, 0 or false) until a setter or
 * a subclass sets it, except selectable, which starts true.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What every reservation of the My Reservations lists has: its id and type, the confirmation
 * number and the facility. A plain instance is a category header row of those lists (a title
 * and an icon); the subclasses are the reservations.
 */
public class MyReservation implements IMyReservation, Serializable {
    /**
     * Keeping this value fixed lets serialized instances be read back. Changing it makes Java
     * serialization reject earlier streams with an InvalidClassException.
     */
    private static final long serialVersionUID = -7936026782546616312L;

    private String id;
    private String type;
    /**
     * These three fields are public as well as behind setters, so code can write them directly
     * without going through the setters.
     */
    public String reservationNumber;
    public String facilityId;
    public String facilityName;
    private String imageUrl;
    private int vipLevel;

    private boolean header;
    private boolean categoryHeader;
    /**
     * A row stays selectable until setSelectable(false) is called. Setting either header flag does
     * not clear this.
     */
    private boolean selectable = true;
    private String categoryTitle;
    private int iconResourceId;

    /**
     * Every field keeps its default here, so header rows must set their flags, title and icon
     * through the setters.
     */
    public MyReservation() {
    }

    /**
     * Reads the id and the type of a reservation entry; the subclasses read the rest.
     */
    public MyReservation(JSONObject json) {
        // optString returns an empty string rather than null when the key is missing, so a missing
        // id or type shows up as "" here.
        this.id = json.optString("id");
        this.type = json.optString("type");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    @Override
    public boolean isCategoryHeader() {
        // Kept apart from header: each flag has its own setter and neither one changes the other.
        return categoryHeader;
    }

    public void setCategoryHeader(boolean categoryHeader) {
        this.categoryHeader = categoryHeader;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
