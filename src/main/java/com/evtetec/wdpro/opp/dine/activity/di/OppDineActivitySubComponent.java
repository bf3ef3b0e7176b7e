/*
 * Declares the feature-scoped Dagger subcomponent for the dining activity, built from the activity
 * module. It exposes the presenter and is the parent of seven child subcomponents, covering cart,
 * review and purchase, menu, product, order detail, terms and conditions, and my orders. Each plus
 * method takes that child's module and returns its subcomponent, which can also use the bindings
 * available in this parent.
 */
package com.evtetec.wdpro.opp.dine.activity.di;

import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.menu.di.MenuModule;
import com.evtetec.wdpro.opp.dine.menu.di.MenuSubComponent;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailModule;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailSubComponent;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingModule;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingSubComponent;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule;
import com.evtetec.wdpro.opp.dine.product.di.ProductSubComponent;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseSubComponent;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsSubComponent;

@com.evtetec.wdpro.opp.dine.di.FeatureScope
@dagger.Subcomponent(modules = OppDineActivityModule.class)
public interface OppDineActivitySubComponent {
  OppDineActivityPresenter getPresenter();

  /**
   * These overloads are told apart only by their module parameter type, so each child needs its
   * own module class.
   */
  CartSubComponent plus(CartModule module);

  ReviewAndPurchaseSubComponent plus(ReviewAndPurchaseModule module);

  MenuSubComponent plus(MenuModule module);

  ProductSubComponent plus(ProductModule module);

  OrderDetailSubComponent plus(OrderDetailModule module);

  TermsAndConditionsSubComponent plus(TermsAndConditionsModule module);

  MyOrdersLandingSubComponent plus(MyOrdersLandingModule module);
}
