/*
 * Defines what the cart presenter offers its view: setCartView takes the session and renders its
 * cart, and the other methods handle edits, deletions, quantity changes and navigation taps.
 */
package com.evtetec.wdpro.opp.dine.cart;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;

public interface CartPresenter extends MvpPresenter<CartView> {

    void setCartView(OppSession session);

    void onEditProductClicked(String itemId);

    void onReviewAndPurchaseClicked();

    void onViewMenuClicked();

    void deleteCartEntry(String itemId);

    void updateCartEntryQuantity(String cartEntryId, int newQuantity);

    void onUpsellClicked(MenuProduct item);
}
