/*
 * Connects the order UI to the CyneTor SDK facade and to OrderPlatformApiClient, and turns each
 * call's outcome into a response event. initPlatform starts the SDK, and a READY status sets
 * isInitialized. Every data method checks that flag first and, when it is false, returns an event
 * holding an IllegalStateException instead of calling the client. Server errors are turned into
 * the numeric codes that ErrorResponseEvent's predicates read. WebSocket listeners share one
 * facade subscription: it is bound when listeners exist and the facade is present, and unbound
 * when the last listener is removed.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import android.app.Application;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.review.PlaceOrderInvoker;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.order.ServerResponseException;
import com.evtetec.wdpro.opp.dine.services.order.mappers.VnOrderMapper;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.google.common.base.Optional;
import com.cynetor.vndisneywrapper.FMDataFacade;
import com.cynetor.vndisneywrapper.FMDataFacadeInitializer;
import com.cynetor.vndisneywrapper.FMDataFacadeListener;
import com.cynetor.vnfmdata.data.Order;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

public final class VnManagerImpl implements VnManager {

    /**
     * Means that no error category matched. handleExceptionAndFillEvent then leaves the event's
     * code and message at their field defaults, 0 and null.
     */
    private static final int ERROR_CODE_UNKNOWN = -1;
    /**
     * Asset file with the CyneTor targets, passed to the SDK on initialization.
     */
    private static final String VN_TARGETS_FILE = "vn_targets.dat";

    /**
     * Supplies the CyneTor environment name that is passed to the SDK initializer.
     */
    private final MobileOrderEnvironment environment;

    /**
     * Does the facility, cart and order calls behind every data method.
     */
    private final OrderPlatformApiClient orderPlatformApiClient;

    /*default*/ boolean isInitialized;

    /**
     * Chooses between the token-based and the SWID-based order fetch in fetchOrdersSynchronously.
     */
    private final OppConfiguration oppConfiguration;

    /**
     * Read only when the JWT option is off, to get the SWID used to fetch that user's orders.
     */
    private final AuthenticationManager authenticationManager;

    /**
     * Each iteration walks a snapshot, so a listener added or removed meanwhile on another thread
     * neither breaks nor joins an event that is being delivered.
     */
    /*default*/ final Set<VnWebSocketListener> webSocketListeners =
            new CopyOnWriteArraySet<VnWebSocketListener>();

    /**
     * Created on the first initPlatform call and reused afterwards, so a repeat call can detach it
     * from the existing facade before handing it to the initializer again.
     */
    private FMDataFacade.FMDataFacadeClientInitListener vnClientInitListener;

    /*default*/ InitializationCallback initializationCallback;

    /**
     * Used to open the targets asset and handed to the SDK initializer.
     */
    private Application application;

    /**
     * Set when a resume is requested before the facade exists, so initPlatform can replay onResume
     * once it does. A pause clears it, so an app paused in between is not resumed by init.
     */
    private boolean shouldCallOnResume;

    @Inject
    public VnManagerImpl(final MobileOrderEnvironment environment, final OrderPlatformApiClient orderPlatformApiClient,
            final OppConfiguration oppConfiguration, final AuthenticationManager authenticationManager,
            final Application application) {
        this.environment = environment;
        this.orderPlatformApiClient = orderPlatformApiClient;
        this.oppConfiguration = oppConfiguration;
        this.authenticationManager = authenticationManager;
        this.application = application;
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void onUserLogout() {
        // Only clears the flag: the facade and its subscription stay in place. Data calls then
        // report not-initialized, and WebSocket callbacks drop their events until a later READY.
        isInitialized = false;
    }

    /**
     * Non-null exactly while this class is subscribed to the facade. registerListenerToVn and
     * removeListener use it to avoid binding twice and to know when to unbind.
     */
    private FMDataFacadeListener fmDataFacadeListener;

    @Override
    public void initPlatform(final String jwt, final InitializationCallback initializationCallback) {
        // Stored before anything else because the reused init listener reads this field, not the
        // parameter, so it reports to the most recent caller.
        this.initializationCallback = initializationCallback;

        if (vnClientInitListener == null) {
            vnClientInitListener = new FMDataFacade.FMDataFacadeClientInitListener() {
                @Override
                public void onInitStatusChanged(FMDataFacade.InitStatus status, FMDataFacade.InitFailReason reason) {
                    super.onInitStatusChanged(status, reason);

                    // The flag is set before onSuccess, so code in the callback can already use
                    // the data methods.
                    if (status == FMDataFacade.InitStatus.READY) {
                        isInitialized = true;

                        if (VnManagerImpl.this.initializationCallback != null) {
                            // Broadcasting the SDK initialization
                            VnManagerImpl.this.initializationCallback.onSuccess();
                        }
                    } else if (status == FMDataFacade.InitStatus.FAILED) {
                        // FAILED only notifies the caller and leaves isInitialized as it was. Any
                        // other status is ignored.
                        if (VnManagerImpl.this.initializationCallback != null) {
                            VnManagerImpl.this.initializationCallback.onError();
                        }
                    }
                }
            };
        } else if (FMDataFacade.getInstance() != null) {
            FMDataFacade.getInstance().removeClientInitListener(vnClientInitListener);
        }

        try {
            // If the asset cannot be opened, the caller gets onError and the method returns before
            // the resume replay and the listener binding.
            final InputStream vnTargetsInputStream = application.getAssets().open(VN_TARGETS_FILE);
            FMDataFacadeInitializer.init(application, environment.getMobileOrderCyneTorEnvName(),
                    vnTargetsInputStream, jwt, vnClientInitListener);
        } catch (IOException e) {
            if (initializationCallback != null) {
                initializationCallback.onError();
            }
            return;
        }

        // Replays a resume requested while no facade existed, now that the initializer has run.
        if (shouldCallOnResume && FMDataFacade.getInstance() != null) {
            FMDataFacade.getInstance().onResume();
            shouldCallOnResume = false;
        }

        // if binding WebSocket events happen before the SDK is initialized, they will get lost, so, binding them
        // now
        registerListenerToVn();
    }


    @Override
    public void pauseVNPlatform() {
        // Before the facade exists a pause does nothing to the SDK, but it still cancels any
        // resume that is waiting.
        if (FMDataFacade.getInstance() != null) {
            FMDataFacade.getInstance().onPause();
        }

        shouldCallOnResume = false;
    }

    @Override
    public void resumeVNPlatform() {
        if (FMDataFacade.getInstance() != null) {
            FMDataFacade.getInstance().onResume();
        } else {
            // Deferred: initPlatform calls onResume once the facade exists.
            shouldCallOnResume = true;
        }
    }

    @Override
    public FetchFacilityEvent fetchFacilityById(final String venueId) {
        final FetchFacilityEvent event = new FetchFacilityEvent();

        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            try {

                // An empty Optional leaves the event with neither a result nor an exception. Any
                // exception thrown here is stored in the event.
                final Optional<Facility> optionalFacility = orderPlatformApiClient.fetchFacilityById(venueId);

                if (optionalFacility.isPresent()) {
                    event.setResult(optionalFacility.get());
                }
            } catch (Exception e) {
                event.setException(e);
            }
        }
        return event;
    }

    @Override
    public FetchFacilityAndMenuEvent fetchFacilityMenu(final String facilityId) {

        final FetchFacilityAndMenuEvent event = new FetchFacilityAndMenuEvent();

        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            try {

                final Optional<Facility> optionalFacility = orderPlatformApiClient.fetchFacilityAndMenu(facilityId);

                if (optionalFacility.isPresent()) {
                    final Facility facility = optionalFacility.get();

                    // A facility with no active meal period is returned whether or not orders are
                    // enabled, so facilityMenu is only read when a period is active.
                    if (!facility.hasActiveMealPeriod) {
                        event.setResult(facility);
                    } else if (!facility.facilityMenu.ordersEnabled) {
                        // Orders disabled
                        event.setErrorCode(103);
                    } else {
                        event.setResult(facility);
                    }
                }
            } catch (ServerResponseException e) {
                event.setException(e);

                // Only INVALID_PARAMETERS is mapped here, and no error message is set. Other
                // categories keep code 0, unlike in handleExceptionAndFillEvent.
                if (isErrorInList(e.categories, "INVALID_PARAMETERS")) {
                    // Invalid parameters get their own error code
                    event.setErrorCode(104);
                }
            } catch (Exception e) {
                event.setException(e);
            }
        }

        return event;
    }

    @Override
    public CartTotalEvent fetchCartTotal(final Facility facility, final Cart cart) {
        final CartTotalEvent event = new CartTotalEvent();

        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            try {

                // An empty result leaves the event without a result. Server errors go through the
                // full category mapping below.
                final Optional<Cart.Total> result = orderPlatformApiClient.fetchCartTotal(facility, cart);

                if (result.isPresent()) {
                    event.setResult(result.get());
                }
            } catch (ServerResponseException e) {
                handleExceptionAndFillEvent(e, event);
            } catch (Exception e) {
                event.setException(e);
            }
        }

        return event;

    }

    @Override
    public OrderEvent placeOrder(final Facility facility, final Cart cart,
                                 final PlaceOrderInfoWrapper placeOrderInfoWrapper) {
        final OrderEvent event = new OrderEvent();

        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {

            PlaceOrderInfoWrapper innerPlaceOrderInfoWrapper = placeOrderInfoWrapper;

            // A null wrapper is replaced by an empty built one, so the invoker always receives a
            // non-null wrapper.
            if (innerPlaceOrderInfoWrapper == null) {
                // No order info given, so an empty one is used.
                innerPlaceOrderInfoWrapper = new PlaceOrderInfoWrapper.Builder().build();
            }

            // A new invoker is created for each call, so no state is kept between orders.
            final PlaceOrderInvoker placeOrderInvoker = new PlaceOrderInvoker();
            try {

                final Optional<OppOrder> optionalVnOrder = placeOrderInvoker
                        .placeOrder(orderPlatformApiClient, facility, cart, innerPlaceOrderInfoWrapper);
                if (optionalVnOrder.isPresent()) {
                    event.setResult(optionalVnOrder.get());
                }

            } catch (ServerResponseException e) {

                handleExceptionAndFillEvent(e, event);

            } catch (final Exception e) {
                event.setException(e);
            }
        }

        return event;
    }

    @Override
    public CartUpsellEvent fetchCartUpsell(final Facility facility, final Cart cart) {
        final CartUpsellEvent event = new CartUpsellEvent();

        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            // There is no try block here, so an exception from the client reaches the caller
            // instead of being stored in the event.
            final Optional<MenuProduct> upsellItem = orderPlatformApiClient.fetchUpsellItem(facility, cart);
            if (upsellItem.isPresent()) {
                event.setResult(upsellItem.get());
            }
        }
        return event;
    }

    @Override
    public FetchOrdersEvent fetchOrders() {
        // Shares all behaviour with fetchOrdersSynchronously; only the interface marks this one as
        // a UI event.
        return fetchOrdersSynchronously();
    }

    @Override
    public FetchOrdersEvent fetchOrdersSynchronously() {
        final FetchOrdersEvent event = new FetchOrdersEvent();
        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            Optional<List<OppOrder>> optionalOppOrders;
            // With the JWT option on, orders are fetched without a user id. Otherwise the SWID
            // from authenticationManager selects the user.
            if (oppConfiguration.isMobileOrderJwtTokenEnabled()) {
                optionalOppOrders = orderPlatformApiClient.fetchOrders();
            } else {
                final String userSwid = authenticationManager.getUserSwid();
                optionalOppOrders = orderPlatformApiClient.fetchOrdersForUser(userSwid);
            }
            if (optionalOppOrders.isPresent()) {
                event.setResult(optionalOppOrders.get());
            }
        }

        return event;
    }

    @Override
    public FetchOrderEvent fetchOrder(final String orderId) {
        final FetchOrderEvent event = new FetchOrderEvent();
        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            // As in fetchCartUpsell, client exceptions are not caught here.
            final Optional<OppOrder> optionalOppOrder = orderPlatformApiClient.fetchOrder(orderId);
            if (optionalOppOrder.isPresent()) {
                event.setResult(optionalOppOrder.get());
            }
        }

        return event;
    }

    @Override
    public OrderStatusToPreparingEvent updateOrderStatusToPreparing(final OppOrder order) {

        final OrderStatusToPreparingEvent event = new OrderStatusToPreparingEvent();
        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            try {
                final Optional<OppOrder> optionalOppOrder = orderPlatformApiClient.updateOrderStatusToPreparing(order);
                if (optionalOppOrder.isPresent()) {
                    event.setResult(optionalOppOrder.get());
                }
            } catch (ServerResponseException e) {
                // Server errors get a mapped code and message; any other exception is only stored.
                handleExceptionAndFillEvent(e, event);
            } catch (Exception e) {
                event.setException(e);
            }
        }
        return event;
    }

    @Override
    public CancelOrderEvent cancelOrder(final String orderId) {

        final CancelOrderEvent event = new CancelOrderEvent();
        if (!isInitialized) {
            // The SDK is not initialized
            setSdkNotInitializedException(event);
        } else {
            try {
                final Optional<OppOrder> optionalOppOrder = orderPlatformApiClient.cancelOrder(orderId);
                if (optionalOppOrder.isPresent()) {
                    event.setResult(optionalOppOrder.get());
                }
            } catch (Exception e) {
                // Every failure is stored without mapping, so the error code stays 0.
                event.setException(e);
            }
        }
        return event;
    }

    @Override
    public boolean addListener(final VnWebSocketListener listener) {
        boolean added = true;

        // A null listener is rejected and reported as not added.
        if (listener == null) {
            added = false;
        } else {
            webSocketListeners.add(listener);

            // Registering the listener in the SDK if adding a first one or after all were removed.
            if (webSocketListeners.size() == 1) {
                registerListenerToVn();
            }
        }

        return added;
    }

    @Override
    public void removeListener(final VnWebSocketListener listener) {
        if (listener != null) {
            webSocketListeners.remove(listener);

            // Unbinding the listener from the SDK if removing the last one.
            if (webSocketListeners.size() == 0) {
                final FMDataFacade facade = FMDataFacade.getInstance();
                if (fmDataFacadeListener != null && facade != null) {
                    facade.removeListener(fmDataFacadeListener);

                    facade.setWebSocketEnabled(false);
                    DLog.i("Disabled the VN WebSocket events.");

                    // Cleared so the next first listener subscribes again.
                    fmDataFacadeListener = null;
                }
            }
        }
    }

    private void registerListenerToVn() {
        // Null before initialization; initPlatform calls this method again afterwards, so
        // listeners added earlier are bound then.
        final FMDataFacade vnSdkInstance = FMDataFacade.getInstance();

        // Only binding WebSocket events if the SDK is initialized, has listeners and is not already subscribed.
        if (vnSdkInstance != null && webSocketListeners.size() != 0 && fmDataFacadeListener == null) {
            fmDataFacadeListener = new FMDataFacadeListener() {
                @Override
                public void onOrderAdded(Order order) {
                    // The flag is checked when each event arrives, so events are dropped after
                    // onUserLogout even though the subscription remains.
                    if (isInitialized && order != null) {
                        // Mapped once per event, and the same OppOrder instance is passed to every
                        // listener.
                        final OppOrder oppOrder = VnOrderMapper.mapVnOrderToOppOrder(order);

                        for (final VnWebSocketListener listener : webSocketListeners) {
                            listener.onOrderAdded(oppOrder);
                        }
                    }
                }

                @Override
                public void onOrderUpdated(Order order) {
                    if (isInitialized && order != null) {
                        final OppOrder oppOrder = VnOrderMapper.mapVnOrderToOppOrder(order);

                        for (final VnWebSocketListener listener : webSocketListeners) {
                            listener.onOrderUpdated(oppOrder);
                        }
                    }
                }

                @Override
                public void onOrdersListStatusChanged(Integer newStatus) {
                    if (isInitialized) {
                        for (final VnWebSocketListener listener : webSocketListeners) {
                            // The status is passed on as received, including null.
                            listener.onOrdersListStatusChanged(newStatus);
                        }
                    }
                }
            };

            // WebSocket events are switched on before the listener is attached; removeListener
            // reverses both steps.
            vnSdkInstance.setWebSocketEnabled(true);
            DLog.i("Enabled the VN WebSocket events.");

            vnSdkInstance.addListener(fmDataFacadeListener);
        }
    }

    /**
     * Sets an exception to signal that the VN SDK has not been initialized before being used.
     *
     * @param event the event to receive the exception.
     */
    private static void setSdkNotInitializedException(final ResponseEvent event) {
        // Uses the same message for every method, so callers tell this case apart by the exception
        // type.
        event.setException(new IllegalStateException("CyneTor SDK is not initialized."));
    }

    /**
     * Check if the list of error categories contains one of interest.
     *
     * @param categoriesList the list of categories (associated with a server error) to check.
     * @param errorCategory the category to check if present.
     *
     * @return true if errorCategory is contained in the categories list.
     */
    private static boolean isErrorInList(final List<String> categoriesList, final String errorCategory) {
        // Returns false for a null or empty list before contains is called.
        return !CollectionUtils.isNullOrEmpty(categoriesList) && categoriesList.contains(errorCategory);
    }

    /**
     * Set the exception and the right error code based on the exception.
     *
     * @param exception the exception to be set with.
     * @param event the event to your response.
     */
    private static void handleExceptionAndFillEvent(final ServerResponseException exception,
                                                    final ErrorResponseEvent event) {

        // The exception is stored even when no category matches.
        event.setException(exception);

        int errorCode = ERROR_CODE_UNKNOWN;

        final List<String> categoriesList = exception.categories;

        if (!CollectionUtils.isNullOrEmpty(categoriesList)) {

            // The first match in this order wins. For example, categories DUPLICATE_ORDER and
            // INVALID_PARAMETERS give 104, not 105, so isDuplicateOrder returns false.
            if (isErrorInList(categoriesList, "MISSING_PARAMETERS")) {
                errorCode = 102;
            } else if (isErrorInList(categoriesList, "INVALID_PARAMETERS")) {
                errorCode = 104;
            } else if (isErrorInList(categoriesList, "SERVICES_ERROR")) {
                errorCode = 101;
            } else if (isErrorInList(categoriesList, "DUPLICATE_ORDER")) {
                errorCode = 105;
            } else if (isErrorInList(categoriesList, "SERVICE_ERROR_RETRYABLE")) {
                errorCode = 107;
            } else if (isErrorInList(categoriesList, "SERVICES_UNAVAILABLE")) {
                errorCode = 108;
            } else if (isErrorInList(categoriesList, "INVALID_ORDER_PARAMETERS")) {
                errorCode = 106;
            } else if (isErrorInList(categoriesList, "RECENT_ORDER")) {
                errorCode = 110;
            }
        }

        // The server message is set only together with a known code. Unmatched errors keep code 0
        // and a null message.
        if (errorCode != ERROR_CODE_UNKNOWN) {
            event.setErrorCode(errorCode);
            event.setErrorMessage(exception.serverMessage);
        }

    }

}
