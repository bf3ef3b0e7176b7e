/*
 * Builds the facet category configuration from the Android context and the full value sets of nine
 * category enums, then adds one grouping rule. The rule maps the dining experience type to its
 * table service and quick service members. Each get() returns a new config object.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.models.facetcategory.AccessibilityCategoryItem;
import com.evtetec.wdpro.android.mdx.models.facetcategory.AgeCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.CuisineCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.DiningExperienceCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.FacetCategoryItem;
import com.evtetec.wdpro.android.mdx.models.facetcategory.HeightCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.MealCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.MerchandiseCategory;
import com.evtetec.wdpro.android.mdx.models.facetcategory.PhysicalConsiderationsCategoryItem;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesFacetCategoriesFactory implements Factory {
    private final FinderModule module;
    private final Provider<Context> contextProvider;
    
    @Override
    public final Object get() {
        // The context is fetched on every call and handed to FacetCategoryConfig along with the
        // enum arrays.
        final Context context = this.contextProvider.get();
        // values() returns every constant of an enum in declaration order, so the config sees each
        // constant of all nine enums, including any that are added later.
        final FacetCategoryConfig config = new FacetCategoryConfig(context, FacetCategoryItem.values(),
                CuisineCategory.values(), MealCategory.values(), HeightCategory.values(), AgeCategory.values(),
                DiningExperienceCategory.values(), AccessibilityCategoryItem.values(), MerchandiseCategory.values(),
                PhysicalConsiderationsCategoryItem.values());
        // Dining experience groups table service and quick service
        final FacetCategory.FacetCategoryTypes groupType = FacetCategory.FacetCategoryTypes.DINING_EXP;
        final FacetCategory.FacetCategoryTypes[] groupMembers = {FacetCategory.FacetCategoryTypes.TABLE_SERVICE,
                FacetCategory.FacetCategoryTypes.QUICK};
        // Lists.newArrayList copies the two member types into a mutable ArrayList ordered
        // TABLE_SERVICE then QUICK, and that list is stored under DINING_EXP in facetGroups.
        config.facetGroups.put(groupType, Lists.newArrayList(groupMembers));
        // checkNotNull cannot fail on the config just constructed.
        return Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesFacetCategoriesFactory(final FinderModule module, final Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
    
    public static Factory<FacetCategoryConfig> create(final FinderModule module, final Provider<Context> contextProvider) {
        return new FinderModule_ProvidesFacetCategoriesFactory(module, contextProvider);
    }
}
