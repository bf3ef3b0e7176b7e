package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.service.model.dining.DiningOrder;

/**
 * Adds the conflict screen entry point to the shared extended wait request.
 */
public interface ConflictDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Creates a dining order from the conflict resolution screen.
     * 
     * @param diningOrder
     *            dining order to create
     */
    void onDiningOrderCreationFromConflictScreen(DiningOrder diningOrder);
}
