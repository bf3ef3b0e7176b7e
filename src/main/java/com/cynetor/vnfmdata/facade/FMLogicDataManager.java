/*
 * Keeps one app-wide façade over FMDataManager, chosen at startup and possibly a subclass named in
 * the service configuration. It owns the current Cart2 and turns it plus customer details into the
 * JSON body used to place an order. Order, load and HTTP setting calls are passed straight through
 * to FMDataManager. Order events coming from FMDataManager are relayed by event name to the
 * FMLogicDataListener objects registered here.
 */
package com.cynetor.vnfmdata.facade;

import android.app.Application;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;
import com.cynetor.vnfmdata.data.cart.PTSTOrderData;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** Extend this class, make sure FMLogicDataManager.initInstance method knows about your extended class, then call and use its public methods ***/
public class FMLogicDataManager implements Serializable {
    /**
     * Set only by initInstance; getInstance returns null until that has succeeded.
     */
    private static FMLogicDataManager instance = null;
    private Application appContext;
    /**
     * Null until createCart runs; the cart entry methods dereference it without a check.
     */
    private Cart2 cart;
    /**
     * Receivers of events relayed by notifyListeners, in the order they were added; adding the
     * same listener twice makes it run twice per event.
     */
    private List<FMLogicDataListener> listeners;

    protected FMLogicDataManager(Application appContext) {
        this.appContext = appContext;
        listeners = new ArrayList<>();
        // Relays each FMDataManager order event under a string name, which must match a branch in
        // notifyListeners or the event is silently dropped.
        FMDataManager.getInstance().addListener(new FMDataListener() {
            @Override
            public void onOrdersChanged() { notifyListeners("onOrdersChanged", null); }

            @Override
            public void onOrderAdded(Order addedOrder) {
                notifyListeners("onOrderAdded", addedOrder);
            }

            @Override
            public void onOrderUpdated(Order updatedOrder) {
                notifyListeners("onOrderUpdated", updatedOrder);
            }

            @Override
            public void onOrdersListStatusChanged(Integer status) {
                notifyListeners("onOrdersListStatusChanged", status);
            }

            @Override
            public void onPaymentMethodChanged() {
                notifyListeners("onPaymentMethodChanged", null);
            }
        });
    }

