/*
 * Fills the four injected fields of FolioDetailFragment from Dagger providers. The static create
 * method is the only way to build the injector, because the constructor is private. injectMembers
 * then pulls one value from each provider and writes it straight into the fragment's protected
 * fields.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.fragments;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAccessibilityUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolioDetailFragment_MembersInjector implements MembersInjector<FolioDetailFragment> {

    /**
     * Providers are held instead of values, so each injectMembers call asks them again. Whether
     * that yields a new or a shared object depends on each provider's scope.
     */
    private final Provider<FolioPresenter> presenterProvider;
    private final Provider<FolioAccessibilityUtils> folioAccessibilityUtilsProvider;
    private final Provider<FolioAdapter> adapterProvider;
    private final Provider<DateTimeUtils> dateTimeUtilsProvider;

    private FolioDetailFragment_MembersInjector(Provider<FolioPresenter> presenterProvider,
        Provider<FolioAccessibilityUtils> folioAccessibilityUtilsProvider, Provider<FolioAdapter> adapterProvider,
                                        Provider<DateTimeUtils> dateTimeUtilsProvider) {
        // These asserts only check when Java assertions are enabled; otherwise null providers pass
        // through to the fields unchecked.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert folioAccessibilityUtilsProvider != null;
        this.folioAccessibilityUtilsProvider = folioAccessibilityUtilsProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert dateTimeUtilsProvider != null;
        this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    }

    @Override
    public void injectMembers(FolioDetailFragment instance) {
        // A null fragment is rejected before any provider is called, so no provider does work for
        // a failed injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.folioAccessibilityUtils = folioAccessibilityUtilsProvider.get();
        instance.adapter = adapterProvider.get();
        instance.dateTimeUtils = dateTimeUtilsProvider.get();
    }

    /**
     * Arguments go in the order presenter, accessibility utils, adapter and date utils, matching
     * the private constructor.
     */
    public static MembersInjector<FolioDetailFragment> create(Provider<FolioPresenter> presenterProvider,
                                                              Provider<FolioAccessibilityUtils> folioAccessibilityUtilsProvider, Provider<FolioAdapter> adapterProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
        return new FolioDetailFragment_MembersInjector(presenterProvider, folioAccessibilityUtilsProvider, adapterProvider, dateTimeUtilsProvider);
    }
}
