/*
 * Models a shopping cart of Cart2Entry items for one menu and stand, along with order data and an
 * optional fulfilment date and slot. addEntry and replaceEntry check the menu's ordering rules,
 * the alcohol limit and the maximum order amount before they change the entry list. Each change to
 * the entries then sets the cached Total to null, so the price getters fall back to summing the
 * entries. Registered listeners are told about quantity and total changes through a reflective
 * call by callback name. toJSON and toRecommendationsJson build order payloads and add seat,
 * friend or location data according to the service type.
 */
package com.cynetor.vnfmdata.data.cart;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnfmdata.data.FMBaseType;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Product;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnlocationservice.Analytics;
import com.cynetor.vnlocationservice.stadium.Seat;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart2 extends FMBaseType implements Serializable {

    private String orderUuid;
    private Menu menu;
    private Stand stand;
    private List<Cart2Entry> entries;
    /**
     * Total from outside the cart; null means none is set or a cart change has cleared it, and the
     * price getters then compute from the entries.
     */
    private Total total;
    private PTSTOrderData ptstOrderData;
    private Fulfilment fulfilment;

    /**
     * Used as a set of listeners, so every value is null; each instance starts with its own empty
     * map.
     */
    private Map<Listener, Void> listeners = new HashMap<>();

    public Cart2(String orderUuid,
                 PTSTOrderData ptstOrderData,
                 Stand stand,
                 Menu menu,
                 Total total,
                 Fulfilment fulfilment,
                 List<Cart2Entry> entries) {

        // setTotal notifies listeners, but the listener map is still empty at this point, so no
        // callback runs; setOrderUuid turns a null uuid into a random one.
        this.setOrderUuid(orderUuid);
        this.setPtstOrderData(ptstOrderData);
        this.setStand(stand);
        this.setMenu(menu);
        this.setTotal(total);
        this.setFulfilment(fulfilment);
        this.setEntries(entries);
    }

    /**
     * Each setter stores the reference it receives, so the copy shares the same entries list,
     * Total, Menu, Stand, order data and fulfilment as the source; adding to one cart's list
     * changes the other. Listeners are not carried over.
     */
    public Cart2(Cart2 copy) {
        this(copy.getOrderUuid(),
                copy.getPtstOrderData(),
                copy.getStand(),
                copy.getMenu(),
                copy.getTotal(),
                copy.getFulfilment(),
                copy.getEntries());
    }

    /**
     * Replace an entry in the cart.
     * @param entry the entry to replace
     * @return null if success, or a {@link VNError} if validation failed
     */
    public VNError replaceEntry(Cart2Entry entry) {
        // The entry to replace is found by entry identifier; the first match wins.
        int indexLocation = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getEntryIdentifier().equals(entry.getEntryIdentifier())) {
                indexLocation = i;
                break;
            }
        }

        // Validation runs only for an existing entry, because validateEntryForUpdate subtracts
        // that entry's price and alcohol count from the cart totals.
        if (indexLocation >= 0) {
            Cart2Entry currentEntry = entries.get(indexLocation);

            int currentEntryAlcoholQuantity = currentEntry.getAlcoholCount();
            float currentEntryTotalPrice = currentEntry.getTotalPrice().floatValue();

            // validate the entry
            VNError e = this.validateEntryForUpdate(entry, currentEntryTotalPrice, currentEntryAlcoholQuantity);

            if (e != null) {
                return e;
            }
        }

        // An identifier with no match is reported as an invalid selection and the list is left
        // unchanged.
        if (indexLocation < 0) {
            return VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_InvalidSelection, "Entry not found in cart");
        }

        // The replacement keeps the entry's position. setTotal(null) then clears the cached total
        // and fires onCart2TotalChanged after the quantity notification.
        this.entries.set(indexLocation, entry);
        this.notifyListeners("onCart2EntryQuantityChanged");
        this.setTotal(null);
        return null;
    }

    /**
     * Add an entry to the cart
     * @param entry the entry to add
     * @return null if no error, or a {@link VNError} if validation failed.
     */
    public VNError addEntry(Cart2Entry entry) {
        // validate the entry
        VNError e = this.validateCart2Entry(entry);
        // The alcohol warning does not block: the entry is still added and the warning is returned
        // so the caller can show it. Any other error leaves the cart unchanged.
        if (e != null && e.getCode() != VNErrorCode.Cart2ValidationError_AlcoholWarning) {
            return e;
        }

        // An entry that matches on product group, notes and modifiers is merged by adding
        // quantities, e.g. existing 2 plus new 3 gives one entry of 5; the passed object is then
        // not stored.
        Cart2Entry existingEntry = this.hasEntry(entry);

        if (existingEntry != null) {
            existingEntry.quantity += entry.quantity;
        } else {
            this.entries.add(entry);
        }
        this.notifyListeners("onCart2EntryQuantityChanged");
        // Analytics report the passed entry even when it was merged into an existing one.
        this.sendEntryAnalytics(entry);
        this.setTotal(null);

        return e;
    }

    public void removeEntry(Cart2Entry entry) {

        int indexLocation = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getEntryIdentifier().equals(entry.getEntryIdentifier())) {
                indexLocation = i;
                break;
            }
        }

        // The total is cleared only when an entry was actually removed.
        if (indexLocation != -1) {
            entries.remove(indexLocation);
            this.setTotal(null);
        }

        // Listeners are notified even when no entry matched.
        this.notifyListeners("onCart2EntryQuantityChanged");
    }

    /**
     * Get the entry that already exists in the cart by comparing product group
     * identifiers, notes and selected modifiers.
     *
     * @param entry The entry to check for.
     * @return {@link Cart2Entry} the matching entry in the cart, or null if there is none.
     */
    public Cart2Entry hasEntry(Cart2Entry entry) {
        // Returns the first entry with the same product group identifier and equal notes, where
        // two product entries must also have equal modifier selections.
        Cart2Entry entryToUpdate = null;
        for (Cart2Entry currentEntry : entries) {
            boolean equalsEntriesByIdentifier = currentEntry.getProductGroupIdentifier().equals(entry.getProductGroupIdentifier());
            boolean sameNotes = Utils.Str.equals(currentEntry.getNotes(), entry.getNotes());

            if (equalsEntriesByIdentifier && sameNotes) {
                // If either entry is not a product entry, the identifier and the notes alone
                // decide the match.
                if (!((entry instanceof Cart2Entry.Cart2ProductEntry) &&
                        (currentEntry instanceof Cart2Entry.Cart2ProductEntry))) {
                    entryToUpdate = currentEntry;
                    break;
                }

                Cart2Entry.Cart2ProductEntry productEntry = (Cart2Entry.Cart2ProductEntry) entry;
                Cart2Entry.Cart2ProductEntry currentProductEntry = (Cart2Entry.Cart2ProductEntry) currentEntry;

                Cart2Entry.ModifierCartEntry.List productEntryModifiers = productEntry.getSelectedModifiers();
                Cart2Entry.ModifierCartEntry.List currentProductEntryModifiers = currentProductEntry.getSelectedModifiers();

                // A null modifier list and an empty one count as the same.
                boolean noProductEntryModifiers =
                        productEntryModifiers ==  null || productEntryModifiers.isEmpty();
                boolean noCurrentProductEntryModifiers =
                        currentProductEntryModifiers ==  null || currentProductEntryModifiers.isEmpty();

                if (noProductEntryModifiers && noCurrentProductEntryModifiers) {
                    entryToUpdate = currentEntry;
                    break;
                }

                // If only one of the two has modifiers they never match, and the search moves on
                // to the next entry.
                if (!noProductEntryModifiers && !noCurrentProductEntryModifiers) {
                    if (productEntryModifiers.equals(currentProductEntryModifiers)) {
                        entryToUpdate = currentEntry;
                        break;
                    }
                }
            }
        }

        return entryToUpdate;
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public void clear() {
        // Clears the list in place, so any holder of the same list reference also sees it empty.
        this.entries.clear();
        this.setTotal(null);
        this.notifyListeners("onCart2EntryQuantityChanged");
    }

    public void clearTimeSlot() {
        if (this.getFulfilment() != null) {
            this.getFulfilment().clearSlot();
        }
    }

    /**
     * @return {@link BigDecimal} representing the total price of
     * the items in the cart.
     */
    public BigDecimal getTotalItemsPrice() {
        // Sums each entry's total price; an empty cart gives zero.
        BigDecimal totalPrice = new BigDecimal(0);
        for (Cart2Entry currentEntry : this.entries) {
            totalPrice = totalPrice.add(currentEntry.getTotalPrice());
        }
        return totalPrice;
    }

    /**
     * @return {@link int} representing the total price of
     * the items in the cart in cents.
     */
    public int getTotalItemsPriceInCents() {
        int totalItemsPriceInCents = 0;
        BigDecimal totalItemsPrice = this.getTotalItemsPrice();
        try {
            // Example: 12.34 becomes 1234. A value with a fraction of a cent, such as 12.345, or
            // one beyond int range makes intValueExact throw; the exception is printed and 0 is
            // returned.
            totalItemsPriceInCents = totalItemsPrice.movePointRight(2).intValueExact();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return totalItemsPriceInCents;
    }

    /**
     * @return {@link BigDecimal} representing the total price of
     * the items in the cart plus the delivery fee.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal totalItemsPrice;
        // A cached Total wins: 1234 cents gives 12.34. Without it, the sum of the entries is used,
        // plus the fee product's price when getDeliveryFee returns one.
        if (total != null) {
            totalItemsPrice = new BigDecimal(total.getTotalAmountInCents()).movePointLeft(2);
        } else {
            totalItemsPrice = this.getTotalItemsPrice();
            Product deliveryFee = this.getDeliveryFee();
            if (deliveryFee != null) {
                totalItemsPrice = totalItemsPrice.add(deliveryFee.getPrice());
            }
        }
        return totalItemsPrice;
    }

    /**
     * @return {@link int} representing the total price of
     * the items in the cart plus the delivery fee in cents.
     */
    public int getTotalPriceInCents() {
        int totalPriceInCents = 0;
        BigDecimal totalPrice = this.getTotalPrice();
        try {
            // Follows the same rule as the items price: 0 is returned when the value has a
            // fraction of a cent or overflows int.
            totalPriceInCents = totalPrice.movePointRight(2).intValueExact();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return totalPriceInCents;
    }

    public BigDecimal getTotalTaxRate() {
        return total == null ? BigDecimal.ZERO : new BigDecimal(total.getTaxRate());
    }

    public BigDecimal getTotalTaxValue() {
        // Tax cents are shifted two places, e.g. 250 gives 2.50; with no total the result is zero.
        return total == null ? BigDecimal.ZERO : new BigDecimal(total.getTaxAmountInCents()).movePointLeft(2);
    }

    public int getTotalTaxValueInCents() {
        return total == null ? 0 : total.getTaxAmountInCents();
    }

    /**
     * @return {@link int} representing the total number of
     * units of the products in the cart.
     */
    public int getTotalQuantity() {
        int totalQuantity = 0;
        for (Cart2Entry currentEntry : this.entries) {
            totalQuantity += currentEntry.getQuantity();
        }
        return totalQuantity;
    }

    /**
     * @return {@link int} representing the total number of
     * alcohol units of the products in the cart.
     */
    public int getTotalAlcoholQuantity() {
        int totalAlcoholQuantity = 0;
        for (Cart2Entry currentEntry : this.entries) {
            totalAlcoholQuantity += currentEntry.getAlcoholCount();
        }
        return totalAlcoholQuantity;
    }

    /**
     * @return {@link int} representing the number of
     * alcohol units of the products in the cart for the supplied product group identifier.
     */
    public int getTotalAlcoholQuantity(String productGroupIdentifier) {
        // Only the first entry with the given product group identifier counts. Other entries in
        // the same group, which can exist with different notes or modifiers, are not added.
        for (Cart2Entry currentEntry : this.entries) {
            if (currentEntry.getProductGroupIdentifier().equals(productGroupIdentifier)) {
                return currentEntry.getAlcoholCount();
            }
        }
        return 0;
    }

    /**
     * @return {@link JSONObject} The JSON representation of
     * the cart.
     */
    public JSONObject toJSON() {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject();
            // orderUuid is never null after setOrderUuid, so this skips the key only when the uuid
            // has zero length.
            if (Utils.Str.lenght(orderUuid) > 0) {
                jsonData.put("order_uuid", orderUuid);
            }

            // Menu items, then service-type order data, then fulfilment date and slot are written
            // into the same object; buildMenuItemsJson writes into jsonData directly, so its
            // return value is not needed.
            this.buildMenuItemsJson(jsonData);
            this.addPTSTJSONData(jsonData);
            this.addFulfilmentJSONData(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException raised here turns the whole result into null.
            jsonData = null;
        }

        return jsonData;
    }

    /**
     * @return {@link JSONObject} The JSON representation of
     * the cart's order uuid and menu items.
     */
    public JSONObject toRecommendationsJson() {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject();
            if (Utils.Str.lenght(orderUuid) > 0) {
                jsonData.put("order_uuid", orderUuid);
            }

            // Holds only the order uuid and menu items: no seat, friend, location or fulfilment
            // data.
            this.buildMenuItemsJson(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = null;
        }

        return jsonData;
    }

    private JSONObject buildMenuItemsJson(JSONObject result) {
        // A null argument gets a fresh object, so the method also works on its own.
        if (result == null) {
            result = new JSONObject();
        }
        try {
            JSONArray menuItems = new JSONArray();
            for (Cart2Entry entry : this.entries) {
                menuItems.put(entry.getOrderJsonData());
            }

            int menuServiceType = this.menu.getServiceType();
            // For menu service type 2 or 3, a non-empty order gets the menu's service fee product
            // appended as one extra item with quantity 1. It is skipped when that product or its
            // menu item uuid is null.
            if (menuServiceType == 2 || menuServiceType == 3) {
                if (menuItems.length() > 0) {
                    Product deliveryFeeProduct = menu.getServiceFeeProduct();

                    if (deliveryFeeProduct != null && deliveryFeeProduct.getMenuItemUuid() != null) {
                        JSONObject jsonItem = new JSONObject();
                        jsonItem.put("menu_item_uuid", deliveryFeeProduct.getMenuItemUuid());
                        jsonItem.put("quantity", 1);
                        menuItems.put(jsonItem);
                    }
                }
            }

            // With no items, neither stand_menu_uuid nor order_menu_items is written, so an empty
            // cart adds no item keys.
            if (menuItems.length() > 0) {
                result.put("stand_menu_uuid", this.menu.getStandMenuUuid());
                result.put("order_menu_items", menuItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    private void addFulfilmentJSONData(JSONObject jsonData) {
        // Does nothing without a fulfilment; the date and the slot are each optional.
        if (jsonData != null && this.fulfilment != null) {
            try {
                Date fulfilmentDate = this.fulfilment.getDate();
                if (fulfilmentDate != null) {
                    // SimpleDateFormat uses the JVM's default time zone, so the calendar day
                    // written depends on it.
                    String formattedDate = new SimpleDateFormat("yyyy-MM-dd")
                            .format(fulfilmentDate);
                    jsonData.put("fulfillment_date", formattedDate);
                }

                com.cynetor.vnfmdata.utils.Utils.TimeSlots.TimeSlot timeSlot = this.fulfilment.getSlot();
                if (timeSlot != null) {
                    jsonData.put("fulfillment_slot", timeSlot.getSlot());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void addPTSTJSONData(JSONObject jsonData) {

        if (jsonData != null) {
            // ptstOrderData must be non-null, and the runtime type of its data must match the
            // service type: DeliveryOrderData for 2, FriendDeliveryOrderData for 3,
            // FindDeliveryOrderData for 6. Only JSONException is caught, so a mismatch propagates
            // as ClassCastException. Other service types add nothing.
            int serviceType = this.ptstOrderData.serviceType;

            try {
                if (serviceType == 2) {

                    PTSTOrderData.DeliveryOrderData
                            deliveryOrderData = (PTSTOrderData.DeliveryOrderData)this.ptstOrderData.data;
                    // Type 2 requires a seat; its JSON goes under "seat" and its uuid under
                    // order_location_uuid.
                    Seat seat = deliveryOrderData.seat;
                    JSONObject jsonSeat = seat.toJSON();
                    jsonData.put("seat", jsonSeat);
                    jsonData.put("order_location_uuid", seat.getSeatUuid());
                } else if (serviceType == 3) {

                    PTSTOrderData.FriendDeliveryOrderData
                            friendDeliveryOrderData = (PTSTOrderData.FriendDeliveryOrderData)this.ptstOrderData.data;

                    // For type 3, each friend field is optional and written only when set.
                    if (friendDeliveryOrderData.friendName != null) {
                        jsonData.put("friend_name", friendDeliveryOrderData.friendName);
                    }

                    if (friendDeliveryOrderData.friendPhone != null) {
                        jsonData.put("friend_phone", friendDeliveryOrderData.friendPhone);
                    }

                    if (friendDeliveryOrderData.friendSeat != null) {
                        Seat friendSeat = friendDeliveryOrderData.friendSeat;
                        jsonData.put("seat", friendSeat.toJSON());
                        jsonData.put("order_location_uuid", friendSeat.getSeatUuid());
                    }
                } else if (serviceType == 6) {
                    PTSTOrderData.FindDeliveryOrderData
                            findDeliveryOrderData = (PTSTOrderData.FindDeliveryOrderData)this.ptstOrderData.data;
                    JSONObject location = findDeliveryOrderData.location;
                    jsonData.put("location", location);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        // Null is replaced by a fresh random UUID, so getOrderUuid never returns null.
        this.orderUuid =  (orderUuid == null) ? UUID.randomUUID().toString() : orderUuid;
    }

    public Stand getStand() {
        return stand;
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Returns the live list; changes made through it bypass validation, the total reset and
     * notifications.
     */
    public List<Cart2Entry> getEntries() {
        return entries;
    }

    public void setStand(Stand stand) {
        this.stand = stand;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public PTSTOrderData getPtstOrderData() {
        return ptstOrderData;
    }

    public Fulfilment getFulfilment() {
        return fulfilment;
    }

    public void setFulfilment(Fulfilment fulfilment) {
        this.fulfilment = fulfilment;
    }

    public Total getTotal() {
        return total;
    }

    public void setPtstOrderData(PTSTOrderData ptstOrderData) {
        this.ptstOrderData = ptstOrderData;
    }

    public void setTotal(Total total) {
        this.total = total;
        // Every call fires onCart2TotalChanged, including the resets to null after each cart
        // change.
        this.notifyListeners("onCart2TotalChanged");
    }

    public void setEntries(List<Cart2Entry> entries) {
        // Stores the reference as given; it must be non-null and mutable, since other methods
        // iterate it and call add, set, remove and clear on it.
        this.entries = entries;
    }

    /**
     * @return {@link Product} the menu's service fee product when the
     * usage type of the PTST service type is 2, null otherwise.
     */
    public Product getDeliveryFee() {
        // The fee applies only when Stand.UsageType maps the order's service type to 2;
        // getTotalPrice adds it when no cached total exists.
        return (Stand.UsageType.getUsageType(ptstOrderData.serviceType) == 2)
                ? menu.getServiceFeeProduct(): null;
    }

    public void addListener(Listener listener) {
        // A listener added twice is stored once.
        this.listeners.put(listener, null);
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    /**
     * A subclass can return a Listener subclass, so notifyListeners can find extra callback
     * methods by name.
     */
    protected Class getListenerClass() {
        return Listener.class;
    }

    protected void notifyListeners(String methodName) {
        Method listenerMethod = null;
        Class clazz = getListenerClass();

        try {
            // Looks up a public no-argument method by name; an unknown name leaves it null, and
            // then nobody is notified.
            listenerMethod = clazz != null ? clazz.getMethod(methodName) : null;
        } catch (Exception e) {
        }

        if (listenerMethod != null && listeners != null) {
            // Iterates over a snapshot, so a listener may add or remove listeners during its
            // callback. The calling order is not defined, and an exception from one listener is
            // ignored while the rest are still called.
            for (Listener listener : new HashSet<>(listeners.keySet())) {
                try {
                    listenerMethod.invoke(listener);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Checks in this order and returns the first failure: orders enabled, menu orderable now or
     * ahead, alcohol limit, quantity above zero, entry validity, maximum order amount. Last, it
     * may return a non-blocking alcohol warning.
     */
    private VNError validateCart2Entry(Cart2Entry entry) {
        String menuDisplayName = this.getMenu().getDisplayName();
        VNError e;

        if (this.getMenu() != null ? !this.getMenu().isOrdersEnabled() : true) {
            String errorDescription;
            if (!Utils.Str.isEmpty(menuDisplayName)) {
                errorDescription = String.format("%s is not available", menuDisplayName);
            } else {
                errorDescription = "Orders are not available at the moment";
            }
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_OrdersDisabled, errorDescription);
            return e;
        }

        // menu availability
        if (!this.getMenu().isOrderNow() && !this.getMenu().isOrderAHead()) {
            String errorDescription;
            if (!Utils.Str.isEmpty(menuDisplayName)) {
                errorDescription = String.format("%s is available between %s", menuDisplayName, this.getMenu().getTimeWindow());
            } else {
                errorDescription = String.format("Orders are available between %s", this.getMenu().getTimeWindow());
            }
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_FulfillmentTime, errorDescription);
            return e;
        }

        int entryAlcoholQuantity = entry.getAlcoholCount();
        int currentTotalAlcoholQuantity = this.getTotalAlcoholQuantity();
        int menuAlcoholLimit = this.getMenu().getAlcoholLimit();

        // check to see if the user has exceeded the alcohol limit set by the menu
        boolean hasExceededAlcoholLimit = (entryAlcoholQuantity > 0) &&
                ((currentTotalAlcoholQuantity + entryAlcoholQuantity) > menuAlcoholLimit);

        if (hasExceededAlcoholLimit) {
            String errorDescription;
            if (!Utils.Str.isEmpty(this.getStand().getAlcoholLimitMessage())) {
                errorDescription = this.getStand().getAlcoholLimitMessage();
            } else {
                errorDescription = "Alcohol limit reached";
            }
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_AlcoholLimit, errorDescription);
            return e;
        }

        if (entry.getQuantity() <= 0) {
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_InvalidQuantity, "Pleases select quantity");
            return e;
        }

        if (!entry.isValid()) {
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_InvalidSelection, "Pleases make a valid selection");
            return e;
        }

        BigDecimal maxOrderAmount = this.getMenu().getMaxOrderAmountInDollars();
        float maxOrderAmountTemp = maxOrderAmount.floatValue();

        float cartTotalItemsPrice = this.getTotalItemsPrice().floatValue();
        float cartEntryPrice = entry.getTotalPrice().floatValue();

        // check if max has been exceeded
        if ((maxOrderAmountTemp > 0) && (maxOrderAmountTemp < (cartTotalItemsPrice + cartEntryPrice))) {
            String errorDescription = String.format("Max order amount reached - $%s", maxOrderAmount);
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_MaxOrderAmount, errorDescription);
            return e;
        }

        String alcoholWarningMessage = this.getStand().getAlcoholWarningMessage();
        // check to see if we have an alcohol entry in a cart that has no items alcohol
        boolean showAlcoholWarning = (entryAlcoholQuantity > 0) && (currentTotalAlcoholQuantity == 0) &&
                !Utils.Str.isEmpty(alcoholWarningMessage);
        e = showAlcoholWarning ? VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_AlcoholWarning, alcoholWarningMessage) : null;

        return e;
    }

    /**
     * Works like validateCart2Entry for a replacement: the old entry's price and alcohol count are
     * taken out of the cart totals before the new ones are added. It checks only the alcohol
     * limit, validity and the maximum order amount.
     */
    private VNError validateEntryForUpdate(Cart2Entry updatedEntry,
                                           float currentEntryTotalPrice,
                                           int currentEntryAlcoholQuantity) {
        BigDecimal maxOrderAmount = this.getMenu().getMaxOrderAmountInDollars();
        float maxOrderAmountTemp = maxOrderAmount.floatValue();

        float cartTotalItemsPrice = this.getTotalItemsPrice().floatValue();
        float cartEntryTotalPrice = updatedEntry.getTotalPrice().floatValue();

        int cartEntryAlcoholQuantity = updatedEntry.getAlcoholCount();
        int totalAlcoholQuantity = this.getTotalAlcoholQuantity();
        int menuAlcoholLimit = this.getMenu().getAlcoholLimit();

        // check to see if the user has exceeded the alcohol limit set by the menu
        boolean hasExceededAlcoholLimit = (cartEntryAlcoholQuantity > 0) &&
                (menuAlcoholLimit < (totalAlcoholQuantity + cartEntryAlcoholQuantity - currentEntryAlcoholQuantity));

        VNError e;
        if (hasExceededAlcoholLimit) {
            String errorDescription;
            if (!Utils.Str.isEmpty(this.getStand().getAlcoholLimitMessage())) {
                errorDescription = this.getStand().getAlcoholLimitMessage();
            } else {
                errorDescription = "Alcohol limit reached";
            }
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_AlcoholLimit, errorDescription);
            return e;
        }

        if (!updatedEntry.isValid()) {
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_InvalidSelection, "Pleases make a valid selection");
            return e;
        }

        // check if max has been exceeded
        if ((maxOrderAmountTemp > 0) && maxOrderAmountTemp < (cartTotalItemsPrice + cartEntryTotalPrice - currentEntryTotalPrice)) {
            String errorDescription = String.format("Max order amount reached - $%s", maxOrderAmount);
            e = VNError.buildCartValidationError(VNErrorCode.Cart2ValidationError_MaxOrderAmount, errorDescription);
            return e;
        }

        e = null;

        return e;
    }

    private void sendEntryAnalytics(Cart2Entry entry) {
        // The parameter is null when the entry has no product group.
        String analyticsJsonParam = this.getAnalyticsJsonParam(entry);

        // Nothing is sent when no Analytics instance exists.
        if (Analytics.getInstance() != null) {
            Analytics.getInstance().send(Analytics.Categories.MOBILE, Analytics.Actions.ADD_TO_CART,
                    new Analytics.Property[]{
                            new Analytics.Property(Analytics.Properties.ADD_TO_CART_JSON_PARAM, analyticsJsonParam),
                            new Analytics.Property(Analytics.Properties.ADD_TO_CART_ITEM_NAME, entry.getDescription())});
        }
    }

    private String getAnalyticsJsonParam(Cart2Entry entry) {
        if (entry != null && entry.getProductGroup() != null) {
            return String.format("{\"type\":\"FM\",\"uuid\":\"%s\"}", entry.getProductGroup().getMenuItemUuid());
        }

        return null;
    }

    /**
     * Default no-op callbacks; subclasses override only the ones they need. The method names must
     * match the strings passed to notifyListeners, which finds them by reflection.
     */
    public static class Listener implements Serializable {

        public void onCart2EntryQuantityChanged() {

        }

        public void onCart2TotalChanged() {

        }
    }
}
