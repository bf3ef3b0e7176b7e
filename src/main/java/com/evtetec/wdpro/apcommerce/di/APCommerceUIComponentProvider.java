package com.evtetec.wdpro.apcommerce.di;

/**
 * Implemented by the application, which hands the annual pass renewal and upgrade screens their
 * component.
 */
public interface APCommerceUIComponentProvider {

	APCommerceComponent getAPCommerceComponent();
}
