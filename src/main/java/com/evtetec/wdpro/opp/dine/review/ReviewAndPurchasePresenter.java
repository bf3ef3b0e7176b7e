/*
 * Defines what the review-and-purchase view can ask its presenter: load the order, place it, and
 * handle card scan, add and edit actions and the scrolled-to-bottom event.
 */
package com.evtetec.wdpro.opp.dine.review;

import android.content.Intent;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;

public interface ReviewAndPurchasePresenter extends MvpPresenter<ReviewAndPurchaseView> {

    void fetchOrderDetails(OppSession session, OppDinePaymentInfo paymentInfo);

    void placeOrder(PlaceOrderArguments placeOrderArguments);

    void setUserScrolledToScreenBottom();

    void onScanCardClick();

    void handleCreditCardScanningResult(Intent data);

    void onEditCardClick();

    void onAddCardClick();

    /**
     * The view reads this once, when it builds the list adapter.
     */
    Time getTimeReference();
}
