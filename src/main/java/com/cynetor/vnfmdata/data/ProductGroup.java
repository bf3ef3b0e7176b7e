/*
 * Models a sellable menu entry built from one JSON item: a shared ProductInfo plus its variants,
 * type, combo groups and the categories it is sorted into. createProductGroup parses the
 * ProductInfo and splits item_variants into plain variants and modifiers. It stores the modifiers
 * on the ProductInfo, links each plain variant and the ProductInfo back to their owners, and then
 * picks the type. Category maps start empty and are filled by applyCategoriesMapping and
 * applyModifiersCategoriesMapping against already loaded category lists. The type then decides
 * which uuid identifies the group and how its price label is built.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ProductGroup extends FMBaseType implements Serializable, Comparable<ProductGroup> {

	private int type;
	private ProductInfo productInfo;
	private Product.List productVariants;
	/**
	 * Maps each category to the sort order the product gives within it; keys compare by uuid only.
	 */
	private Map<ProductCategory, Integer> productCategories;
	private Map<ModifierCategory, Integer> modifiersCategories;
	private ModifierGroup modifierGroup;
	private String menuItemUuid;
	private ComboGroup.List comboGroups;

	/**
	 * Not set from JSON; callers assign it, and it drives compareTo, equals and hashCode.
	 */
	private int sortOrder;

	public ProductGroup(
			final ProductInfo productInfo,
			final Map<ProductCategory, Integer> productCategories,
			final Map<ModifierCategory, Integer> modifiersCategories,
			final int type,
			final Product.List productVariants,
			final String menuItemUuid,
			final ComboGroup.List comboGroups) {
		this.type = -1;
		this.productInfo = productInfo;
		this.productCategories = productCategories;
		this.modifiersCategories = modifiersCategories;
		this.type = type;
		this.productVariants = productVariants;
		this.menuItemUuid = menuItemUuid;
		this.comboGroups = comboGroups;
	}

	public static ProductGroup createProductGroup(final JSONObject data) {
		final ProductInfo productInfo = new ProductInfo(data);
		int type;
		Product.List productVariants = null;

		try {
			// getJSONArray throws when item_variants is missing, so the whole block is skipped and
			// the variants and the ProductInfo's modifier fields stay null.
			final JSONArray itemVariants = data.getJSONArray("item_variants");
			Product.List productsVariants = null;
			Map<String, Product> productModifiers = null;
			ArrayList<String> modifiersCategories = null;
			Product.List productModifiersList = null;

			if (itemVariants != null) {

				productsVariants = new Product.List();
				productModifiers = new HashMap<>();
				modifiersCategories = new ArrayList<>();
				productModifiersList = new Product.List();
				for (int i = 0; i < itemVariants.length(); i++) {
					JSONObject currentProductVariant = (JSONObject) itemVariants.get(i);
					Product variantProduct = new Product(currentProductVariant);
					// Entries without a menu item uuid are dropped from both lists.
					if (variantProduct.getMenuItemUuid() != null) {
						if (Utils.JSON.optBoolean(currentProductVariant, "modifier", false)) {
							productModifiers.put(variantProduct.getMenuItemUuid(), variantProduct);
							productModifiersList.add(variantProduct);
							// Keeps each modifier category once, in first-seen order; modifiers in
							// categories Sauce, Side, Sauce give [Sauce, Side].
							if (!modifiersCategories.contains(variantProduct.getModifierCategory())) {
								modifiersCategories.add(variantProduct.getModifierCategory());
							}
						} else {
							productsVariants.add(variantProduct);
						}
					}
				}
			}
			productVariants = productsVariants;
			productInfo.setProductModifiers(productModifiers);
			productInfo.setProductModifiersList(productModifiersList);
			productInfo.setModifiersCategories(modifiersCategories);

			// Only plain variants get the back-reference to the shared ProductInfo; modifiers are
			// not touched here.
			for (Product product : productsVariants) {
				product.productInfo = productInfo;
			}
		} catch (Exception e) {
			// item_variants missing or malformed
		}

		final Map<ProductCategory, Integer> productCategories = new HashMap<>();
		final Map<ModifierCategory, Integer> modifiersCategories = new HashMap<>();
		final String menuItemUuid = Utils.JSON.optString(data, "menu_item_uuid", null);
		final ComboGroup.List comboGroups = ComboGroup.List.fromJSON(data.optJSONArray("combo_meal_groups"));
		// The combo flag wins over modifier groups, so a combo that also has modifier groups is
		// COMBO (2). Otherwise any modifier group makes it BYO (1), else REGULAR (0), matching the
		// Type constants.
		if (productInfo.isCombo()) {
			type = 2;
		} else if (productInfo.getModifierGroups().size() > 0) {
			type = 1;
		} else {
			type = 0;
		}
		ProductGroup productGroup = new ProductGroup(productInfo, productCategories, modifiersCategories, type, productVariants, menuItemUuid, comboGroups);
		// Links the ProductInfo back to this group, so the two refer to each other.
		productInfo.setProductGroup(productGroup);
		return productGroup;
	}

	/**
	 * Shallow copy: the new group holds the same ProductInfo, category maps, variant list and
	 * combo groups, so mapping one copy changes the others. sortOrder and modifierGroup are not
	 * copied and start at 0 and null.
	 */
	public ProductGroup(final ProductGroup copy) {
		this(copy.getProductInfo(),
				copy.getProductCategories(),
				copy.getModifiersCategories(),
				copy.getType(),
				copy.getProductVariants(),
				copy.getMenuItemUuid(),
				copy.getComboGroups());
	}

	public ProductInfo getProductInfo() { return productInfo; }
	public Product.List getProductVariants() { return productVariants; }

	public Map<ProductCategory, Integer> getProductCategories() { return productCategories; }
	public Map<ModifierCategory, Integer> getModifiersCategories() { return modifiersCategories; }

	public int getType() { return type; }
	/**
	 * COMBO groups use the menu_item_uuid read from JSON. REGULAR and BYO use the first plain
	 * variant's uuid, or null when there are no variants. Any other type gives null.
	 */
	public String getMenuItemUuid() {
		String result = null;
		switch (type) {
			case Type.COMBO:
				result = menuItemUuid;
				break;
			case Type.REGULAR:
			case Type.BYO:
				result = (productVariants != null && !productVariants.isEmpty())
						? productVariants.get(0).getMenuItemUuid()
						: null;
				break;
		}
		return result;
	}

	public void setModifierGroup(ModifierGroup modifierGroup) { this.modifierGroup = modifierGroup; }
	public ModifierGroup getModifierGroup() { return modifierGroup; }

	public ComboGroup.List getComboGroups() { return comboGroups; }

	public int getSortOrder() { return sortOrder; }
	public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

	public boolean isInventoryStateAvailable() {
		if (productVariants != null) {
			for (Product variant : productVariants) {
				if (variant.isInventoryStateAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * For REGULAR and BYO, "Free" needs exactly one variant and that variant must be free.
	 * Otherwise a positive default price wins, then the single variant's price, and a zero result
	 * yields null. Default 0.00 with one variant at 4.50 formats 4.50, while two variants with
	 * default 0.00 give null. COMBO always formats the default price, even when it is zero.
	 */
	public String getPriceLabel() {
		String priceLabel = null;
		switch (type) {
			case Type.REGULAR:
			case Type.BYO: {
				Product singleProduct = (getProductVariants() != null && getProductVariants().size() == 1)
						? getProductVariants().get(0)
						: null;
				boolean isFreeProduct = (singleProduct != null)
						? singleProduct.isFree()
						: false;
				if (isFreeProduct) {
					priceLabel = "Free";
				} else {
					BigDecimal price = new BigDecimal(0);
					if (getProductInfo().getDefaultPrice().compareTo(BigDecimal.ZERO) > 0) {
						price = getProductInfo().getDefaultPrice();
					} else if (singleProduct != null) {
						price = singleProduct.getPrice();
					}
					priceLabel = (price.compareTo(BigDecimal.ZERO) > 0)
							? Utils.Str.formatPrice(price)
							: null;
				}
			}
				break;
			case Type.COMBO:
				priceLabel = Utils.Str.formatPrice(productInfo.getDefaultPrice());
				break;
		}
		return priceLabel;
	}

	/**
	 * Adds each category for which containsProductGroup gives 0 or more, with that sort order.
	 * Earlier entries stay, and a category with the same uuid overwrites the stored value.
	 */
	public void applyCategoriesMapping(final ProductCategory.List categories) {
		if (categories != null) {
			for (ProductCategory category : categories) {
				int sortOrder = category.containsProductGroup(this);
				if (sortOrder >= 0) {
					productCategories.put(category, sortOrder);
				}
			}
		}
	}

	/**
	 * Works like applyCategoriesMapping, but for modifier categories, using ModifierCategory's own
	 * containsProductGroup.
	 */
	public void applyModifiersCategoriesMapping(final ModifierCategory.List categories) {
		if (categories != null) {
			for (ModifierCategory category: categories) {
				int sortOrder = category.containsProductGroup(this);
				if (sortOrder >= 0) {
					modifiersCategories.put(category, sortOrder);
				}
			}
		}
	}

	public static class List extends ArrayList<ProductGroup> {

		private static final long serialVersionUID = 1L;

		public List() { }
		protected List(final JSONArray list) { load(list); }

		/**
		 * Copies each group shallowly, as the ProductGroup copy constructor does.
		 */
		public List(final List copy) {
			for (int i =0; i< copy.size(); i++) {
				ProductGroup copyPGItem = copy.get(i);
				this.add(new ProductGroup(copyPGItem));
			}
		}

		/**
		 * Linear search that returns the first group whose getMenuItemUuid matches, or null.
		 */
		public ProductGroup getProductGroup(String menuItemUuid) {
			for (ProductGroup group : this) {
				if (Utils.Str.equals(menuItemUuid, group.getMenuItemUuid())) {
					return group;
				}
			}
			return null;
		}

		/**
		 * Clears the list first, then adds one group per array entry in array order.
		 */
		protected void load(final JSONArray list) {
			clear();

			int count = (list != null) ? list.length() : 0;
			for (int index = 0; index < count; index++) {
				ProductGroup productGroup = ProductGroup.createProductGroup(list.optJSONObject(index));
				if (productGroup != null) {
					add(productGroup);
				}
			}
		}

		protected static List fromJSON(final JSONArray list) { return (list != null) ? new List(list) : null; }
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof ProductGroup) {
			ProductGroup that = (ProductGroup) o;
			// Compares the stored menuItemUuid field rather than getMenuItemUuid, so for REGULAR
			// and BYO groups the JSON value, not the variant uuid, decides equality. hashCode uses
			// the same three fields.
			return (sortOrder == that.sortOrder) && (type == that.type)
					&& (menuItemUuid == null ? that.menuItemUuid == null : menuItemUuid.equals(that.menuItemUuid));
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = sortOrder;
		result = 31 * result + type;
		result = 31 * result + (menuItemUuid != null ? menuItemUuid.hashCode() : 0);
		return result;
	}

	public static class Type {
		public static final int UNKNOWN = -1;
		public static final int REGULAR = 0;
		public static final int BYO = 1;
		public static final int COMBO = 2;

	}

	@Override
	public int compareTo(final ProductGroup another) {
		// Orders ascending by the caller-assigned sortOrder.
		return (new Integer(sortOrder)).compareTo(Integer.valueOf(another.sortOrder));
	}

}
