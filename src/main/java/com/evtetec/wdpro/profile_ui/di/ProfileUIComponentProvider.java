package com.evtetec.wdpro.profile_ui.di;

/**
 * Implemented by the Application, so profile screens can reach their component through
 * getApplication().
 */
public interface ProfileUIComponentProvider {

    ProfileComponent getProfileUiComponent();
}
