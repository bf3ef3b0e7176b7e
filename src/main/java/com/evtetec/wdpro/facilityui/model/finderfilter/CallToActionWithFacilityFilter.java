package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.support.views.CallToAction;

/**
 * A call to action whose destination depends on the finder filter that was active when the detail
 * screen was opened.
 */
public abstract class CallToActionWithFacilityFilter extends CallToAction {

    /**
     * @param filter the filter of the finder, or null when none was given
     * @return the entry to navigate to
     */
    public abstract NavigationEntry getNavigationEntry(FacilityFilter filter);
}
