/*
 * Builds the resort reservation detail list by choosing the delegate adapter for each section in a
 * fixed, ordered set of section names. The constructor first injects its own fields. It then asks
 * FacilityDetailScreenConfigsWrapper for each section's adapter and registers those adapters by
 * view type in the inherited delegateAdapters map. Finally it adds the sections as list items in
 * the same order, and keeps the reservation model as the inherited recyclerViewType.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.app.Activity;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailConfig;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortSection;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilitySection;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class ResortDetailsAdapter extends SplitAdapter {

    @Inject
    protected FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper;

    public ResortDetailsAdapter(final Activity context, final ResortReservationViewModel resortReservationViewModel,
                                SplitRecyclerView recyclerView, FacilitySection viewTypeToStick, FacilitySection viewTypeForSplit) {
        super(context, recyclerView, viewTypeToStick, viewTypeForSplit);
        ((ResortUIComponentProvider) context.getApplicationContext()).getResortUiComponent().inject(this);
        recyclerViewType = resortReservationViewModel;
        // LinkedHashMap keeps insertion order, so both the view type registration and the items
        // follow the order of the list below.
        Map<ResortSection, DelegateAdapter> delegateSectionAdapters = new LinkedHashMap<>();

        new ResortDetailConfig();

        // Sections in display order
        List<String> resortEnabledSections = new ArrayList<>();
        resortEnabledSections.add("reservation_info_section");
        resortEnabledSections.add("olci_section");
        resortEnabledSections.add("reservation_room_number_section");
        resortEnabledSections.add("cta_resort_section");
        resortEnabledSections.add("room_info_section");
        resortEnabledSections.add("travel_party_section");
        resortEnabledSections.add("resort_address_section");
        resortEnabledSections.add("check_in_check_out_times_section");

        for (String section : resortEnabledSections) {
            // The section name serves both as the key and as the lookup into the config wrapper;
            // whatever getSectionsValue returns for a name is stored, unchecked.
            delegateSectionAdapters.put(new ResortSection(section), facilityDetailScreenConfigsWrapper.getSectionsValue(section));
        }

        for (Map.Entry<ResortSection, DelegateAdapter> mapEntry : delegateSectionAdapters.entrySet()) {
            delegateAdapters.put(mapEntry.getKey().getViewType(), mapEntry.getValue());
        }
        items.addAll(delegateSectionAdapters.keySet());
    }
}
