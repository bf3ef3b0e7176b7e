package com.evtetec.wdpro.opp.dine.order.my_orders;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

public interface MyOrdersLandingPresenter extends MvpPresenter<MyOrdersLandingView> {

    void fetchMyOrders();

    void onImHereButtonClicked(OppOrder order);

    void onCardClicked(OppOrder order);

    /**
     * Takes a string resource id, not an error code. The fragment passes it from its arguments.
     */
    void showErrorBannerWithError(final int errorResId);
}
