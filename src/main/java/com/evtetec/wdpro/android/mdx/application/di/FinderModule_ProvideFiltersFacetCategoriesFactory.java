/*
 * Builds a fixed table of the filter categories the finder offers for each facility type, and
 * hands it out through the dependency-injection Factory interface. get() fills a fresh
 * ArrayListMultimap with 32 pairs over nine facility types and returns it. The constructor is
 * private, so create() is the only way to get the factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinderModule_ProvideFiltersFacetCategoriesFactory implements Factory<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>>  {
  /**
   * This field is checked for null only by the assert in the constructor. That check runs only
   * when JVM assertions are enabled, and create() passes its argument through as given.
   */
  private final FinderModule module;

  private FinderModule_ProvideFiltersFacetCategoriesFactory(FinderModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call builds and returns a new mutable multimap, so callers never share one instance and
   * changes made by one caller are not seen by the next.
   */
  @Override
  public Multimap<FacilityType, FacetCategory.FacetCategoryTypes> get() {
    // Filter categories offered for each facility type
    ArrayListMultimap<FacilityType, FacetCategory.FacetCategoryTypes> multimap = ArrayListMultimap.create();
    // ArrayListMultimap keeps each key's values in insertion order and allows repeated pairs. The
    // order of these put calls is therefore the order in which get(key) returns a type's
    // categories; ATTRACTIONS ends up with eight.
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.THRILL_LEVEL);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.AGE);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.HEIGHT);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.INTERESTS);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS);
    multimap.put(MDXFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL);
    // DINING gets seven categories. ACCESSIBILITY_MOBILITIES also appears under ATTRACTIONS,
    // ENTERTAINMENT, TOURS and EVENTS, because one category may be listed for many types.
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.CUISINE);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.DINING_EXP);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.FEATURES);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.DINING_PLAN);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.GUEST_RATING);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.PRICE_RANGE);
    multimap.put(MDXFacilityType.DINING, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES);
    multimap.put(MDXFacilityType.ENTERTAINMENT, FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE);
    multimap.put(MDXFacilityType.ENTERTAINMENT, FacetCategory.FacetCategoryTypes.AGE);
    multimap.put(MDXFacilityType.ENTERTAINMENT, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES);
    multimap.put(MDXFacilityType.ENTERTAINMENT, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL);
    // GUEST_SERVICES, SHOPPING and SPAS each map to a single category. A facility type with no put
    // here, such as HOTELS, gets an empty collection from Multimap.get rather than null.
    multimap.put(MDXFacilityType.GUEST_SERVICES, FacetCategory.FacetCategoryTypes.GUEST_SERVICES);
    multimap.put(MDXFacilityType.SHOPPING, FacetCategory.FacetCategoryTypes.MERCHANDISE);
    multimap.put(MDXFacilityType.RECREATION, FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE);
    multimap.put(MDXFacilityType.RECREATION, FacetCategory.FacetCategoryTypes.AGE);
    // TOURS and EVENTS receive the same four categories in the same order, but as separate
    // entries, so editing one list leaves the other unchanged.
    multimap.put(MDXFacilityType.TOURS, FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE);
    multimap.put(MDXFacilityType.TOURS, FacetCategory.FacetCategoryTypes.AGE);
    multimap.put(MDXFacilityType.TOURS, FacetCategory.FacetCategoryTypes.INTERESTS);
    multimap.put(MDXFacilityType.TOURS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES);
    multimap.put(MDXFacilityType.EVENTS, FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE);
    multimap.put(MDXFacilityType.EVENTS, FacetCategory.FacetCategoryTypes.AGE);
    multimap.put(MDXFacilityType.EVENTS, FacetCategory.FacetCategoryTypes.INTERESTS);
    multimap.put(MDXFacilityType.EVENTS, FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES);
    multimap.put(MDXFacilityType.SPAS, FacetCategory.FacetCategoryTypes.SPA_SERVICES);
    // The multimap was just created, so this check cannot fail here; checkNotNull throws
    // NullPointerException with this message only when handed null.
    return Preconditions.checkNotNull(
            multimap, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to obtain the factory, and the module is stored exactly as passed.
   */
  public static Factory<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> create(FinderModule module) {
    return new FinderModule_ProvideFiltersFacetCategoriesFactory(module);
  }
};
