/*
 * Facility header row that adds an order number to the inherited name and locations and reports
 * view type 2401 instead of 2008. Its arguments pass straight to the parent in
 * land-area-then-park-resort order.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

public final class OrderDetailFacilityRecyclerModel extends FacilityDetailRecyclerModel {

    public final String orderNumber;

    public OrderDetailFacilityRecyclerModel(final String orderNumber,
                                            final String name,
                                            final String locationLandArea,
                                            final String locationParkResort) {
        super(name, locationLandArea, locationParkResort);
        this.orderNumber = orderNumber;
    }

    @Override
	public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2401;
}
