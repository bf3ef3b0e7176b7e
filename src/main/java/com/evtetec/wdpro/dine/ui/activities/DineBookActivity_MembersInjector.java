/*
 * Dagger members injector for DineBookActivity. create stores two providers, and each
 * injectMembers call assigns the activity's mDiningConfiguration and mDiningFacilityType from new
 * provider calls. The fields it writes must not be private, since this separate class sets them
 * directly.
 */
package com.evtetec.wdpro.dine.ui.activities;

import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineBookActivity_MembersInjector implements MembersInjector<DineBookActivity> {
    private final Provider<DiningConfiguration> mDiningConfigurationProvider;
    private final Provider<FacilityType> mDiningFacilityTypeProvider;

    @Override
    public final void injectMembers(DineBookActivity instance) {
        // A null activity fails with this message before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDiningConfiguration =
                mDiningConfigurationProvider.get();
        instance.mDiningFacilityType =
                mDiningFacilityTypeProvider.get();
    }

    /**
     * Private, so create is the only way in; the asserts apply only when assertions are enabled.
     */
    private DineBookActivity_MembersInjector(
            Provider<DiningConfiguration> mDiningConfigurationProvider,
            Provider<FacilityType> mDiningFacilityTypeProvider) {
        assert mDiningConfigurationProvider != null;
        this.mDiningConfigurationProvider = mDiningConfigurationProvider;
        assert mDiningFacilityTypeProvider != null;
        this.mDiningFacilityTypeProvider = mDiningFacilityTypeProvider;
    }

    public static MembersInjector<DineBookActivity> create(
            Provider<DiningConfiguration> mDiningConfigurationProvider,
            Provider<FacilityType> mDiningFacilityTypeProvider) {
        return new DineBookActivity_MembersInjector(mDiningConfigurationProvider, mDiningFacilityTypeProvider);
    }
}
