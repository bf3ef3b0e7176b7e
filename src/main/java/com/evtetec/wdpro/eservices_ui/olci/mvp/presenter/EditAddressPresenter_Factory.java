/*
 * Dagger factory for EditAddressPresenter. Every get() call asks the model provider for a model
 * and builds a new presenter around it, so the factory itself holds no presenter. Instances come
 * only from create.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditAddressModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAddressPresenter_Factory implements Factory<EditAddressPresenter> {
    private final Provider<EditAddressModel> modelProvider;

    @Override
    public final EditAddressPresenter get() {
        return new EditAddressPresenter(this.modelProvider.get());
    }

    private EditAddressPresenter_Factory(final Provider<EditAddressModel> modelProvider) {
        super();
        // The non-null check runs only when the JVM has assertions enabled; otherwise a null
        // provider fails later, in get().
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static Factory<EditAddressPresenter> create(final Provider<EditAddressModel> modelProvider) {
        return new EditAddressPresenter_Factory(modelProvider);
    }
}
