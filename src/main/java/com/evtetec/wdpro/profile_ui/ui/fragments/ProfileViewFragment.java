/*
 * Builds the profile landing list from the rows that ProfileConfiguration lists, and refreshes the
 * avatar row on every resume. onCreate injects the configuration, and onCreateView uses it for a
 * first adapter that has no user data. Each ProfileDataEvent then replaces the RecyclerView's
 * adapter with a new one whose avatar row carries the fetched name and avatar. Row clicks reach
 * this fragment through two adapter listener interfaces and become calls on the host's
 * OnProfileViewListener.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.ProfileAvatarRowDelegateAdapter;
import com.evtetec.wdpro.profile_ui.adapters.ProfileLandingMainAdapter;
import com.evtetec.wdpro.profile_ui.adapters.TitleAndIconDelegateAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ProfileLandingRowItem;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Profile;
import com.google.common.base.Joiner;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The profile landing screen: the user's avatar and name, then the option rows the configuration
 * lists. Each row opens its screen through the host's OnProfileViewListener.
 */
public final class ProfileViewFragment extends ProfileBaseFragment implements
        ProfileAvatarRowDelegateAdapter.OnProfileAvatarRowClickListener,
        TitleAndIconDelegateAdapter.OnProfileLandingTextRowClickListener {

    /**
     * Opens the screens of the profile landing rows.
     */
    public interface OnProfileViewListener {
        void showPersonalInfoView();

        void showAccountSettingsView();

        void showContactEditView();

        void showAvatarSelectorEditView();

        void showCommunicationPreferencesEditView();

        void showMembershipsAndPasses();

        void showPaymentMethodsInformationView();

        void showMagicBandsAndCards();

        void showPushNotificationPreferences();
    }

    /**
     * Set in onCreate by the component; createAdapter reads its landing rows, so it must be set
     * before onCreateView.
     */
    @Inject
    public ProfileConfiguration profileConfiguration;

    /**
     * The host activity, taken in onAttach and used for every row click.
     */
    private OnProfileViewListener listener;
    /**
     * Held so that onFetchProfile can swap adapters; while it is null, a fetched profile is
     * ignored.
     */
    private RecyclerView recyclerView;

    public static ProfileViewFragment newInstance() {
        return new ProfileViewFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnProfileViewListener fails here, with a message
            // naming the activity.
            listener = (OnProfileViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProfileViewListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inject call must run before onCreateView, where createAdapter reads
        // profileConfiguration.
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_view, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.profile_landing_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first adapter shows the configured rows without a name or avatar until the fetch
        // answers.
        recyclerView.setAdapter(createAdapter());
        return rootView;
    }

    /**
     * Each call builds a new adapter from the configured rows, with this fragment as both the
     * avatar row and the text row click listener.
     */
    private ProfileLandingMainAdapter createAdapter() {
        return new ProfileLandingMainAdapter(profileConfiguration.getProfileLandingRows().items, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so a name or avatar changed on another screen shows here.
        profileManager.fetchProfile(authenticationManager.getUserSwid());
    }

    /**
     * The avatar row is rebuilt with the fetched name and avatar on a fresh adapter, so it is
     * never added twice.
     */
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        // Dismisses the dialog shown by a retry from the error banner; when no dialog is showing,
        // this does nothing.
        hideProgress();
        // A successful reply with a null payload, or a reply that arrives before the view exists,
        // leaves the list unchanged without a banner. Only a failed reply shows the banner.
        if (event.isSuccess() && event.payload != null && recyclerView != null) {
            Profile profile = event.payload;
            PersonName name = profile.getName();
            // skipNulls drops absent parts: first name "Ann" with no last name gives "Ann", both
            // parts give "Ann Lee", neither gives "", and a null name also gives "".
            String fullName = name == null ? "" : Joiner.on(' ').skipNulls().join(name.getFirstName().orNull(),
                    name.getLastName().orNull());
            // Without an avatar, both the image URL and the avatar name are null.
            String avatarUrl = profile.getAvatar() != null ? profile.getAvatar().getImageAvatar() : null;
            ProfileLandingMainAdapter adapter = createAdapter();
            // The joined full name is also the avatar row's content description, so it is spoken
            // for accessibility.
            adapter.avatarRowItem.userFullNameContentDescription = fullName;
            adapter.avatarRowItem.avatarName = profile.getAvatar() != null ? profile.getAvatar().getName() : null;
            adapter.setAvatarRow(fullName, avatarUrl);
            recyclerView.setAdapter(adapter);
        } else if (!event.isSuccess()) {
            showProfileErrorLoadingBanner();
        }
    }

    @Override
    public void onRowClicked() {
        analyticsHelper.trackAction("ChangeCharacter", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        listener.showAvatarSelectorEditView();
    }

    @Override
    public void onTextRowClicked(int actionType) {
        // Each ProfileLandingRowItem action type maps to one host method; an unknown type falls to
        // default, so a configured row with such a type does nothing when tapped.
        switch (actionType) {
            case ProfileLandingRowItem.NAME_AND_BIRTHDAY_ACTION:
                listener.showPersonalInfoView();
                break;
            case ProfileLandingRowItem.SIGN_IN_CREDENTIALS_ACTION:
                listener.showAccountSettingsView();
                break;
            case ProfileLandingRowItem.MAGICBANDS_AND_CARDS_ACTION:
                listener.showMagicBandsAndCards();
                break;
            case ProfileLandingRowItem.ADDRESS_AND_PHONE_ACTION:
                listener.showContactEditView();
                break;
            case ProfileLandingRowItem.DISNEY_COMMUNICATIONS_ACTION:
                listener.showCommunicationPreferencesEditView();
                break;
            case ProfileLandingRowItem.PAYMENT_METHOD_ACTION:
                listener.showPaymentMethodsInformationView();
                break;
            case ProfileLandingRowItem.MEMBERSHIPS_AND_PASSES_ACTION:
                listener.showMembershipsAndPasses();
                break;
            case ProfileLandingRowItem.PUSH_NOTIFICATION_PREFERENCES_ACTION:
                listener.showPushNotificationPreferences();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_tab_row_my_profile;
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name reported to analytics for the landing screen.
        return "tools/account/profile";
    }
}
