package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for dining finder item detail screen elements,
 * this class add as section all the details for an dining finder item.
 */
public final class DiningDetailConfig extends BaseDetailConfig {

    /**
     * By default the sections for meal periods are disabled and the ones for price ranges and schedule hours are
     * displayed
     * if finderItem has any information available.
     * If this boolean is enable, the sections for Meal Periods will be displayed instead of price ranges and
     * schedule hours sections
     *
     */
    public boolean showMealPeriods;

    @Inject
    public DiningDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    /**
     * Builds the ordered section names for a dining item. Image, title and CTA are always present.
     * Meal periods and the schedule or price range sections exclude each other.
     */
    @Override
    public final List<String> getSections(final FinderDetailViewModel finderDetailModel) {
        List<String> sections = new ArrayList<String>();
        // header section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.headerText)) {
            sections.add("header_section");
        }
        // image section
        sections.add("image_section");
        // title section
        sections.add("title_section");
        // CTA section
        sections.add("cta_section");
        // Schedule Section VS Meal Period Section VS price Range Section
        if (showMealPeriods && !finderDetailModel.finderDetailModel.mealPeriods.isEmpty()) {
            // Meal periods replace schedule and price range only when showMealPeriods is set and
            // the list is non-empty. With an empty list the code falls back to the other two.
            // mealPeriods must not be null.
            sections.add("meal_period_section");
        } else {
            // Schedule section
            if (finderDetailModel.shouldShowScheduleSection()) {
                sections.add("schedule_section");
            }
            // price range section
            if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE_RANGE).isEmpty()) {
                sections.add("price_range_section");
            }
        }

        // discount section
        if (!finderDetailModel.finderDetailModel.facilityDiscounts.isEmpty()) {
            // facilityDiscounts must not be null. An empty list adds no section.
            sections.add("discounts_section");
        }

        // if dining plan info was set on detail screen, and item doesn't come from OPP flow
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.DINING_PLAN).isEmpty()
                && !finderDetailModel.isOppFlow) {
            // Needs a DINING_PLAN facet, and is left out whenever isOppFlow is set, even if that
            // facet exists.
            sections.add("dining_plans_section");
        }

        // dinning experience section
        if (!finderDetailModel.getFacetsListForGroup(FacetCategory.FacetCategoryTypes.DINING_EXP).isEmpty()) {
            // This check uses getFacetsListForGroup, not getFacetByCategory as the other facet
            // sections do.
            sections.add("dining_exp_section");
        }

        // cuisine types  section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.CUISINE).isEmpty()) {
            sections.add("cuisine_section");
        }

        // Accessibility Info
        if (finderDetailModel.shouldShowAccessibilityAndInformation()) {
            sections.add("accessibility_section");
        }
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
