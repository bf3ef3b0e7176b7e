/*
 * A Dagger factory that builds a new OlciWidgetPresenter on every get() call, taking each
 * dependency from its own Provider at that moment. The constructor is private, so instances come
 * only from the static create method. The four providers are kept for the factory's lifetime. The
 * arguments passed to the presenter constructor must follow its parameter order: configuration,
 * date-time utilities, context, then access manager.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is a factory for creating presenter for OLCI interaction
 */

public final class OlciWidgetPresenter_Factory implements Factory<OlciWidgetPresenter> {
    private final Provider<ResortConfiguration> resortConfigurationProvider;
    private final Provider<DateTimeUtils> dateTimeUtilsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AccessManager> accessManagerProvider;

    @Override
    public final OlciWidgetPresenter get() {
        // There is no caching: two get() calls yield two presenters, each built with whatever
        // instances the providers return at that time.
        return new OlciWidgetPresenter(resortConfigurationProvider.get(), dateTimeUtilsProvider.get(), contextProvider.get(), accessManagerProvider.get());
    }

    private OlciWidgetPresenter_Factory(final Provider<ResortConfiguration> resortConfigurationProvider,
                                        final Provider<DateTimeUtils> dateTimeUtilsProvider,
                                        final Provider<Context> contextProvider,
                                        final Provider<AccessManager> accessManagerProvider) {
        // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
        // stored, and the failure surfaces later, when get() dereferences it.
        assert (resortConfigurationProvider != null);
        this.resortConfigurationProvider = resortConfigurationProvider;
        assert (dateTimeUtilsProvider != null);
        this.dateTimeUtilsProvider = dateTimeUtilsProvider;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (accessManagerProvider != null);
        this.accessManagerProvider = accessManagerProvider;
    }

    public static Factory<OlciWidgetPresenter> create(final Provider<ResortConfiguration> resortConfigurationProvider,
                                                      final Provider<DateTimeUtils> dateTimeUtilsProvider,
                                                      final Provider<Context> contextProvider,
                                                      final Provider<AccessManager> accessManagerProvider) {
        return new OlciWidgetPresenter_Factory(resortConfigurationProvider,
                dateTimeUtilsProvider, contextProvider, accessManagerProvider);
    }


}
