/*
 * Builds a ResortCTAProvider for dependency injection from six CTA providers. Each get() takes one
 * instance from each injected Provider, passes all six to the static CoreModule.provideResortCTA
 * and rejects a null result. The order is magic bands, dining plan, folio charges, directions,
 * call resort, then find on map. The factory holds only the module and the six providers, never a
 * built result, so every get() repeats the whole chain. Instances come only from create, since the
 * constructor is private.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.CallResortCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.DiningPlanCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FindResortOnMapProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FolioChargesCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.GetDirectionsToResortCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.MagicBandsCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideResortCTAFactory implements Factory<ResortCTAProvider> {
    /**
     * Stored with the providers and checked by an assert, though get() reaches provideResortCTA
     * statically.
     */
    private final CoreModule module;
    private final Provider<MagicBandsCTAProvider> magicBandsCTAProvider;
    private final Provider<DiningPlanCTAProvider> diningPlanCTAProvider;
    private final Provider<FolioChargesCTAProvider> folioChargesCTAProvider;
    private final Provider<GetDirectionsToResortCTAProvider> getDirectionsToResortCTAProvider;
    private final Provider<CallResortCTAProvider> callResortCTAProvider;
    private final Provider<FindResortOnMapProvider> findResortOnMapProvider;

    /**
     * Private, so create is the only way to build this factory; every dependency lands in a final
     * field and cannot change afterwards.
     */
    private CoreModule_ProvideResortCTAFactory(CoreModule module,
                                              Provider<MagicBandsCTAProvider> magicBandsCTAProvider,
                                              Provider<DiningPlanCTAProvider> diningPlanCTAProvider,
                                              Provider<FolioChargesCTAProvider> folioChargesCTAProvider,
                                              Provider<GetDirectionsToResortCTAProvider> getDirectionsToResortCTAProvider,
                                              Provider<CallResortCTAProvider> callResortCTAProvider,
                                              Provider<FindResortOnMapProvider> findResortOnMapProvider) {
        // Java asserts run only when assertions are enabled; with them off, a null argument is
        // stored without any error.
        assert module != null;
        this.module = module;
        assert magicBandsCTAProvider != null;
        this.magicBandsCTAProvider = magicBandsCTAProvider;
        assert diningPlanCTAProvider != null;
        this.diningPlanCTAProvider = diningPlanCTAProvider;
        assert folioChargesCTAProvider != null;
        this.folioChargesCTAProvider = folioChargesCTAProvider;
        assert getDirectionsToResortCTAProvider != null;
        this.getDirectionsToResortCTAProvider = getDirectionsToResortCTAProvider;
        assert callResortCTAProvider != null;
        this.callResortCTAProvider = callResortCTAProvider;
        assert findResortOnMapProvider != null;
        this.findResortOnMapProvider = findResortOnMapProvider;
    }

    @Override
    public ResortCTAProvider get() {
        // Java evaluates arguments left to right, so the six providers are asked in exactly this
        // order. Whether each call yields a new or a shared object depends on how that Provider is
        // bound.
        ResortCTAProvider provided = CoreModule.provideResortCTA(
                magicBandsCTAProvider.get(),
                diningPlanCTAProvider.get(),
                folioChargesCTAProvider.get(),
                getDirectionsToResortCTAProvider.get(),
                callResortCTAProvider.get(),
                findResortOnMapProvider.get());
        // Turns a null from provideResortCTA into a NullPointerException here, so a caller of
        // get() never receives null and the message names the @Provides contract that was broken.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory on each call; null arguments are caught only by the asserts, when
     * those are enabled.
     */
    public static Factory<ResortCTAProvider> create(CoreModule module,
                                                    Provider<MagicBandsCTAProvider> magicBandsCTAProvider,
                                                    Provider<DiningPlanCTAProvider> diningPlanCTAProvider,
                                                    Provider<FolioChargesCTAProvider> folioChargesCTAProvider,
                                                    Provider<GetDirectionsToResortCTAProvider> getDirectionsToResortCTAProvider,
                                                    Provider<CallResortCTAProvider> callResortCTAProvider,
                                                    Provider<FindResortOnMapProvider> findResortOnMapProvider) {
        return new CoreModule_ProvideResortCTAFactory(module,
                magicBandsCTAProvider,
                diningPlanCTAProvider,
                folioChargesCTAProvider,
                getDirectionsToResortCTAProvider,
                callResortCTAProvider,
                findResortOnMapProvider);
    }
}
