package com.evtetec.wdpro.profile_ui;

import android.app.Application;

import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;

/**
 * The application of the profile screen tests: it hands the screens the components that the test
 * builds with {@link ProfileTestEnvironment}, as the app's application hands its own.
 */
public class ProfileTestApplication extends Application implements CommonsComponentProvider,
        ProfileUIComponentProvider {

    public CommonsComponent commonsComponent;
    public ProfileComponent profileComponent;

    @Override
    public CommonsComponent getCommonsComponent() {
        return commonsComponent;
    }

    @Override
    public ProfileComponent getProfileUiComponent() {
        return profileComponent;
    }
}
