/*
 * Builds AccessManager instances for dependency injection: create stores three providers, and each
 * get call pulls one value from every provider and passes them to a new AccessManager in the
 * constructor's parameter order, so no instance is shared between calls.
 */
package com.evtetec.wdpro.eservices_ui.commons.domain;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessManager_Factory implements Factory<AccessManager> {
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<DateTimeUtils> dateTimeUtilsProvider;
    private final Provider<ResortConfiguration> resortConfigurationProvider;

    private AccessManager_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ResortConfiguration> resortConfigurationProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider throws
        // NullPointerException later, inside get.
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert resortConfigurationProvider != null;
        this.resortConfigurationProvider = resortConfigurationProvider;
        assert dateTimeUtilsProvider != null;
        this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    }

    @Override
    public AccessManager get() {
        return new AccessManager(this.authenticationManagerProvider.get(), this.resortConfigurationProvider.get(), this.dateTimeUtilsProvider.get());
    }

    /**
     * The only way to obtain the factory, since its constructor is private.
     */
    public static Factory<AccessManager> create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ResortConfiguration> resortConfigurationProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
        return new AccessManager_Factory(authenticationManagerProvider, resortConfigurationProvider, dateTimeUtilsProvider);
    }
}
