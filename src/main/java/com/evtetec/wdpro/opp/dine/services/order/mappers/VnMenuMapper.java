/*
 * Builds the app's facility and menu model from a Venue Next stand. mapVnStandToFacility copies
 * the stand's fields and treats the first menu as the active one. It turns each non-major menu
 * category into a MenuCategory through createMenuByProductCategory, which calls buildProduct for
 * every product group. buildProduct marks a product as food or beverage, and flags Mickey-check
 * items, by looking up its category uuids in a map of major category uuid to name built by
 * transformMajorCategoriesList. It then recurses into required modifiers and into the options and
 * sub-options of optional modifiers. Park names are shortened by a regex before they are stored.
 */
package com.evtetec.wdpro.opp.dine.services.order.mappers;

import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.FacilityMenu;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuCategory;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuOptionalModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuRequiredModifier;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.cynetor.vnfmdata.data.ItemCategoriesMapper;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.ModifierCategory;
import com.cynetor.vnfmdata.data.ModifierGroup;
import com.cynetor.vnfmdata.data.ProductCategory;
import com.cynetor.vnfmdata.data.ProductGroup;
import com.cynetor.vnfmdata.data.ProductInfo;
import com.cynetor.vnfmdata.data.Stand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will hold the business logic to map to the purchase flow model.
 */
public final class VnMenuMapper {

	/** This defines the value that indicates if an item is from the beverage category or not. */
	private static final String BEVERAGE_CATEGORY = "beverage";
	/**
	 * Major category name that marks a product as a Mickey check item; it is compared without
	 * regard to case.
	 */
	private static final String MICKEY_CHECK_CATEGORY = "mickey";
	/**
	 * Decimal-point shift that turns a BigDecimal dollar price into cents, e.g. 4.99 becomes 499.
	 */
	private static final int DECIMAL_POINT_POSITION_TO_CENTS = 2;
	/**
	 * Matches optional whitespace, an optional Water or Theme, optional whitespace, and then Park.
	 * For example, "Lakeside Theme Park" becomes "Lakeside".
	 */
	private static final String THEME_WATER_PARK_REGEX = "\\s*(?:(?:Water)|(?:Theme))?\\s*Park";

	/**
	 * Create a {@link Facility} based on a Venue Next {@link Stand} object.
	 *
	 * @param vnStand
	 *            venue next stand
	 * @return A {@link Facility} based on a Venue Next {@link Stand} object.
	 */
	public static Facility mapVnStandToFacility(final Stand vnStand) {

		// Stand fields are copied first. Menu fields and hasActiveMealPeriod are set only when the
		// stand has menus and the first one is non-null.
		final Facility.Builder facilityBuilder = new Facility.Builder();
		facilityBuilder.id = vnStand.getStandUuid();
		facilityBuilder.name = vnStand.getName();
		facilityBuilder.imageUrl = vnStand.getStandImageUrl();
		facilityBuilder.locationLand = vnStand.getAncestorLocationLandArea();
		facilityBuilder.locationParkResort = removeWaterOrThemeParkFromParkName(vnStand.getAncestorLocationParkResort());
		facilityBuilder.vendorId = vnStand.getVendorId();
		facilityBuilder.vnStand = vnStand;

		if (!CollectionUtils.isNullOrEmpty(vnStand.getMenus())) {
			Optional<FacilityMenu> facilityMenu;

			// Only the first menu is treated as active; any later menus in the list are ignored.
			Menu activeMenu = vnStand.getMenus().get(0);

			// A null first entry gives an absent menu, so the facility gets neither a menu nor the
			// active meal period flag.
			if (activeMenu == null) {
				facilityMenu = Optional.absent();
			} else {
				final FacilityMenu.Builder facilityMenuBuilder = new FacilityMenu.Builder();

				facilityMenuBuilder.id = activeMenu.getStandMenuUuid();
				facilityMenuBuilder.vnMenu = activeMenu;
				facilityMenuBuilder.alcoholMaxCount = activeMenu.getAlcoholLimit();
				// The max total price is scaled to cents and rounded, e.g. 25.5 becomes 2550.
				facilityMenuBuilder.maxTotalPrice = Math.round(activeMenu.getMaxTotalPrice() * 100);
				facilityMenuBuilder.mealPeriodName = activeMenu.getDisplayName();
				facilityMenuBuilder.ordersEnabled = activeMenu.isOrdersEnabled();
				facilityMenuBuilder.startTime = activeMenu.getStartTime();
				facilityMenuBuilder.endTime = activeMenu.getEndTime();

				// Convert VNMenu -> FacilityMenu -> MenuCategory -> MenuProduct -> MenuModifier
				final ProductCategory.List majorCategories = activeMenu.getMenuCategories(); /* Food Options / Beverage Options */
				// A missing or empty category list still produces a menu, just with no categories,
				// so the facility counts as having an active meal period either way.
				if (majorCategories != null && !majorCategories.isEmpty()) {

					// This map is null when the menu has no major categories. In that case
					// buildProduct classifies every product as food and sets no Mickey check.
					final Map<String, String> majorCategoriesMap = transformMajorCategoriesList(activeMenu.getMajorCategories());

					for (final ProductCategory productCategory : majorCategories) {
						// Major categories are not mapped as menu sections. Only non-major
						// categories that have a category type become MenuCategories, in list
						// order.
						if (false == productCategory.isMajor() && productCategory.getCategoryType() != null) {
							final MenuCategory.Builder menuCategoryBuilder = new MenuCategory.Builder();
							final MenuCategory menuCategory = null == productCategory ? menuCategoryBuilder.build() : createMenuByProductCategory(majorCategoriesMap, menuCategoryBuilder, productCategory);

							facilityMenuBuilder.menuCategories.add(menuCategory);
						}
					}

					facilityMenu = Optional.of(facilityMenuBuilder.build());
				} else {
					facilityMenu = Optional.of(facilityMenuBuilder.build());
				}
			}

			if (facilityMenu.isPresent()) {
				facilityBuilder.hasActiveMealPeriod = true;
				facilityBuilder.facilityMenu = facilityMenu.get();
			}
		}

		return facilityBuilder.build();
	}

