/*
 * Injects the Settings dependency into an MdxSettingsActivity: create wraps a provider, and each
 * injectMembers call takes a Settings from it and assigns the activity's settings field. A null
 * activity is rejected with NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.activities;

import com.evtetec.wdpro.park.settings.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MdxSettingsActivity_MembersInjector implements MembersInjector<MdxSettingsActivity> {
    private final Provider<Settings> settingsProvider;

    @Override // dagger.MembersInjector
    public final void injectMembers(MdxSettingsActivity mdxSettingsActivity) {
        MdxSettingsActivity activity = mdxSettingsActivity;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activity.settings = this.settingsProvider.get();
    }

    private MdxSettingsActivity_MembersInjector(Provider<Settings> settingsProvider) {
        // This check runs only when Java assertions are enabled; otherwise a null provider is
        // stored and the NullPointerException comes later, at get.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<MdxSettingsActivity> create(Provider<Settings> settingsProvider) {
        return new MdxSettingsActivity_MembersInjector(settingsProvider);
    }
}
