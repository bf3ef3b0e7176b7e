package com.evtetec.wdpro.ap_commerce_checkout.di;

/**
 * Implemented by the application, which hands the renewal checkout screens their component.
 */
public interface APCommerceCheckoutProvider {

    APCommerceCheckoutComponent getAPCommerceCheckoutComponent();
}
