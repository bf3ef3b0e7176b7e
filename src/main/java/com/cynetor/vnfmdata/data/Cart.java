/*
 * Keeps a shopping cart for one stand's menu: each product in the cart is stored once by menu item
 * uuid, and each unit of it has its own list of selected modifier uuids. The quantity of a product
 * is the number of per-unit lists it has. Quantity changes go through setProductQuantity, or
 * setOrderContent to refill the cart from an order. Both check that orders are enabled and apply
 * the menu's alcohol limit before anything changes. Listeners are told about changes through
 * reflective calls by method name, and toJSON turns the cart into an order request body.
 */
package com.cynetor.vnfmdata.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vnfmdata.utils.Utils;
import com.cynetor.vnlocationservice.stadium.Seat;
import com.cynetor.vnlocationservice.stadium.Stadium;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart
{
    /**
     * Every callback has an empty default, so a listener overrides only what it needs;
     * notifyListeners finds these methods by their string name, so renaming one silently stops its
     * notifications.
     */
    public static class Listener {
        public void onProductQuantityChanged(Product product) {}
        public void onAlchoholLimitAccessChanged() {}
        public void onUpdatedModifierKey() {}
        public void onUpdatedTip() {}
    }

    protected Stand m_Stand;
    protected Menu m_Menu;
    
    /**
     * Keyed by menu item uuid; the LinkedHashMap keeps products in the order they were first
     * added, which is the order toJSON writes them.
     */
    protected Map<String, Product> m_Products = new LinkedHashMap<String, Product>();

    /**
     * For each menu item uuid, one inner list per unit in the cart, holding that unit's modifier
     * uuids. applyQuantity adds and removes entries here together with m_Products.
     */
    protected Map<String, ArrayList<ArrayList<String>>> modifiersLists = new HashMap<String, ArrayList<ArrayList<String>>>();

    /**
     * Listeners are held as weak keys, so a listener that nothing else references can be
     * garbage-collected and then stops receiving callbacks.
     */
    protected Map<Listener, Void> m_Listerners = new WeakHashMap<Listener, Void>();

    private String friendName;
    private String friendPhone;
    private Seat friendSeat;
    private NutritionData nutritionData;
    private TipData.TipDetail.List tips;
    private TipData.TipDetail selectedTip;
    private String scheduledDateString;
    private String scheduledTimeSlotJson;
    private Utils.Recommendations.Suggestion recomendations;

    /**
     * Makes the alcohol warning appear at most once per Cart instance, whatever later changes are
     * made.
     */
    private boolean alcoholWarnMessageShowed = false;

    public Collection<Product> getProducts() {
        return m_Products.values();
    }

    /**
     * Derives quantity from the number of per-unit modifier lists; a product with no uuid, or not
     * in the cart, counts as 0.
     */
    public int getQuantityForProduct(Product product)
    {
        String menuItemUuid = product.getMenuItemUuid();
        ArrayList<ArrayList<String>> _modifiersLists = menuItemUuid != null ? modifiersLists.get(menuItemUuid) : null;
        return _modifiersLists != null ? _modifiersLists.size() : 0;
    }

    public int getQuantityForProductGroup(ProductGroup productGroup)
    {
        int quantity = 0;
        for (Product product : productGroup.getProductVariants()) {
            quantity += getQuantityForProduct(product);
        }
        return quantity;
    }

    /**
     * Silently ignores a null product, a product without a uuid, a cart whose menu is missing or
     * has orders disabled, and a quantity equal to the current one. Negative quantities are
     * clamped to 0, which removes the product.
     */
    public void setProductQuantity(Product product, int quantity)
    {
        String menuItemUuid = product != null ? product.getMenuItemUuid() : null;

        if (menuItemUuid == null) {
            return;
        }
        
        boolean enabled = m_Menu != null ? m_Menu.isOrdersEnabled() : false;
        
        if (!enabled) {
            return;
        }
        
        if (quantity < 0) {
            quantity = 0;
        }
        
        int oldValue = getQuantityForProduct(product);

        if (quantity == oldValue) {
            return;
        }

        ProductInfo sps = product.getProductInfo();

        // The warning is shown before the limit check, so it appears even when the change is then
        // rejected.
        if (    m_Stand.getAlcoholWarningMessage() != null && m_Stand.getAlcoholWarningMessage().length() > 0 &&
                sps.isAlcohol() &&
                m_Stand.getAlcoholWarningMessage() != null &&
                !alcoholWarnMessageShowed) {
            this.showMessage(m_Stand.getAlcoholWarningMessage());
            alcoholWarnMessageShowed = true;
        }

        int oldQtty = 0;
        int newQtty = 0;
        // A limit of 0 or less means no alcohol limit; if there is a limit and alcohol is disabled
        // on the menu, alcohol quantities cannot be changed at all.
        if (m_Menu.getAlcoholLimit() > 0 && sps.isAlcohol()) {
            if (m_Menu.isAlcoholEnabled()) {
                // oldQtty is the current alcohol total; newQtty is that total with this product's
                // count replaced by the requested quantity. Example with limit 3, beer x2 and wine
                // x1: asking for beer x3 gives newQtty 4, so the message is shown and the change
                // is refused. Asking for beer x2 again gives 3, so the message is shown but the
                // change is applied.
                for (Product p : m_Products.values()) {
                    ProductInfo _sps = p.getProductInfo();
                    if (_sps.isAlcohol()) {
                        int q = getQuantityForProduct(p);
                        oldQtty += q;
                        if (!p.getMenuItemUuid().equals(menuItemUuid)) {
                            newQtty += q;
                        }
                    }
                }

                newQtty += quantity;

                int alcoholLimit = m_Menu.getAlcoholLimit();
                if (alcoholLimit <= newQtty) {
                    if (m_Stand.getAlcoholLimitMessage() != null && m_Stand.getAlcoholLimitMessage().length() > 0 ) {
                        this.showMessage(m_Stand.getAlcoholLimitMessage());
                    }
                }
                if (alcoholLimit < newQtty) {
                    return;
                }
            } else {
                return;
            }
        }

        applyQuantity(product, quantity);
        
        notifyListeners("onProductQuantityChanged", product);

        // Fires only when the cart crosses the limit in either direction. oldQtty and newQtty stay
        // 0 when this block's condition is false, but then the block is skipped anyway.
        if (m_Menu.getAlcoholLimit() > 0 && sps.isAlcohol()) {
            boolean wasAlchoholLimitReached = m_Menu.getAlcoholLimit() <= oldQtty;
            if (wasAlchoholLimitReached != m_Menu.getAlcoholLimit() <= newQtty) {
                notifyListeners("onAlchoholLimitAccessChanged");
            }
        }
    }

    /**
     * Growing adds new units that each hold a copy of the product's default modifiers. Shrinking
     * drops units from the end, so the choices on the earliest units survive. A quantity of 0 or
     * less removes the product from both maps.
     */
    private void applyQuantity(Product product, int quantity) {
        String menuItemUuid = product.getMenuItemUuid();
        if (quantity > 0) {
            ArrayList<ArrayList<String>> _modifiersLists = modifiersLists.get(menuItemUuid);
            if (_modifiersLists == null) {
                _modifiersLists = new ArrayList<ArrayList<String>>();
                modifiersLists.put(menuItemUuid, _modifiersLists);
            }

            ArrayList<String> defModifiers;
            if (product.productInfo.getDefaultModifiers() != null) {
                defModifiers = new ArrayList<String>(product.productInfo.getDefaultModifiers());
            } else {
                defModifiers = new ArrayList<String>();
            }
            while (_modifiersLists.size() < quantity) {
                _modifiersLists.add(new ArrayList<String>(defModifiers));
            }

            while (quantity < _modifiersLists.size()) {
                _modifiersLists.remove(_modifiersLists.size() - 1);
            }

            m_Products.put(menuItemUuid, product);
        } else {
            m_Products.remove(menuItemUuid);
            modifiersLists.remove(menuItemUuid);
        }
    }

    /**
     * The dialog uses the context held by Stadium, the app name as its title, and an OK button
     * with no handler, which just closes it.
     */
    private void showMessage(String message) {
        Context context = Stadium.getInstance().getContext();
        AlertDialog alertDialog = new AlertDialog.Builder(
                context).create();

        // Setting Dialog Title
        alertDialog.setTitle(Settings.getInstance().getApplicationName());

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }
    
    /**
     * Replaces the whole cart with the order's items. Items with no matching product, no uuid or a
     * quantity of 0 or less are skipped without any notification.
     */
    public void setOrderContent(Order order)
    {
        if (order == null) {
            return;
        }
        
        boolean enabled = m_Menu.isOrdersEnabled();
        if (!enabled) {
            return;
        }
        
        m_Products.clear();
        modifiersLists.clear();
        
        int alcoholProductsPushed = 0;

        for (Order.Item orderItem : order.getItems()) {

            int quantity = orderItem.getQuantity();
            String menuItemUuid = orderItem.getMenuItemUuid();
            Product product = m_Menu.getProduct(orderItem.getMenuItemUuid());
        
            if (product != null && quantity > 0 && menuItemUuid != null) {

                // The alcohol cap is applied per order item, in order, and an item that would go
                // over is dropped whole. Example with limit 4: alcohol items of 3, then 2, then 1
                // keep the 3 and the 1, for a total of 4.
                if (m_Menu.getAlcoholLimit() > 0 && product.getProductInfo().isAlcohol()) {
                    if (m_Menu.isAlcoholEnabled()) {
                        if (m_Menu.getAlcoholLimit() < alcoholProductsPushed + quantity) {
                            menuItemUuid = null;
                        } else {
                            alcoholProductsPushed += quantity;
                        }
                    } else {
                        menuItemUuid = null;
                    }
                }

                // A null uuid here marks an item dropped by the alcohol check; listeners are still
                // notified for its product below.
                if (menuItemUuid != null) {

                    ArrayList<ArrayList<String>> lists = modifiersLists.get(menuItemUuid);
                    if (lists == null) {
                        lists = new ArrayList<ArrayList<String>>();
                        modifiersLists.put(menuItemUuid, lists);
                    } else {
                        // If the same uuid appears again later in the order, its earlier units are
                        // replaced rather than added to, although the alcohol count has already
                        // included both.
                        lists.clear();
                    }

                    if (!m_Products.containsValue(product)) {
                        m_Products.put(menuItemUuid, product);
                    }
                    // Unit q takes the order's modifier list at index q when there is one, and
                    // otherwise the product's default modifiers, or an empty list.
                    for (Integer q = 0; q < quantity; ++q) {
                        Order.ModifierItem.List modifierItemsList;
                        if (q >= 0 && orderItem.getModifiers() != null && q < orderItem.getModifiers().size()) {
                            modifierItemsList = orderItem.getModifiers().get(q);
                        } else {
                            modifierItemsList = null;
                        }
                        ArrayList<String> list;
                        if (modifierItemsList != null) {
                            list = new ArrayList<String>();
                            for (Order.ModifierItem modifierItem : modifierItemsList) {
                                list.add(modifierItem.getMenuItemUuid());
                            }
                        } else if (product.getProductInfo().getDefaultModifiers() != null) {
                            list = new ArrayList<String>(product.getProductInfo().getDefaultModifiers());
                        } else {
                            list = new ArrayList<String>();
                        }
                        lists.add(list);
                    }
                }

                notifyListeners("onProductQuantityChanged", product);
            }
            
        }
    }
   
    public void clearAll()
    {       
        m_Products.clear();
        modifiersLists.clear();
        
        // The cast picks the two-argument overload, which looks up a null argument as a Product,
        // so listeners get onProductQuantityChanged(null).
        notifyListeners("onProductQuantityChanged", (Object)null);
    }
 
    public int getTotalQuantity()
    {
        int total = 0;   
   
        Iterator<String> menuItemUuids = m_Products.keySet().iterator();
        while (menuItemUuids.hasNext()) {
            String menuItemUuid = menuItemUuids.next();
            Product product = m_Products.get(menuItemUuid);
            total += getQuantityForProduct(product);
        }
        
        return total;
    }
    
    public float getTotalPrice()
    {
        float total = 0;
        
        return total;
    }
    
    /**
     * The cast truncates toward zero, so a total of 1.999 becomes 199 cents.
     */
    public int getTotalPriceInCents()
    {
        return (int)(100.0f * getTotalPrice());
    }

    /**
     * Returns the menu's fee product only when the menu's service type is 2 or 3, and returns null
     * when there is no menu.
     */
    public Product getServiceFeeProduct() {
        if (m_Menu != null) {
            int serviceType = m_Menu.getServiceType();
            if (serviceType == 2 || serviceType == 3) {
                return m_Menu.getServiceFeeProduct();
            }
        }

        return null;
    }

    public int getTotalAlcoholQuantity()
    {
        int total = 0;

        Iterator<Product> products = this.m_Products.values().iterator();
        while (products.hasNext()) {
            Product product = products.next();
            ProductInfo sps = product.getProductInfo();

            if (sps.isAlcohol()) {
                int q = getQuantityForProduct(product);
                total += q;
            }
        }
        
        return total;
    }
    
    /**
     * With no menu, or a limit of 0 or less, the limit is never reached. Otherwise the limit
     * counts as reached once the alcohol total equals it, not only when it goes over.
     */
    public boolean isAlcoholLimitReached()
    {
        if (m_Menu != null) {
            if (m_Menu.getAlcoholLimit() > 0 && m_Menu.getAlcoholLimit() <= getTotalAlcoholQuantity()) {
                return true;
            }
        }
        
        return false;
    }

    public boolean isEmpty() {
        return m_Products.isEmpty();
    }

    /**
     * True when any product in the cart defines at least one modifier, whether or not any modifier
     * is selected.
     */
    public boolean hasModifiersProduct() {
        if(m_Products.isEmpty())
            return false;

        for (Product prod : m_Products.values())
        {
            if (prod.getProductInfo().getProductModifiers().size() > 0)
                return true;
        }

        return false;
    }

    public boolean hasModifier(String menuItemUuid, Product product, int index) {
        ArrayList<String> modifiers = getModifierKeys(product, index);
        return modifiers != null && modifiers.contains(menuItemUuid);
    }

    /**
     * The index picks one unit of the product. A missing product or an out-of-range index gives
     * null. Otherwise the returned list is the cart's own list, so changes to it change the cart.
     */
    private ArrayList<String> getModifierKeys(Product product, int index) {
        String productUuid = product.getMenuItemUuid();
        ArrayList<ArrayList<String>> _modifiersLists = modifiersLists.get(productUuid);
        return _modifiersLists != null && index >= 0 && index < _modifiersLists.size() ? _modifiersLists.get(index) : null;
    }

    /**
     * Gives the number of modifiers selected on one unit, or 0 when that unit does not exist.
     */
    public int getSetModifiers(Product product, int index){
        return getModifierKeys(product, index) != null ? getModifierKeys(product, index).size() : 0;
    }

    /**
     * Does nothing, not even notify, when the unit does not exist. Without product info, min is 0
     * and max is -1, and any max of 0 or less means no upper bound.
     */
    public void toggleModifier(String menuItemUuid, Product product, int index, boolean needNotify) {
        int min = 0;
        int max = -1;

        if (product !=null && product.getProductInfo()!=null){
            min = product.getProductInfo().getMinModifiersCount();
            max = product.getProductInfo().getMaxModifiersCount();
        }
        ArrayList<String> modifiersMatrix = getModifierKeys(product, index);
        if (modifiersMatrix!=null) {
            if (modifiersMatrix.contains(menuItemUuid)) {
                // A selected modifier is removed only while the unit has more than min of them, so
                // removing one never leaves fewer than min.
                if (modifiersMatrix.size() > min) {
                    modifiersMatrix.remove(menuItemUuid);
                }
            } else {
                modifiersMatrix.add(menuItemUuid);
                // Going over max evicts the oldest selection. Example with max 2 and [a, b]:
                // toggling c gives [a, b, c], then [b, c].
                if (modifiersMatrix.size() > max && max > 0){
                    modifiersMatrix.remove(0);
                }
            }
            if (needNotify) {
                notifyListeners("onUpdatedModifierKey");
            }
        }
    }

    /**
     * Returns null when the menu has no stand menu uuid or no item has any units. On a
     * JSONException the stack trace is printed and whatever object has been assigned so far is
     * returned.
     */
    public JSONObject toJSON()
    {
        JSONObject object = null;

        if (m_Menu.getStandMenuUuid() == null) {
            return object;
        }

        try {
            JSONArray orderMenuItemsArray = new JSONArray();

            Iterator<Product> products = m_Products.values().iterator();
            while (products.hasNext()) {
                Product product = products.next();
                if (product.getMenuItemUuid() == null) {
                    continue;
                }

                ArrayList<ArrayList<String>> lists = modifiersLists.get(product.getMenuItemUuid());
                if (lists.size() > 0) {
                    JSONObject orderMenuItemObject = new JSONObject();
                    orderMenuItemObject.put("menu_item_uuid", product.getMenuItemUuid());
                    orderMenuItemObject.put("quantity", lists.size());

                    // The modifiers array holds one entry per unit, with an empty JSON object for
                    // units that have no modifiers. It is written only if at least one unit has
                    // modifiers. Example: units [], [x], [] give [{}, [{menu_item_uuid: x}], {}].
                    JSONArray multiModifiersArray = null;
                    int emptyModifiersCount = 0;
                    for (ArrayList<String> list : lists) {
                        if (list.size() == 0) {
                            ++emptyModifiersCount;
                        } else {
                            JSONArray modifiersArray = new JSONArray();
                            for (String k : list) {
                                JSONObject modifierObject = new JSONObject();
                                modifierObject.put("menu_item_uuid", k);
                                modifiersArray.put(modifierObject);
                            }
                            if (multiModifiersArray == null) {
                                multiModifiersArray = new JSONArray();
                            }
                            for (; emptyModifiersCount > 0; --emptyModifiersCount) {
                                multiModifiersArray.put(new JSONObject());
                            }
                            multiModifiersArray.put(modifiersArray);
                        }
                    }
                    if (multiModifiersArray != null) {
                        // Pads the array with units that come after the last one that has
                        // modifiers, so its length equals the quantity.
                        for (; emptyModifiersCount > 0; --emptyModifiersCount) {
                            multiModifiersArray.put(new JSONObject());
                        }
                        orderMenuItemObject.put("modifiers", multiModifiersArray);
                    }

                    orderMenuItemsArray.put(orderMenuItemObject);
                }
            }

            // The fee line is added once, with quantity 1, and only when at least one product line
            // was written.
            int serviceType = m_Menu.getServiceType();
            if (serviceType == 2 || serviceType == 3) {
                int q = orderMenuItemsArray.length();
                if (q > 0) {
                    Product deliveryFee = m_Menu.getServiceFeeProduct();
                    if (deliveryFee != null && deliveryFee.menuItemUuid != null) {
                        JSONObject o = new JSONObject();
                        o.put("menu_item_uuid", deliveryFee.menuItemUuid);
                        o.put("quantity", 1);
                        orderMenuItemsArray.put(o);
                    }
                }
            }

            if (orderMenuItemsArray.length() > 0) {
                object = new JSONObject();

                object.put("stand_menu_uuid", m_Menu.getStandMenuUuid());
                object.put("order_menu_items", orderMenuItemsArray);
            }

        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        return object;
    }
    
    public void addListener(Listener listener) {
        m_Listerners.put(listener, null);
    }
    
    public void removeListener(Listener listener) {
        m_Listerners.remove(listener);
    }
    
    /**
     * Subclasses can return a subclass of Listener here so that notifyListeners can reach the
     * extra callbacks it declares.
     */
    protected Class getListenerClass() {
        return Listener.class;
    }

    /**
     * A method name that the listener class does not have is ignored. Listeners are copied into a
     * snapshot first, so a callback can add or remove listeners without breaking the loop, and
     * they are called in no set order.
     */
    protected void notifyListeners(String methodName) {
        Class cls = getListenerClass();
        Method method = null;
        if (cls != null) {
            try {
                method = cls.getMethod(methodName);
            } catch (Exception exc) {
                method = null;
            }
        }
        if (method != null && m_Listerners != null) {
            HashSet<Listener> listeners = new HashSet<Listener>(m_Listerners.keySet());
            for (Listener listener : listeners) {
                try {
                    method.invoke(listener);
                } catch (Exception exc) {
                    // An exception from one listener is swallowed, so the rest still get the
                    // callback.
                    continue;
                }
            }
        }
    }
    
    /**
     * getMethod matches the parameter type exactly. An argument whose runtime class is a subclass
     * of the declared type finds no method, so no listener is called. A null param is looked up
     * as a Product, the type that the cart's one-argument callback takes.
     */
    protected void notifyListeners(String methodName, Object param) {
        Class cls = getListenerClass();
        Class paramClass = param != null ? param.getClass() : Product.class;
        Method method = null;
        if (cls != null) {
            try {
                method = cls.getMethod(methodName, new Class[] { paramClass });
            } catch (Exception exc) {
                method = null;
            }
        }
        if (method != null && m_Listerners != null) {
            HashSet<Listener> listeners = new HashSet<Listener>(m_Listerners.keySet());
            for (Listener listener : listeners) {
                try {
                    method.invoke(listener, param);
                } catch (Exception exc) {
                    continue;
                }
            }
        }
    }

    public Stand getStand() {
        return m_Stand;
    }

    public void setStand(Stand stand) {
        this.m_Stand = stand;
    }

    public Menu getMenu() {
        return m_Menu;
    }

    public void setMenu(Menu menu) {
        this.m_Menu = menu;
    }

    public String getFriendName(){return this.friendName;}
    public void setFriendName(String friendName){this.friendName = friendName;}

    public String getFriendPhone(){return this.friendPhone;}
    public void setFriendPhone(String friendPhone){this.friendPhone = friendPhone;}

    public Seat getFriendSeat(){return this.friendSeat;}
    public void setFriendSeat(Seat friendSeat) {
        this.friendSeat = friendSeat;
    }

    public NutritionData getNutritionData(){return this.nutritionData;}

    public TipData.TipDetail.List getTips(){return this.tips;}

    public void setNutritionData(NutritionData nutritionData) {
        this.nutritionData = nutritionData;
    }
    public Utils.Recommendations.Suggestion getRecomendations(){return this.recomendations;}
    public void setRecomendations(Utils.Recommendations.Suggestion recomendations) {
        this.recomendations = recomendations;
    }
    public void setTips(TipData.TipDetail.List tips) {
        this.tips = tips;
    }

    public void setSelectedTip(TipData.TipDetail tip) {
        this.selectedTip = tip;
        // Listeners are notified even when the new tip is the same as the old one or is null.
        notifyListeners("onUpdatedTip");
    }
    public TipData.TipDetail getSelectedTip() {
        return this.selectedTip;
    }

    public String getScheduledDateString() {
        return scheduledDateString;
    }

    /**
     * A null date leaves the previous value unchanged; otherwise the date is stored as yyyy-MM-dd
     * text.
     */
    public void setScheduledDateString(Date date) {
        if(date != null) {
            this.scheduledDateString = com.cynetor.vncoredata.utils.Utils.DateTime.getFormatedDate(date, "yyyy-MM-dd");
        }
    }

    public void setScheduledTimeSlotJson(String json) {
        this.scheduledTimeSlotJson = json;
    }

    public String getScheduledTimeSlotJson() {
        return scheduledTimeSlotJson;
    }

    /**
     * Returns the live map, so changes made through it alter the cart without any listener being
     * notified.
     */
    public Map<String, ArrayList<ArrayList<String>>> getModifiersLists() {
        return modifiersLists;
    }

}
