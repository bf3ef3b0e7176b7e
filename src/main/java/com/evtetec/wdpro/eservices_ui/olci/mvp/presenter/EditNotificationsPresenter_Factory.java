/*
 * Dagger factory for EditNotificationsPresenter. Each get() call takes a model from the provider
 * and returns a new presenter around it. Callers reach it only through create, because the
 * constructor is private, and the non-null assertion on the provider applies only when assertions
 * are enabled.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditNotificationsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditNotificationsPresenter_Factory implements Factory<EditNotificationsPresenter> {
    private final Provider<EditNotificationsModel> modelProvider;

    @Override
    public final EditNotificationsPresenter get() {
        return new EditNotificationsPresenter(this.modelProvider.get());
    }

    private EditNotificationsPresenter_Factory(final Provider<EditNotificationsModel> modelProvider) {
        super();
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static Factory<EditNotificationsPresenter> create(final Provider<EditNotificationsModel> modelProvider) {
        return new EditNotificationsPresenter_Factory(modelProvider);
    }
}
