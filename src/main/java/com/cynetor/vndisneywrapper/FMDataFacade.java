package com.cynetor.vndisneywrapper;

import android.app.Application;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;
import com.cynetor.vncore.error.VNErrorDomain;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.Orders;
import com.cynetor.vnfmdata.data.Product;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;
import com.cynetor.vnfmdata.data.cart.PTSTOrderData;
import com.cynetor.vnfmdata.facade.FMCallback;
import com.cynetor.vnfmdata.facade.FMLogicDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ordering SDK as the app uses it: the FMLogicDataManager that FMDataFacadeInitializer
 * creates, with the request methods narrowed to food stands served for pickup. Results reach the
 * given FMCallback; order events reach the FMDataFacadeListener instances added with addListener.
 */
public class FMDataFacade extends FMLogicDataManager {

    public enum InitStatus {
        UNKNOWN,
        INITIALIZING,
        READY,
        FAILED
    }

    public enum InitFailReason {
        NONE,
        /**
         * The targets hold no organization.
         */
        INVALID_ORGANIZATION,
        /**
         * No organization has an environment of the requested name.
         */
        INVALID_ENVIRONMENT,
        /**
         * The core data could not start, for example while offline.
         */
        INITIALIZE_FAILED
    }

    /**
     * Told of every change of the initialization status; the reason is NONE unless the status is
     * FAILED.
     */
    public static class FMDataFacadeClientInitListener {
        public void onInitStatusChanged(InitStatus status, InitFailReason reason) {}
    }

    /**
     * Stands are listed for this product and service type.
     */
    private static final int PRODUCT_TYPE = Product.Type.Food;
    private static final int SERVICE_TYPE = Stand.Type.Pickup;

    private InitStatus initStatus = InitStatus.UNKNOWN;
    private InitFailReason initFailReason = InitFailReason.NONE;
    private final List<FMDataFacadeClientInitListener> clientInitListeners = new CopyOnWriteArrayList<>();

    /**
     * Created by FMLogicDataManager.initInstance, which finds this class by name.
     */
    public FMDataFacade(Application appContext) {
        super(appContext);
    }

    /**
     * Null until FMDataFacadeInitializer.init has created the facade.
     */
    public static FMDataFacade getInstance() {
        FMLogicDataManager manager = FMLogicDataManager.getInstance();
        return manager instanceof FMDataFacade ? (FMDataFacade) manager : null;
    }

    // --------------------------------------------------- Initialization ---------------------------------------------------

    public InitStatus getInitStatus() {
        return initStatus;
    }

    public InitFailReason getInitFailReason() {
        return initFailReason;
    }

    public void addClientInitListener(FMDataFacadeClientInitListener listener) {
        if (listener != null && !clientInitListeners.contains(listener)) {
            clientInitListeners.add(listener);
        }
    }

    public void removeClientInitListener(FMDataFacadeClientInitListener listener) {
        clientInitListeners.remove(listener);
    }

    /**
     * Listeners are told only when the status or the reason changes.
     */
    void setInitStatus(InitStatus status, InitFailReason reason) {
        if (status != initStatus || reason != initFailReason) {
            initStatus = status;
            initFailReason = reason;
            for (FMDataFacadeClientInitListener listener : clientInitListeners) {
                listener.onInitStatusChanged(status, reason);
            }
        }
    }

    // --------------------------------------------------- Lifecycle ---------------------------------------------------

    /**
     * Closes the live connection and stops polling the orders until onResume.
     */
    public void onPause() {
        if (WebSocketActivity.getInstance() != null) {
            WebSocketActivity.getInstance().exit("Pause");
        }
        if (Orders.getInstance() != null) {
            Orders.getInstance().onStop(null);
        }
    }

    /**
     * Reopens the live connection, if enabled, and reloads the orders.
     */
    public void onResume() {
        if (WebSocketActivity.getInstance() != null) {
            WebSocketActivity.getInstance().start("Resume");
        }
        if (Orders.getInstance() != null) {
            Orders.getInstance().refresh();
        }
    }

