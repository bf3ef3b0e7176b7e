/*
 * Fills a name form once the signed-in user's profile arrives, and saves the edited name.
 * ProfileBaseAuthenticatedFragment requests the profile on resume, and onFetchProfile hands the
 * reply to processFetchProfileResponse, which stores profile and calls
 * populatePersonalInformation. Saving validates the first and last names, locks the form behind a
 * progress dialog and passes the trimmed fields to ProfileManager.updateProfile. The
 * UpdateProfileEvent handler unlocks the form, then either tells the host or shows an error
 * banner. The injected Time is used only to reformat the birth date.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.squareup.otto.Subscribe;

import java.text.ParseException;

import javax.inject.Inject;

/**
 * Edits the user's name: title, first, middle and last name and suffix. The birth date is shown
 * but cannot be changed here.
 */
public final class PersonalInfoFragment extends ProfileBaseAuthenticatedFragment {

    /**
     * Told once the name is saved.
     */
    public interface OnPersonalInfoListener {
        void onPersonalInfoUpdateSuccessful();
    }

    /**
     * Set by the component's inject call in onCreate; it builds both date formatters in
     * populatePersonalInformation, so it must be set before the profile arrives.
     */
    @Inject
    public Time time;

    private FloatLabelTextField titleField;
    private FloatLabelTextField firstNameField;
    private FloatLabelTextField middleNameField;
    private FloatLabelTextField lastNameField;
    private FloatLabelTextField suffixField;
    private TextView birthDateText;
    private View saveButton;
    /**
     * The host activity, taken in onAttach and told only after a successful update.
     */
    private OnPersonalInfoListener listener;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here at attach time, with a message
        // naming the activity, rather than later when an update succeeds.
        try {
            listener = (OnPersonalInfoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPersonalInfoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate takes profileManager from the same component; the application must
        // implement ProfileUIComponentProvider or the cast below throws.
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
        titleField = (FloatLabelTextField) rootView.findViewById(R.id.txt_personal_info_title);
        firstNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_personal_info_first_name);
        // First and last names must be non-empty and must match regex_name; title, middle name and
        // suffix have no validators, so they may be left blank.
        firstNameField.addValidator(new EmptyValidator());
        firstNameField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        middleNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_personal_info_middle_name);
        lastNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_personal_info_last_name);
        lastNameField.addValidator(new EmptyValidator());
        lastNameField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        suffixField = (FloatLabelTextField) rootView.findViewById(R.id.txt_personal_info_suffix);
        birthDateText = (TextView) rootView.findViewById(R.id.tv_personal_info_birthdate);
        saveButton = rootView.findViewById(R.id.btn_personal_info_save);
        // Stays off until populatePersonalInformation runs, so a save cannot start before a
        // profile is loaded.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_personal_info));
    }

    /**
     * Otto handler: the base method hides the progress dialog, then either keeps the payload and
     * fills the form, or shows the retry banner.
     */
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        processFetchProfileResponse(event);
    }

    @Override
    public void populatePersonalInformation() {
        PersonName name = profile.getName();
        // Each name part is optional and an absent part becomes empty text. When the whole name is
        // null, the fields keep whatever text they already held.
        if (name != null) {
            titleField.setText(name.getTitle().or(""));
            firstNameField.setText(name.getFirstName().or(""));
            middleNameField.setText(name.getMiddleName().or(""));
            lastNameField.setText(name.getLastName().or(""));
            suffixField.setText(name.getSuffix().or(""));
        }
        // The stored yyyy-MM-dd date is shown in the long form, for example "March 07, 1990".
        String birthDate = profile.getDateOfBirth();
        if (birthDate != null) {
            try {
                birthDate = time.createFormatter("MMMM dd, yyyy").format(time.createFormatter("yyyy-MM-dd").parse(birthDate));
            } catch (ParseException e) {
                // shown as stored
            }
        }
        // A null date of birth leaves the text null, and a date that does not match yyyy-MM-dd is
        // shown as stored.
        birthDateText.setText(birthDate);
        // Turned on after every fill, including the refill that follows a return from onStop.
        saveButton.setEnabled(true);
    }

    private void saveClicked() {
        // The single & runs both validate calls, so a bad first name does not hide the last name's
        // error. The profile check covers a click after onStop has dropped the profile.
        if (profile != null && (firstNameField.validate() & lastNameField.validate())) {
            KeyboardUtil.hideKeyboard(getActivity());
            // The button, the inputs and the progress dialog stay locked until
            // onUpdateProfileEvent reverses all three.
            saveButton.setEnabled(false);
            disableInputFields();
            showProgress();
            analyticsHelper.trackAction("PersonalInfo_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            // Every field is trimmed, so " Ann " is sent as "Ann" and a blank middle name is sent
            // as "".
            profileManager.updateProfile(profile, authenticationManager.getUserSwid(), titleField.getText().trim(),
                    firstNameField.getText().trim(), middleNameField.getText().trim(), lastNameField.getText().trim(),
                    suffixField.getText().trim());
        }
    }

    @Subscribe
    public void onUpdateProfileEvent(ProfileManager.UpdateProfileEvent event) {
        // The form is unlocked whatever the outcome, so the user can correct the fields and retry
        // after a failure.
        hideProgress();
        enableInputFields();
        saveButton.setEnabled(true);
        if (event.isSuccess()) {
            // The result is set before the listener call, so it is already in place if the host
            // finishes in the callback.
            getActivity().setResult(Activity.RESULT_OK);
            listener.onPersonalInfoUpdateSuccessful();
        } else {
            // invalidValueFilthy picks the invalid-value message without the network error flag;
            // any other failure shows the generic update message as a network error.
            int message = event.invalidValueFilthy ? R.string.banner_invalid_value_filthy
                    : R.string.profile_update_failed;
            Banner.Builder banner = Banner.from(getString(message), "UPDATE_PERSONAL_INFO", getActivity());
            banner.bannerType = Banner.BannerType.ERROR;
            banner.withNetworkError = !event.invalidValueFilthy;
            banner.show();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_personal_info;
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name reported to analytics for this screen.
        return "tools/account/profile/personalinfo";
    }
}
