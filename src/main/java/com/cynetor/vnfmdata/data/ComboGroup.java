/*
 * Parses one combo group from JSON: its name, the minimum and maximum number of choices, a
 * secondary price threshold count, and the uuids of its menu items. The uuids are turned into
 * product groups only when List.fillCombosData is called with the full set of product groups;
 * until then getItems is empty. Two combo groups are equal when their group names match, so the
 * equality and hash code ignore the counts and items.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboGroup extends FMBaseType implements Serializable {

	private String groupName;
	private int minCount;
	private int maxCount;
	private int secondaryPriceThresholdCount;

    private java.util.List<String> itemsUuids;
    private ProductGroup.List items;

	public ComboGroup(JSONObject data) {
        this.items = new ProductGroup.List();
        load(data);
	}

    private void load(JSONObject data) {
		this.groupName = Utils.JSON.optString(data, "group_name", null);
		this.minCount = Utils.JSON.optInt(data, "minimum_count", 0);
		this.maxCount = Utils.JSON.optInt(data, "maximum_count", 0);
		this.secondaryPriceThresholdCount = Utils.JSON.optInt(data, "secondary_price_threshold_count", 0);
        // Only the uuids are kept at parse time, because the product groups they name may not be
        // built yet.
        this.itemsUuids = Utils.JSON.optList(data.optJSONArray("menu_items"));
	}

	private void addComboItem(ProductGroup pg) {
        this.items.add(pg);
	}

    /**
     * True only when exactly one choice is both required and allowed.
     */
    public boolean isSingleSelection() {
        return maxCount == 1 && minCount == 1;
    }

    public boolean isRequired() {
        return minCount > 0;
    }

	public String getGroupName() {
		return this.groupName;
	}

	public int getMinCount() {
		return this.minCount;
	}

	public int getMaxCount() {
		return this.maxCount;
	}

	public int getSecondaryPriceThresholdCount() {
		return this.secondaryPriceThresholdCount;
	}

    public ProductGroup.List getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComboGroup)) return false;

        ComboGroup that = (ComboGroup) o;

        // Two groups with null names are equal to each other.
        return groupName != null ? groupName.equals(that.groupName) : that.groupName == null;
    }

    @Override
    public int hashCode() {
        return groupName != null ? groupName.hashCode() : 0;
    }

    protected static ComboGroup fromJSON(JSONObject data) {
		return data != null ? new ComboGroup(data) : null;
	}

	public static class List extends ArrayList<ComboGroup>
    {
		private static final long serialVersionUID = 1L;

		public List() {
		}

		protected List(JSONArray list) {
			load(list);
		}

		/**
		 * Clears the list first, then skips any element that is not a JSON object.
		 */
		protected void load(JSONArray list) {
			clear();
			int count = list != null ? list.length() : 0;
			for (int i = 0; i < count; ++i) {
				JSONObject data = list.optJSONObject(i);
				ComboGroup productGroup = data != null ? ComboGroup.fromJSON(data) : null;
				if (productGroup != null) {
					add(productGroup);
				}
			}
		}

        /**
         * Each uuid with no matching product group is skipped. Calling this again appends the same
         * items a second time, because nothing is cleared first.
         */
        public void fillCombosData(ProductGroup.List allProductGroups) {
            for (ComboGroup cg : this) {
                for (String itemUuid : cg.itemsUuids) {
                    ProductGroup pg = allProductGroups.getProductGroup(itemUuid);
                    if (pg != null) {
                        cg.addComboItem(pg);
                    }
                }
            }
        }

		public static List fromJSON(JSONArray list) {
			return list != null ? new List(list) : null;
		}
	}
}
