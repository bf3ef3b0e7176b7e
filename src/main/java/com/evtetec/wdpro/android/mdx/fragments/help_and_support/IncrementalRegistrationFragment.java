/*
 * Shows a form for just the profile fields that the fragment arguments flag as missing: first and
 * last name, birthday, two security questions with answers, and a terms checkbox. The flags are
 * read in onCreateView before initUi, and initUi uses them to hide or show each field. Each text
 * edit or checkbox change re-evaluates whether Save is enabled. On save, the inputs are validated
 * and name, security-answer and legal-status updates are sent through the API clients. Their
 * results come back as @Subscribe bus events, and the success paths end in a login call whose
 * LoginEvent posts LoginSuccessEvent and notifies the sign-in listener.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.finder.WaitTimesActivity;
import com.evtetec.wdpro.android.mdx.adapters.SecurityQuestionAdapter;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.events.LoginSuccessEvent;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the activity's back-key listener: onBackPressed's return value is handed to
 * BaseActivity's back handling.
 */
public class IncrementalRegistrationFragment extends BaseFragment implements BaseActivity.BackKeyListener {

    public interface OnRegisterListener {

        void onRegisterSuccess();
    }

    /**
     * Argument keys read in onCreateView. Each boolean flag defaults to false when absent, and a
     * false flag hides the matching part of the form.
     */
    public static final String FIRST_NAME_IS_MISSING = "first_name_mandatory_field";
    public static final String LAST_NAME_IS_MISSING = "last_name_mandatory_field";
    public static final String BIRTHDAY_IS_MISSING = "birthday_mandatory_field";
    public static final String SECURITY_QUESTIONS_ARE_MISSING = "security_mandatory_field";
    public static final String TOU_IS_MISSING = "tou_mandatory_field";
    /**
     * Key for the account identifier string that is passed to every update call and to the
     * decline-security setting.
     */
    public static final String SWID = "swid";
    /**
     * Key for a parcelable ArrayList of SecurityQuestion that supplies both spinners.
     */
    public static final String SECURITY_QUESTIONS_LIST = "security_questions_list";

    /**
     * Link targets attached as URLSpans over the two link phrases inside the terms label in
     * initUi.
     */
    private static final String TERMS_OF_USE_URL = "http://disneytermsofuse.com/";
    private static final String TERMS_OF_CONDITION_URL = "http://disneyworld.disney.go.com/media/park-experience-terms-and-conditions.html";
    /**
     * Pattern given to Rule.regex for both name fields: a leading ASCII letter followed by
     * letters, hyphens or apostrophes.
     */
    private static final String REGEX_NAME = "^[A-Za-z][A-Za-z-']*";

    private TextView mBirthdayText;
    private EditText mFirstNameText;
    private EditText mLastNameText;
    private Button mSaveButton;
    private Button mNotNowButton;
    /**
     * Stays null until a date is picked; the save handler treats null as a missing birthday.
     */
    private Calendar mBirthDayCalendar;
    private CheckBox mTermsConditionCheckBox;
    /**
     * The flags below are set only from these arguments, so with no arguments every flag stays
     * false.
     */
    private Bundle args;
    private boolean isFirstNameMissing;
    private boolean isLastNameMissing;
    private boolean isBirthdayMissing;
    private boolean isTOUMissing;
    private boolean isSecurityQuestionMissing;
    private Spinner mSpnSecurityQuestionFirstGroup;
    private Spinner mSpnSecurityQuestionSecondGroup;
    /**
     * Each adapter holds its own copy of the question list, so filtering one spinner's options
     * leaves the other's untouched.
     */
    private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup1;
    private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup2;
    /**
     * Unfiltered master list; it may be null, and both update and populate methods check for that
     * before using it.
     */
    private ArrayList<SecurityQuestion> mAllSecurityQuestionsList;
    private String swid;

