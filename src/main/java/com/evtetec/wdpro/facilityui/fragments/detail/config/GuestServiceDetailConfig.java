package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for guest service finder item detail screen elements, this class add as section all the
 * details for a guest service finder item.
 */
public final class GuestServiceDetailConfig extends BaseDetailConfig {

    @Inject
    public GuestServiceDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    /**
     * Guest service items get at most header, image, title, CTA and description. Image, title and
     * CTA always appear. Header and description need non-empty text.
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
        // cta section
        sections.add("cta_section");
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
