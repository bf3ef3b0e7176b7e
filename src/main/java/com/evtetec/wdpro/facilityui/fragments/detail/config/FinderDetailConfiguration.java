package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilitySection;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import java.util.LinkedHashMap;

/**
 * Decides which sections the detail screen of an item shows, and which adapter draws each.
 */
public interface FinderDetailConfiguration {

    /**
     * @return the sections in display order, each with its adapter
     */
    LinkedHashMap<FacilitySection, DelegateAdapter> sectionsAdapterForFinderItem(FinderDetailViewModel finderDetailModel);
}
