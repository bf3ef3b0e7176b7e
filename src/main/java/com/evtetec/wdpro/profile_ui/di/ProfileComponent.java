/*
 * Lists the eleven profile screens that receive field injection, one overload each, and exposes
 * ProfileManager and ProfilePluginProvider to code that is not injected. Hosts reach this
 * component through ProfileUIComponentProvider.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment;

/**
 * Injects the profile screens and hands out the profile managers.
 */
public interface ProfileComponent {

    /**
     * The overload is chosen by the argument's static type. A new screen needs its own overload,
     * and a fragment passed as a supertype would not match any of these.
     */
    void inject(ContactEditFragment fragment);

    void inject(PaymentMethodsInformationFragment paymentMethodsInfoFragment);

    void inject(AddEditPaymentFragment addEditPaymentFragment);

    void inject(IncrementalRegistrationFragment incrementalRegistrationFragment);

    void inject(ProfileViewFragment profileViewFragment);

    void inject(RegistrationFragment registrationFragment);

    void inject(PersonalInfoFragment personalInfoFragment);

    void inject(AvatarSelectorFragment fragment);

    void inject(CommunicationPrefsFragment fragment);

    void inject(MembershipsAndPassesFragment fragment);

    void inject(NotificationPreferencesFragment notificationPreferencesFragment);

    /**
     * Gives code without an inject method access to the profile manager; ProfileUIModule binds
     * this type as a ProxyFactory proxy.
     */
    ProfileManager getProfileManager();

    ProfilePluginProvider getProfilePluginProvider();
}
