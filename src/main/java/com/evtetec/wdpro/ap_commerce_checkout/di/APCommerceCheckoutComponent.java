package com.evtetec.wdpro.ap_commerce_checkout.di;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;

/**
 * Hands the renewal checkout screens their checkout manager.
 */
public interface APCommerceCheckoutComponent {

    APCommerceCheckoutManager getAPCommerceCheckoutManager();
}
