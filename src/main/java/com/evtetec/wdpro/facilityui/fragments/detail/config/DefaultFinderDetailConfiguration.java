/*
 * Builds the ordered list of section adapters for a finder item's detail screen. The item's
 * facility type selects a per-type screen config, that config's getSections decides which section
 * names appear and in what order, and the shared FacilityDetailScreenConfigsWrapper turns each
 * name into its DelegateAdapter.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilitySection;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import java.util.LinkedHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Default implementation of {@link FinderDetailConfiguration} that will decide what item detail screen elements will be
 * displayed for a finder item based on the information what it is returned by each
 * FinderDetailScreenConfig.getSections()
 */
@Singleton
public final class DefaultFinderDetailConfiguration implements FinderDetailConfiguration {

    /**
     * Supplies both lookups used below: the config for a facility type and the adapter for a
     * section name.
     */
    private FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper;

    @Inject
    public DefaultFinderDetailConfiguration(
            final FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper) {
        this.facilityDetailScreenConfigsWrapper = facilityDetailScreenConfigsWrapper;

    }

    @Override
    public final LinkedHashMap<FacilitySection, DelegateAdapter> sectionsAdapterForFinderItem(
            final FinderDetailViewModel finderDetailModel) {
        // A LinkedHashMap keeps insertion order, so the screen shows sections in exactly the order
        // getSections returned them.
        LinkedHashMap<FacilitySection, DelegateAdapter> screenAdapters =
                new LinkedHashMap<FacilitySection, DelegateAdapter>();

        FacilityType.FacilityTypes type = finderDetailModel.finderDetailModel.finderItem
                .getFacilityType().getType();

        // getSections runs once per call, so the result reflects the view model's current data.
        for (String sectionName : facilityDetailScreenConfigsWrapper.getDetailScreenConfig(type)
                .getSections(finderDetailModel)) {
            // Each name is wrapped as a FacilitySection key, and its adapter is fetched from the
            // wrapper by that same name.
            screenAdapters.put(new FacilitySection(sectionName),
                    facilityDetailScreenConfigsWrapper.getSectionsValue(sectionName));
        }
        return screenAdapters;

    }
}
