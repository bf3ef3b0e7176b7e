package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnlocationservice.stadium.Crowdedness;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a menu.
 */
public class Menu
        extends FMBaseType
        implements Serializable
{
    /**
     * Regenerated randomly each time the class loads, so it never matches a value stored during an
     * earlier run of the app.
     */
    public static final String DEFAULT_CATEGORY_UUID = UUID.randomUUID().toString();

    protected String serviceTypeName, serviceTypeDisplayName;
    protected int m_ServiceType;
    protected int usageType;
    protected Stand.ConfigImageSpec toutImageSpec;
    protected Stand.ConfigImageSpec listBlockImageSpec;
    protected String displayName;
    protected String displayDescription;
    protected float taxRate;
    protected float m_MaxTotalPrice;
    protected String m_StandMenuUuid;
    protected String m_MicroMenuId;
    protected ArrayList<String> placeOrderDetails;
    protected String startTime;
    protected String endTime;
    protected Date orderStartDate;
    protected Date orderEndDate;
    protected BigDecimal maxOrderAmountInDollars;
    protected String businessHoursDisplayString;
    protected boolean usesQRCode;
    protected boolean m_OrdersEnabled;
    protected String disabledMessage;
    protected boolean orderNow;
    protected boolean orderAHead;
    protected boolean m_AlcoholEnabled;
    protected int m_AlcoholLimit;
    protected int m_WaitTime;
    protected String waitWarnMessage;
    protected boolean m_DeliveryWaitWarn;
    protected boolean m_ExpressWaitWarn;
    protected boolean showWaitWarn;
    protected int crowdedness;

    protected ProductGroup.List m_Products;
    protected ProductCategory.List menuCategories;

    /**
     * Constructor.
     */
    protected Menu()
    {
        super();
    }

    /**
     * Constructor.
     *
     * @param data  A JSONObject representing the object.
     */
    protected Menu(JSONObject data)
    {
        this();
        load(data);
    }

    /**
     * Converts JSON serialized data into a <code>Menu</code>.
     * @param data  A <code>JSONObject</code> to convert.
     * @return      A <code>Menu</code> if valid data, otherwise null.
     */
    protected static Menu fromJSON (JSONObject data) {
        Menu result = null;

        if (data != null) {
            result = new Menu(data);
        }

        return result;
    }

    /**
     * Reload from serialized data.
     * @param data  The data to parse.
     */
    protected void load(JSONObject data)
    {
        // Every field is reassigned on each call, so a reload replaces the earlier values rather
        // than merging with them.
        serviceTypeName = Utils.JSON.optString(data, "service_type", null);
        serviceTypeDisplayName = Utils.JSON.optString(data, "service_type_display_name", null);
        m_ServiceType = Stand.Type.fromString(serviceTypeName);
        usageType = Stand.UsageType.fromString(Utils.JSON.optString(data, "usage_type", null));
        usesQRCode = Utils.JSON.optBoolean(data, "uses_qr_code", false);
        // Without a usage type, derive it from the QR code flag when present
        if (usageType == 0) {
            if(data.has("uses_qr_code")) {
                // An explicit usage_type wins; otherwise a present uses_qr_code gives 1 for true
                // and 2 for false, and an absent one leaves 0.
                usageType = usesQRCode ? 1 : 2;
            } else {
                usageType = 0;
            }
        }
        displayName = Utils.JSON.optString(data, "display_name", null);
        displayDescription = Utils.JSON.optString(data, "display_description", null);
        taxRate = Utils.JSON.optFloat(data, "tax_rate", 0f);
        m_MicroMenuId = Utils.JSON.optString(data, "micros_menu_id", null);
        m_StandMenuUuid = Utils.JSON.optString(data, "stand_menu_uuid", null);
        // Either key being true is enough to enable ordering.
        m_OrdersEnabled = Utils.JSON.optBoolean(data, "orders_enabled", false) ||
                          Utils.JSON.optBoolean(data, "is_available", false);
        m_AlcoholEnabled = Utils.JSON.optBoolean(data, "alcohol_enabled", false);
        m_AlcoholLimit = Utils.JSON.optInt(data, "alcohol_limit", 0);
        // Read as a whole number from the same key as maxOrderAmountInDollars, so the float only
        // ever holds whole dollars.
        m_MaxTotalPrice = Utils.JSON.optInt(data, "max_order_amount_in_dollars", 0);
        // A menu that omits the wait time reports 40 minutes, not 0.
        m_WaitTime = Utils.JSON.optInt(data, "wait_time_in_minutes", 40);
        m_DeliveryWaitWarn = Utils.JSON.optBoolean(data, "show_delivery_wait_warning", false);
        m_ExpressWaitWarn = Utils.JSON.optBoolean(data, "show_express_pickup_wait_warning", false);
        orderNow = Utils.JSON.optBoolean(data, "order_now", false);
        orderAHead = Utils.JSON.optBoolean(data, "order_ahead", false);
        placeOrderDetails = Utils.JSON.optStringList(data, "place_order_details", null);
        showWaitWarn = Utils.JSON.optBoolean(data, "show_wait_warning", false);
        disabledMessage = Utils.JSON.optString(data, "disabled_message", null);
        waitWarnMessage = Utils.JSON.optString(data, "wait_warning_message", null);
        crowdedness = Crowdedness.fromString(Utils.JSON.optString(data, "crowdedness", null));
        startTime = Utils.JSON.optString(data, "start_time", null);
        endTime = Utils.JSON.optString(data, "end_time", null);
        orderStartDate = Utils.JSON.optIsoDate(data, "ordering_start_date", null);
        orderEndDate = Utils.JSON.optIsoDate(data, "ordering_end_date", null);
        // Built from an int, so the value always has zero scale, e.g. 25 becomes 25 with no
        // fractional digits.
        maxOrderAmountInDollars = new BigDecimal(Utils.JSON.optInt(data, "max_order_amount_in_dollars", 0));
        businessHoursDisplayString = Utils.JSON.optString(data, "business_hours_display_string", null);

        // The image specs are only assigned when their keys are present, so a reload without them
        // keeps any earlier spec.
        JSONObject json = data.optJSONObject("tout");
        if (json != null)
        {
            toutImageSpec = new Stand.ConfigImageSpec(json);
        }
        json = data.optJSONObject("list_block");
        if (json != null)
        {
            listBlockImageSpec = new Stand.ConfigImageSpec(json);
        }

        // Products are looked up in this order: an "items" array, then a "menu_items" array, then
        // a "menu_items" object. If none match, m_Products ends up null.
        ProductGroup.List productGroups = ProductGroup.List.fromJSON(data.optJSONArray("items"));
        if (productGroups == null) {
            productGroups = ProductGroup.List.fromJSON(data.optJSONArray("menu_items"));
        }
        if (productGroups == null) {
            json = data.optJSONObject("menu_items");
            if (json != null) {
                // Preferred items come before no-preference items in the merged list. Either part
                // may be absent, and the result may be empty.
                ProductGroup.List preferredList = ProductGroup.List.fromJSON(json.optJSONArray("preferred"));
                ProductGroup.List noPreferenceList = ProductGroup.List.fromJSON(json.optJSONArray("no_preference"));
                productGroups = new ProductGroup.List();
                if (preferredList != null) {
                    productGroups.addAll(preferredList);
                }
                if (noPreferenceList != null) {
                    productGroups.addAll(noPreferenceList);
                }
            }
        }
        setProductGroups(productGroups);
        // Cleared on every load. It is only filled again by applyCategoriesMapping.
        menuCategories = new ProductCategory.List();
    }

    /**
     * Combo data is rebuilt against the new list, so combos always resolve within the list set
     * here.
     */
    public void setProductGroups(ProductGroup.List productGroups) {
        m_Products = productGroups;
        fillCombosData();
    }

    public void setOrderNow(boolean value)
    {
        orderNow = value;
    }

    /**
     * Fills the combo groups of every combo product group from this menu's products.
     */
    private void fillCombosData() {
        if (m_Products != null) {
            for (ProductGroup productGroup : m_Products) {
                if (productGroup.getType() == 2) {
                    ComboGroup.List comboGroups = productGroup.getComboGroups();
                    if (comboGroups != null) {
                        // Combo groups are resolved against the menu's whole product list, which
                        // includes the combo's own group.
                        comboGroups.fillCombosData(m_Products);
                    }
                }
            }
        }
    }

    /**
     * Do we use QR Codes in this menu?
     * @return  Do we use QR Codes in this menu?
     */
    public boolean isUsesQRCode() { return usesQRCode; }

    /**
     * Gets if orders are enabled for this menu
     * @return
     */
    public boolean isOrdersEnabled(){

        return m_OrdersEnabled;
    }

    /**
     * Are alcohol purchases enabled in this menu?
     * @return  Are alcohol purchases enabled in this menu?
     */
    public boolean isAlcoholEnabled() {
        return m_AlcoholEnabled;
    }

    /**
     * Gets the alcohol limit
     * @return
     */
    public int getAlcoholLimit(){
        return m_AlcoholLimit;
    }

    /**
     * Maximum total price that can be placed for this menu
     * @return
     */
    public float getMaxTotalPrice() {
        return m_MaxTotalPrice;
    }

    /**
     * Gets the wait time for the menu
     * @return
     */
    public int getWaitTime() {
        return m_WaitTime;
    }

    /**
     * Show the wait warning?
     * @return
     */
    public boolean isShowWaitWarn() {
        return showWaitWarn;
    }

    /**
     * Gets the disabled message
     * @return
     */
    public String getDisabledMessage() {
        return disabledMessage;
    }

    /**
     * Gets the wait warning message
     * @return
     */
    public String getWaitWarnMessage() {
        return waitWarnMessage;
    }

    /**
     * Gets the crowdedness
     * @return
     */
    public int getCrowdedness() {
        return crowdedness;
    }

    /**
     * Is the delivery wait warning show?
     * @return
     */
    public boolean isDeliveryWaitWarn(){
        return m_DeliveryWaitWarn;
    }

    /**
     * Is the express pickup wait warning shown?
     * @return
     */
    public boolean isExpressWaitWarn(){
        return m_ExpressWaitWarn;
    }

    /**
     * Is order now enabled?
     * @return
     */
    public boolean isOrderNow() {
        return orderNow;
    }

    /**
     * Is order ahead enabled?
     * @return
     */
    public boolean isOrderAHead() {
        return orderAHead;
    }

    /**
     * Get the start time for this menu
     * @return
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Get the end time for this menu
     * @return
     */
    public String getEndTime(){
        return endTime;
    }

    public Date getOrderStartDate() {
        return orderStartDate;
    }

    public Date getOrderEndDate() {
        return orderEndDate;
    }

    /**
     * Max to order
     * @return
     */
    public BigDecimal getMaxOrderAmountInDollars(){
        return maxOrderAmountInDollars;
    }

    /**
     * Gets the hours for business
     * @return
     */
    public String getBusinessHoursDisplayString() {
        return businessHoursDisplayString;
    }

    /**
     * The type of service for this menu.
     *
     * @return  The type of service for this menu.
     */
    public String getServiceTypeName() {
        return serviceTypeName;
    }

    /**
     * The user facing type for this menu.
     *
     * @return   The user facing type for this menu.
     */
    public String getServiceTypeDisplayName() { return serviceTypeDisplayName; }

    /**
     * Gets the integer identification of the service type
     * @return
     */
    public int getServiceType(){
        return m_ServiceType;
    }

    /**
     * The usage type for this menu.
     *
     * @return  The usage type for this menu.
     */
    public int getUsageType() {
        return usageType;
    }

    /**
     * Conatins the tout image information
     * @return
     */
    public Stand.ConfigImageSpec getToutImageSpec()
    {
        return toutImageSpec;
    }

    /**
     * Returns the Listblock Image Specification
     * @return
     */
    public Stand.ConfigImageSpec getListBlockImageSpec(){
        return listBlockImageSpec;
    }

    /**
     * Get the user facing name for this menu.
     *
     * @return  The user facing name for this menu.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get the user facing description for this menu.
     *
     * @return  The user facing description for this menu.
     */
    public String getDisplayDescription() {
        return displayDescription;
    }

    /**
     * Get the tax rate for this menu.
     *
     * @return  The tax rate for this menu.
     */
    public float getTaxRate() {
        return taxRate;
    }

    /**
     * Gets the micros id of the menu
     * @return  The micros menu id for this menu
     */
    public String getMicroMenuId()
    {
        return m_MicroMenuId;
    }

    /**
     * Gets the stand menu uuid
     * @return  The stand menu uuid for this menu
     */
    public String getStandMenuUuid()
    {
        return m_StandMenuUuid;
    }

    /**
     * Gets details that may be displayed when placing an order
     * @return
     */
    public ArrayList<String> getPlaceOrderDetails() {
        return placeOrderDetails;
    }

    /**
     * Product groups that represent this menu's contents.
     *
     * @return The product groups that represent this menu's contents.
     */
    public ProductGroup.List getProductGroups() {
        return m_Products;
    }

    /**
     * Menu categories that are within this menu.
     *
     * @return Menu categories that are within this menu.
     */
    public ProductCategory.List getMenuCategories() {
        return menuCategories;
    }

    /**
     * Gets the service fee product for the menu
     * @return The first service fee product for the menu or null if there is none
     */
    public Product getServiceFeeProduct() {
        if (m_Products != null) {
            for (ProductGroup group : m_Products) {
                if (group.getProductInfo().isServiceFee() && group.getProductVariants() != null && group.getProductVariants().size() > 0) {
                    return group.getProductVariants().get(0);
                }
            }
        }
        return null;
    }

    /**
     * Get the product with the matching menu item uuid
     * @return the matching product or null
     */
    public Product getProduct(String uuid) {
        // A null uuid returns null. Otherwise the first variant in group-then-variant order with
        // an equal menu item uuid is returned.
        if (uuid != null && m_Products != null) {
            for (ProductGroup group : m_Products) {
                for(Product variant : (group.getProductVariants() != null) ? group.getProductVariants() : new Product.List()) {
                    String menuItemUuid = variant.getMenuItemUuid();
                    if(menuItemUuid != null &&  menuItemUuid.equals(uuid)) {
                        return variant;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the product groups containing the given menu item uuids
     * @return the matching product groups or null
     */
    public ProductGroup.List getProductGroups(java.util.List<String> menuItemUuids) {
        // A null list gives null and an empty list gives an empty result. Results follow the order
        // of the uuids passed in, and a group is added once per matching uuid, so it can appear
        // more than once.
        ProductGroup.List result = null;
        if(menuItemUuids != null) {
            result = new ProductGroup.List();
            for (String uuid : menuItemUuids) {
                for (ProductGroup group : (m_Products != null) ? m_Products : new ProductGroup.List()) {
                    for (Product variant : (group.getProductVariants() != null) ? group.getProductVariants() : new Product.List()) {
                        String menuItemUuid = variant.getMenuItemUuid();
                        if (menuItemUuid != null && menuItemUuid.equals(uuid)) {
                            result.add(group);
                            // Only leaves the variant loop, so the same uuid can still match later
                            // groups.
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Applies the defined categories mapping for this menu.
     *
     * @param categories    the categories defined in this menu.
     */
    public void applyCategoriesMapping(ProductCategory.List categories,  ModifierCategory.List modifiersCategories) {
        // Nothing happens unless both the categories and the products are set. Each call adds a
        // further copy of every group to the modifier categories, so repeated calls accumulate
        // entries.
        if (categories != null && m_Products != null) {
            for (ProductGroup pGroup : m_Products) {
                pGroup.applyCategoriesMapping(categories);
                for (ProductCategory category: pGroup.getProductCategories().keySet()) {
                    // Duplicates are filtered by ProductCategory equality, and each category
                    // appears once however many groups map to it.
                    if (!menuCategories.contains(category)) {
                        menuCategories.add(category);
                    }
                    category.addProductGroup(pGroup);
                }
            }
            // Sorted by ProductCategory's natural ordering once all categories are collected.
            Collections.sort(menuCategories);

            if(modifiersCategories != null) {
                for (ProductGroup pGroup : m_Products) {
                    pGroup.applyModifiersCategoriesMapping(modifiersCategories);
                    Map<ModifierCategory, Integer> mcMap = pGroup.getModifiersCategories();
                    for (ModifierCategory category : mcMap.keySet()) {
                        Integer sortOrder = mcMap.get(category);
                        // Each modifier category receives a new ProductGroup carrying this sort
                        // order, not the menu's own instance.
                        category.addProductGroup(pGroup, sortOrder.intValue());
                    }
                }
                // Sorting happens after every group is added, so each category is ordered across
                // all products.
                for (ModifierCategory category: modifiersCategories) {
                    category.sortItem();
                }

                //recursive loop
                for (ProductCategory category : menuCategories) {
                    for (ProductGroup pGroup : category.getProductGroups()) {
                        fillProductModifiers(pGroup, modifiersCategories);
                        if(pGroup.getType() == 2 && pGroup.getComboGroups() != null) {
                            for (ComboGroup comboGroup : pGroup.getComboGroups()) {
                                for (ProductGroup comboItem : comboGroup.getItems()) {
                                    fillProductModifiers(comboItem, modifiersCategories);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Links each modifier group to its category and parent, then descends into that category's
     * groups. There is no visited set, so category references must not form a cycle. A group
     * reached through several modifier groups keeps the last one set.
     */
    private void fillProductModifiers(ProductGroup pGroup, ModifierCategory.List modifiersCategories) {
        java.util.List<ModifierGroup> modifierGroups = pGroup.getProductInfo().getModifierGroups();
        for (ModifierGroup mg : modifierGroups) {
            ModifierCategory mc = getModifierCategory(modifiersCategories, mg.getCategoryUuid());
            if (mc != null) {
                mg.setModifierCategory(mc);
                mg.setParentModifierItem(pGroup);
                java.util.List<ProductGroup> productGroups = mc.getProductGroups();
                for (ProductGroup pg : productGroups) {
                    pg.setModifierGroup(mg);
                    fillProductModifiers(pg, modifiersCategories);
                }
            }
        }
    }

    /**
     * Returns the first category with a matching uuid, or null. categoryUuid must not be null
     * because it is the receiver of equals.
     */
    private ModifierCategory getModifierCategory(ModifierCategory.List modifiersCategories, String categoryUuid) {
        ModifierCategory modifierCategory = null;
        for (ModifierCategory mc : modifiersCategories) {
            if (categoryUuid.equals(mc.getCategoryUuid())) {
                modifierCategory = mc;
                break;
            }
        }
        return modifierCategory;
    }

    /**
     * Gets a formatted string of the time window
     * @return The formatted time window
     */
    public String getTimeWindow() {
        // Both ends must be present; otherwise this returns an empty string instead of a half
        // range.
        String result;
        String timeWindowStart = getTimeWindowStart();
        String timeWindowEnd = getTimeWindowEnd();
        if(timeWindowStart == null || timeWindowEnd == null) {
            result = "";
        } else {
            result = String.format("%s - %s", timeWindowStart, timeWindowEnd);
        }

        return result;
    }

    /**
     * Gets a formatted string of the start time
     * @return The formatted start time.
     */
    public String getTimeWindowStart() {
        String timeWindowStart = getStartTime();
        if (timeWindowStart != null) {
            String[] timeStrings;
            timeStrings = timeWindowStart.split(":");
            int hours = Integer.parseInt(timeStrings[0]);
            int minutes = Integer.parseInt(timeStrings[1]);
            String amPm;
            if (hours >= 12) {
                amPm = "PM";
            } else {
                amPm = "AM";
            }
            // Midnight is shown as 12 AM.
            hours = (hours == 0) ? 12 : hours;
            // Noon stays 12 PM; other afternoon hours wrap, e.g. 13 becomes 1.
            hours = (hours == 12) ? hours : hours % 12;
            timeWindowStart = String.valueOf(hours) + ":" + String.format("%02d", minutes) + " " + amPm;
        }
        return timeWindowStart;
    }

    /**
     * Gets a formatted string of the end time
     * @return The formatted end time.
     */
    public String getTimeWindowEnd() {
        String timeWindowEnd = getEndTime();
        if (timeWindowEnd != null) {
            String[] timeStrings;
            timeStrings = timeWindowEnd.split(":");
            int hours = Integer.parseInt(timeStrings[0]);
            int minutes = Integer.parseInt(timeStrings[1]);
            String amPm;
            if (hours >= 12) {
                amPm = "PM";
            } else {
                amPm = "AM";
            }
            hours = (hours == 0) ? 12 : hours;
            hours = (hours == 12) ? hours : hours % 12;
            timeWindowEnd = String.valueOf(hours) + ":" + String.format("%02d", minutes) + " " + amPm;
        }
        return timeWindowEnd;
    }

    /**
     * Get only the major categories.
     *
     * @return  Only the major categories.
     */
    public ProductCategory.List getMajorCategories() {
        // Returns a new list that keeps the order of menuCategories. It is null only if load never
        // ran.
        ProductCategory.List  list;
        if (menuCategories == null) {
            list = null;
        }
        else {
            list = new ProductCategory.List();
            for (ProductCategory category : menuCategories) {
                if (category.isMajor()) {
                    list.add(category);
                }
            }
        }
        return list;
    }

    /**
     * Get a list of minor categories.
     *
     * @return Only the minor categories.
     */
    public ProductCategory.List getMinorCategories() {
        ProductCategory.List  list;
        if (menuCategories == null) {
            list = null;
        }
        else {
            list = new ProductCategory.List();
            for (ProductCategory category : menuCategories) {
                if (!category.isMajor()) {
                    list.add(category);
                }
            }
        }
        return list;
    }

    /**
     * Returns the amount in cents the user is allowed to spend.
     * Falls back to the max total price if the dollar amount is not an exact integer.
     * @return
     */
    public int getMaxOrderAmountInCents(){
        int result = 0;
        try {
            result = (getMaxOrderAmountInDollars().intValueExact() * 100);
        } catch(ArithmeticException e) {
                e.printStackTrace();
            result = Math.round(getMaxTotalPrice() * 100);
        }
        return result;
    }

    /**
     * Returns the amount in dollars the user is allowed to spend.
     * Falls back to the max total price if the dollar amount is not an exact integer.
     * @return
     */
    public int getMaxOrderAmount(){
        // Example: 25 dollars gives 25. The fallback rounds the float price to the nearest whole
        // dollar.
        int result = 0;
        try {
            result = (getMaxOrderAmountInDollars().intValueExact());
        } catch(ArithmeticException e) {
            e.printStackTrace();
            result = Math.round(getMaxTotalPrice());
        }
        return result;
    }

    /**
     * A list of <code>Menu</code> objects.
     */
    public static class List
            extends ArrayList<Menu>
            implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor.
         */
        public List() { }

        /**
         * Constructor.
         *
         * @param data  A JSONArray representing the menus.
         */
        protected List(JSONArray data) {
            this ();
            load (data);
        }


        /**
         * Converts the JSON serialized menu into a <code>Menu.List</code>.
         */
        public static List fromJSON(JSONArray data) {
            List result = null;

            if (data != null) {
                result = new List(data);
            }

            return result;
        }

        /**
         * Reads the menus from the "stand_menus" array of a JSONObject.
         *
         * @param data  The object to parse.
         */
        public static List fromJSON(JSONObject data) {
            List result = null;
            if (data != null) {
                result = fromJSON (data.optJSONArray("stand_menus"));
            }
            return result;
        }

        /**
         * Process a JSON array of menus, skipping entries that are not objects.
         *
         * @param data  The array to load.
         */
        protected void load(JSONArray data) {
            // Entries that are not JSON objects are skipped, so indexes in the result can differ
            // from the source array.
            clear();
            int length = (data != null) ? data.length() : 0;

            for (int index = 0; index < length; index++) {
                Menu menu = Menu.fromJSON(data.optJSONObject(index));
                if (menu != null) {
                    add(menu);
                }
            }
        }

        /**
         * Gets the menu for the given vendor type
         * @param vendorType
         * @return The menu matching the vendorType or null
         */
        public Menu getMenu(int vendorType) {
            // Returns the first menu whose parsed service type matches. Later menus of the same
            // type are never returned.
            for(Menu menu : this) {
                if(menu.getServiceType() == vendorType) {
                    return menu;
                }
            }
            return null;
        }
    }
}
