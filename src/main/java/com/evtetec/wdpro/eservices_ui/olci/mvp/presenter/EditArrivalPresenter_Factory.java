/*
 * Dagger factory for EditArrivalPresenter. Each get() call builds a new presenter from a model
 * freshly taken from the provider. The constructor is private, so instances come only through
 * create, and the assertion on the provider runs only when assertions are enabled.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditArrivalModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditArrivalPresenter_Factory implements Factory<EditArrivalPresenter> {
    private final Provider<EditArrivalModel> modelProvider;

    @Override
    public final EditArrivalPresenter get() {
        return new EditArrivalPresenter(this.modelProvider.get());
    }

    private EditArrivalPresenter_Factory(final Provider<EditArrivalModel> modelProvider) {
        super();
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static Factory<EditArrivalPresenter> create(final Provider<EditArrivalModel> modelProvider) {
        return new EditArrivalPresenter_Factory(modelProvider);
    }
}
