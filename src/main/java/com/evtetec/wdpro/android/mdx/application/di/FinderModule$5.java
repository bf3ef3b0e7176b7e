package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.model.FacilityCarouselItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.google.common.base.Function;

/**
 * Wraps each FacilityType in a new FacilityCarouselItem. Inputs that are not a FacilityType throw
 * ClassCastException.
 */
final class FinderModule$5 implements Function {

	final FinderModule finderModule;
    FinderModule$5(FinderModule finderModule) {
        this.finderModule = finderModule;       
    }

    public Object apply(Object obj) {
        return new FacilityCarouselItem((FacilityType)obj);
    }

}
