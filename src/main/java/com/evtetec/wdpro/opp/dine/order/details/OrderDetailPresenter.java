/*
 * Actions the order detail screen sends to its presenter: show a given order or fetch one by id,
 * prepare or cancel an order, and open notification settings.
 */
package com.evtetec.wdpro.opp.dine.order.details;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

public interface OrderDetailPresenter extends MvpPresenter<OrderDetailView> {
    void showOrderDetail(OppOrder oppOrder,
            boolean showProgressBarAnim);
    void fetchAndShowOrderDetail(String orderId, boolean showProgressBarAnimation);
    void onPrepareOrderButtonClicked();
    void cancelOrder(String orderId);
    void goToNotificationSettingScreen();
}
