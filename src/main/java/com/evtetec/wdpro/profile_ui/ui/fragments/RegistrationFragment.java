/*
 * Creates an account, using a client configuration fetched for the chosen country code, or the
 * default country when none is picked. onResume fetches it when none is loaded or the country has
 * changed, and onClientConfiguration stores it and replays a birth date picked meanwhile. Picking
 * a birth date either stops an age-gated user or renders the legal and marketing form. The create
 * button validates the fields, refetches if the country moved and requires legal acceptance before
 * calling createNewAccount; onCreateAccountEvent routes a failure to the email field, the password
 * field or a banner. configurationCountryCode, clientConfiguration and birthDate tie these steps
 * together.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import android.app.DatePickerDialog;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.Country;
import com.evtetec.wdpro.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.wdpro.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.DatePickerTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates an account: name, email, password, birth date and country, the marketing lists offered
 * for that birth date and the acceptance of the legal terms. The offered lists and the age gate
 * come from the client configuration, which is fetched first.
 */
public final class RegistrationFragment extends ProfileBaseFragment {

    /**
     * What the host does with the outcome of a registration.
     */
    public interface OnRegistrationListener {
        void onRegistrationSuccessful();

        void onUserUnderAge();
    }

    /**
     * Set by inject in onCreate; its timezone is used for the Calendar built from the picked birth
     * date.
     */
    @Inject
    public Time time;

    private FloatLabelTextField firstNameField;
    private FloatLabelTextField lastNameField;
    private FloatLabelTextField emailField;
    private FloatLabelTextField passwordField;
    private DatePickerTextField birthDateField;
    private CountryPickerTextField countryField;
    private LegalMarketingFormView legalMarketingForm;
    private View createButton;

