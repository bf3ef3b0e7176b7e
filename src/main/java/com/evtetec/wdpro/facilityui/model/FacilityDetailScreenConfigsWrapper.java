/*
 * Injected singleton that hands out detail-screen configurations by facility type and delegate
 * adapters by section key, both looked up in maps the injector supplies.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FacilityDetailScreenConfigsWrapper {

    private final Map<String, DelegateAdapter> sections;
    private final Map<FacilityType.FacilityTypes, DetailScreenConfig> defaults;

    @Inject
    public FacilityDetailScreenConfigsWrapper(Map<String, DelegateAdapter> sections, Map<FacilityType.FacilityTypes, DetailScreenConfig> defaults) {
        this.sections = sections;
        this.defaults = defaults;
    }

    public final DetailScreenConfig getDetailScreenConfig(FacilityType.FacilityTypes type) {
        final DetailScreenConfig detailScreenConfig=defaults.get(type);
        if (detailScreenConfig == null) {
            // A type with no entry falls back to the GUEST_SERVICES config; if that entry is also
            // missing, null is returned.
            return defaults.get(FacilityType.FacilityTypes.GUEST_SERVICES);
        }
        return detailScreenConfig;
    }

    public final DelegateAdapter getSectionsValue(String value) {
        // Returns null when no adapter is registered under the key.
        return sections.get(value);
    }
}
