/*
 * Dagger factory for EditRequestsModel: create() stores a members injector and a provider for
 * OlciAnalyticsUtils. Each get() builds a new model from a fresh provider value, runs the members
 * injector on it and returns it. The null checks on the stored arguments are asserts, so they
 * apply only when assertions are enabled.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditRequestsModel_Factory
        implements Factory {

    private final MembersInjector<EditRequestsModel> editRequestsModelMembersInjector;

    private final Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider;

    @Override
    public Object get() {
        // The analytics provider is queried once for each get() call.
        return MembersInjectors.injectMembers(
                editRequestsModelMembersInjector,
                new EditRequestsModel(olciAnalyticsUtilsProvider.get()));
    }

    private EditRequestsModel_Factory(
            MembersInjector<EditRequestsModel> editRequestsModelMembersInjector,
            Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider) {
        assert editRequestsModelMembersInjector != null;
        this.editRequestsModelMembersInjector = editRequestsModelMembersInjector;
        assert olciAnalyticsUtilsProvider != null;
        this.olciAnalyticsUtilsProvider = olciAnalyticsUtilsProvider;
    }

    public static Factory<EditRequestsModel> create(
            MembersInjector<EditRequestsModel> editRequestsModelMembersInjector,
            Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider) {
        return new EditRequestsModel_Factory(
                editRequestsModelMembersInjector,
                olciAnalyticsUtilsProvider);
    }
}
