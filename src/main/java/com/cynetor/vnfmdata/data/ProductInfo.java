/*
 * Parses the shared, variant-independent details of a menu item from JSON: name, category
 * mappings, flags, default price, modifier limits, image lists, texts, nutrition data and modifier
 * groups. ProductGroup.createProductGroup constructs it first and then sets the modifier map, the
 * ordered modifier list, the modifier category names and the owning group. Those fields stay null
 * until that step succeeds. On each call, getDefaultModifiers reconciles the parsed default
 * modifiers with the minimum count and the modifier list, changing stored state. The remaining
 * methods answer display questions such as category label, description and nutrition labels.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class ProductInfo extends FMBaseType implements Serializable {

	private String name;
	/**
	 * Never empty after construction: it falls back to the default menu category with sort order
	 * 0.
	 */
	private ItemCategoriesMapper.List categories;
	private String categoryType;
	private String categoryName;
	private String specialType;
	private boolean serviceFee;
	private boolean alcohol;
	private boolean showQuantity;
	private boolean canEnterNotes;
	private String variantGroupName;
	private String variantSelectionText;
	private int defaultPriceInCents;
	private BigDecimal defaultPrice;
	private Set<String> defaultModifiers;
	private int minModifiersCount;
	private int maxModifiersCount;
	private ArrayList<String> listImageUrls;
	private ArrayList<String> detailImageUrls;
	private ArrayList<String> featuredImageImageUrls;
	private String description;
	private String marketingDescription;
	private String ingredients;
	private NutritionData nutritionData;
	private ModifierGroup.List modifierGroups;
	private boolean isCombo;
	private Map<String, Product> productModifiers; // modifiers keyed by menu item uuid
	private Product.List productModifiersList; // modifiers in item_variants order
	/**
	 * Distinct modifier category names in first-seen order, set by ProductGroup.
	 */
	private List<String> modifiersCategories;
	private ProductGroup productGroup;

	public ProductInfo(final JSONObject data) {
		name = Utils.JSON.optString(data, "name", null);
		// item_categories supplies uuids with their sort orders; otherwise the plain
		// item_category_uuids list is mapped with sort order 0 for each entry.
		if (data.has("item_categories")) {
			categories =  ItemCategoriesMapper.List.fromJSON(data.optJSONArray("item_categories"));
		} else {
			List<String> oCategories =  Utils.JSON.optList(data.optJSONArray("item_category_uuids"));
			categories = new ItemCategoriesMapper.List();
			for(String current : oCategories) {
				categories.add(new ItemCategoriesMapper(current, 0));
			}
		}

		// Ensures every product maps to at least one category, so
		// ProductCategory.containsProductGroup can match it against the default category.
		if(categories.size() == 0) {
			categories.add(new ItemCategoriesMapper(Menu.DEFAULT_CATEGORY_UUID, 0));
		}

		categoryType = Utils.JSON.optString(data, "category_type", null);
		categoryName = Utils.JSON.optString(data, "category_name", null);
		specialType = Utils.JSON.optString(data, "special_type", null);
		serviceFee = Utils.JSON.optBoolean(data, "delivery_fee", false);
		alcohol = Utils.JSON.optBoolean(data, "alcohol", false);
		showQuantity = Utils.JSON.optBoolean(data, "show_quantity", false);
		canEnterNotes = Utils.JSON.optBoolean(data, "can_enter_notes", false);
		variantGroupName = Utils.JSON.optString(data, "variant_group_name", null);
		variantSelectionText = Utils.JSON.optString(data, "variant_selection_text", null);
		defaultPriceInCents = Utils.JSON.optInt(data, "default_price_in_cents", 0);
		// Moves the decimal point two places, so 450 cents becomes 4.50 with scale 2.
		defaultPrice = new BigDecimal(defaultPriceInCents).movePointLeft(2);
		defaultModifiers = Utils.JSON.optSet(data, "default_menu_item_uuids", new HashSet<String>());
		// -1 marks an absent limit; escapeDefaultModifiers acts only when the minimum is above 0.
		minModifiersCount = Utils.JSON.optInt(data, "min_modifier_count", -1);
		maxModifiersCount = Utils.JSON.optInt(data, "max_modifier_count", -1);
		listImageUrls = Utils.JSON.optStringList(data, "menu_list_image_urls", new ArrayList<String>());
		detailImageUrls = Utils.JSON.optStringList(data, "menu_detail_image_urls", new ArrayList<String>());
		featuredImageImageUrls = Utils.JSON.optStringList(data, "menu_featured_image_urls", new ArrayList<String>());
		description = Utils.JSON.optString(data, "description", null);
		marketingDescription = Utils.JSON.optString(data, "marketing_description", null);
		ingredients = Utils.JSON.optString(data, "ingredients", null);
		JSONObject nutritionData = data.optJSONObject("nutritional_attributes");
		if (nutritionData != null) {
			this.nutritionData = new NutritionData(nutritionData);
		}
		final JSONObject modifiers = data.optJSONObject("modifiers");
		modifierGroups = ModifierGroup.List.fromJSON(null, modifiers);
		// Modifier groups are sorted by their natural order once here, so callers always see them
		// sorted.
		Collections.sort(modifierGroups);
		isCombo = Utils.JSON.optBoolean(data, "combo_meal", false);
	}

	public void setProductGroup(ProductGroup productGroup) { this.productGroup = productGroup; }

	public String getName() { return name; }
	public ItemCategoriesMapper.List getCategories() { return categories; }
	public String getCategoryType() { return categoryType; }
	public String getCategoryName() { return categoryName; }
	public String getSpecialType() { return specialType; }
	public boolean isServiceFee() { return serviceFee; }
	public boolean isAlcohol() { return alcohol; }
	public boolean isShowQuantity() { return showQuantity; }
	public boolean isCanEnterNotes() { return canEnterNotes; }
	public String getVariantGroupName() { return variantGroupName; }
	public String getVariantSelectionText() { return variantSelectionText; }
	/**
	 * Runs escapeDefaultModifiers first, so the returned set and minModifiersCount may differ from
	 * the parsed JSON.
	 */
	public Set<String> getDefaultModifiers() {
		escapeDefaultModifiers();
		return defaultModifiers;
	}
	public int getMaxModifiersCount() { return maxModifiersCount; }
	public int getMinModifiersCount() { return minModifiersCount; }
	public BigDecimal getDefaultPrice() { return defaultPrice; }
	public int getDefaultPriceInCents() { return defaultPriceInCents; }
	public ArrayList<String> getListImageUrls() { return listImageUrls; }
	public ArrayList<String> getDetailImageUrls() { return detailImageUrls; }
	public ArrayList<String> getFeaturedImageUrls() { return featuredImageImageUrls; }
	public Map<String, Product> getProductModifiers() { return productModifiers; }
	public void setProductModifiers(Map<String, Product> productModifiers) { this.productModifiers = productModifiers; }
	public void setProductModifiersList(Product.List productModifiersList) { this.productModifiersList = productModifiersList; }
	public Product.List getProductModifiersList() { return productModifiersList; }
	public String getDescription() { return description; }
	public String getMarketingDescription() { return marketingDescription; }
	public String getIngredients() { return ingredients; }
	public NutritionData getNutritionData() { return nutritionData; }
	public boolean isCombo() { return isCombo; }
	public ModifierGroup.List getModifierGroups() { return modifierGroups; }

	/**
	 * Prefers a non-empty categoryType, else falls back to categoryName, which may be null.
	 */
	public String getCategoryString() {
		return (categoryType != null && categoryType.length() > 0)
				? categoryType
				: categoryName;
	}

	public List<String> getModifierCategories() { return modifiersCategories; }
	public void setModifiersCategories(final List<String> categories) { modifiersCategories = categories; }

	/**
	 * Returns null for a null or empty category; otherwise a new list of the modifiers whose
	 * category equals it, in item_variants order.
	 */
	public Product.List getModifiersForCategory(final String category) {
		Product.List result = null;
		if(category != null && category.length() > 0) {
			result = new Product.List();
			for(Product modifier : productModifiersList) {
				if (modifier.modifierCategory != null && category.equals(modifier.getModifierCategory())) {
					result.add(modifier);
				}
			}
		}
		return result;
	}

	/**
	 * Matches case-insensitively against the nutrition labels. Returns false for an empty label or
	 * when the nutrition data or labels are missing.
	 */
	public boolean hasNutritionLabel(String nutritionLabel) {
		if (Utils.Str.isEmpty(nutritionLabel)) return false;

		NutritionData nutritionData = getNutritionData();
		if (nutritionData == null) return false;

		List<String> nutritionLabels = nutritionData.labels;
		if (nutritionLabels == null || nutritionLabels.size() == 0 ) return false;

		for (String s : nutritionLabels) {
			if (s.equalsIgnoreCase(nutritionLabel)) return true;
		}

		return false;
	}

	/**
	 * True only when some nutrition detail has a gfIdentifierValue above zero; a detail list of
	 * all zeros counts as no data.
	 */
	public boolean hasNutritionData() {
		boolean result = false;

		NutritionData nutritionData = getNutritionData();
		if (nutritionData == null || nutritionData.nutritionDetails == null || nutritionData.nutritionDetails.isEmpty()) return false;

		for (NutritionData.NutritionDetail nutritionDetail : nutritionData.nutritionDetails) {
			if (nutritionDetail.gfIdentifierValue > 0) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * A non-null description wins even when empty; marketingDescription is used only when
	 * description is null.
	 */
	public String getCombinedDescription() {
		return (getDescription() != null)
				? getDescription()
				: getMarketingDescription();
	}

	/**
	 * Clamps the minimum to the number of modifiers. If fewer defaults exist than that minimum, it
	 * replaces them with the first minimum-many modifiers in list order. Minimum 2, defaults {x}
	 * and modifiers [a, b, c] give {a, b}, and a minimum of 5 with two modifiers clamps to 2.
	 * Nothing changes when there is no modifier list or the minimum is 0 or -1.
	 */
	private void escapeDefaultModifiers() {

		if (productModifiersList != null) {
			// This lowers the stored minimum, so getMinModifiersCount reports the clamped value
			// afterwards.
			if (minModifiersCount > productModifiersList.size()) {
				minModifiersCount = productModifiersList.size();
			}
			if (minModifiersCount > 0) {

				// A set that already holds at least the minimum is kept as parsed, even if it
				// names uuids outside the modifier list.
				if (defaultModifiers.size() < minModifiersCount) {
					defaultModifiers = new HashSet<>();
				}
				if (defaultModifiers.size() == 0) {
					for (int i = 0; i < minModifiersCount; i++) {
						Product product = productModifiersList.get(i);
						if (product != null) {
							defaultModifiers.add(product.getMenuItemUuid());
						}
					}
				}
			}
		}
	}

}
