package com.evtetec.wdpro.facilityui.fragments.detail.config;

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
 * This  is the configuration for attraction finder item detail screen elements,
 * this class add as section all the details for an attraction finder item.
 */
public final class AttractionDetailConfig extends BaseDetailConfig {

    /**
     * This boolean configure if the How to get FastPass section will be displayed.
     */
    public boolean displayHowToGetFastPass = true;

    /**
     * This boolean configure if the Disney Fast Pass Service will be displayed.
     */
    public boolean displayDisneyFastPassService = false;

    /**
     * Lists the facility types that get the wait times section. It is checked against the item's
     * facility type on every call.
     */
    private final FacilityConfig facilityConfig;

    @Inject
    public AttractionDetailConfig(final FacilityConfig facilityConfig,
            final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
        this.facilityConfig = facilityConfig;
    }

    /**
     * Builds the ordered section names for an attraction. The finder item must be a
     * FacilityFinderItem, or the cast throws ClassCastException. Image, title and CTA are always
     * added. Every other section depends on the item's data or on the two flags above.
     */
    @Override
    public final List<String> getSections(final FinderDetailViewModel finderDetailModel) {
        FacilityFinderItem finderItem = ((FacilityFinderItem) finderDetailModel.finderDetailModel.finderItem);
        List<String> sections = new ArrayList<String>();
        // header section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.headerText)) {
            sections.add("header_section");
        }
        // image section
        sections.add("image_section");
        //title section
        sections.add("title_section");
        //wait times section
        if (facilityConfig.getFacilityTypesWithWaitTime().contains(finderItem.facilityType)) {
            // Added only for facility types listed by facilityConfig, and always placed between
            // the title and the CTA.
            sections.add("wait_times_fast_pass_return_times_section");
        }
        // CTA section
        sections.add("cta_section");
        // height section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT).isEmpty()) {
            sections.add("height_section");
        }
        // age section
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.AGE).isEmpty()) {
            sections.add("age_section");
        }
        // Thrill Level
        if (!finderDetailModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.THRILL_LEVEL).isEmpty()) {
            sections.add("thrill_section");
        }
        // Schedule section
        if (finderDetailModel.shouldShowScheduleSection()) {
            sections.add("schedule_section");
        }
        // Disney FastPass service
        if (displayDisneyFastPassService && finderDetailModel.finderDetailModel.finderItem.hasFastPass()) {
            // Each FastPass section needs the item to have FastPass and its own flag set. With the
            // default flag values, only the How to get FastPass section can appear.
            sections.add("disney_fastpass_service_section");
        }
        // How to get FastPass
        if (displayHowToGetFastPass && finderDetailModel.finderDetailModel.finderItem.hasFastPass()) {
            sections.add("how_to_get_fp_section");
        }
        // Accessibility Info
        if (finderDetailModel.shouldShowAccessibilityAndInformation()) {
            sections.add("accessibility_section");
        }
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            // A null or empty description adds nothing, so when description_section is present it
            // is always last.
            sections.add("description_section");
        }
        return sections;
    }
}
