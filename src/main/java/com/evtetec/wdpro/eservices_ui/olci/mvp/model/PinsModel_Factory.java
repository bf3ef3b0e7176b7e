/*
 * Dagger factory for PinsModel. create() captures a members injector and providers for the
 * authentication manager, the avatar manager and OlciAnalyticsUtils. The private constructor
 * asserts that each is non-null, which only takes effect with assertions enabled. Each get() call
 * builds a new PinsModel from one value of each provider, in the constructor's order, and returns
 * it after the members injector has run on it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PinsModel_Factory
        implements Factory {

    private final MembersInjector<PinsModel> pinsModelMembersInjector;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<AvatarManager> avatarManagerProvider;

    private final Provider<OlciAnalyticsUtils> analyticsUtilsProvider;

    @Override
    public Object get() {
        // Each PinsModel from get() starts with new, empty establishedGuests and
        // guestPositionsToBeUpdated lists, because those final fields are created in the model's
        // field initializers.
        return MembersInjectors.injectMembers(
                pinsModelMembersInjector,
                new PinsModel(
                        authenticationManagerProvider.get(),
                        avatarManagerProvider.get(),
                        analyticsUtilsProvider.get()));
    }

    private PinsModel_Factory(
            MembersInjector<PinsModel> pinsModelMembersInjector,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AvatarManager> avatarManagerProvider,
            Provider<OlciAnalyticsUtils> analyticsUtilsProvider) {
        assert pinsModelMembersInjector != null;
        this.pinsModelMembersInjector = pinsModelMembersInjector;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert avatarManagerProvider != null;
        this.avatarManagerProvider = avatarManagerProvider;
        assert analyticsUtilsProvider != null;
        this.analyticsUtilsProvider = analyticsUtilsProvider;
    }

    /**
     * This is the only way to obtain the factory, since the constructor is private.
     */
    public static Factory<PinsModel> create(
            MembersInjector<PinsModel> pinsModelMembersInjector,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AvatarManager> avatarManagerProvider,
            Provider<OlciAnalyticsUtils> analyticsUtilsProvider) {
        return new PinsModel_Factory(
                pinsModelMembersInjector,
                authenticationManagerProvider,
                avatarManagerProvider,
                analyticsUtilsProvider);
    }
}
