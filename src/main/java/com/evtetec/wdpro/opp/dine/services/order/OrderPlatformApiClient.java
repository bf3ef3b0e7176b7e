package com.evtetec.wdpro.opp.dine.services.order;

import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.google.common.base.Optional;

import java.util.List;

/**
 * The operations for interacting with the OPP api.
 *
 */
public interface OrderPlatformApiClient {

    /**
     * Fetches an {@link Optional} of the {@link Facility} with the given {@code facilityId}.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param facilityId
     *         the id of the {@link Facility}
     * @return an optional with the {@link Facility} represented by the given {@code facilityId}
     */
    Optional<Facility> fetchFacilityById(String facilityId);

    /**
     * Fetches an {@link Optional} of the {@link Facility} with the given {@code facilityId} and its entire menu.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param facilityId
     *         the id of the {@link Facility}
     * @return an optional with the {@link Facility} represented by the given {@code facilityId}
     */
    Optional<Facility> fetchFacilityAndMenu(String facilityId);

    /**
     * Fetches an Optional with the Cart.Total priced for the given cart at this facility. In
     * VnApiClient it is absent when the stand, its menus or the total cannot be loaded. A problem
     * interacting with the api surfaces as the unchecked OrderPlatformApiException.
     */
    Optional<Cart.Total> fetchCartTotal(Facility facility, Cart cart);

    /**
     * Places an order with the given {@code cart} belonging to this {@code facility}, resulting in the {@link OppOrder}
     * placed if successful.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param facility
     *         the {@link Facility} for which this order is being placed
     * @param cart
     *         the {@link Cart} with the products being ordered
     * @return an optional with the {@link OppOrder} that was placed
     */
    Optional<OppOrder> placeOrder(Facility facility, Cart cart, PlaceOrderInfoWrapper placeOrderInfoWrapper);

    /**
     * Fetches an {@link Optional} with the {@link MenuProduct} recommended based on the given {@code facility} and
     * {@code cart}.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param facility the {@link Facility} for which this order is being placed
     * @param cart the {@link Cart} with the products being ordered
     * @return an optional with the {@link MenuProduct} recommended based on the given {@code facility} and
     * {@code cart}
     */
    Optional<MenuProduct> fetchUpsellItem(Facility facility, Cart cart);

    /**
     * Fetches an {@link Optional} with the {@link List<OppOrder>} for a given user.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     */
    Optional<List<OppOrder>> fetchOrdersForUser(String userSwid);

    /**
     * Fetches an {@link Optional} with the {@link List<OppOrder>} for the current user.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     */
    Optional<List<OppOrder>> fetchOrders();

    /**
     * Fetches an {@link Optional} of the {@link OppOrder} with the given {@code orderId}.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param orderId
     *         the id of the {@link OppOrder}
     * @return an optional with the {@link OppOrder} represented by the given {@code orderId}
     */
    Optional<OppOrder> fetchOrder(String orderId);

    /**
     * Moves the given order to the preparing state and returns the order as the api reports it
     * afterwards. VnApiClient uses only oppOrder.id and returns absent when no order comes back. A
     * problem interacting with the api surfaces as an OrderPlatformApiException.
     */
    Optional<OppOrder> updateOrderStatusToPreparing(OppOrder oppOrder);

    /**
     * Cancels the {@link OppOrder} with the given {@code orderId}.
     * <p>
     * If there is a problem interacting with the api, a {@link OrderPlatformApiException} is thrown.
     *
     * @param orderId
     *         the id of the {@link OppOrder} to cancel
     * @return an optional with the {@link OppOrder} that was cancelled
     */
    Optional<OppOrder> cancelOrder(String orderId);
}
