/*
 * Holds a category of modifier items read from JSON, together with the product groups filed under
 * it and an optional link to a modifier group. A category parsed from JSON starts with an empty
 * product group list. Callers fill it through addProductGroup, which stores each group with its
 * own sort order, and then call sortItem to put the list in order. The nested List keeps only
 * array entries flagged as modifiers and can look categories up by uuid. Equality and hashing
 * depend on the category uuid alone.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifierCategory extends FMBaseType implements Serializable{
    private ModifierGroup modifierGroup;
    private String categoryUuid;
    private String categoryType;
    private String categoryName;
    private Stand.ConfigImageSpec toutImageSpec;
    private boolean isCustomization;
    private ProductGroup.List  productGroups;

    public ModifierCategory(JSONObject data) {
        load(data);
    }
    public ModifierCategory(String categoryUuid,String categoryType,String categoryName,Stand.ConfigImageSpec toutImageSpec,boolean isCustomization,ProductGroup.List productGroups){
        this.categoryUuid=categoryUuid;
        this.categoryType=categoryType;
        this.categoryName=categoryName;
        this.toutImageSpec=toutImageSpec;
        this.isCustomization=isCustomization;
        // The argument is not stored directly: a new ProductGroup.List is built from it.
        this.productGroups = new ProductGroup.List(productGroups);
    }

    public ModifierCategory(ModifierCategory that) {
        // The modifierGroup field is not passed along, so the new category starts with no modifier
        // group.
        this(that.getCategoryUuid(),that.getCategoryType(),that.getCategoryName(),that.getToutImageSpec(),that.isCustomization(),that.productGroups);
    }

    private void load(JSONObject data) {
        this.categoryUuid = Utils.JSON.optString(data, "item_category_uuid", null);
        this.categoryType = Utils.JSON.optString(data, "category_type", null);
        this.categoryName = Utils.JSON.optString(data, "name", null);
        JSONObject toutObject=data.optJSONObject("tout");
        if (toutObject != null) {
            toutImageSpec = new Stand.ConfigImageSpec(toutObject);
        }
        this.isCustomization = Utils.JSON.optBoolean(data, "customizations", false);
        // The list starts empty and is filled later through addProductGroup.
        this.productGroups = new ProductGroup.List();
    }

    public String getCategoryUuid(){
        return categoryUuid;
    }

    public String getCategoryType(){
        return categoryType;
    }

    public String getCategoryName(){
        return categoryName;
    }

    public Stand.ConfigImageSpec getToutImageSpec(){
        return toutImageSpec;
    }

    public boolean isCustomization(){
        return isCustomization;
    }

    public ProductGroup.List getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(ProductGroup.List productGroups) {
        this.productGroups = productGroups;
    }

    public ModifierGroup getModifierGroup(){
        return modifierGroup;
    }

    public void setModifierGroup(ModifierGroup modifierGroup){
        this.modifierGroup = modifierGroup;
    }

    /**
     * Adds a copy of the product group to this category with the given sort order
     * @param productGroup
     */
    public void addProductGroup(ProductGroup productGroup, int sortOrder) {
        // A new ProductGroup is made before its sort order is set, so the caller's object keeps
        // its own order. This lets the same group sit in several categories with a different order
        // in each.
        ProductGroup pg = new ProductGroup(productGroup);
        pg.setSortOrder(sortOrder);
        productGroups.add(pg);
    }

    /**
     * Sort the list based on sort order
     */
    public void sortItem() {
        // The order comes from ProductGroup's own comparison. Call this after the last
        // addProductGroup, or later additions stay out of order.
        Collections.sort(productGroups);
    }

    /**
     * Looks up the sort order of this category in the product's category mappings.
     * @return sort order of the categories or -1 if none was found
     */
    public int containsProductGroup(ProductGroup productGroup) {
        // Scans the product's category mappings for one whose uuid matches this category's, and
        // the first match wins. Example: with mappings [A with order 3, B with order 1] and this
        // category's uuid B, the result is 1. With no match, or with no mappings, the result stays
        // -1.
        int result = -1;
        ItemCategoriesMapper.List categories = productGroup.getProductInfo().getCategories();
        if (categories != null) {
            for (ItemCategoriesMapper ic : categories) {
                if (Utils.Str.equals(ic.getCategoryUuid(), categoryUuid)) {
                    result = ic.getSortOrder();
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierCategory that = (ModifierCategory) o;

        // Two categories with null uuids count as equal; name, type, image and product groups are
        // ignored.
        return (categoryUuid != null) ? categoryUuid.equals(that.categoryUuid) :
               (that.categoryUuid == null);

    }

    @Override
    public int hashCode() {
        // Matches equals: a null uuid hashes to 0, and equal uuids give equal hashes.
        return categoryUuid != null ? categoryUuid.hashCode() : 0;
    }

    protected static ModifierCategory fromJSON(JSONObject data){
        ModifierCategory result = null;

        if (data != null) {
            result = new ModifierCategory(data);
        }

        return result;
    }


    public static class List
            extends ArrayList<ModifierCategory>{
        private static final long serialVersionUID = 1L;

        public List() {}

        /**
         * Each entry goes through the copy constructor, so the new list holds new category
         * objects, each with no modifier group.
         */
        public List(List copy) {
            for(int i=0; i < copy.size(); i++) {
                ModifierCategory copyPGItem = copy.get(i);
                add(new ModifierCategory(copyPGItem));
            }
        }

        protected List(JSONArray data){
            this();
            load (data);
        }

        public static List fromJSON(JSONArray data) {
            List result = null;
            if (data != null) {
                result = new List(data);
            }
            return result;
        }

        public ModifierCategory getByUuid(String uuid) {
            // An empty uuid returns null without scanning; otherwise the first category with an
            // equal uuid is returned.
            if (!Utils.Str.isEmpty(uuid)) {
                for (ModifierCategory mc : this) {
                    if (uuid.equals(mc.getCategoryUuid())) {
                        return mc;
                    }
                }
            }
            return null;
        }


        protected void load(JSONArray data) {
            clear();
            int length = (data != null) ? data.length() : 0;
            for (int index = 0; index < length; index ++) {
                // A missing "modifier" key counts as false, so only entries with "modifier" set to
                // true become categories.
                boolean isModifier = data.optJSONObject(index).optBoolean("modifier",false);
                if(isModifier) {
                    ModifierCategory modifierCategory = ModifierCategory.fromJSON(data.optJSONObject(index));
                    if (modifierCategory != null) {
                        add(modifierCategory);
                    }
                }
            }
        }
    }
}
