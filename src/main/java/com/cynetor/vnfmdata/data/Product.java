/*
 * Models a menu product read from a JSON object: UUID, name, prices held both in cents and as
 * BigDecimal units, inventory state, default quantity, modifier category and a ProductInfo built
 * from the same object. The Type and InvetoryState helpers map between strings and int codes. List
 * parses a JSON array, skipping entries that yield no product, and looks products up by UUID.
 * getPriceLabel uses isFree and ProductInfo's default price to pick the text shown for the price.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product extends FMBaseType implements Serializable {

    //region class Product.Type
    public static class Type {

        public static final int Unknown = 0;
        public static final int Food = 1;
        public static final int Merchandise = 2;

        /**
         * Matching ignores case; null or any other text gives Unknown (0).
         */
        public static int fromString(String value) {

            int type = Type.Unknown;
            if (value != null) {

                if (value.compareToIgnoreCase("Food") == 0) {
                    type = Type.Food;
                }
                else if (value.compareToIgnoreCase("Merchandise") == 0) {
                    type = Type.Merchandise;
                }
            }
            return type;
        }

        /**
         * Returns null for an int other than the three codes.
         */
        public static String toString(int type) {

            String value = null;
            switch (type) {
                case Unknown : value = "Unknown"; break;
                case Food : value = "Food"; break;
                case Merchandise : value = "Merchandise"; break;
            }
            return value;
        }
    }
    //endregion

    //region class Product.InvetoryState
    public static class InvetoryState {

        public static final int Unknown = 0;
        public static final int Available = 1;
        public static final int Unavailable = 2;

        public static int fromString(String value) {

            int inventoryState = Unknown;
            if (value != null) {

                if (value.compareToIgnoreCase("Available") == 0) {
                    inventoryState = Available;
                }
                else if (value.compareToIgnoreCase("Unavailable") == 0) {
                    inventoryState = Unavailable;
                }
            }
            return inventoryState;
        }

        /**
         * Returns lowercase names, and null for Unknown or any other code.
         */
        public static String toString(int state) {

            String value = null;
            switch (state) {
                case Available : value = "available"; break;
                case Unavailable : value = "unavailable"; break;
            }
            return value;
        }
    }
    //endregion

    //region class Product.List extends ArrayList<Product>
    public static class List extends ArrayList<Product> {

        private static final long serialVersionUID = 1L;

        public List() {
        }

        protected List(JSONArray json) {

            // load clears the list first, so it holds only this array's products.
            load(json);
        }

        @SuppressWarnings("NullableProblems")
        protected static List fromJSON(JSONArray json) {

            return json != null ? new List(json) : null;
        }

        @SuppressWarnings("SameParameterValue")
        protected void load(JSONArray json) {

            clear();
            // A null array gives an empty list. Entries that are not objects make optJSONObject
            // return null and are skipped.
            int count = json != null ? json.length() : 0;
            for (int index = 0; index < count; index++) {

                Product product = Product.fromJSON(json.optJSONObject(index));
                if (product != null) {

                    add(product);
                }
            }
        }

        /**
         * Linear search returning the first product whose UUID equals the argument; null for a
         * null argument or no match.
         */
        public Product getProduct(String menuItemUuid) {

            Product result = null;

            if (menuItemUuid != null) {

                Iterator<Product> iterator = iterator();
                while (iterator.hasNext()) {

                    Product product = iterator.next();
                    if (product.getMenuItemUuid() != null && product.getMenuItemUuid().equals(menuItemUuid)) {

                        result = product;
                        break;
                    }
                }
            }

            return result;
        }
    }
    //endregion

    protected String menuItemUuid;
    protected String name;
    protected int priceInCents;
    protected int priceAfterThresholdInCents;
    protected BigDecimal priceAfterThreshold;
    protected BigDecimal price;
    protected int inventoryState = InvetoryState.Unknown;
    protected int defaultQuantity;
    protected String modifierCategory;
    protected ProductInfo productInfo;

    protected Product() {
    }
    protected Product(JSONObject json) {

        load(json);
    }

    protected static Product fromJSON(JSONObject json) {

        return json != null ? new Product(json) : null;
    }

    protected void load(JSONObject json) {

        // ProductInfo is built from the same JSON object, and getPriceLabel reads its default
        // price.
        this.productInfo = new ProductInfo(json);

        this.menuItemUuid = Utils.JSON.optString(json, "menu_item_uuid", null);
        this.name = Utils.JSON.optString(json, "name", null);
        this.priceInCents = Utils.JSON.optInt(json, "price_in_cents", 0);
        this.priceAfterThresholdInCents = Utils.JSON.optInt(json, "price_after_threshold_in_cents", 0);
        // movePointLeft(2) turns cents into units with scale 2, e.g. 1250 becomes 12.50.
        this.price = new BigDecimal(priceInCents).movePointLeft(2);
        this.priceAfterThreshold = new BigDecimal(priceAfterThresholdInCents).movePointLeft(2);

        // A missing key defaults to "available", which maps back to Available ignoring case. A
        // present but unrecognised value gives Unknown.
        this.inventoryState = InvetoryState.fromString(Utils.JSON.optString(json, "inventory_state", InvetoryState.toString(InvetoryState.Available)));
        this.defaultQuantity = Utils.JSON.optInt(json, "default_quantity", 0);
        this.modifierCategory = Utils.JSON.optString(json, "modifier_category", null);


    }

    public String getMenuItemUuid() {
        return menuItemUuid;
    }

    public String getName() {
        return name;
    }

    public int getPriceInCents() {
        return priceInCents;
    }

    public int getPriceAfterThresholdInCents() {
        return priceAfterThresholdInCents;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPriceAfterThreshold() {
        return priceAfterThreshold;
    }

    public int getInventoryState() {
        return inventoryState;
    }

    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    public String getModifierCategory() {
        return modifierCategory;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public boolean isInventoryStateAvailable() {

        return inventoryState == InvetoryState.Available;
    }


    public boolean isFree(){
        // compareTo ignores scale, so 0.00 counts as free. Only the product's own price is
        // checked, not ProductInfo's default price.
        if(price.compareTo(BigDecimal.ZERO) ==0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns "Free" for a zero price. Otherwise a positive ProductInfo default price wins over
     * the product's own price, e.g. own 3.00 with default 4.50 formats 4.50. The result is null
     * when the chosen price is not above zero.
     */
    public String getPriceLabel(){
        String priceText = null;
        if(isFree()){
            priceText = "Free";
        }else {

            BigDecimal price = null;
            if ( getProductInfo().getDefaultPrice().compareTo(BigDecimal.ZERO) > 0) {
                price = getProductInfo().getDefaultPrice();
            }else{
                price = getPrice();
            }

            if (price.compareTo(BigDecimal.ZERO) > 0) {
                priceText = Utils.Str.formatPrice(price);
            }

        }
        return priceText;
    }

}
