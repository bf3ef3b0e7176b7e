/*
 * Declares what a cart screen must support on top of BuyFlowView: showing the cart contents,
 * footer and upsell card, patching or removing single entries, error banners, scroll control, and
 * navigation to edit, review, product-detail and menu screens.
 */
package com.evtetec.wdpro.opp.dine.cart;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowView;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.CartDetailsViewModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;

public interface CartView extends BuyFlowView {

    void goToEditProductInCart(CartEntry entry);

    void displayCartSize(int size);

    void displayCartDetails(CartDetailsViewModel recyclerViewTypes);

    /**
     * Entries are addressed by their string key, so only the view for that key is refreshed, using
     * the supplied recycler model.
     */
    void updateCartEntryQuantityAndPriceView(String cartEntryKey, RecyclerViewType recyclerViewType);

    void deleteCartEntryView(String cartEntryKey);

    void displayErrorBanner(VNErrorWrapper errorWrapper);

    /**
     * enableOverScroll and disableOverScroll form a pair. Whichever is called last decides the
     * scroll behaviour.
     */
    void enableOverScroll();

    void disableOverScroll();

    void goToReviewAndPurchaseScreen();

    void scrollToTop();

    void disableConfirmDismiss();

    void updateCartFooterView(CartFooterRecyclerModel cartFooterRecyclerModel);

    void displayCartUpsell(CartUpsellRecyclerModel cartUpsellRecyclerModel);

    void removeUpsellView();

    void goToProductDetailScreen(MenuProduct menuProduct);

    void goToMenuScreen();
}
