/*
 * Dagger factory for the PhotoPassPlus environment, made only through create. Each get reads the
 * current Settings from the provider and returns its environment cast to PhotoPassPlusEnvironment,
 * so a change in settings shows up on the next call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxPhotoPassPlusModule_ProvidePhotoPassPlusEnvironmentFactory implements Factory<PhotoPassPlusEnvironment> {

    /**
     * Fields
     */
    private final MdxPhotoPassPlusModule module;

    private final Provider<Settings> settingsProvider;

    /**
     * Methods
     */
    @Override
    public final PhotoPassPlusEnvironment get() {
       // Passes the provider itself instead of its value, so Settings is fetched only inside the
       // provide method, once per get.
       return  providePhotoPassPlusEnvironment(module, settingsProvider);
    }

    /**
     * The asserts only check anything when assertions are enabled; otherwise null arguments fail
     * later, on get.
     */
    private MdxPhotoPassPlusModule_ProvidePhotoPassPlusEnvironmentFactory(MdxPhotoPassPlusModule module, Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<PhotoPassPlusEnvironment> create(MdxPhotoPassPlusModule module, Provider<Settings> settingsProvider) {
        return new MdxPhotoPassPlusModule_ProvidePhotoPassPlusEnvironmentFactory(module, settingsProvider);
    }

    private PhotoPassPlusEnvironment providePhotoPassPlusEnvironment(MdxPhotoPassPlusModule instance, Provider<Settings> settings) {
        // If the settings hold an environment of another type, the cast throws ClassCastException,
        // and a null environment makes checkNotNull throw with the given message.
        return Preconditions.checkNotNull((PhotoPassPlusEnvironment) settings.get().getEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
