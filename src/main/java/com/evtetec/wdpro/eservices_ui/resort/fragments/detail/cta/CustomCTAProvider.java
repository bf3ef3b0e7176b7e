/*
 * Subtype of CTAProvider that adds no methods; ChooseMagicBandsCTAProviderImpl implements it.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider;

public interface CustomCTAProvider extends CTAProvider {
}
