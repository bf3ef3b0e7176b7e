/*
 * Has no state; each provider factory in this package receives and stores an instance of it.
 */
package com.evtetec.wdpro.apcommerce.di;

public final class APCommerceUIModule {
}
