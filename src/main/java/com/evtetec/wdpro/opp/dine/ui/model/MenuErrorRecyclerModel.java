/*
 * Row model for a menu error at a facility, carrying the facility's name and locations plus an int
 * error type. It always reports view type 500, whatever the error type is. The nested Builder is a
 * plain mutable holder with the same four fields and no build method, so callers pass its values
 * to the constructor.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.support.annotation.NonNull;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class MenuErrorRecyclerModel implements RecyclerViewType {

    public final String facilityName;
    public final String locationLandArea;
    public final String locationParkResort;
    public final int errorType;

    public final static class Builder {
        public String facilityName;
        public String locationLandArea;
        public String locationParkResort;
        public int errorType;
    }

    /**
     * The non-null annotations serve lint and IDE checks only; the constructor stores whatever it
     * receives without checking.
     */
    public MenuErrorRecyclerModel(@NonNull final String facilityName,
                                  @NonNull final String locationLandArea,
                                  @NonNull final String locationParkResort,
                                  final int errorType) {
        this.facilityName = facilityName;
        this.locationLandArea = locationLandArea;
        this.locationParkResort = locationParkResort;
        this.errorType = errorType;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private final static int VIEW_TYPE = 500;

}
