/*
 * Exposes the cart presenter to code that obtains it through this component.
 */
package com.evtetec.wdpro.opp.dine.cart.di;

import com.evtetec.wdpro.opp.dine.cart.CartPresenter;

public interface CartSubComponent {
    CartPresenter getCartPresenter();
}
