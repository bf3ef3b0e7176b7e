package com.evtetec.wdpro.profile_ui.ui.activities.base;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * Implemented by an activity that decides where the user goes when a sign-in it asked for is
 * cancelled.
 */
public interface SignInCancelListener {

    NavigationEntry getCancelSignInNavigation();
}
