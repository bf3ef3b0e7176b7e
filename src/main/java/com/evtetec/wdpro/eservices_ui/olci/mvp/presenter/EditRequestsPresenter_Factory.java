/*
 * Dagger factory for EditRequestsPresenter. Each get() call builds a new presenter from a model
 * taken from the provider. Instances come only from create, and the assertion on the provider is
 * checked only when assertions are enabled.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditRequestsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditRequestsPresenter_Factory implements Factory<EditRequestsPresenter> {
    private final Provider<EditRequestsModel> modelProvider;

    @Override
    public final EditRequestsPresenter get() {
        return new EditRequestsPresenter(this.modelProvider.get());
    }

    private EditRequestsPresenter_Factory(final Provider<EditRequestsModel> modelProvider) {
        super();
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static Factory<EditRequestsPresenter> create(final Provider<EditRequestsModel> modelProvider) {
        return new EditRequestsPresenter_Factory(modelProvider);
    }
}
