package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.FacilityUIModule;

/**
 * The MdxFacilityUIModule class.
 */
public final class MdxFacilityUIModule extends FacilityUIModule {

}
