package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.ResortDetailModel;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config.data.ResortDetailsProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.HotelDetailConfig;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Resort Finder Detail configuration class. Use this to set the section ids that will be used to populate the view in
 * the FinderDetail page.
 */
public final class ResortDetailConfig extends HotelDetailConfig {

    /**
     * Initializes this class with the metadata to get the parameters data.
     *
     * @param dataProvider metadata to get the parameters data.
     */
    public ResortDetailConfig(ResortDetailsProvider dataProvider) {
        // The data provider is handed straight to HotelDetailConfig, so both resort and hotel
        // sections read from the same source.
        super(dataProvider);
    }

    @Override
    public final List<String> getSections(FinderDetailViewModel finderDetailModel) {
        List<String> orderedList;
        // Only a ResortDetailModel gets the resort section list; any other model falls back to the
        // hotel sections from the parent.
        if (finderDetailModel.finderDetailModel instanceof ResortDetailModel) {
            orderedList = new ArrayList<>();
            ResortItem resortReservation = ((ResortDetailModel) finderDetailModel.finderDetailModel).resortItem;
            // The image section always comes first, so a null resortItem still yields the
            // one-entry list ["image_section"].
            orderedList.add("image_section");
            // The order of the ids added below is the order in which the sections are shown.
            if (resortReservation != null) {
                orderedList.add("reservation_info_section");
                orderedList.add("cta_resort_section");
                orderedList.add("room_info_section");
                orderedList.add("travel_party_section");
            }
        } else {
            orderedList = super.getSections(finderDetailModel);
        }
        return orderedList;
    }
}
