/*
 * Chooses the ordered detail sections for an event item from its header text, facets, schedule,
 * facility start and end dates, and description. Image, title and CTA are always present. Every
 * other section is added only when the view model has data for it.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for event finder item detail screen elements,
 * this class add as section all the details for an event finder item.
 */
public final class EventDetailConfig extends BaseDetailConfig {

    @Inject
    public EventDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        // The details provider is only handed to BaseDetailConfig; section selection here uses
        // just the view model.
        super(facilityDetailsProvider);
    }

    @Override
    public final List<String> getSections(final FinderDetailViewModel finderDetailModel) {
        List<String> sections = new ArrayList<String>();
        // header section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.headerText)) {
            // Empty or null header text leaves the header out, so image becomes the first section.
            sections.add("header_section");
        }
        // image section
        sections.add("image_section");
        // Event name section
        sections.add("title_section");
        // CTA section
        sections.add("cta_section");
        // Age Range section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            // Needs at least one AGE facet.
            sections.add("age_section");
        }
        // Schedule Section
        if (finderDetailModel.shouldShowScheduleSection()) {
            // The view model decides whether schedule data is worth showing.
            sections.add("schedule_section");
        }
        // Date range section
        FacilityFinderItem facilityFinderItem = ((FacilityFinderItem) finderDetailModel.finderDetailModel
                .finderItem);
        // Both dates are required: an event with only a start date or only an end date gets no
        // date range section. The cast to FacilityFinderItem fails with ClassCastException for any
        // other item type.
        if (facilityFinderItem.facility.getStartDate() != null
                && facilityFinderItem.facility.getEndDate() != null) {
            sections.add("events_date_section");
        }
        // Experience Section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE).isEmpty()) {
            // This name is the key DefaultFinderDetailConfiguration passes to getSectionsValue, so
            // it must match the key the adapter is stored under, even though it lacks the
            // "_section" suffix.
            sections.add("experience");
        }
        // Accessibility Info
        if (finderDetailModel.shouldShowAccessibilityAndInformation()) {
            // Accessibility goes after the date and experience sections, so it follows them on
            // screen.
            sections.add("accessibility_section");
        }
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            // Description is checked last, which keeps it at the bottom of the screen whenever it
            // has text.
            sections.add("description_section");
        }
        return sections;
    }
}