	/**
	 * Fills the caller's builder with the category name and one MenuProduct per product group,
	 * keeping group order. A category with no groups becomes an empty section.
	 */
	private static MenuCategory createMenuByProductCategory(final Map<String, String> majorCategoriesMap,
	                                                        final MenuCategory.Builder menuCategoryBuilder,
	                                                        final ProductCategory productCategory) {

		final MenuCategory menuCategory;
		menuCategoryBuilder.name = productCategory.getCategoryName();

		final ProductGroup.List productGroups = productCategory.getProductGroups();

		if (productGroups == null || productGroups.isEmpty()) {
			menuCategory = menuCategoryBuilder.build();
		} else {
			for (final ProductGroup productGroup : productGroups) {
				final MenuProduct menuProduct = buildProduct(productGroup, majorCategoriesMap);
				menuCategoryBuilder.productList.add(menuProduct);
			}

			menuCategory = menuCategoryBuilder.build();
		}

		return menuCategory;
	}

	public static String removeWaterOrThemeParkFromParkName(String locationParkResort) {
		// Null or empty input yields an empty string rather than null.
		if (Strings.isNullOrEmpty(locationParkResort)) {
			return "";
		}
		return locationParkResort.replaceAll(THEME_WATER_PARK_REGEX, "");
	}

	/**
	 * Non-upsell shortcut, used for top-level menu products and for modifier options.
	 */
	private static MenuProduct buildProduct(final ProductGroup productGroup,
	                                        final Map<String, String> majorCategoriesMap) {
		return buildProduct(productGroup, majorCategoriesMap, false);
	}

