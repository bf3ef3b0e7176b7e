/*
 * Callbacks for order additions, updates, list refreshes and a check of the oldest active order;
 * each method is marked @UIEvent.
 */
package com.evtetec.wdpro.opp.dine.common.order;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

/**
 * OrdersList Data processor interface.
 */

public interface OrdersDataProcessingManager {

	@UIEvent
	void newOrderAdded(OppOrder order);

	@UIEvent
	void orderUpdated(OppOrder order);

	@UIEvent
	void orderListUpdated();

	@UIEvent
	void checkAndStoreOldestActiveOrder();
}
