/*
 * Holds the rows of the review-and-purchase screen: the cart entries, the payment method, the
 * payment totals and the facility's pick-up time. It only stores what the constructor receives,
 * and all four fields are public, so they can be replaced afterwards.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import java.util.List;

public final class ReviewAndPurchaseViewModel {

    public List<CartEntryRecyclerModel> cartEntryRecyclerModelList;
    public PaymentMethodRecyclerModel paymentMethodRecyclerModel;
    public PaymentSummaryRecyclerModel paymentSummaryRecyclerModel;
    public FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel;

    public ReviewAndPurchaseViewModel(List<CartEntryRecyclerModel> cartEntryRecyclerModelList,
                                      PaymentMethodRecyclerModel paymentMethodRecyclerModel,
                                      PaymentSummaryRecyclerModel paymentSummaryRecyclerModel,
                                      FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel) {
        this.cartEntryRecyclerModelList = cartEntryRecyclerModelList;
        this.paymentMethodRecyclerModel = paymentMethodRecyclerModel;
        this.paymentSummaryRecyclerModel = paymentSummaryRecyclerModel;
        this.facilityPickUpTimeRecyclerModel = facilityPickUpTimeRecyclerModel;
    }
}