    /**
     * The live connection carries the order updates that reach the FMDataFacadeListener instances.
     */
    public void setWebSocketEnabled(boolean enabled) {
        if (WebSocketActivity.getInstance() != null) {
            WebSocketActivity.getInstance().setWebSocketEnabled(enabled);
        }
    }

    // --------------------------------------------------- Stands and menus ---------------------------------------------------

    /**
     * Delivers a Stand.List.
     */
    public void loadStands(FMCallback callback) {
        loadStands(PRODUCT_TYPE, SERVICE_TYPE, callback);
    }

    /**
     * Delivers the Stand with its menus.
     */
    public void loadStandMenus(String standUuid, FMCallback callback) {
        loadStandMenus(standUuid, SERVICE_TYPE, callback);
    }

    // --------------------------------------------------- Cart ---------------------------------------------------

    /**
     * An empty cart for the menu, served the way the menu is served. A null orderUuid gets a new
     * random one.
     */
    public Cart2 createCart(String orderUuid, Stand stand, Menu menu) {
        int serviceType = menu != null && menu.getServiceType() != Stand.Type.Unknown ? menu.getServiceType()
                : stand != null && stand.getServiceType() != Stand.Type.Unknown ? stand.getServiceType() : SERVICE_TYPE;
        int productType = stand != null && stand.getProductType() != Product.Type.Unknown ? stand.getProductType() : PRODUCT_TYPE;

        return createCart(new PTSTOrderData(serviceType, productType), orderUuid, stand, menu, new ArrayList<Cart2Entry>());
    }

    /**
     * Delivers the Total that the server computes for the cart.
     */
    public void loadTotal(Cart2 cart, FMCallback callback) {
        loadTotal(cart, null, isSeasonTicketHolder(), callback);
    }

    // --------------------------------------------------- Orders ---------------------------------------------------

    /**
     * Delivers the placed Order. The order info (names, email, user attributes) is sent with the
     * cart; the user's profile supplies any field it lacks.
     */
    public void placeOrder(Cart2 cart, Map<String, Object> orderInfo, FMCallback callback) {
        User.ProfileInfo profile = User.getInstance() != null ? User.getInstance().getProfileInfo() : null;
        String phone = profile != null ? profile.getPhone() : null;
        String firstName = profile != null ? profile.getFirst() : null;
        String lastName = profile != null ? profile.getLast() : null;
        String email = profile != null ? profile.getEmail() : null;

        placeOrder(cart, phone, firstName, lastName, email, null, isSeasonTicketHolder(), orderInfo, callback);
    }

    /**
     * The order of that uuid among the loaded orders, or null.
     */
    public Order getOrder(String orderUuid) {
        return Orders.getInstance() != null ? Orders.getInstance().getOrder(orderUuid) : null;
    }

    /**
     * Asks the server to move a queued order on; it delivers the order in its new state, which
     * replaces the loaded copy. Only a queued order may be moved by the user, so a loaded order in
     * any other state is refused here with DisneyErrorCode_RequestFailed.
     */
    @Override
    public void userOrderStateTransition(final String orderUuid, final FMCallback callback) {
        Order order = getOrder(orderUuid);
        if (order != null && !order.isUserStateTransitional()) {
            if (callback.errorListener != null) {
                callback.errorListener.onError(new VNError(null, VNErrorDomain.DisneyErrorDomain,
                        VNErrorCode.DisneyErrorCode_RequestFailed, null,
                        "The order can not be moved on from its current state", null));
            }
            return;
        }

        super.userOrderStateTransition(orderUuid, new FMCallback(new FMCallback.SuccessListener<Order>() {
            @Override
            public void onResult(Order movedOrder) {
                if (getOrder(orderUuid) != null) {
                    Orders.getInstance().updateOrder(movedOrder);
                }
                if (callback.successListener != null) {
                    callback.successListener.onResult(movedOrder);
                }
            }
        }, callback.errorListener));
    }
}
