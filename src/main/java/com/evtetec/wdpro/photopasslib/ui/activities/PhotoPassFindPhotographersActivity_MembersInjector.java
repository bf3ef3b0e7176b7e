/*
 * A Dagger MembersInjector that fills the three @Inject fields of the find-photographers activity.
 * create stores one Provider per field, and each injectMembers call takes a fresh value from every
 * provider and assigns it to the given instance.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPassFindPhotographersActivity_MembersInjector implements
        MembersInjector<PhotoPassFindPhotographersActivity> {

    private final Provider<FacilityUIManager> facilityManagerProvider;
    private final Provider<PhotoPassConfig> photoPassConfigProvider;
    private final Provider<FacilityConfig> facilityConfigProvider;

    @Override
    public final void injectMembers(final PhotoPassFindPhotographersActivity instance) {
        // A null target fails at once with a descriptive NullPointerException instead of failing
        // at the first field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.facilityManager = facilityManagerProvider.get();
        instance.photoPassConfig = photoPassConfigProvider.get();
        instance.facilityConfig = facilityConfigProvider.get();
    }

    private PhotoPassFindPhotographersActivity_MembersInjector(
            final Provider<FacilityUIManager> facilityManagerProvider,
            final Provider<PhotoPassConfig> photoPassConfigProvider,
            final Provider<FacilityConfig> facilityConfigProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later at get().
        assert facilityManagerProvider != null;
        this.facilityManagerProvider = facilityManagerProvider;
        assert photoPassConfigProvider != null;
        this.photoPassConfigProvider = photoPassConfigProvider;
        assert facilityConfigProvider != null;
        this.facilityConfigProvider = facilityConfigProvider;
    }

    public static MembersInjector<PhotoPassFindPhotographersActivity> create(
            final Provider<FacilityUIManager> facilityManagerProvider,
            final Provider<PhotoPassConfig> photoPassConfigProvider,
            final Provider<FacilityConfig> facilityConfigProvider) {
        return new PhotoPassFindPhotographersActivity_MembersInjector(facilityManagerProvider,
                photoPassConfigProvider, facilityConfigProvider);
    }
}
