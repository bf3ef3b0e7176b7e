/*
 * Holds one menu category parsed from a JSON object, along with the product groups placed in it.
 * The nested List builds categories from a JSON array and skips entries flagged as modifiers, and
 * each category's orderIndex is its position in that array. Product groups are not read from JSON:
 * callers add copies through addProductGroup, and containsProductGroup reports the sort order that
 * a group's product gives for this category. Equality and hashing use only the category uuid,
 * while sorting uses orderIndex.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ProductCategory extends FMBaseType implements Serializable, Comparable<ProductCategory> {

	/**
	 * Position of the source entry in the JSON array, counting skipped modifier entries, so an
	 * array of category, modifier, category gives indexes 0 and 2.
	 */
	private int orderIndex;

	private String categoryUuid;
	private String categoryType;
	private String categoryName;
	private Stand.ConfigImageSpec toutImageSpec;

	private boolean isMajor;

	private ProductGroup.List productGroups;

	public ProductCategory(
			final int orderIndex,
			final String categoryUuid,
			final String categoryType,
			final String categoryName,
			final Stand.ConfigImageSpec toutImageSpec,
			final boolean isMajor,
			final ProductGroup.List productGroups) {
		this.orderIndex = orderIndex;
		this.categoryUuid = categoryUuid;
		this.categoryType = categoryType;
		this.categoryName = categoryName;
		this.toutImageSpec = toutImageSpec;
		this.isMajor = isMajor;
		// Copies every group through ProductGroup's copy constructor, so the list itself is new,
		// but each copy still refers to the source group's ProductInfo, maps and variant list.
		this.productGroups = new ProductGroup.List(productGroups);
	}

	public ProductCategory(final int orderIndex, final JSONObject data) { load(orderIndex, data); }
	public ProductCategory(final ProductCategory copy) {
		this(copy.getOrderIndex(),
				copy.getCategoryUuid(),
				copy.getCategoryType(),
				copy.getCategoryName(),
				copy.getToutImageSpec(),
				copy.isMajor(),
				copy.productGroups);
	}
	/**
	 * Leaves toutImageSpec null when there is no "tout" object, and starts with an empty group
	 * list that addProductGroup fills later.
	 */
	private void load(final int orderIndex, final JSONObject data) {
		this.orderIndex = orderIndex;
		categoryUuid = Utils.JSON.optString(data, "item_category_uuid", null);
		categoryType = Utils.JSON.optString(data, "category_type", null);
		categoryName = Utils.JSON.optString(data, "name", null);
		JSONObject toutData = data.optJSONObject("tout");
		if (toutData != null) {
			toutImageSpec = new Stand.ConfigImageSpec(toutData);
		}
		isMajor = Utils.JSON.optBoolean(data, "major_category", false);
		productGroups = new ProductGroup.List();
	}

	public int getOrderIndex() { return orderIndex; }
	public String getCategoryUuid() { return categoryUuid; }
	public String getCategoryType() { return categoryType; }
	public String getCategoryName() { return categoryName; }
	public Stand.ConfigImageSpec getToutImageSpec() { return toutImageSpec; }
	public boolean isMajor() { return isMajor; }
	/**
	 * A category with no groups counts as empty, and so does one whose only group is a service-fee
	 * product.
	 */
	public boolean isEmpty() {
		return (productGroups == null)
				|| (productGroups.size() == 0)
				|| (productGroups.size() == 1 && productGroups.get(0).getProductInfo().isServiceFee());
	}

	public ProductGroup.List getProductGroups() { return productGroups; }
	/**
	 * Returns the sort order from the product's first category mapping whose uuid matches this
	 * category. It returns -1 when none matches or the product has no mappings.
	 * ProductGroup.applyCategoriesMapping treats any value of 0 or more as membership.
	 */
	public int containsProductGroup(final ProductGroup productGroup) {
		int result = -1;
		ItemCategoriesMapper.List productCategories = productGroup.getProductInfo().getCategories();
		if (productCategories != null) {
			for (ItemCategoriesMapper icMapper : productCategories) {
				if (Utils.Str.equals(icMapper.getCategoryUuid(), categoryUuid)) {
					result = icMapper.getSortOrder();
					break;
				}
			}
		}
		return result;
	}
	public void addProductGroup(final ProductGroup productGroup) {
		ProductGroup pg = new ProductGroup(productGroup);
		productGroups.add(pg);
	}

	public void sortItem() {
	}


	public static class List extends ArrayList<ProductCategory> {

		private static final long serialVersionUID = 1L;

		public List() { }
		public List(List copy) {
			for (int i =0; i< copy.size(); i++) {
				ProductCategory copyPGItem = copy.get(i);
				this.add(new ProductCategory(copyPGItem));
			}
		}
		protected List(final JSONArray list) { load(list); }
		/**
		 * Returns null, not an empty list, for a null array.
		 */
		public static List fromJSON(final JSONArray list) {
			return (list != null) ? new List(list) : null;
		}

		/**
		 * Returns the first category with an exactly equal uuid, or null when the uuid is null,
		 * empty or not found.
		 */
		public ProductCategory getByUuid(final String uuid) {
			ProductCategory result = null;
			if (!Utils.Str.isEmpty(uuid)) {
				for (ProductCategory category : this) {
					if (uuid.equals(category.getCategoryUuid())) {
						result = category;
						break;
					}
				}
			}
			return result;
		}

		protected void load(final JSONArray list) {
			clear();

			int count = (list != null) ? list.length() : 0;
			for (int index = 0; index < count; index++) {
				// Entries with "modifier" true are skipped, but the loop index still advances,
				// which leaves gaps in orderIndex.
				boolean isModifier = list.optJSONObject(index).optBoolean("modifier", false);
				if (!isModifier) {
					ProductCategory productCategory = ProductCategory.fromJSON(index, list.optJSONObject(index));
					if (productCategory != null) {
						add(productCategory);
					}
				}
			}
		}
	}

	protected static ProductCategory fromJSON(final int orderIndex, final JSONObject data) { return (data != null) ? new ProductCategory(orderIndex, data) : null; }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ProductCategory that = (ProductCategory) o;

		// Two categories with the same uuid are equal whatever their names or order, so they share
		// one key in ProductGroup's category map.
		if (categoryUuid != null ? !categoryUuid.equals(that.categoryUuid) : that.categoryUuid != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = categoryUuid != null ? categoryUuid.hashCode() : 0;
		return result;
	}

	@Override
	public int compareTo(ProductCategory another) {
		// Orders ascending by position in the source array.
		return (new Integer(orderIndex)).compareTo(Integer.valueOf(another.orderIndex));
	}

}
