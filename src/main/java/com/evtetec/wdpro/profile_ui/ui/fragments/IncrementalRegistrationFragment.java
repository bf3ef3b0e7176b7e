/*
 * Reads the login requisites from its arguments, then shows, and adds validators to, only the
 * sections they mark as missing. onActivityCreated requests the security questions and the client
 * configuration only where needed. Their bus replies fill the question spinners and the marketing
 * form. The birth date, picked here or taken from the profile, selects the age band: a gated band
 * ends the flow through onUserUnderAge, and any other band sets the marketing prechecks and the
 * legal codes sent on save. Save checks each shown section and sends only the filled ones as
 * Optional values. The reply is then routed to the host listener or shown as an error.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.SecurityQuestionAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.wdpro.profile_ui.ui.views.RegistrationAddressFormView;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.evtetec.wdpro.support.input.DatePickerTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Optional;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks a just signed-in user for what the account still lacks, as the login requisites list it:
 * name, birth date, billing address, acceptance of the legal terms, security questions. Only the
 * missing sections are shown and sent.
 */
public final class IncrementalRegistrationFragment extends ProfileBaseFragment {

    /**
     * Bundle keys written in newInstance and read in onCreate.
     */
    private static final String REQUISITES_KEY = "loginRequisites";
    private static final String UPDATED_DOB_KEY = "updatedDOB";
    /**
     * Marks that no birth date was passed. It is also handed to
     * onRegistrationIncrementalKidMissingInfo when no birth date is known, so an actual value of
     * -1 ms can't be passed as a date.
     */
    private static final long NO_DOB = -1L;

    /**
     * What the host does with the outcome.
     */
    public interface OnIncrementalRegistrationListener {
        void onRegistrationSuccessful();

        void onRegistrationUnsuccessful();

        /**
         * The birth date belongs to a kid, so more information is needed for the given birth date
         * in milliseconds.
         */
        void onRegistrationIncrementalKidMissingInfo(long updatedDOB, com.evtetec.wdpro.service.model.Profile updatedProfile);

        void onUserUnderAge();
    }

    /**
     * Its timezone is used for every Calendar built here, and it creates the formatter that reads
     * the profile's birth date.
     */
    @Inject
    public Time time;

    @Inject
    public ProfileConfiguration profileConfiguration;

    private LoginRequisites requisites;
    private OnIncrementalRegistrationListener listener;

    private FloatLabelTextField firstNameField;
    private FloatLabelTextField lastNameField;
    private DatePickerTextField birthDateField;
    private RegistrationAddressFormView addressForm;
    private LegalMarketingFormView legalMarketingForm;
    private Spinner firstQuestionSpinner;
    private Spinner secondQuestionSpinner;
    private FloatLabelTextField firstAnswerField;
    private FloatLabelTextField secondAnswerField;
    private View saveButton;

    /**
     * Set only from the arguments in onCreate or from the date picker. Null means that no birth
     * date was given on this screen.
     */
    private Calendar birthDate;
    /**
     * Stays null until a FetchClientConfigurationEvent succeeds. Until then no marketing is
     * rendered and save sends an empty list of legal codes.
     */
    private ClientConfiguration clientConfiguration;

    public static IncrementalRegistrationFragment newInstance(LoginRequisites requisites) {
        // Passing NO_DOB leaves birthDate null, so the date comes from the picker or from the
        // profile.
        return newInstance(requisites, NO_DOB);
    }