    /**
     * The host activity, told either of a finished registration or of an age-gated birth date.
     */
    private OnRegistrationListener listener;
    /**
     * Null before the first reply and while a fetch runs, because fetchClientConfiguration clears
     * it; onBirthDateSet waits while it is null.
     */
    private ClientConfiguration clientConfiguration;
    /**
     * The country code of the last requested configuration, recorded when the request starts;
     * comparing it with the current country code detects a changed country.
     */
    private String configurationCountryCode;
    /**
     * The last picked birth date, kept so that it can be applied again when a configuration
     * arrives.
     */
    private Calendar birthDate;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnRegistrationListener fails here, with a message
            // naming the activity.
            listener = (OnRegistrationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegistrationListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);
        // The layout also holds the help-and-support screen's fields: this screen shows its own instead.
        rootView.findViewById(R.id.reg_help_and_support_fields).setVisibility(View.GONE);
        // The profile fields shown in place of the help-and-support fields.
        rootView.findViewById(R.id.reg_profile_fields).setVisibility(View.VISIBLE);
        firstNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_reg_first_name);
        firstNameField.addValidator(new EmptyValidator());
        firstNameField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        lastNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_reg_last_name);
        lastNameField.addValidator(new EmptyValidator());
        lastNameField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        emailField = (FloatLabelTextField) rootView.findViewById(R.id.txt_reg_email);
        emailField.addValidator(new EmptyValidator());
        emailField.addValidator(new RegExpValidator(getString(R.string.regex_email)));
        passwordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_reg_password);
        // The password only has to be non-empty here; its rules are judged by the server's reply
        // and reported in onCreateAccountEvent.
        passwordField.addValidator(new EmptyValidator());
        countryField = (CountryPickerTextField) rootView.findViewById(R.id.txt_reg_country);
        countryField.addValidator(new EmptyValidator());
        birthDateField = (DatePickerTextField) rootView.findViewById(R.id.txt_reg_birthdate);
        birthDateField.addValidator(new EmptyValidator());
        birthDateField.setOnlyPastDays(true);
        birthDateField.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The calendar is cleared so that only the date is set, at midnight in time's
                // timezone; the month is zero-based, as DatePicker gives it, so monthOfYear 2 with
                // day 7 is 7 March.
                Calendar calendar = Calendar.getInstance(time.timezone);
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                onBirthDateSet(calendar);
            }
        });
        legalMarketingForm = (LegalMarketingFormView) rootView.findViewById(R.id.reg_legal_marketing_form);
        createButton = rootView.findViewById(R.id.btn_create_account);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAccountClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.registration_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on the first resume, after a failed fetch left no configuration, and whenever
        // the picked country differs from the one last requested.
        if (clientConfiguration == null || isConfigurationForOtherCountry()) {
            fetchClientConfiguration();
        }
    }

    private void fetchClientConfiguration() {
        // Clearing the configuration before the request makes onBirthDateSet wait for the new
        // reply instead of using the old country's rules.
        configurationCountryCode = getCountryCode();
        clientConfiguration = null;
        showProgress();
        profileManager.getClientConfiguration(configurationCountryCode);
    }

    private boolean isConfigurationForOtherCountry() {
        // False before any fetch has started, since the recorded code is still null.
        return configurationCountryCode != null && !configurationCountryCode.equals(getCountryCode());
    }

    private String getCountryCode() {
        Country country = countryField.getSelectedEntry();
        // With no country picked, the default-country string resource stands in, for example for
        // the first fetch.
        return country != null ? country.code : getString(R.string.profile_default_country);
    }

    @Subscribe
    public void onClientConfiguration(ProfileManager.FetchClientConfigurationEvent event) {
        hideProgress();
        // On success, a birth date picked before the reply arrived is applied now. On failure, the
        // configuration stays null, so the next resume fetches again.
        if (event.isSuccess()) {
            clientConfiguration = event.payload;
            if (birthDate != null) {
                onBirthDateSet(birthDate);
            }
        } else {
            showErrorBanner(R.string.banner_connection_trouble, "REGISTRATION_CONFIG");
        }
    }

    /**
     * A user in an age band gated for account creation cannot register. Anyone else is offered
     * the marketing lists of their age band, pre-checked as the configuration says.
     */
    private void onBirthDateSet(Calendar calendar) {
        // Stored before any check so that a refetch, or a reply still on its way, can apply it
        // again.
        birthDate = calendar;
        // The country changed since the request, so the configuration is fetched again;
        // onClientConfiguration then applies this date.
        if (isConfigurationForOtherCountry()) {
            fetchClientConfiguration();
            return;
        }
        if (clientConfiguration == null) {
            return;
        }
        ClientConfiguration.AgeBand ageBand = clientConfiguration.getAgeBand(calendar);
        // A gated age band hands control to the host through onUserUnderAge, and the legal and
        // marketing form is not rendered.
        if (clientConfiguration.isGatedAgeBand(ageBand, ClientConfiguration.ProfileOperation.CREATE)) {
            listener.onUserUnderAge();
        } else {
            // The form is rendered for the current country with the marketing pre-checks that the
            // configuration gives for this birth date.
            legalMarketingForm.renderForm(getCountryCode(),
                    clientConfiguration.getMarketingPrechekings(calendar, ClientConfiguration.ProfileOperation.CREATE));
        }
    }

    private void createAccountClicked() {
        // The loop validates every text field and displays each failing status, so all the text
        // errors show at once rather than one per click.
        boolean valid = true;
        for (FloatLabelTextField field : new FloatLabelTextField[]{firstNameField, lastNameField, emailField,
                passwordField}) {
            if (!field.validate()) {
                field.displayValidationStatus();
                valid = false;
            }
        }
        // birthDate is set only by the date picker callback, so a date must be picked through it.
        // With ||, a failed country check skips the birth date check.
        if (!countryField.validate() || !birthDateField.validate() || birthDate == null) {
            valid = false;
        }
        if (!valid) {
            return;
        }
        // If the country changed after the configuration was fetched, this click only starts the
        // refetch, and the user must press create again after the reply.
        if (isConfigurationForOtherCountry()) {
            fetchClientConfiguration();
            return;
        }
        // The legal terms must be accepted; otherwise a banner asks for it and nothing is sent.
        if (!legalMarketingForm.isLegalAccepted()) {
            Banner.from(getString(R.string.registration_accept_terms), "REGISTRATION_TERMS", getActivity()).show();
            return;
        }
        // Without a configuration, for example after a failed fetch, an empty list of legal codes
        // is sent.
        List<String> legalCodes = clientConfiguration != null
                ? clientConfiguration.getLegalCodes(birthDate) : new ArrayList<String>();
        KeyboardUtil.hideKeyboard(getActivity());
        createButton.setEnabled(false);
        showProgress();
        // The names and email are then sent trimmed, while the password is sent exactly as typed,
        // spaces included.
        analyticsHelper.trackAction("CreateAccount", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
        // The order is the one the user client sends: names, password, birth date, country, email.
        profileManager.createNewAccount(firstNameField.getText().trim(), lastNameField.getText().trim(),
                passwordField.getText(), birthDate, getCountryCode(), emailField.getText().trim(),
                legalMarketingForm.getMarketingCheckings(), legalCodes, null);
    }

    /**
     * Otto handler for the creation reply; the progress dialog and the disabled button are both
     * released, whatever the outcome.
     */
    @Subscribe
    public void onCreateAccountEvent(ProfileManager.CreateAccountDataEvent event) {
        hideProgress();
        createButton.setEnabled(true);
        if (event.isSuccess()) {
            listener.onRegistrationSuccessful();
            return;
        }
        // sameAsOtherField is always false here, since this form has no second field to compare.
        // When both the size and too-common flags are set, the size message wins, because
        // getPasswordRuleMessage checks size first.
        int ruleMessage = getPasswordRuleMessage(event.invalidPasswordUsingProfileInformation,
                event.invalidPasswordPasswordMissingExpectedChars, event.invalidPasswordTooCommon,
                event.invalidPasswordLikePhoneNumber, event.invalidPasswordSize, false);
        // A taken email takes precedence over any password rule message, and the password rule
        // takes precedence over the banner.
        if (event.alreadyTaken) {
            emailField.showOneTimeError(getString(R.string.registration_email_taken));
        } else if (ruleMessage != 0) {
            ProfileUIViewUtils.showAndTrackPasswordInlineError(analyticsHelper, ruleMessage, passwordField);
        } else {
            // invalidValueFilthy picks the invalid-value message; any other failure shows the
            // generic registration message in a banner the user can dismiss.
            int message = event.invalidValueFilthy ? R.string.banner_invalid_value_filthy
                    : R.string.registration_failed;
            showErrorBanner(message, "REGISTRATION_ERROR");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.registration_title;
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name reported to analytics for account creation.
        return "tools/signin/createaccount";
    }
}
