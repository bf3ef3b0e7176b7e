package com.evtetec.wdpro.opp.dine.order.details.di;

import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenter;

public interface OrderDetailSubComponent {

    /**
     * Gives callers the order detail presenter that this subcomponent's bindings provide.
     */
    OrderDetailPresenter getOrderDetailPresenter();

    /**
     * The same presenter as {@link #getOrderDetailPresenter()}.
     */
    OrderDetailPresenter getPresenter();
}
