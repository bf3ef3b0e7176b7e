package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import java.util.List;

/**
 * The detail screen of one kind of facility: which sections it shows, and where its data comes
 * from.
 */
public interface DetailScreenConfig {

    /**
     * @return the names of the sections to show, in order
     */
    List<String> getSections(FinderDetailViewModel finderDetailModel);

    /**
     * @return the source asked for the data of the screen when it is shown
     */
    FacilityDetailsProvider getDataProvider();
}
