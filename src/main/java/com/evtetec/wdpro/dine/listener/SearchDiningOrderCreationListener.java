package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.service.model.dining.DiningOrder;

/**
 * Search screen entry point, named differently from the detail and conflict variants.
 */
public interface SearchDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Creates dining order from search screen.
     * 
     * @param diningOrder
     *            dining order to create.
     */
    void onDineBookingOrderCreationFromSearchScreen(DiningOrder diningOrder);
}
