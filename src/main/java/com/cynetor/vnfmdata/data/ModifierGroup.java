/*
 * Holds one modifier group attached to a product: its selection limits, sort position and the menu
 * item UUIDs marked as defaults or featured, all parsed from JSON. The nested List.fromJSON walks
 * a JSON object keyed by category UUID and turns each object value into a group through fromJSON
 * and createInstance, giving every group the same parent. The category object starts as null and
 * must be attached afterwards with setModifierCategory. Equality and hashing rest on categoryUuid
 * alone, while compareTo orders by sortOrder, so sorting a List yields display order.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ModifierGroup extends FMBaseType implements Serializable, Comparable<ModifierGroup> {
	
	/**
	 * Filled from the key of the enclosing JSON map rather than from the group's own data.
	 */
	private String	categoryUuid;
	private int			maxCount;
	private int			minCount;
	private int			secondaryPriceThresholdCount;
	private int			sortOrder;
	
	private ModifierCategory						modifierCategory;
	private ProductGroup								parentModifierItem;
	private java.util.List<String>	defaultMenuItemsUuids;
	private java.util.List<String>	featuredMenuItemsUuids;
	
	public ModifierGroup(String categoryUuid, int maxCount, int minCount, int secondaryPriceThresholdCount, int sortOrder,
														ModifierCategory modifierCategory, ProductGroup parentModifierItem, java.util.List<String> defaultMenuItemsUuids,
														java.util.List<String> featuredMenuItemsUuids) {
		this.categoryUuid = categoryUuid;
		this.maxCount = maxCount;
		this.minCount = minCount;
		this.secondaryPriceThresholdCount = secondaryPriceThresholdCount;
		this.sortOrder = sortOrder;
		
		this.modifierCategory = modifierCategory;
		this.parentModifierItem = parentModifierItem;
		this.defaultMenuItemsUuids = defaultMenuItemsUuids;
		this.featuredMenuItemsUuids = featuredMenuItemsUuids;
	}
	
	/**
	 * The default and featured UUID lists are passed by reference, so the copy and the original
	 * share the same list objects and a change through either shows in both.
	 */
	public ModifierGroup(ModifierGroup copy) {
		this(copy.getCategoryUuid(), copy.getMaxCount(), copy.getMinCount(),
				 copy.getSecondaryPriceThresholdCount(), copy.getSortOrder(),
				 copy.getModifierCategory(), copy.getParentModifierItem(),
				 copy.defaultMenuItemsUuids, copy.featuredMenuItemsUuids);
	}
	
	/**
	 * Counts missing from the JSON become 0, so such a group is optional and, with maxCount 0, is
	 * not single-selection; modifierCategory is passed as null here.
	 */
	public static ModifierGroup	createInstance(String categoryUuid, ProductGroup parentModifierItem, JSONObject data) {
		int	maxCount = Utils.JSON.optInt(data, "maximum_modifier_count", 0);
		int	minCount = Utils.JSON.optInt(data, "minimum_modifier_count", 0);
		int	secondaryPriceThresholdCount = Utils.JSON.optInt(data, "secondary_price_threshold_count", 0);
		int sortOrder = Utils.JSON.optInt(data, "sort_order", 0);
		
		java.util.List<String> defaultMenuItemsUuids = Utils.JSON.optList(data.optJSONArray("defaults"));
		java.util.List<String> featuredMenuItemsUuids = Utils.JSON.optList(data.optJSONArray("featured"));
		
		ModifierGroup	mg = new ModifierGroup(categoryUuid, maxCount, minCount, secondaryPriceThresholdCount, sortOrder,
																				null, parentModifierItem, defaultMenuItemsUuids, featuredMenuItemsUuids);
		return mg;
	}
	
	public void setModifierCategory(ModifierCategory modifierCategory) {
		this.modifierCategory = modifierCategory;
	}
	
	public ModifierCategory getModifierCategory() {
		return this.modifierCategory;
	}

	public int getMaxCount() {
		return this.maxCount;
	}
	
	public int getMinCount() {
		return this.minCount;
	}
	
	public int getSecondaryPriceThresholdCount() {
		return this.secondaryPriceThresholdCount;
	}
	
	public int getSortOrder() {
		return this.sortOrder;
	}

	public void	setParentModifierItem(ProductGroup parent) {
		this.parentModifierItem = parent;
	}
	
	public ProductGroup getParentModifierItem() {
		return this.parentModifierItem;
	}
	
	public String getCategoryUuid() {
		return this.categoryUuid;
	}
	
	/**
	 * For example, maxCount 1 gives true, while 0 or 3 gives false.
	 */
	public boolean isSingleSelection() {
		return (this.maxCount == 1);
	}
	
	/**
	 * A minCount of 0, the parse default, marks the group as optional.
	 */
	public boolean isRequired() { return (this.minCount > 0); }
	
	/**
	 * Matches on the product's menu item UUID; a null list means nothing is a default, and pg must
	 * be non-null whenever the list exists.
	 */
	public boolean isDefault(ProductGroup	pg) {
		boolean	retVal = false;
		
		if (this.defaultMenuItemsUuids == null)
			retVal = false;
		else {
			String menuItemUuid = pg.getMenuItemUuid();
			
			retVal = this.defaultMenuItemsUuids.contains(menuItemUuid);
		}
		
		return retVal;
	}

	public boolean isFeatured(ProductGroup	pg) {
		boolean	retVal = false;
		
		if (this.featuredMenuItemsUuids == null)
			retVal = false;
		else {
			String menuItemUuid = pg.getMenuItemUuid();
			
			retVal = this.featuredMenuItemsUuids.contains(menuItemUuid);
		}
		
		return retVal;
	}
	
	
	@Override
	public boolean equals(Object o) {
		boolean	retVal = true;
		
		// The same reference is equal without further checks; otherwise only categoryUuid is
		// compared, and two groups whose UUIDs are both null count as equal.
		if (this != o) {
			if (!(o instanceof ModifierGroup)) {
				retVal = false;
			} else {
				ModifierGroup	that = (ModifierGroup) o;
				
				if (this.categoryUuid != null) {
					retVal = this.categoryUuid.equals(that.categoryUuid);
				} else if (that.categoryUuid != null) {
					retVal = false;
				}
			}
		}
		
		return retVal;
	}
	
	@Override
	public int	hashCode() {
		int retVal = 0;
		
		// Hashes only categoryUuid, matching what equals compares, so equal groups share a hash.
		retVal = (this.categoryUuid != null) ? this.categoryUuid.hashCode() : 0;
		
		return retVal;
	}
	
	protected static ModifierGroup fromJSON(String categoryUuid, ProductGroup parentModifierItem,  JSONObject data) {
		ModifierGroup	mg = null;
		
		if (data != null)
			mg = ModifierGroup.createInstance(categoryUuid, parentModifierItem, data);
		
		return mg;
	}
	
	@Override
	public int compareTo(ModifierGroup another) {
		// Ascending order, so a group with sortOrder 2 sorts before one with 5; equal sort orders
		// compare as 0 whatever their category UUIDs.
		return new Integer(this.sortOrder).compareTo(new Integer(another.sortOrder));
	}
	
	public static class	List extends	ArrayList<ModifierGroup>	{
		private static final long serialVersionUID = 1L;

		public List() {
			super();
		}

		protected List(ProductGroup parentModifierItem, JSONObject list) {
			this.load(parentModifierItem, list);
		}

		/**
		 * A null input yields an empty list rather than null, so callers can iterate without a
		 * check.
		 */
		public static List fromJSON(ProductGroup parentModifierItem, JSONObject list) {
			return (list != null) ? new List(parentModifierItem, list) : new List();
		}
		
		protected void load(ProductGroup parentModifierItem, JSONObject list) {
			// Clearing first makes a repeated load replace the contents instead of appending to
			// them.
			this.clear();
			
			// A list is a map of categoryUuid to a JSONObject
			if (list != null) {
				Iterator<String>	keys = list.keys();
				
				while (keys.hasNext()) {
					String categoryUuidKey = keys.next();
					
					// A value that is not a JSON object gives null here, fromJSON then returns
					// null and that key is skipped; items are added in the JSON object's key
					// iteration order, so callers that need display order sort by sortOrder.
					JSONObject	modifierData = list.optJSONObject(categoryUuidKey);
					ModifierGroup	mg = ModifierGroup.fromJSON(categoryUuidKey, parentModifierItem, modifierData);
					
					if (mg != null)
						this.add(mg);
				}
			}
		}
	}
	
}
