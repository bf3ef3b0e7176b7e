/*
 * Builds the ordered list of section keys for a tour detail screen from the view model's header
 * text, today's operating schedule, facets, discounts, accessibility flag and description. Image,
 * title and call-to-action sections are always present. Every other key is added only when its
 * data is non-empty, so the order of keys is fixed and missing data simply drops its key.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class TourDetailConfig extends BaseDetailConfig {

    @Inject
    public TourDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    @Override
    public final List<String> getSections(FinderDetailViewModel finderDetailModel) {
        List<String> sections = new ArrayList<String>();
        // Header text may be null because isNullOrEmpty treats null and "" alike, whereas the
        // later isEmpty calls need non-null collections.
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.headerText)) {
            sections.add("header_section");
        }
        sections.add("image_section");
        sections.add("title_section");
        sections.add("cta_section");
        if (!finderDetailModel.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING).isEmpty()) {
            sections.add("tour_times_section");
        }
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE).isEmpty()) {
            sections.add("tour_price_section");
        }
        if (!finderDetailModel.finderDetailModel.facilityDiscounts.isEmpty()) {
            sections.add("discounts_section");
        }
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE).isEmpty()) {
            sections.add("experience");
        }
        if (finderDetailModel.shouldShowAccessibilityAndInformation()) {
            sections.add("accessibility_section");
        }
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        // Example: a tour with no header, an operating schedule today, an age facet and nothing
        // else gives image_section, title_section, cta_section, tour_times_section, age_section.
        return sections;
    }
}