	/**
	 * Build a {@link MenuProduct} based on a Venue Next {@link ProductGroup}.
	 *
	 * @param productGroup
	 *            venue next product group
	 * @param majorCategoriesMap
	 *            major categories associated with the menu
	 * @param isUpsell
	 *            upsell info
	 *
	 * @return A simplified Menu Product.
	 */
	public static MenuProduct buildProduct(final ProductGroup productGroup,
	                                       final Map<String, String> majorCategoriesMap,
	                                       final boolean isUpsell) {
		final MenuProduct.Builder menuProductBuilder = new MenuProduct.Builder();

		MenuProduct menuProduct;

		// A missing group or missing product info yields a product built from the builder's
		// defaults rather than an exception.
		if (productGroup == null || productGroup.getProductInfo() == null) {
			menuProduct = menuProductBuilder.build();
		} else {
			final ProductInfo productInfo = productGroup.getProductInfo();

			final ItemCategoriesMapper.List categories = productInfo.getCategories();
			final int categoryType;
			// Category type is 2 when any of the product's category uuids maps to a major category
			// named beverage (ignoring case), and 1 otherwise. Uuids absent from the map look up
			// null and never match. Example: categories [u1, u2] with map {u2: "Beverage"} give 2.
			if (!CollectionUtils.isNullOrEmpty(categories) && majorCategoriesMap != null) {
				boolean isCategoryTypeBeverage = false;
				for (final ItemCategoriesMapper category : categories) {
					final String categoryUuid = category.getCategoryUuid();
					final String majorCategoryId = majorCategoriesMap.get(categoryUuid);
					if (BEVERAGE_CATEGORY.equalsIgnoreCase(majorCategoryId)) {
						isCategoryTypeBeverage = true;
						break;
					}
				}
				// 2 = beverage, 1 = food
				categoryType = isCategoryTypeBeverage ? 2 : 1;
			} else {
				categoryType = 1;
			}

			menuProductBuilder.id = productGroup.getMenuItemUuid();
			menuProductBuilder.name = productInfo.getName();
			menuProductBuilder.longDescription = productInfo.getDescription();
			menuProductBuilder.shortDescription = productInfo.getMarketingDescription();
			// Moves the decimal point two places and truncates to int, e.g. 3.50 gives 350 and
			// 3.505 gives 350.
			menuProductBuilder.priceInCents = productInfo.getDefaultPrice().movePointRight(DECIMAL_POINT_POSITION_TO_CENTS).intValue();
			menuProductBuilder.detailImageUrl = CollectionUtils.getFirstItemIfPresent(productInfo.getDetailImageUrls());
			menuProductBuilder.featuredImageUrl = CollectionUtils.getFirstItemIfPresent(productInfo.getFeaturedImageUrls());
			menuProductBuilder.categoryType = categoryType;

			// Uses the same lookup as the category type but searches for a major category named
			// mickey, so a product can be both a beverage and a Mickey check item.
			boolean isMickeyCheck = false;
			final ItemCategoriesMapper.List mickeyCategories = productInfo.getCategories();
			if (!CollectionUtils.isNullOrEmpty(mickeyCategories) && majorCategoriesMap != null) {
				for (final ItemCategoriesMapper category : mickeyCategories) {
					final String categoryUuid = category.getCategoryUuid();
					final String majorCategoryId = majorCategoriesMap.get(categoryUuid);
					if (MICKEY_CHECK_CATEGORY.equalsIgnoreCase(majorCategoryId)) {
						isMickeyCheck = true;
						break;
					}
				}
			}
			menuProductBuilder.hasMickeyCheck = isMickeyCheck;
			menuProductBuilder.isUpsell = isUpsell;

			/* Build mandatory modifiers and optional modifiers */
			final ModifierGroup.List modifierGroups = productInfo.getModifierGroups();
			if (!CollectionUtils.isNullOrEmpty(modifierGroups)) {
				for (ModifierGroup vnModifierGroup : modifierGroups) {
					// Each required modifier group becomes one MenuRequiredModifier whose options
					// are full MenuProducts built recursively. Its type is 1 for single selection
					// and 2 for multiple selection.
					if (vnModifierGroup.isRequired()) {
						final ModifierCategory vnModifierCategory = vnModifierGroup.getModifierCategory();
						final MenuRequiredModifier.Builder requiredModifierBuilder = new MenuRequiredModifier.Builder();

						requiredModifierBuilder.id = vnModifierCategory.getCategoryUuid();
						requiredModifierBuilder.name = vnModifierCategory.getCategoryName();
						requiredModifierBuilder.maxCount = vnModifierGroup.getMaxCount();
						requiredModifierBuilder.minCount = vnModifierGroup.getMinCount();
						// 1 = single selection, 2 = multiple selection
						requiredModifierBuilder.type = vnModifierGroup.isSingleSelection() ? 1 : 2;

						final ProductGroup.List modifierProductGroups = vnModifierCategory.getProductGroups();
						final MenuRequiredModifier menuModifier;
						if (modifierProductGroups == null || modifierProductGroups.isEmpty()) {
							menuModifier = requiredModifierBuilder.build();
						} else {
							for (final ProductGroup modifierProductGroup : modifierProductGroups) {
								// When several options are flagged as default, the last one in
								// list order ends up as the default.
								if (vnModifierGroup.isDefault(modifierProductGroup)) {
									requiredModifierBuilder.defaultSelectedProductId = modifierProductGroup.getMenuItemUuid();
								}

								final MenuProduct modifierMenuProduct = buildProduct(modifierProductGroup, majorCategoriesMap);
								requiredModifierBuilder.productList.add(modifierMenuProduct);
							}
							menuModifier = requiredModifierBuilder.build();
						}

						menuProductBuilder.requiredModifierList.add(menuModifier);
					} else {
						// Optional groups are flattened: each option in the group becomes its own
						// MenuOptionalModifier, appended directly to the product's optional list.
						final ModifierCategory vnModifierCategory = vnModifierGroup.getModifierCategory();
						final ProductGroup.List modifierProductGroups = vnModifierCategory.getProductGroups();
						final List<MenuOptionalModifier> menuOptionalModifiersList;
						if (CollectionUtils.isNullOrEmpty(modifierProductGroups)) {
							menuOptionalModifiersList = Collections.emptyList();
						} else {
							menuOptionalModifiersList = new ArrayList<>();

							for (final ProductGroup optionalModifier : modifierProductGroups) {
								final ProductInfo optionalModifierProductInfo = optionalModifier.getProductInfo();
								final MenuOptionalModifier.Builder optionalModifierBuilder = new MenuOptionalModifier.Builder();

								optionalModifierBuilder.id = optionalModifier.getMenuItemUuid();
								optionalModifierBuilder.name = optionalModifierProductInfo.getName();
								optionalModifierBuilder.imageUrl = CollectionUtils.getFirstItemIfPresent(optionalModifierProductInfo.getListImageUrls());
								// Min and max counts come from the option's own product info, not
								// from the enclosing modifier group.
								optionalModifierBuilder.maxCount = optionalModifierProductInfo.getMaxModifiersCount();
								optionalModifierBuilder.minCount = optionalModifierProductInfo.getMinModifiersCount();

								final ModifierGroup.List subModifiers = optionalModifierProductInfo.getModifierGroups();
								if (!CollectionUtils.isNullOrEmpty(subModifiers)) {
									// Sub-modifier groups under an option are merged into that
									// option's single product list. A default found in a later
									// group replaces one found earlier.
									for (ModifierGroup secondLevelVnModifierGroup : subModifiers) {
										final ModifierCategory thirdLevelVnModifierCategory = secondLevelVnModifierGroup.getModifierCategory();
										final ProductGroup.List thirdLevelModifierProductGroups = thirdLevelVnModifierCategory.getProductGroups();

										if (!CollectionUtils.isNullOrEmpty(thirdLevelModifierProductGroups)) {
											for (final ProductGroup thirdLevelModifier : thirdLevelModifierProductGroups) {
												if (secondLevelVnModifierGroup.isDefault(thirdLevelModifier)) {
													optionalModifierBuilder.defaultSelectedProductId = thirdLevelModifier.getMenuItemUuid();
												}

												// The upsell flag reflects whether the outer group
												// features this option. It is assigned only when the
												// option has at least one sub-option.
												optionalModifierBuilder.isUpsell = vnModifierGroup.isFeatured(optionalModifier);

												final MenuProduct modifierMenuProduct = buildProduct(thirdLevelModifier, majorCategoriesMap);
												optionalModifierBuilder.productList.add(modifierMenuProduct);
											}
										}
									}
								}

								// One entry per option, holding the products of all its
								// sub-modifier groups; an option without any has no products.
								menuOptionalModifiersList.add(optionalModifierBuilder.build());
							}
						}

						// An optional group without options adds nothing to the product.
						menuProductBuilder.optionalModifierList.addAll(menuOptionalModifiersList);
					}
				}
			}

			menuProduct = menuProductBuilder.build();
		}

		return menuProduct;
	}

	/**
	 * @param majorCategoriesList
	 *            list of VN major categories ({@link ProductCategory} list)
	 *
	 * @return Map of category ID to category name. Null if {@code majorCategoriesList} is null or empty.
	 */
	public static Map<String, String> transformMajorCategoriesList(final ProductCategory.List majorCategoriesList) {
		Map<String, String> transformedMap;

		// Returns null rather than an empty map when there are no major categories; buildProduct
		// checks for null before any lookup.
		if (CollectionUtils.isNullOrEmpty(majorCategoriesList)) {
			transformedMap = null;
		} else {
			transformedMap = new HashMap<>(majorCategoriesList.size());
			for (final ProductCategory majorCategory : majorCategoriesList) {
				// Keys are category uuids and values are category names; a repeated uuid keeps the
				// name of its last occurrence.
				transformedMap.put(majorCategory.getCategoryUuid(), majorCategory.getCategoryName());
			}
		}

		return transformedMap;
	}
}
