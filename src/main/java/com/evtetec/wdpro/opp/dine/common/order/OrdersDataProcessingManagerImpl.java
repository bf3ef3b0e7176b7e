package com.evtetec.wdpro.opp.dine.common.order;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;
import com.google.common.collect.Lists;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * OrdersList Data processor implementation.
 * <p/>
 * Determines the oldest active order from the orders list and stores it in the persistence manager.
 * The orders list is refreshed after orders are added or updated.
 */

public final class OrdersDataProcessingManagerImpl implements OrdersDataProcessingManager{
	/**
	 * Holds the oldest active order, or the wrapper built from null when there is none. Every
	 * change is written to storage.
	 */
	private OppOrderWrapper latestOppOrderWrapper;
	/**
	 * Starts true, so the first added order or list update triggers a full fetch.
	 */
	private boolean shouldRefreshOrdersList;

	private final StickyEventBus eventBus;
	private final VnManager vnManager;
	private final OppDataStorageManager oppDataStorageManager;
	private final AuthenticationManager authenticationManager;
	private final OppConfiguration oppConfiguration;

	@Inject
	public OrdersDataProcessingManagerImpl(final StickyEventBus eventBus,
	                                       VnManager vnManager,
	                                       OppDataStorageManager oppDataStorageManager,
	                                       AuthenticationManager authenticationManager,
	                                       OppConfiguration oppConfiguration) {

		this.shouldRefreshOrdersList = true;
		this.eventBus = eventBus;
		this.vnManager = vnManager;
		this.oppDataStorageManager = oppDataStorageManager;
		this.authenticationManager = authenticationManager;
		this.oppConfiguration = oppConfiguration;
		// Registered in the constructor, so fetch events posted on the bus by others also reach
		// onOrderListFetched.
		this.eventBus.register(this);
	}

	private boolean isValidOrder(OppOrder order) {
		String userSWID = authenticationManager.getUserSwid();

		// With JWT enabled, every order passes without the user id check.
		if (oppConfiguration.isMobileOrderJwtTokenEnabled()) {
			return true;
		}

		//	swid is optional and could be null
		if (userSWID != null && userSWID.equals(order.userId)) {
			return true;
		}
		return false;
	}

	@Override
	public void newOrderAdded(OppOrder order) {
		if (isValidOrder(order)) {
			// While a refresh is pending, the whole list is fetched instead of relying on this
			// single order.
			if (shouldRefreshOrdersList) {
				fetchOrders();
			} else {
				//	No valid latest order is held, so derive it from the new order
				if (latestOppOrderWrapper == null || !latestOppOrderWrapper.isDataValid()) {
					// If the new order is not active, the wrapper built from null is stored.
					processOrderList(Lists.newArrayList(order));
				}
			}
		}
	}

	@Override
	public void orderUpdated(OppOrder order) {
		// Reacts only when the updated order is the valid one currently held; updates to other
		// orders are ignored.
		if (isValidOrder(order) && latestOppOrderWrapper != null &&
				latestOppOrderWrapper.isDataValid() && latestOppOrderWrapper.id.equals(order.id)) {
			//	If the order is which we currently hold in manager is updating
			if (OppOrderUtils.isOrderNeedsToBeDisplayed(order) && OppOrderUtils.getOrderGroupType(order.orderState) == 0) {
				//	If the order is active and changed we should update the value in manager
				latestOppOrderWrapper = OppOrderUtils.buildOppOrderWrapper(order);
			} else {
				//	If the current order went to completed or other group then ignore it, all completed orders are not used
				latestOppOrderWrapper = null;
				// fetchOrders runs synchronously and overwrites the field, so the write below
				// stores the fetched result rather than null.
				shouldRefreshOrdersList = true;
				//	Refresh order list because there can be another active order
				fetchOrders();
			}
			oppDataStorageManager.writeLatestOrder(latestOppOrderWrapper);
		}
	}

	@Override
	public void orderListUpdated() {
		if (shouldRefreshOrdersList) {
			// Cleared before fetching; onOrderListFetched sets it again on failure or an empty
			// list.
			shouldRefreshOrdersList = false;
			fetchOrders();
		}
	}

	@Override
	public void checkAndStoreOldestActiveOrder() {
		// The stored order is read first, and a failed fetch leaves it in place.
		latestOppOrderWrapper = oppDataStorageManager.readLatestOrderSynchronously();
		fetchOrders();
	}

	private void fetchOrders() {
		// Synchronous; the result is handled here directly, not through the bus.
		VnManager.FetchOrdersEvent fetchOrdersEvent = vnManager.fetchOrdersSynchronously();

		onOrderListFetched(fetchOrdersEvent);
	}

	private void processOrderList(List<OppOrder> orderList) {
		//	Search for the oldest active order in order list
		OppOrder oldestActiveOrder = null;
		for (OppOrder order : orderList) {
			if (OppOrderUtils.isOrderNeedsToBeDisplayed(order)
					&& OppOrderUtils.getOrderGroupType(order.orderState) == 0) {
				if (oldestActiveOrder == null) {
					oldestActiveOrder = order;
				} else {
					// Only a strictly earlier dateCreated replaces the current pick, so on equal
					// dates the first order in the list wins.
					if (oldestActiveOrder.dateCreated.after(order.dateCreated)) {
						oldestActiveOrder = order;
					}
				}
			}
		}
		// An empty list, or one with no active order, replaces the stored order with the wrapper
		// built from null.
		latestOppOrderWrapper = OppOrderUtils.buildOppOrderWrapper(oldestActiveOrder);
		oppDataStorageManager.writeLatestOrder(latestOppOrderWrapper);

	}

	@Subscribe
	public void onOrderListFetched(VnManager.FetchOrdersEvent orderListEvent) {
		if(orderListEvent.isSuccess()) {
			List<OppOrder> orderList = orderListEvent.payload;

			//	An empty order list means there is no current order to store
			if (CollectionUtils.isNullOrEmpty(orderList)) {
				// Keeps a refresh pending, so the next added order triggers another fetch.
				shouldRefreshOrdersList = true;
				processOrderList(new ArrayList<OppOrder>());
			} else {
				shouldRefreshOrdersList = false;
				processOrderList(orderList);
			}
		}else{
			// On failure the held order stays unchanged, and the next add or list update fetches
			// again.
			shouldRefreshOrdersList = true;
		}
	}
}
