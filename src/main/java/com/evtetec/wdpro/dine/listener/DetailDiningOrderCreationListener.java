package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.service.model.dining.DiningOrder;

/**
 * Detail screen counterpart of the search and conflict order creation listeners.
 */
public interface DetailDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Creates a dining order.
     * 
     * @param diningOrder
     *            dining order to create
     */
    void onDiningOrderCreationFromDetailScreen(DiningOrder diningOrder);
}
