/*
 * Builds a RequiredPresenter for Dagger: create stores one provider for the model and one for the
 * adapter, and every get call draws from both and constructs a fresh presenter.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequiredPresenter_Factory implements Factory<RequiredPresenter> {
    private final Provider<RequiredModel> modelProvider;

    private final Provider<RequiredAdapter> adapterProvider;

    @Override
    public final RequiredPresenter get() {
        return new RequiredPresenter(modelProvider.get(), adapterProvider.get());
    }

    private RequiredPresenter_Factory(Provider<RequiredModel> modelProvider,
            Provider<RequiredAdapter> adapterProvider) {
        // The asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, at get.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    public static Factory<RequiredPresenter> create(Provider<RequiredModel> modelProvider,
            Provider<RequiredAdapter> adapterProvider) {
        return new RequiredPresenter_Factory(modelProvider, adapterProvider);
    }
}