    /**
     * @param updatedDOB the birth date already given, in milliseconds, shown and sent again.
     */
    public static IncrementalRegistrationFragment newInstance(LoginRequisites requisites, long updatedDOB) {
        IncrementalRegistrationFragment fragment = new IncrementalRegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQUISITES_KEY, requisites);
        bundle.putLong(UPDATED_DOB_KEY, updatedDOB);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is checked once, on attach, so the result callbacks can use the listener
            // without a cast.
            listener = (OnIncrementalRegistrationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnIncrementalRegistrationListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
        // The injection above must come first, because time is used just below. getArguments()
        // must not be null, so the fragment has to be created through newInstance.
        requisites = (LoginRequisites) getArguments().getSerializable(REQUISITES_KEY);
        long updatedDOB = getArguments().getLong(UPDATED_DOB_KEY, NO_DOB);
        if (updatedDOB != NO_DOB) {
            // Any value except -1 is taken as an instant in milliseconds and read in the injected
            // timezone. For example, 0 is the start of 1970 in UTC.
            birthDate = Calendar.getInstance(time.timezone);
            birthDate.setTimeInMillis(updatedDOB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_incremental_registration, container, false);
        // The layout also holds the help-and-support screen's fields: this screen shows its own instead.
        rootView.findViewById(R.id.inc_reg_help_and_support_fields).setVisibility(View.GONE);
        rootView.findViewById(R.id.inc_reg_profile_fields).setVisibility(View.VISIBLE);

        boolean nameMissing = requisites.isMissing(LoginRequisites.NAME_MISSING_OR_INCOMPLETE);
        rootView.findViewById(R.id.inc_reg_name_section).setVisibility(nameMissing ? View.VISIBLE : View.GONE);
        firstNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_inc_reg_first_name);
        lastNameField = (FloatLabelTextField) rootView.findViewById(R.id.txt_inc_reg_last_name);
        // Validators go only on shown fields, so hidden fields never fail the save check.
        // saveClicked also tests each section only under the same missing flag.
        if (nameMissing) {
            firstNameField.addValidator(new EmptyValidator());
            lastNameField.addValidator(new EmptyValidator());
        }

        boolean birthDateMissing = requisites.isMissing(LoginRequisites.BIRTHDATE_MISSING);
        birthDateField = (DatePickerTextField) rootView.findViewById(R.id.txt_inc_reg_birthdate);
        birthDateField.setVisibility(birthDateMissing ? View.VISIBLE : View.GONE);
        birthDateField.setOnlyPastDays(true);
        birthDateField.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // clear() resets the time of day, so the date is midnight of the chosen day in the
                // injected timezone. monthOfYear is zero-based, as Calendar.set expects.
                Calendar calendar = Calendar.getInstance(time.timezone);
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                birthDate = calendar;
                // A new date can change the age band, so the form is rendered again or the flow
                // ends.
                renderMarketing();
            }
        });

        addressForm = (RegistrationAddressFormView) rootView.findViewById(R.id.inc_reg_address_form);
        addressForm.setVisibility(requisites.isMissing(LoginRequisites.BILLING_ADDRESS_VALUE) ? View.VISIBLE : View.GONE);
        // The country starts from the resource default.
        addressForm.setCountryField(getString(R.string.profile_default_country));

        legalMarketingForm = (LegalMarketingFormView) rootView.findViewById(R.id.inc_reg_legal_marketing_form);
        legalMarketingForm.setVisibility(requisites.isLegalAcceptanceMissing() ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.inc_reg_security_section)
                .setVisibility(requisites.isSecurityQuestionsMissing() ? View.VISIBLE : View.GONE);
        firstQuestionSpinner = (Spinner) rootView.findViewById(R.id.spn_inc_reg_first_question);
        secondQuestionSpinner = (Spinner) rootView.findViewById(R.id.spn_inc_reg_second_question);
        // Each adapter is given its own spinner. The lists stay empty until onSecurityQuestions
        // fills them.
        firstQuestionSpinner.setAdapter(new SecurityQuestionAdapter(getContext(), firstQuestionSpinner));
        secondQuestionSpinner.setAdapter(new SecurityQuestionAdapter(getContext(), secondQuestionSpinner));
        firstAnswerField = (FloatLabelTextField) rootView.findViewById(R.id.txt_inc_reg_first_answer);
        secondAnswerField = (FloatLabelTextField) rootView.findViewById(R.id.txt_inc_reg_second_answer);
        // Answers need text only when the security section is shown.
        if (requisites.isSecurityQuestionsMissing()) {
            firstAnswerField.addValidator(new EmptyValidator());
            secondAnswerField.addValidator(new EmptyValidator());
        }

        saveButton = rootView.findViewById(R.id.btn_inc_reg_save);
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
        accessibilityListener.announceScreenName(getString(R.string.incremental_registration_title));
        // Each request is made only for a section that is shown. The replies arrive at
        // onSecurityQuestions and onClientConfiguration.
        if (requisites.isSecurityQuestionsMissing()) {
            profileManager.fetchSecurityQuestionsList();
        }
        if (requisites.isLegalAcceptanceMissing()) {
            // The configuration is fetched for the profile's country, the same code later passed
            // to renderForm.
            profileManager.getClientConfiguration(requisites.getProfile().getCountryCode());
        }
    }

    @Subscribe
    public void onSecurityQuestions(ProfileManager.SecurityQuestionsEvent event) {
        // A success with a null payload is handled like a failure.
        if (event.isSuccess() && event.payload != null) {
            ((SecurityQuestionAdapter) firstQuestionSpinner.getAdapter()).setAllQuestions(event.payload);
            ((SecurityQuestionAdapter) secondQuestionSpinner.getAdapter()).setAllQuestions(event.payload);
            // The second list starts without the question picked in the first.
            if (firstQuestionSpinner.getSelectedItem() != null) {
                ((SecurityQuestionAdapter) secondQuestionSpinner.getAdapter())
                        .refreshQuestions((SecurityQuestion) firstQuestionSpinner.getSelectedItem());
            }
        } else {
            showErrorBanner(R.string.banner_connection_trouble);
        }
    }

    @Subscribe
    public void onClientConfiguration(ProfileManager.FetchClientConfigurationEvent event) {
        if (event.isSuccess()) {
            // If no birth date is known yet, renderMarketing does nothing; a date picked later
            // renders the form from onDateSet.
            clientConfiguration = event.payload;
            renderMarketing();
        } else {
            showErrorBanner(R.string.banner_connection_trouble);
        }
    }

    /**
     * The marketing lists follow the age band of the birth date given here, or of the one on the
     * profile. A birth date in an age band gated for profile updates ends the flow.
     */
    private void renderMarketing() {
        // Needs both the configuration and a date. If either is missing, nothing happens, neither
        // rendering nor ending the flow.
        Calendar dateOfBirth = getEffectiveBirthDate();
        if (clientConfiguration != null && dateOfBirth != null) {
            if (clientConfiguration.isGatedAgeBand(clientConfiguration.getAgeBand(dateOfBirth),
                    ClientConfiguration.ProfileOperation.PARTIAL)) {
                listener.onUserUnderAge();
                return;
            }
            // The result of getMarketingPrechekings also depends on the date, so a new date can
            // change which boxes start checked.
            legalMarketingForm.renderForm(requisites.getProfile().getCountryCode(),
                    clientConfiguration.getMarketingPrechekings(dateOfBirth, ClientConfiguration.ProfileOperation.PARTIAL));
        }
    }

    private Calendar getEffectiveBirthDate() {
        // A date picked here or passed in wins over the profile's date.
        if (birthDate != null) {
            return birthDate;
        }
        String profileBirthDate = requisites.getProfile().getDateOfBirth();
        if (profileBirthDate == null) {
            return null;
        }
        // The profile's date is read as yyyy-MM-dd, for example 1990-05-17, with the formatter
        // that time creates. Text that does not parse counts as no date, just like a missing one.
        try {
            Calendar calendar = Calendar.getInstance(time.timezone);
            calendar.setTime(time.createFormatter("yyyy-MM-dd").parse(profileBirthDate));
            return calendar;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private void saveClicked() {
        boolean nameMissing = requisites.isMissing(LoginRequisites.NAME_MISSING_OR_INCOMPLETE);
        boolean addressMissing = requisites.isMissing(LoginRequisites.BILLING_ADDRESS_VALUE);
        // A single & runs both validate calls even when the first fails; with && a blank first
        // name would skip the last name check. The birth date has no validator, so only a null
        // birthDate fails it, and only while that section is missing.
        if ((nameMissing && !(firstNameField.validate() & lastNameField.validate()))
                || (requisites.isMissing(LoginRequisites.BIRTHDATE_MISSING) && birthDate == null)
                || (addressMissing && !addressForm.isFormValid())
                || (requisites.isSecurityQuestionsMissing() && !(firstAnswerField.validate() & secondAnswerField.validate()))) {
            showErrorBanner(R.string.incremental_registration_missing_fields);
            return;
        }
        // Legal acceptance is checked after the field checks, so missing fields are reported
        // first.
        if (requisites.isLegalAcceptanceMissing() && !legalMarketingForm.isLegalAccepted()) {
            showErrorBanner(R.string.registration_accept_terms);
            return;
        }

        // Only the first and last names are filled in, trimmed; the other PersonName arguments are
        // null.
        Optional<PersonName> nameOpt = nameMissing
                ? Optional.of(new PersonName(null, firstNameField.getText().trim(), null, lastNameField.getText().trim(), null))
                : Optional.<PersonName>absent();
        // Sent whenever birthDate is set, including a date passed through newInstance.
        Optional<Calendar> birthDateOpt = Optional.fromNullable(birthDate);
        Optional<SecurityAnswers> answersOpt = Optional.absent();
        if (requisites.isSecurityQuestionsMissing()) {
            // Each answer pairs the question selected in its spinner with the trimmed text. A
            // spinner with nothing selected gives a null question.
            answersOpt = Optional.of(new SecurityAnswers(
                    new SecurityAnswers.SecurityAnswer((SecurityQuestion) firstQuestionSpinner.getSelectedItem(),
                            firstAnswerField.getText().trim()),
                    new SecurityAnswers.SecurityAnswer((SecurityQuestion) secondQuestionSpinner.getSelectedItem(),
                            secondAnswerField.getText().trim())));
        }
        // Reaching this point with legal acceptance missing means the terms box was checked, so
        // TRUE is sent.
        Optional<Boolean> legalOpt = requisites.isLegalAcceptanceMissing() ? Optional.of(Boolean.TRUE)
                : Optional.<Boolean>absent();
        Optional<Map<String, Boolean>> interestsOpt = requisites.isLegalAcceptanceMissing()
                ? Optional.of(legalMarketingForm.getMarketingCheckings()) : Optional.<Map<String, Boolean>>absent();
        // fromNullable turns a null address from the form into absent.
        Optional<Address> addressOpt = addressMissing
                ? Optional.fromNullable(addressForm.getAddress(RegistrationAddressFormView.BILLING_TYPE))
                : Optional.<Address>absent();
        // Legal codes use the same effective birth date as the marketing form. Without a
        // configuration or a date, an empty list is sent.
        Calendar dateOfBirth = getEffectiveBirthDate();
        List<String> legalCodes = clientConfiguration != null && dateOfBirth != null
                ? clientConfiguration.getLegalCodes(dateOfBirth) : new ArrayList<String>();

        KeyboardUtil.hideKeyboard(getActivity());
        // The button stays disabled, and progress is shown, until onIncrementalRegistrationEvent
        // runs.
        saveButton.setEnabled(false);
        showProgress();
        profileManager.updateIncrementalRegistration(requisites, nameOpt, birthDateOpt, Optional.<String>absent(),
                answersOpt, legalOpt, interestsOpt, addressOpt, legalCodes);
    }

    @Subscribe
    public void onIncrementalRegistrationEvent(ProfileManager.IncrementalRegistrationEvent event) {
        hideProgress();
        // Reset before anything else, so every outcome leaves the form usable again.
        saveButton.setEnabled(true);
        if (event.isSuccess()) {
            listener.onRegistrationSuccessful();
        } else if (event.incrementalRegistrationKidUser) {
            Calendar dateOfBirth = getEffectiveBirthDate();
            listener.onRegistrationIncrementalKidMissingInfo(dateOfBirth != null ? dateOfBirth.getTimeInMillis() : NO_DOB,
                    requisites.getProfile());
        } else if (event.sameAnswers) {
            // Identical answers are reported under the second answer field.
            secondAnswerField.showOneTimeError(getString(R.string.incremental_registration_same_answers));
        } else if (event.invalidBillingAddress) {
            // A rejected billing address is reported on the address form, not in a banner.
            addressForm.notValidUSAddress();
        } else {
            // A filthy value gets its own banner; every other failure gets the generic one.
            showErrorBanner(event.invalidValueFilthy ? R.string.banner_invalid_value_filthy : R.string.registration_failed);
        }
    }

    private void showErrorBanner(int message) {
        // Every banner on this screen uses one error tag.
        showErrorBanner(message, "INCREMENTAL_REGISTRATION_ERROR");
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.incremental_registration_title;
    }

    @Override
    public String getAnalyticsPageName() {
        // Page name reported to analytics for this screen.
        return "tools/signin/incrementalregistration";
    }
}
