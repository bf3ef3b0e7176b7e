/*
 * Lets the user view and change marketing subscriptions. Each onResume fetches the profile. The
 * first successful profile event requests the client configuration for the profile's country.
 * onClientConfiguration then turns the birth date into the allowed marketing codes, draws the
 * form, and stores the loaded choices as a baseline. Save is enabled only while the checkboxes
 * differ from that baseline. Saving sends one Subscription per checkbox, and the result event
 * finishes the activity or shows an error banner. The loader and form fade in and out in turn, and
 * the form is enabled only after it has fully faded in.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;
import com.evtetec.wdpro.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.wdpro.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.profile_ui.utils.ProfileUtils;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.Subscription;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class CommunicationPrefsFragment extends ProfileBaseFragment {

    private LegalMarketingFormView formView;
    private Loader loader;
    /**
     * Wraps the save view with separate accessibility text for its enabled and disabled states.
     */
    private AccessibilityStatefulBehavior saveButton;

    @Inject
    public Time time;

    /**
     * Stays null until the first client configuration arrives. onFetchProfile uses it as a guard,
     * so later resumes do not rebuild the form.
     */
    private List<String> marketingCodes;
    private Profile profile;

    /**
     * The baseline choices that were shown when the form was drawn. The checkbox listener compares
     * the live checkboxes with it.
     */
    private Map<String, Boolean> marketingOptions;

    public static CommunicationPrefsFragment newInstance() {
        return new CommunicationPrefsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement ProfileUIComponentProvider, or this cast throws a
        // ClassCastException. Injection happens here, before time is used.
        ProfileUIComponentProvider profileUIComponentProvider = (ProfileUIComponentProvider) getActivity().getApplication();
        profileUIComponentProvider.getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_communication_prefs,
                container, false);
        loader = (Loader) fragmentView.findViewById(R.id.delivery_loader);

        formView = (LegalMarketingFormView) fragmentView.findViewById(R.id.marketing_form);

        saveButton = new AccessibilityStatefulBehavior(
                fragmentView.findViewById(R.id.saveProfileButton),
                getString(R.string.profile_save_button),
                getString(R.string.profile_accessibility_save_button_no_changes),
                getString(R.string.empty_string));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the form out and the loader in. It also disables save and the form when
                // the fade starts, so the request cannot be sent twice.
                showProgressLoader(formView, loader);

                List<Subscription> subscriptionsList = new ArrayList<>();

                Map<String, Boolean> marketingCheckings = formView.getMarketingCheckings();
                // One Subscription is built for every checkbox entry, changed or not.
                for (Map.Entry<String, Boolean> entry : marketingCheckings.entrySet()) {
                    Subscription subscription = new Subscription(entry.getKey(), entry.getValue());
                    subscriptionsList.add(subscription);
                }
                profileManager.updateSubscriptions(authenticationManager.getUserSwid(), subscriptionsList);
                analyticsHelper.trackAction("CommunicationPref_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            }
        });
        formView.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling a box back to its loaded value makes the maps equal again, which
                // disables save.
                boolean equals = marketingOptions.equals(formView.getMarketingCheckings());
                saveButton.setEnabled(!equals);
            }
        });

        // The form starts disabled. It is enabled only when the fade-in in hideProgressLoader
        // ends.
        formView.showOnlyMarketing = true;
        formView.setEnabled(false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_disney_communications_screen_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the profile on every resume. After the first load, onFetchProfile ignores the
        // result.
        showProgress();
        profileManager.fetchProfile(authenticationManager.getUserSwid());
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_row_disney_communications_header;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/communicationpref";
    }

    @Override
    protected void showProgressLoader(final View viewToHide, final Loader loader) {
        // Fades the given view out over config_longAnimTime. When that ends, it swaps visibility
        // and then fades the loader in. AnimatorSet runs the two steps one after the other, so the
        // whole transition takes twice the duration.
        int durationTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator fadeOut = ProfileUIViewUtils.getFadeOutAnimation(viewToHide, durationTime);
        fadeOut.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                saveButton.setEnabled(false);
                formView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewToHide.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator fadeIn = ProfileUIViewUtils.getFadeInAnimation(loader, durationTime);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn).after(fadeOut);
        animatorSet.start();
    }

    @Override
    protected void hideProgressLoader(final View viewToShow, final Loader loader) {
        // The reverse of showProgressLoader. The loader fades out first, then the view fades in,
        // and the form is enabled only when that fade-in ends, so it cannot be toggled
        // mid-animation.
        int durationTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator fadeOut = ProfileUIViewUtils.getFadeOutAnimation(loader, durationTime);
        fadeOut.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loader.setVisibility(View.GONE);
                viewToShow.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator fadeIn = ProfileUIViewUtils.getFadeInAnimation(viewToShow, durationTime);
        fadeIn.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                formView.setEnabled(true);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn).after(fadeOut);
        animatorSet.start();
    }

    @Subscribe
    public void onClientConfiguration(ProfileManager.FetchClientConfigurationEvent event)
            throws ParseException {
        // The loader is hidden whatever the outcome. On failure the form still fades back in and
        // is enabled.
        hideProgressLoader(formView, loader);

        if (event.isSuccess()) {
            ClientConfiguration clientConfiguration = event.payload;
            // Expects a date such as "1990-05-17". If parsing fails, the ParseException leaves
            // this handler. trimTime removes the time of day before the calendar is set in
            // time.timezone.
            Date birthdate = time.createFormatter("yyyy-MM-dd").parse(profile.getDateOfBirth());
            birthdate = time.trimTime(birthdate);
            Calendar birthdayCalendar = Calendar.getInstance(time.timezone);
            birthdayCalendar.setTime(birthdate);
            // Which codes are returned depends on the birthday calendar and on the UPDATE
            // operation.
            marketingCodes = clientConfiguration.getMarketingCodes(birthdayCalendar, ClientConfiguration.ProfileOperation.UPDATE);
            marketingOptions = ProfileUtils.getMarketingUserSelection(profile, marketingCodes);
            formView.renderForm(profile.getCountryCode(), marketingOptions);
            // The baseline has just been made equal to the form, so there is nothing to save yet.
            saveButton.setEnabled(false);
        } else {
            new Banner.Builder(getString(R.string.banner_connection_trouble), getClass().getSimpleName(), getActivity())
                    .show();
        }
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            // Only the first successful profile is kept. Later profile events arrive with
            // marketingCodes already set and change nothing.
            if (marketingCodes == null) {
                profile = event.payload;
                // The loader shown here is hidden again by onClientConfiguration.
                showProgressLoader(formView, loader);
                profileManager.getClientConfiguration(profile.getCountryCode());
            }
        } else {
            showProfileErrorLoadingBanner();
        }
    }

    @Subscribe
    public void onUpdateSubscriptionStatusEvent(ProfileManager.UpdateSubscriptionsEvent event) {
        hideProgressLoader(formView, loader);
        Map.Entry<String, String> extraFieldsToTrack;
        if (event.isSuccess()) {
            // Only the first marketing checkbox is reported, as contact.optin.
            extraFieldsToTrack = Maps.immutableEntry(
                    "contact.optin",
                    AnalyticsConstants.getBooleanAsString(formView.getFirstMarketingChecking()));
            analyticsHelper.trackStateWithSTEM("tools/account/profile/communicationpref/success",
                    getClass().getSimpleName(), extraFieldsToTrack);
            // RESULT_OK is set only when the subscription is not pending, but the activity
            // finishes in both cases.
            if (!event.isSubscriptionPending) {
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        } else {
            // Re-enables save so the user can retry. The form is re-enabled by the fade-in in
            // hideProgressLoader.
            saveButton.setEnabled(true);
            Banner.Builder builder = new Banner.Builder(getString(
                        R.string.banner_service_fail_communication_preferences),
                    "UPDATE_COMMUNICATION_PREFS", getActivity());
            builder.withNetworkError = true;
            builder.bannerType = Banner.BannerType.ERROR;
            builder.show();
        }
    }
}
