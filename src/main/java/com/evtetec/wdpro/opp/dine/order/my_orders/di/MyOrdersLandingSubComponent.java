/*
 * Exposes a single accessor that returns the My Orders landing presenter.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.di;

import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenter;

public interface MyOrdersLandingSubComponent {

  MyOrdersLandingPresenter getMyOrdersPresenter();
}
