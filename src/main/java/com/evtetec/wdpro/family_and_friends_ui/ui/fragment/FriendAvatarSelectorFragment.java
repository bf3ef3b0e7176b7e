/*
 * Lets the user pick an avatar for a managed friend, filling in the hooks of the shared
 * avatar-selector flow. The friend arrives as a Parcelable argument that is read in
 * injectAndExtractArgs. Picking an avatar writes its id and URL onto that object and asks
 * FriendManager to save it. The Otto update event then either hands the updated friend to the host
 * activity or falls back to the base class's failure handling.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;

import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.profile_ui.ui.fragments.BaseAvatarSelectorFragment;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Friend Avatar selection fragment.
 */
public final class FriendAvatarSelectorFragment extends BaseAvatarSelectorFragment {

    public interface UpdateAvatarListener {
        void onUpdateAvatarListener(UIFriend uiManageFriend);
    }

    private static final int NO_AVATAR_ID_SELECTED = -1;
    private static final String MANAGED_FRIEND = "uiManageFriend";

    private UpdateAvatarListener updateAvatarListener;
    @Inject
    FriendManager friendManager;

    /**
     * newInstance stores a UIFriend, but it is read back here as a UIManagedFriend, so the object
     * passed in has to be one.
     */
    UIManagedFriend uiManageFriend;

    public static FriendAvatarSelectorFragment newInstance(UIFriend managedFriend) {
        FriendAvatarSelectorFragment fragment = new FriendAvatarSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MANAGED_FRIEND, managedFriend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            updateAvatarListener = (UpdateAvatarListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateAvatarListener");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return super.getAnalyticsPageName();
    }

    @Override
    protected void injectAndExtractArgs() {
        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);

        if (getArguments() != null) {
            // Sets the class loader so the Bundle can unparcel this module's model class.
            getArguments().setClassLoader(getClass().getClassLoader());
            uiManageFriend = getArguments().getParcelable(MANAGED_FRIEND);
        }
    }

    @Override
    protected void updateAvatar(UiAvatar selectedAvatar) {
        // Changes the same object that is later handed to the listener, so the listener sees the
        // new id and URL.
        uiManageFriend.setAvatarId(selectedAvatar.getId());
        uiManageFriend.setAvatarURL(selectedAvatar.getAvatarUrl());
        friendManager.updateManagedFriendAvatar(uiManageFriend);
    }

    @Override
    protected void setCurrentAvatarInformation() {
        UiAvatar currentAvatar = getCurrentAvatar();
        if (currentAvatar != null && !defaultAvatarPredicate.apply(currentAvatar)) {
            currentAvatarId = uiManageFriend.getAvatarId();
        }
    }

    /**
     * Searches sortedAvatars in order for the friend's avatar id and returns null when nothing
     * matches.
     */
    private UiAvatar getCurrentAvatar() {
        return FluentIterable.from(sortedAvatars).firstMatch(new Predicate<UiAvatar>() {
            @Override
            public boolean apply(final UiAvatar uiAvatar) {
                return uiAvatar.getId().equals(uiManageFriend.getAvatarId());
            }
        }).orNull();
    }

    @Override
    protected void trackUpdateAvatarAnalytics(UiAvatar selectedAvatar) {
        // Reports the chosen avatar's name under the page.detailName key.
        analyticsHelper.trackAction("SelectCharacter",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("page.detailName", selectedAvatar.getName()));
    }

    /**
     * Unwraps the event's success flag and payload for the base class handler.
     */
    @Subscribe
    public void onFetchAllAvatars(ProfileManager.FetchAllAvatarsEvent event) {
        super.onFetchAllAvatars(event.isSuccess(), event.getPayload());
    }

    @Subscribe
    public void onUpdateAvatar(FriendManager.UpdateManagedFriendEvent updateManagedFriendEvent) {
        if (updateManagedFriendEvent.isSuccess()) {
            updateAvatarListener.onUpdateAvatarListener(uiManageFriend);
        } else {
            onFailedUpdateAvatar();
        }
    }
}
