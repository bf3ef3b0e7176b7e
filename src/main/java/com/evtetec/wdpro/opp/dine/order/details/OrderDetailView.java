package com.evtetec.wdpro.opp.dine.order.details;

import com.evtetec.wdpro.opp.dine.common.DisplayErrorView;
import com.evtetec.wdpro.opp.dine.common.MvpView;
import com.evtetec.wdpro.opp.dine.common.VnPlatformInitializingView;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailViewModelWrapper;

/**
 * The order detail view
 * 
 */
public interface OrderDetailView extends DisplayErrorView, MvpView, VnPlatformInitializingView {

    /**
     * Show the order detail screen populated with the given data.
     * 
     * @param orderDetailViewModelWrapper the wrapper object which wraps the corresponding DiningOrderModel and OppOrder.
     */
    void showOrderDetail(OrderDetailViewModelWrapper orderDetailViewModelWrapper);

    /**
     * Scroll to the top of this screen.
     */
    void scrollToTop();
    
    /**
     * Display loader
     */
    void displayLoader();
    
    /**
     * Hide loader
     */
    void hideLoader();

    /**
     * Refresh Notification Details for the order.
     * @param isNotificationWarningVisible the flag to determine if warning will be visible or not
     */
    void refreshNotificationWarningMessage(final boolean isNotificationWarningVisible);

    /**
     * Update the cancel order button.
     * @param model, Recycler model where the item type is ORDER_DETAIL_BUTTON
     * */
    void updateCancelOrderButtonView(final OrderDetailRecyclerModel model);

    /**
     * Show the prepare order loading screen.
     */
    void showPrepareOrderLoading();

    /**
     * Show the order as being prepared.
     * @param model the order status model.
     */
    void showOrderBeingPrepared(OrderDetailStatusRecyclerModel model);

    /**
     * Update the order status views with the given status model. It is the same model type that
     * showOrderBeingPrepared receives.
     */
    void updateOrderStatusViews(OrderDetailStatusRecyclerModel model);

    /**
     * Disable the screen.
     */
    void disableScreen();

    /**
     * Enable the screen.
     */
    void enableScreen();

    /**
     * Called on the error path of changing the order status to being prepared.
     */
    void onErrorChangeStatusToBeingPrepared();

    /**
     * Hide the loader in the cancel button.
     */
    void hideCancelButtonLoader();

    /**
     * @param buildingBlockLinkText, Notification Building block text message.
     */
    void goToNotificationSettingScreen(final String buildingBlockLinkText);
}
