package com.evtetec.wdpro.ap_commerce_checkout.di;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

/**
 * Provides the renewal checkout manager through a proxy, so its calls marked as UI events run off
 * the UI thread and post their results on the bus.
 */
public class APCommerceCheckoutModule {

    APCommerceCheckoutManager provideAPCommerceCheckoutManager(ProxyFactory proxyFactory,
                                                               APCommerceCheckoutManagerImpl managerImpl) {
        return (APCommerceCheckoutManager) proxyFactory.createProxy(managerImpl);
    }
}
