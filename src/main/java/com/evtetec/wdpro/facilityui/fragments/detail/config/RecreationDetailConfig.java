package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for recreation finder item detail screen elements,
 * this class add as section all the details for a recreation finder item.
 */
public final class RecreationDetailConfig extends BaseDetailConfig {

    @Inject
    public RecreationDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    /**
     * Builds the ordered section names for a recreation item. Schedule comes before activity type
     * and age, and the description is always last when present. Image, title and CTA are always
     * added.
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
        // Schedule section
        if (finderDetailModel.shouldShowScheduleSection()) {
            // Depends only on shouldShowScheduleSection, with no facet check.
            sections.add("schedule_section");
        }
        // Activity Type for Recreation
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE).isEmpty()) {
            sections.add("activity_type_section");
        }
        // Age Range for Recreation
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
