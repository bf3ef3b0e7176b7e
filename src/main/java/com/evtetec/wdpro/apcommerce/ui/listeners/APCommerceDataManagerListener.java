/*
 * Gives fragments the shared commerce data manager, which they then cast to the accessor they
 * need.
 */
package com.evtetec.wdpro.apcommerce.ui.listeners;

import com.evtetec.wdpro.apcommerce.ui.managers.APCommerceBaseDataManager;

public interface APCommerceDataManagerListener {
  APCommerceBaseDataManager provideAPCommerceDataManager();
}
