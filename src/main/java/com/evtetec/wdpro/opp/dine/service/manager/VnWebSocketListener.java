/*
 * Receives order events: an added order, an updated order, and an integer connection-status code
 * for the order list.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

public interface VnWebSocketListener {

    void onOrderAdded(OppOrder oppOrder);

    void onOrderUpdated(OppOrder oppOrder);

    void onOrdersListStatusChanged(int connectCode);
}
