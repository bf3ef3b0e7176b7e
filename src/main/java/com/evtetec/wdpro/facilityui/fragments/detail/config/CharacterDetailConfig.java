package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This  is the configuration for character finder item detail screen elements, this class add as section all the
 * details for a character finder item.
 */
public final class CharacterDetailConfig extends BaseDetailConfig {

    @Inject
    public CharacterDetailConfig(final FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    /**
     * Character items always get image, title, CTA and appearances, so the list never has fewer
     * than four entries. Header and description are added only for non-empty text.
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
        //character appereances section
        sections.add("character_appereances_section");
        // Description section
        if (!Strings.isNullOrEmpty(finderDetailModel.finderDetailModel.finderItem.getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
