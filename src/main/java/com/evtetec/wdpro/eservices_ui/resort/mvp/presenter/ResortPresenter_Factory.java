/*
 * Builds a new ResortPresenter on each get() call from the UI manager the provider supplies at
 * that moment. The constructor is private, so the static create method is the only way to obtain
 * the factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is a factory for creating presenter instances.
 */
public final class ResortPresenter_Factory implements Factory<ResortPresenter> {
    private final Provider<ResortUIManager> resortUIManagerProvider;

    @Override
    public final ResortPresenter get() {
        return new ResortPresenter(resortUIManagerProvider.get());
    }

    private ResortPresenter_Factory(final Provider<ResortUIManager> resortUIManagerProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails later, at
        // get().
        assert (resortUIManagerProvider != null);
        this.resortUIManagerProvider = resortUIManagerProvider;
    }

    public static Factory<ResortPresenter> create(final Provider<ResortUIManager> resortUIManagerProvider) {
        return new ResortPresenter_Factory(resortUIManagerProvider);
    }
}
