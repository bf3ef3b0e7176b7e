/*
 * Operations the menu presenter calls on its screen: showing the menu, an error or the loader,
 * each with the payment-methods-message flag, plus product navigation, the view-my-order button
 * and back-press blocking.
 */
package com.evtetec.wdpro.opp.dine.menu;

import com.evtetec.wdpro.opp.dine.common.VnPlatformInitializingView;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowView;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuRecyclerModel;

public interface MenuView extends VnPlatformInitializingView, BuyFlowView {

    void displayMenu(MenuRecyclerModel model, boolean displayPaymentMethodsMessage);

    void displayErrorMsg(MenuErrorRecyclerModel model, boolean displayPaymentMethodsMessage);

    void displayMenuLoader(boolean displayPaymentMethodsMessage);

    void hideLoader();

    void goToProductDetail(MenuProduct menuProduct);

    void removePaymentMethodsMessage();

    /**
     * isFirstTime is true only when checkAndSetViewMyOrderButtonVisibility asks for the first-item
     * animation.
     */
    void showViewMyOrderButton(boolean isFirstTime);

    void hideViewMyOrderButton();

    /**
     * Enables or disables handling of the back button.
     *
     * @param preventPress whether back presses are blocked
     */
    void preventBackPress(boolean preventPress);
}