    private GuestApiClient guestApiClient;
    private ProfileManager userApiClient;
    /**
     * Set only when the hosting activity implements OnSignInListener, so it may be null.
     */
    private SignInFragment.OnSignInListener mSignInListener;
    private EditText mTxtFirstAnswer;
    private EditText mTxtSecondAnswer;
    private LinearLayout mTermsConditionLyt;
    private View mLytSecurityQuestions;
    private TextView mTermsConditionTxtView;
    private TextView mRequired_fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container, null is returned before initUi runs, so no listeners are set and the
        // view fields stay null.
        View rootView = null;
        if (container == null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_incremental_registration, container, false);
        args = getArguments();
        if (args != null) {
            // These flags must be read before initUi, because initUi's visibility choices and
            // listener wiring depend on them.
            isBirthdayMissing = args.getBoolean(BIRTHDAY_IS_MISSING, false);
            isFirstNameMissing = args.getBoolean(FIRST_NAME_IS_MISSING, false);
            isLastNameMissing = args.getBoolean(LAST_NAME_IS_MISSING, false);
            isTOUMissing = args.getBoolean(TOU_IS_MISSING, false);
            isSecurityQuestionMissing = args.getBoolean(SECURITY_QUESTIONS_ARE_MISSING, false);
            mAllSecurityQuestionsList = args.getParcelableArrayList(SECURITY_QUESTIONS_LIST);
            swid = args.getString(SWID);
        }

        initUi(rootView);

        mNotNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Not now records, for this account, that the security update was declined, then
                // logs in directly; onLoginEvent hides the progress dialog.
                mdxConfig.setDeclineSecurityUpdate(getActivity(), swid, true);
                showProgressDialog();
                apiClientregistry.getLoginApiClient().login();

            }
        });

        mBirthdayText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up action opens the picker. Returning true consumes every touch,
                // so the birthday text is changed only through the dialog.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Calendar calendar = Calendar.getInstance();
                    final DatePickerDialog datePicker;
                    // Non-empty text means a date was picked earlier, so the picker reopens on
                    // that date; otherwise it opens on today.
                    if (!mBirthdayText.getText().toString().isEmpty()) {
                        datePicker = new DatePickerDialog(getActivity(), createDateSetListener(),
                                mBirthDayCalendar.get(Calendar.YEAR), mBirthDayCalendar.get(Calendar.MONTH),
                                mBirthDayCalendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        datePicker = new DatePickerDialog(getActivity(), createDateSetListener(), calendar
                                .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    }

                    // Today is the latest selectable date, so a future birthday can't be picked.
                    datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                    datePicker.show();

                }
                return true;
            }

            private DatePickerDialog.OnDateSetListener createDateSetListener() {
                return new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // A fresh Calendar keeps the current time of day and only year, month and
                        // day are replaced. The DatePicker month is zero-based, which matches
                        // Calendar.
                        mBirthDayCalendar = Calendar.getInstance();
                        mBirthDayCalendar.set(year, monthOfYear, dayOfMonth);
                        // Setting the text triggers formFieldsTextWatcher when the birthday field
                        // is shown, which re-evaluates the Save button.
                        mBirthdayText.setText(TimeUtility.getDateFormatter().format(mBirthDayCalendar.getTime()));

                    }
                };
            }
        });
        // Checking or unchecking the terms box re-evaluates whether Save is enabled.
        mTermsConditionCheckBox.setOnCheckedChangeListener(createTocChecked());
        return rootView;
    }

    private void initUi(final View rootView) {
        mNotNowButton = (Button) rootView.findViewById(R.id.btn_not_now);
        mSaveButton = (Button) rootView.findViewById(R.id.btn_create_account);
        mBirthdayText = (TextView) rootView.findViewById(R.id.txt_birthday);
        mFirstNameText = (EditText) rootView.findViewById(R.id.txt_first_name);
        mLastNameText = (EditText) rootView.findViewById(R.id.txt_last_name);
        mLytSecurityQuestions = rootView.findViewById(R.id.lyt_security_questions);
        mTermsConditionTxtView = (TextView) rootView.findViewById(R.id.txt_terms_condition);
        mTermsConditionCheckBox = (CheckBox) rootView.findViewById(R.id.chk_terms_condition);
        mTermsConditionLyt = (LinearLayout) rootView.findViewById(R.id.terms_condition_lyt);
        mRequired_fields = (TextView) rootView.findViewById(R.id.required_fields);

        // Plain text used to find the character ranges of the two link phrases.
        String termsOfUse = mTermsConditionTxtView.getText().toString();

        SpannableString span = new SpannableString(mTermsConditionTxtView.getText());
        // The span runs from the phrase's start index to start plus its length. The label must
        // contain both phrases, because indexOf returns -1 for a missing phrase and setSpan then
        // rejects the range.
        span.setSpan(
                new URLSpan(TERMS_OF_USE_URL),
                termsOfUse.indexOf(getString(R.string.terms_of_use)),
                termsOfUse.indexOf(getString(R.string.terms_of_use)) + getString(R.string.terms_of_use).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(
                new URLSpan(TERMS_OF_CONDITION_URL),
                termsOfUse.indexOf(getString(R.string.terms_of_conditions)),
                termsOfUse.indexOf(getString(R.string.terms_of_conditions))
                        + getString(R.string.terms_of_conditions).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTermsConditionTxtView.setText(span);
        // Without LinkMovementMethod the URLSpans would render but taps would not open them.
        mTermsConditionTxtView.setMovementMethod(LinkMovementMethod.getInstance());

        // Each of birthday, first name and last name is hidden when not flagged. When flagged, it
        // is watched so that edits re-evaluate Save.
        if (!isBirthdayMissing) {
            mBirthdayText.setVisibility(View.GONE);
        } else {
            mBirthdayText.addTextChangedListener(formFieldsTextWatcher);
        }

        if (!isFirstNameMissing) {
            mFirstNameText.setVisibility(View.GONE);
        } else {
            mFirstNameText.addTextChangedListener(formFieldsTextWatcher);
        }

        if (!isLastNameMissing) {
            mLastNameText.setVisibility(View.GONE);
        } else {
            mLastNameText.addTextChangedListener(formFieldsTextWatcher);
        }
        // The spinners and answer fields are looked up only in this branch, so they stay null when
        // security questions aren't flagged.
        if (isSecurityQuestionMissing) {
            mSpnSecurityQuestionFirstGroup = (Spinner) rootView.findViewById(R.id.spn_security_question_first_group);
            mSpnSecurityQuestionSecondGroup = (Spinner) rootView.findViewById(R.id.spn_security_question_second_group);
            mLytSecurityQuestions.setVisibility(View.VISIBLE);
            // Must run after the spinner lookups, because it sets adapters on them.
            populateSecurityQuestionsSpinners();

            mTxtFirstAnswer = (EditText) rootView.findViewById(R.id.txt_first_answer);
            mTxtFirstAnswer.addTextChangedListener(formFieldsTextWatcher);
            mTxtSecondAnswer = (EditText) rootView.findViewById(R.id.txt_second_answer);
            mTxtSecondAnswer.addTextChangedListener(formFieldsTextWatcher);

            // Selecting a question in the first spinner rebuilds the second spinner's options
            // without it, and vice versa, so the two can't hold the same question.
            mSpnSecurityQuestionFirstGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    String selectedItem = spinner.getSelectedItem().toString();
                    updateSecurityList(mAdapterSecurityQuestionsGroup2, selectedItem);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            mSpnSecurityQuestionSecondGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    String selectedItem = spinner.getSelectedItem().toString();
                    updateSecurityList(mAdapterSecurityQuestionsGroup1, selectedItem);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        // When only security questions are needed, the terms block is hidden and Not now and the
        // required-fields note stay visible. In every other combination, Not now and the note are
        // hidden. The answer fields are non-null here because this branch requires the security
        // flag.
        if (!isTOUMissing && isSecurityQuestionMissing) {
            mTermsConditionLyt.setVisibility(View.GONE); // HIDE THE TERMS AND
                                                         // CONDITIONS
            mTxtFirstAnswer.setHint(R.string.security_question_answer);
            mTxtSecondAnswer.setHint(R.string.security_question_answer);

        } else {
            mNotNowButton.setVisibility(View.GONE);
            mRequired_fields.setVisibility(View.GONE);
        }
        // Save starts disabled while the box is unchecked; toggleSaveButtonVisibility enables it
        // later as fields change.
        if (!mTermsConditionCheckBox.isChecked()) {
            mSaveButton.setEnabled(false);
        }
        mSaveButton.setOnClickListener(saveButtonListener());
    }

    /*
     * Removes the selected security question from the possible options
     */
    public void filterSelectedSecurityQuestion(Collection<SecurityQuestion> securityQuestions, final String selectedItem) {
        // Removes each question whose text equals selectedItem, using iterator.remove so removal
        // during iteration is allowed. A null collection or null selectedItem leaves everything in
        // place, and the collection must be mutable.
        if (securityQuestions != null) {
            Iterator<SecurityQuestion> itr = securityQuestions.iterator();
            while (itr.hasNext()) {
                SecurityQuestion securityQuestion = itr.next();
                if (selectedItem != null && selectedItem.equals(securityQuestion.getQuestion())) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * Rebuilds the given adapter from a fresh copy of the master list minus selectedItem. For
     * example, with master [A, B, C] and B picked in the first spinner, the second adapter ends up
     * with [A, C]. The text match uses getQuestion(), so it works when the selected item's
     * toString() gives that same text.
     */
    protected void updateSecurityList(SecurityQuestionAdapter securityAdapter, String selectedItem) {
        if (mAllSecurityQuestionsList != null) {
            ArrayList<SecurityQuestion> securityQuestions = Lists.newArrayList(mAllSecurityQuestionsList);
            filterSelectedSecurityQuestion(securityQuestions, selectedItem);
            securityAdapter.clear();
            securityAdapter.addAll(securityQuestions);
            securityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With a null or empty master list, no adapters are created and the spinners get none.
     */
    private void populateSecurityQuestionsSpinners() {
        if (mAllSecurityQuestionsList != null && !mAllSecurityQuestionsList.isEmpty()) {
            mAdapterSecurityQuestionsGroup1 = new SecurityQuestionAdapter(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
                    Lists.newArrayList(mAllSecurityQuestionsList)); // It
                                                                    // should
                                                                    // not be
                                                                    // the same
                                                                    // reference
                                                                    // since if
                                                                    // we filter
                                                                    // for one
                                                                    // the other
                                                                    // will also
                                                                    // be
                                                                    // filtered.
            mAdapterSecurityQuestionsGroup2 = new SecurityQuestionAdapter(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
                    Lists.newArrayList(mAllSecurityQuestionsList)); // It should
                                                                    // not be the
                                                                    // same
                                                                    // reference
                                                                    // since if
                                                                    // we filter
                                                                    // for one
                                                                    // the other
                                                                    // will also
                                                                    // be
                                                                    // filtered.
            mAdapterSecurityQuestionsGroup1.setDropDownViewResource(R.layout.security_question_dropdown_item);
            mAdapterSecurityQuestionsGroup2.setDropDownViewResource(R.layout.security_question_dropdown_item);
            // Apply the adapter to the spinner
            mSpnSecurityQuestionFirstGroup.setAdapter(mAdapterSecurityQuestionsGroup1);
            mSpnSecurityQuestionSecondGroup.setAdapter(mAdapterSecurityQuestionsGroup2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The API clients are fetched here, after onCreateView; the save listener and the login
        // path use them, so they must be set before any click.
        getActivity().setTitle(R.string.incremental_registration_title);

        // Add a reference to the SignInListener only if subscribed to the
        // interface
        if (getActivity() instanceof SignInFragment.OnSignInListener) {
            mSignInListener = (SignInFragment.OnSignInListener) getActivity();
        }

        guestApiClient = apiClientregistry.getGuestApiClient();
        userApiClient = apiClientregistry.getProfileManager();
    }

    /**
     * Shared by every watched field: any text change re-evaluates the Save button, and the
     * before/after hooks do nothing.
     */
    private TextWatcher formFieldsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int cursor, int count, int after) {
            toggleSaveButtonVisibility();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private CompoundButton.OnCheckedChangeListener createTocChecked() {
        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSaveButtonVisibility();

            }
        };
    }

    private View.OnClickListener saveButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the result of each validation step. The set can hold at most true and
                // false, so one false anywhere blocks the later updates.
                final HashSet<Boolean> validForm = new HashSet<Boolean>();
                List<String> mErrorMessages = new ArrayList<String>();
                // A single Rules instance gathers its error messages into mErrorMessages across
                // both rule blocks below.
                Rules rules = new Rules(mErrorMessages);
                if (isSecurityQuestionMissing) {
                    // Answer rules are added only when both answers are non-empty: the answers
                    // must differ and each needs at least 2 characters. If either is empty, this
                    // step adds nothing to validForm.
                    if (!(mTxtFirstAnswer.getText().toString().isEmpty())
                            && !(mTxtSecondAnswer.getText().toString().isEmpty())) {
                        rules.addRule(mTxtFirstAnswer,
                                Rule.notEquals(mTxtSecondAnswer, R.string.incremental_registration_security_question_cannot_match));
                        rules.addRule(mTxtFirstAnswer,
                                Rule.minLength(2, R.string.incremental_registration_security_question_too_short));
                        rules.addRule(mTxtSecondAnswer,
                                Rule.minLength(2, R.string.incremental_registration_security_question_too_short));
                        validForm.add(rules.validate());
                    }
                }
                // Name rules apply only when both names were asked for: each is required and must
                // match REGEX_NAME.
                if (isFirstNameMissing && isLastNameMissing) {
                    rules.addRule(mFirstNameText, Rule.required(R.string.val_msg_require_first_name));
                    rules.addRule(mLastNameText, Rule.required(R.string.val_msg_require_last_name));
                    rules.addRule(mFirstNameText, Rule.regex(REGEX_NAME, R.string.val_msg_invalid_first_name));
                    rules.addRule(mLastNameText, Rule.regex(REGEX_NAME, R.string.val_msg_invalid_last_name));
                    validForm.add(rules.validate());
                }
                if (isBirthdayMissing) {
                    // Clears any earlier error so a corrected birthday no longer shows one.
                    mBirthdayText.setError(null);
                    Calendar minBirthdate;
                    if (mBirthDayCalendar == null) {
                        validForm.add(false);
                        mBirthdayText.setError(getActivity().getString(R.string.val_msg_require_birthday));
                    } else {
                        // The cutoff is today minus 13 years, and a birthday after it is
                        // ineligible. A birthday 12 years and 11 months ago fails; one 13 years
                        // and a day ago passes.
                        minBirthdate = Calendar.getInstance();
                        minBirthdate.add(Calendar.YEAR, -13);
                        if (mBirthDayCalendar.after(minBirthdate)) {
                            validForm.add(false);
                            // Positive choice opens WaitTimesActivity with
                            // FLAG_ACTIVITY_CLEAR_TOP; negative replaces this screen with
                            // SignInFragment without adding to the back stack.
                            final AlertDialogFragment alert = AlertDialogFragment.newInstanceCustomButtons(
                                    getString(R.string.account_not_eligible_heading),
                                    getString(R.string.account_not_eligible_content), R.string.nav_explore,
                                    R.string.common_close, new AlertDialogFragment.DialogListener() {

                                        @Override
                                        public void onDialogPositiveAnswer() {
                                            Intent intent = new Intent(baseActivity, WaitTimesActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            baseActivity.startActivity(intent);

                                        }

                                        @Override
                                        public void onDialogNegativeAnswer() {
                                            baseActivity.pushFragmentNoBackStack(SignInFragment.getInstance());

                                        }
                                    });
                            showAlertDialog(alert);
                            mBirthdayText.setError(getActivity().getString(R.string.val_msg_invalid_birthday));
                        }
                    }
                }

                if (isFirstNameMissing && !mFirstNameText.getText().toString().isEmpty() || !mLastNameText.getText().toString().isEmpty()) {
                    // The name update goes out only when no earlier step recorded false.
                    if (!validForm.contains(false)) {
                        // A name field that was not asked for is hidden and empty: it goes as null, which
                        // the request leaves out, so the name on file stays.
                        userApiClient.updateName(isFirstNameMissing ? mFirstNameText.getText().toString() : null,
                                isLastNameMissing ? mLastNameText.getText().toString() : null, swid);
                    }
                }
                if (isSecurityQuestionMissing && !validForm.contains(false)) {
                    // Positions index the filtered adapter contents, so the adapter at the same
                    // position yields the question the user actually sees.
                    SecurityQuestion securityQuestion1 = mAdapterSecurityQuestionsGroup1
                            .getItem(mSpnSecurityQuestionFirstGroup.getSelectedItemPosition());
                    SecurityAnswers.SecurityAnswer answer1 = new SecurityAnswers.SecurityAnswer(securityQuestion1,
                            mTxtFirstAnswer.getText().toString());

                    SecurityQuestion securityQuestion2 = mAdapterSecurityQuestionsGroup2
                            .getItem(mSpnSecurityQuestionSecondGroup.getSelectedItemPosition());
                    SecurityAnswers.SecurityAnswer answer2 = new SecurityAnswers.SecurityAnswer(securityQuestion2,
                            mTxtSecondAnswer.getText().toString());

                    SecurityAnswers answers = new SecurityAnswers(answer1, answer2);
                    // Both answers filled sends the security update, whose success triggers a
                    // login. Otherwise the fragment logs in directly without changing the
                    // questions.
                    if (!(mTxtFirstAnswer.getText().toString().isEmpty())
                            && !(mTxtSecondAnswer.getText().toString().isEmpty())) {
                        updateSecurityQuestions(answers);
                    } else {
                        showProgressDialog();
                        apiClientregistry.getLoginApiClient().login();
                    }

                    // Sent with the go-home flag false, so the legal-status update starts no login
                    // in onResponseSubscriptionLegal. The login comes from the security update or
                    // the branch above.
                    if (mTermsConditionCheckBox.isChecked())
                        guestApiClient.updateSubsciptionLegalStatus(false,
                                mTermsConditionCheckBox.isChecked(), swid, false);

                } else if (mTermsConditionCheckBox.isChecked() && !validForm.contains(false)) {
                    // Sent with the go-home flag true, so onResponseSubscriptionLegal starts the
                    // login once the legal status is saved.
                    showProgressDialog();
                    guestApiClient.updateSubsciptionLegalStatus(false,
                            mTermsConditionCheckBox.isChecked(), swid, true);
                } else {
                    // Reached when the box is unchecked or a check failed. Unchecking a checked
                    // box fires the checked-change listener, which disables Save again when the
                    // terms are required.
                    uncheckTermsAndConditions();
                }
            }

        };

    }

    /**
     * A successful name update only logs. A failure shows the generic error but starts no login of
     * its own.
     */
    @Subscribe
    public void onResponseUpdateNameEvent(ProfileManager.UpdateNameEvent response) {
        if (response.isSuccess()) {
            DLog.d("RegistrationUpdateQuestionsRequest success");
        } else {
            DLog.d("RegistrationUpdateQuestionsRequest failed");
            showGenericErrorDialog();
        }
    }

    /**
     * Failure hides the progress dialog and shows the error. Success logs in only when the request
     * was sent with the go-home flag, which avoids a second login on the security-question path.
     */
    @Subscribe
    public void onResponseSubscriptionLegal(GuestApiClient.SubscriptionLegalUpdateEvent response) {
        if (!response.isSuccess()) {
            DLog.e(response.getThrowable(), "Error while updating subsciptionStatus/termsOfUseStatus");
            hideProgressDialog();
            showGenericErrorDialog();

        } else {
            if (response.isGoHomeFlag()) {
                apiClientregistry.getLoginApiClient().login();
            }
        }

    }

    /**
     * Records that the security update was not declined for this account before sending the
     * answers; the progress dialog stays up until onLoginEvent.
     */
    private void updateSecurityQuestions(final SecurityAnswers answers) {
        showProgressDialog();
        mdxConfig.setDeclineSecurityUpdate(getActivity(), swid, false);
        guestApiClient.updateSecurityQuestions(answers, swid);
    }

    /**
     * Success continues the flow by logging in; failure shows the generic error.
     */
    @Subscribe
    public void onResponseUpdateSecurity(GuestApiClient.SecurityQuestionUpdateEvent event) {
        if (event.isSuccess()) {
            DLog.d("onResponseUpdateSecurity success");
            apiClientregistry.getLoginApiClient().login();
        } else {
            showGenericErrorDialog();
        }
    }

    /**
     * Every login result hides the progress dialog. Success first posts LoginSuccessEvent on the
     * bus, then notifies the sign-in listener if one was attached.
     */
    @Subscribe
    public void onLoginEvent(LoginApiClient.LoginEvent loginEvent) {
        hideProgressDialog();
        if (loginEvent.isSuccess()) {
            bus.post(new LoginSuccessEvent());
            if (mSignInListener != null) {
                mSignInListener.onSignInSuccess();
            }
        } else {
            DLog.e("Couldn't update subscription status");
        }

    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/registration/incremental";
    }

    /**
     * Evaluates to isTOUMissing, since true & x equals x.
     */
    @Override
    public boolean onBackPressed() {
        return true & isTOUMissing;
    }

    private void uncheckTermsAndConditions() {
        // Unchecking a checked box fires the checked-change listener, which re-runs
        // toggleSaveButtonVisibility.
        mTermsConditionCheckBox.setChecked(false);
    }

    /**
     * Terms required: Save follows the checkbox. Only security questions needed: Save is enabled
     * when both answers are non-empty, so "ab" and "" disables it. Any other case always enables
     * it.
     */
    private void toggleSaveButtonVisibility() {
        // Holds isNullOrEmpty for each answer; contains(true) means at least one answer is empty.
        HashSet<Boolean> invalidTextFields = new HashSet<Boolean>();
        if (isTOUMissing) {
            if (!mTermsConditionCheckBox.isChecked()) {
                mSaveButton.setEnabled(false);
            } else {
                mSaveButton.setEnabled(true);
            }
        } else if (!isTOUMissing && isSecurityQuestionMissing) {
            invalidTextFields.add(Strings.isNullOrEmpty(mTxtFirstAnswer.getText().toString()));
            invalidTextFields.add(Strings.isNullOrEmpty(mTxtSecondAnswer.getText().toString()));
            if (invalidTextFields.contains(true)) {
                mSaveButton.setEnabled(false);
            } else {
                mSaveButton.setEnabled(true);
            }
        } else {
            mSaveButton.setEnabled(true);
        }
    }
}
