package com.evtetec.wdpro.opp.dine.product.di;

import com.evtetec.wdpro.opp.dine.product.ProductPresenter;

import javax.inject.Named;

public interface ProductSubComponent {

    /**
     * Provides an instance implementation of {@link ProductPresenter}
     */
    @Named("OppProductPresenter")
    ProductPresenter getProductPresenter();

    /**
     * Provides an instance implementation of {@link ProductPresenter} for Beverage
     */
    @Named("OppProductBeveragePresenter")
    ProductPresenter getBeverageProductPresenter();
}
