/*
 * Holds one category link for an item: the category uuid and the item's sort order in that
 * category, both read from JSON. List builds a list of these from a JSON array and gives an empty
 * list, never null, when the array is null.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemCategoriesMapper implements Serializable
{
    private String categoryUuid;
    private int sortOrder;

    public ItemCategoriesMapper(String categoryUuid, int sortOrder) {
        this.categoryUuid = categoryUuid;
        this.sortOrder = sortOrder;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Always builds an object; a missing uuid becomes null and a missing sort order becomes 0.
     */
    public static ItemCategoriesMapper fromJSON(JSONObject data) {
        String categoryUuid = Utils.JSON.optString(data, "uuid", null);
        int sortOrder = Utils.JSON.optInt(data, "sort_order", 0);
        return new ItemCategoriesMapper(categoryUuid, sortOrder);
    }

    public static class List extends ArrayList<ItemCategoriesMapper>
    {
        private static final long serialVersionUID = 1L;

        public List() {
        }

        /**
         * The null check never skips an entry, because fromJSON always returns an object.
         */
        protected List(JSONArray list) {
            int count = list != null ? list.length() : 0;
            for (int i = 0; i < count; ++i) {
                JSONObject data = list.optJSONObject(i);
                ItemCategoriesMapper categoriesMapper = ItemCategoriesMapper.fromJSON(data);
                if (categoriesMapper != null) {
                    add(categoriesMapper);
                }
            }
        }

        /**
         * Unlike ComboGroup.List.fromJSON, a null array gives an empty list rather than null.
         */
        public static List fromJSON(JSONArray list) {
            return list != null ? new List(list) : new List();
        }
    }
}
