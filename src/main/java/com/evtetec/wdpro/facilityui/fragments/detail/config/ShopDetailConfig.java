package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for shop finder item detail screen elements,
 * this class add as section all the details for a shop finder item.
 */
public final class ShopDetailConfig extends BaseDetailConfig {

    @Inject
    public ShopDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    /**
     * Builds the ordered section names for a shop. Image, title and CTA are always added.
     * Schedule, discounts and merchandise follow in that order when present.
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
        //schedule section
        if (finderDetailModel.shouldShowScheduleSection()) {
            sections.add("schedule_section");
        }
        // discount section
        if (!finderDetailModel.finderDetailModel.facilityDiscounts.isEmpty()) {
            // facilityDiscounts must not be null. An empty list adds no section.
            sections.add("discounts_section");
        }
        // item merchandise section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.MERCHANDISE)
                .isEmpty()) {
            sections.add("merchandise_section");
        }
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
