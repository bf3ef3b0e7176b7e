package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

/**
 * The API declaration through which the Order Platform component interacts with the CyneTor APIs using their SDK.
 */
public interface VnManager {

    /**
     * Notified by initPlatform. In VnManagerImpl, onSuccess runs on every READY status from the
     * SDK. onError runs on FAILED, or when the targets asset cannot be opened.
     */
    interface InitializationCallback {
    
        /**
         * This method must be implemented by the client who wants to receive a call when the VN SDK is successfully
         * initialized.
         */
        void onSuccess();
    
        /**
         * This method must be implemented by the client who wants to receive a call when the VN SDK failed to initialize.
         */
        void onError();
    }

    /**
     * Result object with the result of an {@link VnManager#fetchFacilityById(String)} call.
     * Contains the success response with the fetched {@link Facility}.
     */
    final class FetchFacilityEvent extends ErrorResponseEvent<Facility> { }

    /**
     * Result object with the result of an {@link VnManager#fetchFacilityMenu(String)} call.
     * Contains the success response with the fetched {@link Facility}.
     */
    final class FetchFacilityAndMenuEvent extends ErrorResponseEvent<Facility> {
    }

    /**
     * Result object with the result of an {@link VnManager#fetchCartTotal(Facility, Cart)} call.
     */
    final class CartTotalEvent extends ErrorResponseEvent<Cart.Total> { }

    /**
     * Result object with the result of an {@link VnManager#placeOrder(Facility, Cart, PlaceOrderInfoWrapper)} call.
     */
    final class OrderEvent extends ErrorResponseEvent<OppOrder> { }

    /**
     * Result object with the result of an {@link VnManager#fetchCartUpsell(Facility, Cart)} call.
     */
    final class CartUpsellEvent extends ErrorResponseEvent<MenuProduct> { }

    /**
     * Result object with the result of an {@link #fetchOrders()} call.
     */
    final class FetchOrdersEvent extends ErrorResponseEvent<List<OppOrder>> { }

    /**
     * Result object with the result of an {@link #fetchOrder(String)} call.
     */
    final class FetchOrderEvent extends ErrorResponseEvent<OppOrder> { }

    /**
     * Result object with the result of an {@link #updateOrderStatusToPreparing(OppOrder)} call.
     */
    final class OrderStatusToPreparingEvent extends ErrorResponseEvent<OppOrder> { }

    /**
     * Result object with the result of an {@link #cancelOrder(String)} call.
     */
    final class CancelOrderEvent extends ErrorResponseEvent<OppOrder> { }

    /**
     * Contains the info about the call result, when it fails.
     */
    @SuppressWarnings("PMD.ShortMethodName")
    abstract class ErrorResponseEvent<T> extends ResponseEvent<T> {

        /**
         * Stays 0 unless a known code was set. 0 matches none of the checks below, so an event may
         * carry an exception with no specific code.
         */
        protected int errorCode;

        /**
         * Null unless a server category was mapped to a code. fetchFacilityMenu sets a code but
         * never this message.
         */
        protected String errorMessage;

        /*default*/ final void setErrorCode(int argErrorCode) {
            errorCode = argErrorCode;
        }

        /*default*/ final void setErrorMessage(String argErrorMessage) {
            errorMessage = argErrorMessage;
        }

        /**
         * @return the general error message.
         */
        public final String getErrorMessage() {
            return errorMessage;
        }

        /**
         * @return an error code indicating type of the error.
         */
        public final int getErrorCode() {
            return errorCode;
        }

        /**
         * @return true if the error code signals invalid parameters.
         */
        public final boolean isInvalidParametersErrorCode() {
            // Set from the INVALID_PARAMETERS server category, both in fetchFacilityMenu and in
            // the shared server-error mapping.
            return 104 == errorCode;
        }

        /**
         * @return true if the error code signals that orders are disabled.
         */
        public final boolean isOrdersDisabled() {
            // Set only by fetchFacilityMenu, when the facility has an active meal period but its
            // menu has orders disabled. No exception is attached in that case.
            return 103 == errorCode;
        }

