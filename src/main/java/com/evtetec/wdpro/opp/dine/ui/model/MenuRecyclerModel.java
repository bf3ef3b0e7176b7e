/*
 * Top-level menu row pairing a list of category rows with the pickup-time row, reported as view
 * type 200. Outside code can build it only through the three-argument constructor, which forwards
 * to the private two-argument one. The categories list is stored by reference in a non-final
 * field, so it can be swapped after construction. The Builder only mirrors the two fields.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

public final class MenuRecyclerModel implements RecyclerViewType {

    // Public entry to the private constructor; the byte argument is ignored.
    public MenuRecyclerModel(final List<MenuCategoryRecyclerModel> categories, final FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel, byte unused) {
        this(categories, facilityPickUpTimeRecyclerModel);
    }

    private MenuRecyclerModel(final List<MenuCategoryRecyclerModel> categories, final FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel) {
        this.categories = categories;
        this.facilityPickUpTimeRecyclerModel = facilityPickUpTimeRecyclerModel;
    }

    public List<MenuCategoryRecyclerModel> categories;
    public final FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel;

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 200;

    public static final class Builder {
        public List<MenuCategoryRecyclerModel> categories;
        public FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel;
    }

}
