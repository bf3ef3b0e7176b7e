/*
 * Callback that a caller uses to move to the screen for a chosen menu product.
 */
package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;

/**
 * Product navigation callback
 */
public interface ProductNavigationListener {

    public void goToProductScreen(final MenuProduct product);
}
