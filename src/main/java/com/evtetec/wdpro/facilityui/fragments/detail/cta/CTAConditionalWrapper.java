package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Wrapper for a CTAProvider. If specified condition happens, includes the wrapped cta provider, otherwise won't be
 * added to a list.
 */
public abstract class CTAConditionalWrapper implements CTAProvider {

    private final CTAProvider ctaProvider;

    /**
     * Wraps the ctaProvider to include it only if must include returns true.
     */
    public CTAConditionalWrapper(CTAProvider ctaProvider) {
        this.ctaProvider = ctaProvider;
    }

    @Override
    public final List<CallToAction> getCTAs(FinderDetailViewModel finderDetailModel) {
        return mustInclude(finderDetailModel) ? ctaProvider.getCTAs(finderDetailModel) : new ArrayList<CallToAction>();
    }

    /** true if underlying CTAProvider should be included, false otherwise. */
    protected abstract boolean mustInclude(FinderDetailViewModel finderDetailModel);

    /** Includes underlying CTAProvider based on facility type. */
    public static final class FacilityTypeWrapper extends CTAConditionalWrapper {

        private final Set<FacilityType> types;

        public FacilityTypeWrapper(CTAProvider cta, FacilityType... types) {
            super(cta);
            // Duplicate types collapse into the set; with no types given, mustInclude is always
            // false.
            this.types = Sets.newHashSet(types);
        }

        @Override
        public final boolean mustInclude(FinderDetailViewModel finderDetailModel) {
            return types.contains(finderDetailModel.finderDetailModel.finderItem.getFacilityType());
        }
    }
}
