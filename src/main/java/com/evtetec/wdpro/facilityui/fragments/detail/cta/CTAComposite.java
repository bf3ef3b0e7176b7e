/*
 * Merges the calls to action of several providers into one new list, asking each provider in
 * constructor order and appending its results, so earlier providers' actions come first.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several providers: the calls to action of each follow those of the providers before it.
 */
public final class CTAComposite implements CTAProvider {

    private final List<CTAProvider> providers;

    public CTAComposite(CTAProvider... providers) {
        // The copy keeps later changes to the passed array out, and Guava rejects a null provider
        // here.
        this.providers = ImmutableList.copyOf(providers);
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();
        for (CTAProvider provider : providers) {
            // Duplicates across providers are kept.
            callToActions.addAll(provider.getCTAs(finderDetailViewModel));
        }
        return callToActions;
    }
}