    /**
     * Returns the existing instance on repeat calls. Otherwise it builds the base class, or loads
     * the configured class by reflection. getConstructor finds only a public constructor taking
     * exactly Application. If anything throws, the trace is printed and null is returned, so a
     * later call tries again.
     */
    public static FMLogicDataManager initInstance(Application appContext) {
        if (instance != null) { return instance; }
        try {
            String fmLogicClassName = FMData.getInstance().fbmService.fmLogicClassName;
            if (fmLogicClassName == null) {
                instance = new FMLogicDataManager(appContext);
            } else {
                Class<?> c = Class.forName(fmLogicClassName);
                Constructor<?> cons = c.getConstructor(new Class[]{ Application.class });
                instance = (FMLogicDataManager)cons.newInstance(appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static FMLogicDataManager getInstance() {
        return instance;
    }

    public void activate() {}

    public void deactivate() {}

    /**
     * Replaces any earlier cart, so holders of the old Cart2 no longer see the one getCart
     * returns. A fresh FMLogicCartListener is attached to each new cart.
     */
    public Cart2 createCart(PTSTOrderData ptstOrderData, String userUuid, Stand stand, Menu menu, List<Cart2Entry> cartOrderEntries) {
        cart = new Cart2(userUuid, ptstOrderData, stand, menu, null, null, cartOrderEntries);
        cart.addListener(new FMLogicCartListener());
        return cart;
    }

    public Cart2 getCart() {
        return cart;
    }

    /**
     * Precondition: createCart has been called, otherwise this throws NullPointerException; the
     * same holds for removeCartEntry and replaceCartEntry.
     */
    public VNError addCartEntry(Cart2Entry cartEntry) {
        return cart.addEntry(cartEntry);
    }

    public void removeCartEntry(Cart2Entry cartEntry) {
        cart.removeEntry(cartEntry);
    }

    public VNError replaceCartEntry(Cart2Entry cartEntry) {
        return cart.replaceEntry(cartEntry);
    }

    /**
     * Uses the cart passed in rather than the stored one, so any Cart2 can be posted.
     */
    public void placeOrder(Cart2 cart, String phoneNumber, String firstName, String lastName, String email, JSONArray postJsonPayment, boolean isSeasonTicketHolder, Map<String, Object> pickupData, FMCallback callback) {
        JSONObject postJsonObject = constructPostData(cart, phoneNumber, firstName, lastName, email, isSeasonTicketHolder, postJsonPayment, pickupData);
        FMDataManager.getInstance().placeOrder(postJsonObject, callback);
    }

    /**
     * Builds on top of cart.toJSON(), so cart fields come first and the added keys overwrite any
     * cart keys of the same name.
     */
    private JSONObject constructPostData(Cart2 cart, String phoneNumber, String firstName, String lastName, String email, boolean isSeasonTicketHolder, JSONArray postJsonPayment, Map<String, Object> pickupData) {
        JSONObject postJsonObject = cart.toJSON();
        try {
            // Missing names, email or phone are written as JSONObject.NULL, so the key is still
            // present with a JSON null instead of being left out. For example, lastName null gives
            // "last_name": null.
            postJsonObject.put("first_name", firstName == null ? JSONObject.NULL : firstName);
            postJsonObject.put("last_name", lastName == null ? JSONObject.NULL : lastName);
            postJsonObject.put("email", email == null ? JSONObject.NULL : email);
            postJsonObject.put("phone", phoneNumber == null ? JSONObject.NULL : phoneNumber);
            JSONObject userAttributes = new JSONObject();
            // Only a true flag is sent; for a non-holder the user_attributes object stays empty
            // and is left out.
            if (isSeasonTicketHolder) {
                userAttributes.put("season_ticket_holder", isSeasonTicketHolder);
            }
            if (userAttributes.length() > 0) {
                postJsonObject.put("user_attributes", userAttributes);
            }
            postJsonObject.put("payments", postJsonPayment);
            // Pickup entries are copied as top-level keys after everything else. A pickup key such
            // as "email" would therefore replace the customer email set above.
            if (pickupData != null && pickupData.size() > 0) {
                for (String k : pickupData.keySet()) {
                    Object v = pickupData.get(k);
                    postJsonObject.put(k, v);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned and posted.
            e.printStackTrace();
        }
        return postJsonObject;
    }

    private void addPaymentMethodData(JSONObject postJsonObject, String midasPaymentMethodUuid) {
    }

    public void cancelOrder(Order order, FMCallback callback) {
        FMDataManager.getInstance().cancelOrder(order, callback);
    }

    public void userOrderStateTransition(String public_uuid, FMCallback callback) {
        FMDataManager.getInstance().userOrderStateTransition(public_uuid, callback);
    }

    public Order.List getOrders() {
        return FMDataManager.getInstance().getOrders();
    }

    public Order.List getTodayOrders() {
        return FMDataManager.getInstance().getTodayOrders();
    }

    public void loadStands(int productType, int state, FMCallback fmCallback) {
        FMDataManager.getInstance().loadStands(productType, state, fmCallback);
    }

    public void loadStandMenus(String standUuid, int state, FMCallback fmCallback) {
        FMDataManager.getInstance().loadStandMenus(standUuid, state, fmCallback);
    }

    public void loadTotal(Cart2 cart, String seatNumber, boolean isSeasonTicketHolder, FMCallback fmCallback) {
        FMDataManager.getInstance().loadTotal(cart, seatNumber, isSeasonTicketHolder, fmCallback);
    }

    public void loadRecommendations(JSONObject menuItemsJsonObj, FMCallback fmCallback) {
        FMDataManager.getInstance().loadRecommendations(menuItemsJsonObj, fmCallback);
    }

    public void loadNutrition(JSONObject menuItemsJsonObj, FMCallback fmCallback) {
        FMDataManager.getInstance().loadNutrition(menuItemsJsonObj, fmCallback);
    }

    /**
     * The base class has no payment method and returns null.
     */
    public String getCurrentPaymentMethodName() {
        return null;
    }

    public void saveProfileInfo(String email, String newFirstName, String newLastName) {

    }

    /**
     * The base class reports every user as not a season ticket holder.
     */
    public boolean isSeasonTicketHolder() {
        return false;
    }

    /**
     * The HTTP settings live in FMDataManager, so changes here affect every caller of it.
     */
    public int getHttpStaleInSecs() {
        return FMDataManager.getInstance().getHttpStaleInSecs();
    }

    public void setHttpStaleInSecs(int httpStaleInSecs) {
        FMDataManager.getInstance().setHttpStaleInSecs(httpStaleInSecs);
    }

    public int getHttpTimeoutInSecs() {
        return FMDataManager.getInstance().getHttpTimeoutInSecs();
    }

    public void setHttpTimeoutInSecs(int httpTimeoutInSecs) {
        FMDataManager.getInstance().setHttpTimeoutInSecs(httpTimeoutInSecs);
    }

    public void addListener(FMLogicDataListener listener) {
        listeners.add(listener);
    }
    public void removeListener(FMLogicDataListener listener) { listeners.remove(listener); }
    public boolean containsListener(FMLogicDataListener listener) { return listeners.contains(listener); }

    /**
     * Dispatches on the event name and casts obj to the type that event carries, so the Order
     * events need an Order and onOrdersListStatusChanged needs an Integer. Unknown names do
     * nothing. A listener that adds or removes listeners from inside a callback makes the
     * ArrayList iterator throw ConcurrentModificationException.
     */
    public void notifyListeners(String event, Object obj) {
        for (FMLogicDataListener listener : listeners) {
            if (event.equals("onOrdersChanged")) {
                listener.onOrdersChanged();
            } else if (event.equals("onOrderAdded")) {
                listener.onOrderAdded((Order)obj);
            } else if (event.equals("onOrderUpdated")) {
                listener.onOrderUpdated((Order)obj);
            } else if (event.equals("onOrdersListStatusChanged")) {
                listener.onOrdersListStatusChanged((Integer)obj);
            } else if (event.equals("onCart2EntryQuantityChanged")) {
                listener.onCart2EntryQuantityChanged();
            } else if (event.equals("onCart2TotalChanged")) {
                listener.onCart2TotalChanged();
            } else if (event.equals("onPaymentMethodChanged")) {
                listener.onPaymentMethodChanged();
            }
        }
    }
}