        /**
         * @return true if the error code signals a duplicate order.
         */
        public final boolean isDuplicateOrder() {
            // Set from the DUPLICATE_ORDER server category, unless an earlier category in the
            // mapping chain matched first.
            return 105 == errorCode;
        }

        /**
         * @return true if the error code signals a recent order.
         */
        public final boolean isRecentOrder() {
            // Set from the RECENT_ORDER category. It is the last in the mapping chain, so any
            // other known category takes precedence.
            return 110 == errorCode;
        }
    }

    /**
     * Adds a listener for CyneTor WebSocket events.
     *
     * @param listener the listener to be added
     * @return true if the listener was added, false if it was null.
     */
    boolean addListener(VnWebSocketListener listener);

    /**
     * Removes the listener from the list of those listening for CyneTor events.
     *
     * @param listener the listener to be removed
     */
    void removeListener(VnWebSocketListener listener);

    /**
     * Initializes the Order Platform.
     *
     * @param ppJwt the PPJwt authentication token.
     * @param initializationCallback the callback to be notified when the initialization process ends.
     */
    void initPlatform(String ppJwt, InitializationCallback initializationCallback);

    /**
     * Clears the initialized flag. Every fetch call then returns an IllegalStateException, and
     * WebSocket events are dropped until the SDK reports READY again.
     */
    void onUserLogout();


    /**
     * True only after the SDK reported READY and before the next onUserLogout.
     */
    boolean isInitialized();

    /**
     * Pauses the Order Platform.
     */
    void pauseVNPlatform();

    /**
     * Resumes the Order Platform.
     */
    void resumeVNPlatform();

    /**
     * Returns the {@link Facility} object for the id provided.
     *
     * @param facilityId
     * @return FetchFacilityEvent containing the fetched facility.
     */
    @UIEvent
    FetchFacilityEvent fetchFacilityById(String facilityId);

    /**
     * Returns the {@link Facility} object with its menu for the id provided.
     *
     * @param facilityId
     * @return a FetchFacilityAndMenuEvent that holds the resulting {@link Facility}, if any.
     */
    @UIEvent
    FetchFacilityAndMenuEvent fetchFacilityMenu(String facilityId);

    /**
     * Retrieve the cart totals.
     *
     * @param facility
     * @param cart
     * @return A CartTotalEvent with the error or the resulting {@link Cart.Total}, if any.
     */
    @UIEvent
    CartTotalEvent fetchCartTotal(Facility facility, Cart cart);

    /**
     * Place the order.
     *
     * @param facility
     * @param cart
     * @param placeOrderInfo
     * @return an OrderEvent with the error or the resulting {@link OppOrder} object, if any.
     */
    @UIEvent
    OrderEvent placeOrder(Facility facility, Cart cart, PlaceOrderInfoWrapper placeOrderInfo);

    /**
     * Calls the Platform API to find an upsell item for the current cart.
     *
     * @param facility the facility this cart belongs to
     * @param cart the cart with the items and item count to find an upsell item for.
     * @return a CartUpsellEvent with the upsell item, if any.
     */
    @UIEvent
    CartUpsellEvent fetchCartUpsell(final Facility facility, final Cart cart);

    /**
     * Retrieves the orders for the current user.
     *
     * @return a FetchOrdersEvent with the error or the resulting list of orders.
     */
    @UIEvent
    FetchOrdersEvent fetchOrders();

    FetchOrdersEvent fetchOrdersSynchronously();

    /**
     * Retrieves a specific order
     *
     * @param orderId the order id
     * @return a FetchOrderEvent with the error or the resulting order.
     */
    @UIEvent
    FetchOrderEvent fetchOrder(String orderId);

    /**
     * Change the order status to preparing.
     *
     * @param order the order to be preparing.
     * @return an OrderStatusToPreparingEvent with the error or the resulting {@link OppOrder} object, if any.
     */
    @UIEvent
    OrderStatusToPreparingEvent updateOrderStatusToPreparing(OppOrder order);

    /**
     * Cancels an existing {@link OppOrder OppOrder}.
     *
     * @param orderId the order id.
     * @return a CancelOrderEvent with the error or the resulting {@link OppOrder OppOrder} object, if any.
     */
    @UIEvent
    CancelOrderEvent cancelOrder(String orderId);
}
