/*
 * Defines what the review-and-purchase screen must do when its presenter drives it: show or hide
 * loaders, enable the place-order button or the whole screen, and render the payment method, order
 * details and errors. It also takes on the DisplayErrorView and BuyFlowView contracts.
 */
package com.evtetec.wdpro.opp.dine.review;

import com.evtetec.wdpro.opp.dine.common.DisplayErrorView;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowView;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReviewAndPurchaseViewModel;
import com.evtetec.wdpro.service.model.Card;

public interface ReviewAndPurchaseView extends DisplayErrorView, BuyFlowView {

    void displayPlaceOrderLoader();

    void hidePlaceOrderLoader();

    void updatePaymentMethodView(PaymentMethodRecyclerModel paymentMethodRecyclerModel);

    void setPlaceOrderButtonEnabled(boolean enabled);

    void showOrderDetails(OppOrder completedOppOrder);

    /**
     * Receives only an order id, unlike showOrderDetails, which gets the full order.
     */
    void showDuplicateOrderDetails(String orderId);

    void displayReviewAndPurchaseDetails(ReviewAndPurchaseViewModel reviewAndPurchaseViewModel);

    void displayErrorBannerForPayment(int errorCode);

    void showAddNewCardView(String chargeAccountId, String paymentCardId, String billingPhone, Card updatedCard);

    void startCreditCardScanActivity();

    void displayLoader();

    void hideLoader();

    void showMyOrdersWithErrorMessage();

    void disableScreen();

    void enableScreen();
}
