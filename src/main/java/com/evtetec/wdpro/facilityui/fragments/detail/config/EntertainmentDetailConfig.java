/*
 * Decides which detail sections an entertainment item shows and in what order, by reading the
 * item's facility, its facets and today's schedules from the FinderDetailViewModel. Header, wait
 * times, performances, duration, facet-based, FastPass, accessibility and description sections
 * appear only when their data is present or their flag is on. Image, title and CTA are always
 * added.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for entertainment finder item detail screen elements,
 * this class add as section all the details for an entertainment finder item.
 */
public final class EntertainmentDetailConfig extends BaseDetailConfig {

    /**
     * Private and never reassigned in this class, so the how-to-get-FastPass section is controlled
     * only by hasFastPass.
     */
    private boolean displayHowToGetFastPass = true;

    /**
     * Stays false as shown, so the Disney FastPass service section is never added from this class.
     */
    private boolean displayDisneyFastPassService = false;

    private final FacilityConfig facilityConfig;

    @Inject
    public EntertainmentDetailConfig(final FacilityConfig facilityConfig,
            final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
        this.facilityConfig = facilityConfig;
    }

    @Override
    public final List<String> getSections(final FinderDetailViewModel finderDetailModel) {
        // The cast requires the finder item to be a FacilityFinderItem; any other type throws
        // ClassCastException before any section is chosen.
        FacilityFinderItem finderItem = ((FacilityFinderItem) finderDetailModel.finderDetailModel.finderItem);
        List<String> sections = new ArrayList<String>();
        // header section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.headerText)) {
            sections.add("header_section");
        }
        // image section
        sections.add("image_section");
        // title section
        sections.add("title_section");
        // Wait Times section
        if (facilityConfig.getFacilityTypesWithWaitTime().contains(finderItem.facilityType)) {
            // Added only when FacilityConfig lists this item's facility type as one that has wait
            // times.
            sections.add("wait_times_fast_pass_return_times_section");
        }
        // CTA section
        sections.add("cta_section");
        // Today's performances section
        boolean show = !finderDetailModel.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
                Schedule.ScheduleType.PERFORMANCE_TIME, Schedule.ScheduleType.SPECIAL_TICKETING_EVENT)
                .isEmpty();
        if (show) {
            // Shown when today has at least one operating, performance-time or
            // special-ticketing-event schedule; if all three kinds are absent the list is empty
            // and the section is skipped.
            sections.add("performances_section");
        }
        // Duration section
        if (!Strings.isNullOrEmpty(finderItem.facility.getDuration()) && !"0".equals(
                finderItem.facility.getDuration()) && !"00:00:00:0"
                .equals(finderItem.facility.getDuration())) {
            // A duration of null, empty, "0" or "00:00:00:0" counts as no duration; for example
            // "00:30:00:0" passes all three checks and adds the section.
            sections.add("entertainment_duration_section");
        }
        // Entertainment type section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE)
                .isEmpty()) {
            // Needs at least one ENTERTAINMENT_TYPE facet on the item.
            sections.add("entertainment_type_section");
        }
        // Age Range for Entertainment
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }
        // Disney FastPass service
        if (displayDisneyFastPassService && finderDetailModel.finderDetailModel.finderItem.hasFastPass()) {
            // Both the flag and the item's FastPass support must hold.
            sections.add("disney_fastpass_service_section");
        }
        // How to get FastPass
        if (displayHowToGetFastPass && finderDetailModel.finderDetailModel.finderItem.hasFastPass()) {
            sections.add("how_to_get_fp_section");
        }
        // Accessibility section
        if (finderDetailModel.shouldShowAccessibilityAndInformation()) {
            sections.add("accessibility_section");
        }
        // Description
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        // The list order is the on-screen order once DefaultFinderDetailConfiguration maps each
        // name to its adapter.
        return sections;
    }
}
