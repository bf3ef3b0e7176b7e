/*
 * Connects the signed-in user's profile to the avatar picker of its base class: injection through
 * the application's profile UI component, the starting selection from the user data, saving
 * through the profile manager, and analytics for the choice. Bus events from the profile manager,
 * for fetching all avatars and for saving one, are unwrapped and handed to the base class
 * handlers.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * Lets the signed-in user pick the avatar of the profile.
 */
public final class AvatarSelectorFragment extends BaseAvatarSelectorFragment {

    public static AvatarSelectorFragment newInstance() {
        return new AvatarSelectorFragment();
    }

    /**
     * Needs the host activity's Application to implement ProfileUIComponentProvider, or the cast
     * throws ClassCastException.
     */
    @Override
    protected void injectAndExtractArgs() {
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    /**
     * The current avatar is the one stored with the signed-in user, unless it is a default one.
     */
    @Override
    protected void setCurrentAvatarInformation() {
        UserMinimumProfile user = authenticationManager.getUserData();
        // With no user, no avatar or a default avatar, currentAvatarId is left as it was.
        if (user != null && user.getAvatar() != null && !user.getAvatar().isDefault()) {
            currentAvatarId = user.getAvatar().getId();
        }
    }

    @Override
    protected void updateAvatar(UiAvatar avatar) {
        // The choice is saved under the signed-in user's swid. onUpdateAvatar below handles the
        // UpdateAvatarEvent.
        profileManager.updateAvatar(authenticationManager.getUserSwid(), avatar);
    }

    @Override
    protected void trackUpdateAvatarAnalytics(UiAvatar avatar) {
        analyticsHelper.trackAction("SelectCharacter", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("page.detailName", avatar.getName()));
    }

    /**
     * The event is reduced to its success flag and payload, which is the form the base class
     * handler takes.
     */
    @Subscribe
    public void onFetchAllAvatars(ProfileManager.FetchAllAvatarsEvent event) {
        super.onFetchAllAvatars(event.isSuccess(), event.getPayload());
    }

    @Subscribe
    public void onUpdateAvatar(ProfileManager.UpdateAvatarEvent event) {
        // Only the success flag is passed on.
        super.onUpdateAvatar(event.isSuccess());
    }
}
