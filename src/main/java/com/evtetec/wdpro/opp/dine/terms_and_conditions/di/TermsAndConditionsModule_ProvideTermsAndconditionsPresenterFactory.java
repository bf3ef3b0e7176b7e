/*
 * Supplies a TermsAndConditionsPresenter on demand by asking an injected provider for the
 * implementation and returning it as the presenter interface. Instances come only from the static
 * create method, since the constructor is private. Each get call goes to the provider, so whether
 * callers share one presenter depends on that provider.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions.di;

import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenter;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory implements Factory {
    private final TermsAndConditionsModule module;
    private final Provider<TermsAndConditionsPresenterImpl> implProvider;

    @Override
    public final Object get() {
        // A null from the provider makes checkNotNull throw a NullPointerException with this
        // message, so get never returns null.
        return (TermsAndConditionsPresenter) Preconditions.checkNotNull(this.implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory(TermsAndConditionsModule module, Provider<TermsAndConditionsPresenterImpl> implProvider) {
        // These asserts run only when JVM assertions are enabled; with them off, a null provider
        // is stored here and fails only on the first get.
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    public static Factory<TermsAndConditionsPresenter> create(TermsAndConditionsModule module, Provider<TermsAndConditionsPresenterImpl> implProvider) {
        return new TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory(module, implProvider);
    }
}
