/*
 * Runs the account-creation form: it fills in the views, keeps the create button enabled only
 * while every mandatory text field is non-empty and the terms box is ticked, and switches the
 * disclaimer and updates wording as the country changes. On click it checks the fields with Rules,
 * rejects birthdays younger than thirteen years, and sends a RegistrationUserInfo through the
 * guest API client. Results come back as event-bus callbacks in a fixed chain: account created,
 * login requisites requested, login, then the subscription and legal status update. onCreateView
 * must run before onActivityCreated, which sets the API client and only then attaches the click,
 * country and terms listeners.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.finder.WaitTimesActivity;
import com.evtetec.wdpro.android.mdx.activities.SignInActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CustomStringSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.StringSelectionRenderer;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.events.LoginSuccessEvent;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RegistrationFragment extends BaseFragment {
	private EditText mFirstNameText;
	private EditText mLastNameText;
	private AutoCompleteTextView mEmailText;
	private EditText mPasswordText;
	private EditText mConfirmText;
    private Spinner mCountrySpinner;

    /**
     * A name starts with a letter, followed by letters, hyphens or apostrophes, so "Anne-Marie"
     * and "O'Neil" fit but "3rd" does not.
     */
    private static final String REGEX_NAME = "^[A-Za-z][A-Za-z-']*";
    /**
     * Between 4 and 25 ASCII letters or digits, so "abc1" fits while "ab!c" has a character
     * outside the class.
     */
    private static final String REGEX_PASSWORD = "[a-zA-Z0-9]{4,25}?";

    /**
     * Holds the picked birthday. initializeViews creates it and the date picker sets it; the
     * submit check and RegistrationUserInfo read it.
     */
    private Calendar mBirthDayCalendar;
	private EditText mBirthdayEditText;
    private Button mCreateAccountButton;
	private TextView mReceiveUpadteView;
	private TextView mTermsConditionView;
	private CheckBox mEmailUpdatesCheckBox;
	private CheckBox mTermsConditionCheckBox;

	private LinearLayout mNonUSDisclaimerContainer;
	private TextView textTermsNonUs;
	private TextView textTermsWithdrawCanada;

	/**
	 * Assigned in onActivityCreated before any listener that calls it is attached.
	 */
	private GuestApiClient apiClient;

	/**
	 * Matched against entries of the country_codes array, not against display names.
	 */
	private static final String US_COUNTRY_CODE = "US";
	private static final String CANADA_COUNTRY_CODE = "CA";
	private static final String THE_WALT_DISNEY_COMPANY_URL = "http://privacy.example/company-overview/";
	private static final String THE_WALT_DISNEY_COMPANY_LINK = "The Walt Disney Family of Companies";
	private static final String TERMS_OF_USE_URL = "http://terms.example/";
	private static final String TERMS_OF_CONDITION_URL = "http://parks.example/media/park-experience-terms-and-conditions.html";
	private static final String CANADA = "Canada";
	private static final String MORE = "more";
	private static final String PRIVACY_POLICY_URL_LINK = "privacy policy";
	private static final String PRIVACY_POLICY_URL = "http://privacy.example/";


	public interface OnRegisterListener {
		public void onRegisterSuccess();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// No container to attach the view to
        if (container == null) {
            return null;
        }

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_registration, container, false);
		// Only text watchers are attached here; click, touch and selection listeners wait for
		// onActivityCreated.
		initializeViews(view);

		return view;
	}

	private void initializeViews(View view) {

		mNonUSDisclaimerContainer =  (LinearLayout) view.findViewById(R.id.view_non_us_disclaimer);
		textTermsNonUs =  (TextView) view.findViewById(R.id.text_reg_terms_non_us);
		textTermsWithdrawCanada = (TextView) view.findViewById(R.id.text_reg_terms_withdraw_canada);
		mEmailUpdatesCheckBox = (CheckBox) view.findViewById(R.id.chk_box_receive_updates);

		this.mCreateAccountButton = (Button) view.findViewById(R.id.btn_create_account);
		mBirthdayEditText = (EditText) view.findViewById(R.id.txt_birthday);
		mCountrySpinner = (Spinner) view.findViewById(R.id.spinner_country);
		mFirstNameText = (EditText) view.findViewById(R.id.txt_first_name);
		mLastNameText = (EditText) view.findViewById(R.id.txt_last_name);
		mEmailText = (AutoCompleteTextView) view.findViewById(R.id.txt_email);
		mPasswordText = (EditText) view.findViewById(R.id.txt_password);
		mConfirmText = (EditText) view.findViewById(R.id.txt_confirm);
		mTermsConditionView = (TextView) view.findViewById(R.id.txt_terms_condition);
		mTermsConditionCheckBox = (CheckBox) view.findViewById(R.id.chk_terms_condition);
		mReceiveUpadteView = (TextView) view.findViewById(R.id.receive_updates_text_view);
		// Each edit to any of these six fields re-evaluates whether the create button is enabled.
		mBirthdayEditText.addTextChangedListener(createButtonEnableWatcher);
		mFirstNameText.addTextChangedListener(createButtonEnableWatcher);
		mLastNameText.addTextChangedListener(createButtonEnableWatcher);
		mPasswordText.addTextChangedListener(createButtonEnableWatcher);
		mConfirmText.addTextChangedListener(createButtonEnableWatcher);
		mEmailText.addTextChangedListener(createButtonEnableWatcher);

		// Each URLSpan covers the first place the resource phrase appears in the layout text, so
		// the layout text must contain both phrases.
		String termsOfUse = mTermsConditionView.getText().toString();
		SpannableString span = new SpannableString(mTermsConditionView.getText());
		span.setSpan(new URLSpan(TERMS_OF_USE_URL), termsOfUse.indexOf(getString(R.string.terms_of_use)), termsOfUse.indexOf(getString(R.string.terms_of_use)) +
				getString(R.string.terms_of_use).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new URLSpan(TERMS_OF_CONDITION_URL), termsOfUse.indexOf(getString(R.string.terms_of_conditions)), termsOfUse.indexOf(getString(R.string.terms_of_conditions)) +
				getString(R.string.terms_of_conditions).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTermsConditionView.setText(span);
		// Without LinkMovementMethod the spans are drawn but taps on them do nothing.
		mTermsConditionView.setMovementMethod(LinkMovementMethod.getInstance());

		createCountrySpinner();

		// Starts at the current moment; the picker later replaces only year, month and day, so the
		// time of day stays from this call.
		this.mBirthDayCalendar = Calendar.getInstance();
	}


	/**
	 * Called from onActivityCreated, after apiClient is set, so a click can never reach a null
	 * client.
	 */
	private void addListeners() {
		mBirthdayEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog opens only on ACTION_UP, so one tap gives one dialog. Returning true
				// for every event keeps the field's own touch handling from running, so the picker
				// is the only way to change the text.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Calendar c = Calendar.getInstance();
					DatePickerDialog dialog;
					// A non-empty field reopens the picker on the date chosen before; otherwise it
					// starts on today.
					if (!TextUtils.isEmpty(mBirthdayEditText.getText())) {

						dialog = new DatePickerDialog(getActivity(),
								createDateSetListener(),
								mBirthDayCalendar.get(Calendar.YEAR),
								mBirthDayCalendar.get(Calendar.MONTH),
								mBirthDayCalendar.get(Calendar.DATE));
					} else {

						dialog = new DatePickerDialog(getActivity(),
								createDateSetListener(), c.get(Calendar.YEAR),
								c.get(Calendar.MONTH), c.get(Calendar.DATE));
					}
					// Capping at now keeps future dates out of the picker.
					dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
					dialog.show();
				}
				return true;
			}

			private DatePickerDialog.OnDateSetListener createDateSetListener() {

				return new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The month is zero-based on both sides, so it passes straight through;
						// setting the text fires the button watcher.
						mBirthDayCalendar.set(year, monthOfYear, dayOfMonth);
						mBirthdayEditText.setText(TimeUtility.getDateFormatter()
								.format(mBirthDayCalendar.getTime()));
					}
				};
			}

		});

		mCreateAccountButton.setOnClickListener(createAccountButtonListener());

        mCountrySpinner.setOnItemSelectedListener(createCountrySelected());

		mTermsConditionCheckBox.setOnCheckedChangeListener(createTocChecked());
	}

	/**
	 * Adapter items are the country_names array in order, and the listener later maps the same
	 * position into country_codes.
	 */
	private void createCountrySpinner() {
		String[] countries = getResources().getStringArray(R.array.country_names);
		int us = Arrays.asList(countries).indexOf(getString(R.string.country_united_states));
		BaseRendererArrayAdapter<String> adapterCountry = new BaseRendererArrayAdapter<String>(getActivity(),
				R.layout.custom_spinner_item, 	
								new CustomStringSpinnerRenderer(R.string.common_country),
								new ArrayList<String>(Arrays.asList(countries)));
		adapterCountry.setDropDownViewResource(R.layout.custom_picker_one_item);
		adapterCountry.setDropDownRenderer(new StringSelectionRenderer());

		mCountrySpinner.setAdapter(adapterCountry);
		// The spinner starts on whatever index the United States name has in country_names.
		mCountrySpinner.setSelection(us);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.getActivity().setTitle(R.string.title_create_account);
		// Offers the device's email-like account names as autocomplete suggestions.
		Set<String> emailSet = getPotentialEmailSet();
		mEmailText.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, new ArrayList<String>(emailSet)));
		apiClient = apiClientregistry.getGuestApiClient();
		addListeners();
	}

	/**
	 * Collect potential emails from all accounts on this device.
	 */
	private Set<String> getPotentialEmailSet() {
		// LinkedHashSet drops repeated names and keeps the account order; with no activity the
		// result is an empty set.
		Set<String> emailSet = new LinkedHashSet<String>();
		Activity activity = getActivity();
		if (activity != null) {
			Account[] accounts = AccountManager.get(getActivity()).getAccounts();
			if (accounts != null && accounts.length > 0) {
				for (Account account : accounts) {
					if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
						emailSet.add(account.name);
					}
				}
			}
		}
		return emailSet;
	}

	/**
	 * A field initializer runs during construction, so this watcher exists before initializeViews
	 * attaches it.
	 */
	private TextWatcher createButtonEnableWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Enabled exactly when isAnyMandatoryFieldsEmpty finds nothing missing, the checkbox
			// included.
			if (!isAnyMandatoryFieldsEmpty()) {
				mCreateAccountButton.setEnabled(true);
			} else {
				mCreateAccountButton.setEnabled(false);
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
/**
 * Applies the same check as the text watcher, so unticking the terms box disables the button at
 * once.
 */
private CompoundButton.OnCheckedChangeListener createTocChecked() {
		
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (!isAnyMandatoryFieldsEmpty()) {
					mCreateAccountButton.setEnabled(true);
				} else {
					mCreateAccountButton.setEnabled(false);
				}
			}
		};
	}

	private AdapterView.OnItemSelectedListener createCountrySelected() {

		return new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Compares the display name, not the code: Canada starts with email updates
				// unticked, every other country with them ticked.
				if (mCountrySpinner.getSelectedItem() != null && mCountrySpinner.getSelectedItem().toString().equalsIgnoreCase(CANADA)) {
					mEmailUpdatesCheckBox.setChecked(false);

				} else {
					mEmailUpdatesCheckBox.setChecked(true);
				}
				// The selected position indexes country_codes, which relies on that array being in
				// the same order as country_names.
				String[] countryCodes = getResources().getStringArray(R.array.country_codes);
				final String countryCode = countryCodes[position];

				// The US hides the disclaimer block; Canada shows it with its own texts and an
				// expandable updates line; any other country shows the general non-US text.
				if (countryCode.equals(US_COUNTRY_CODE)) {
					mReceiveUpadteView.setText(R.string.reg_chk_receive_updates);
					mNonUSDisclaimerContainer.setVisibility(View.GONE);

				} else if (countryCode.equals(CANADA_COUNTRY_CODE)) {
					textTermsNonUs.setText(addLinkForPrivacyPolicy(getString(R.string.reg_terms_body_can_uk)));
					textTermsWithdrawCanada.setText(addLinkForPrivacyPolicy(getString(R.string.reg_terms_body_withdraw_canada)));
					textTermsNonUs.setMovementMethod(LinkMovementMethod.getInstance());
					textTermsWithdrawCanada.setMovementMethod(LinkMovementMethod.getInstance());
					mNonUSDisclaimerContainer.setVisibility(View.VISIBLE);
					String canadaReceiveUpdateString = getString(R.string.reg_chk_receive_updates_can);
					SpannableStringBuilder canadaReceiveUpdateStringBuilder = new SpannableStringBuilder(
							getString(R.string.reg_chk_receive_updates_can));
					// Tapping the "more" part shows the withdrawal text and swaps the updates line
					// for its expanded version with a company link.
					ClickableSpan clickableSpan = new ClickableSpan() {

						@Override
						public void onClick(View widget) {
							textTermsWithdrawCanada.setVisibility(View.VISIBLE);
							mReceiveUpadteView.setText(addLinkForWaltDisneyFamilyOfCompanies(getString(R.string
									.reg_chk_receive_updates_can_expanded)));
							mReceiveUpadteView.setMovementMethod(LinkMovementMethod.getInstance());

						}
					};
					// The clickable range runs from the first "more" to the end of the string.
					canadaReceiveUpdateStringBuilder.setSpan(clickableSpan, canadaReceiveUpdateString.indexOf(MORE),
							canadaReceiveUpdateString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					mReceiveUpadteView.setText(canadaReceiveUpdateStringBuilder, TextView.BufferType.SPANNABLE);
					mReceiveUpadteView.setMovementMethod(LinkMovementMethod.getInstance());

				} else {
					// Hiding the Canada withdrawal text undoes what an earlier Canada selection
					// may have shown.
					textTermsNonUs.setText(addLinkForPrivacyPolicy(getString(R.string.reg_terms_body_non_us)));
					textTermsNonUs.setMovementMethod(LinkMovementMethod.getInstance());
					mReceiveUpadteView.setText(getString(R.string.reg_chk_receive_updates));
					mNonUSDisclaimerContainer.setVisibility(View.VISIBLE);
					textTermsWithdrawCanada.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
	}

	private View.OnClickListener createAccountButtonListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rules fills mErrorMessages with the message of each failed rule; validate gives
				// the combined result.
				List<String> mErrorMessages = new ArrayList<String>();
				Rules rules = new Rules(mErrorMessages);

				rules.addRule(mFirstNameText, Rule.required(R.string.val_msg_require_first_name));
				rules.addRule(mLastNameText, Rule.required(R.string.val_msg_require_last_name));
				rules.addRule(mFirstNameText, Rule.regex(REGEX_NAME, R.string.val_msg_invalid_first_name));
				rules.addRule(mLastNameText, Rule.regex(REGEX_NAME, R.string.val_msg_invalid_last_name));
				rules.addRule(mEmailText, Rule.required(R.string.val_msg_require_email));
				rules.addRule(mEmailText, Rule.regex(android.util.Patterns.EMAIL_ADDRESS.pattern(), R.string.common_invalid_email));
				rules.addRule(mPasswordText, Rule.required(R.string.val_msg_require_password));
				rules.addRule(mPasswordText, Rule.regex(REGEX_PASSWORD, R.string.val_msg_invalid_password));
				rules.addRule(mConfirmText, Rule.required(R.string.val_msg_require_confirm));
				// The confirm field must equal the password field's text.
				rules.addRule(mConfirmText, Rule.equals(mPasswordText, R.string.val_msg_mismatch_password));

				// find errors
				boolean validForm = rules.validate();

				// birthday validation
				mBirthdayEditText.setError(null);
				if (mBirthDayCalendar == null) {
					validForm = false;
					mBirthdayEditText.setError(getActivity().getString(R.string.val_msg_require_birthday));
				} else {
					// The cutoff is now minus 13 years; a later birthday means under 13. A
					// birthday picked 12 years ago falls after the cutoff and is refused, while
					// one 14 years ago passes.
					final Calendar minBirthdate = Calendar.getInstance();
					minBirthdate.add(Calendar.YEAR, -13);
					if (mBirthDayCalendar.after(minBirthdate)) {
						validForm = false;
						// Marks the session through setCoppaComplaintFlag before the not-eligible
						// dialog appears.
						session.setCoppaComplaintFlag(true);
						AlertDialogFragment alert = AlertDialogFragment
								.newInstanceCustomButtons(
										getString(R.string.account_not_eligible_heading),
										getString(R.string.account_not_eligible_content),
										R.string.nav_explore, R.string.common_close,
										new AlertDialogFragment.DialogListener() {
											@Override
											public void onDialogPositiveAnswer() {
												// Inside SignInActivity the whole activity closes;
												// otherwise WaitTimesActivity opens, and CLEAR_TOP
												// removes activities above an existing instance.
												if(getActivity() instanceof SignInActivity){
													getActivity().finish();
												}
												else {
													Intent i = new Intent(baseActivity, WaitTimesActivity.class);
													i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													RegistrationFragment.this.baseActivity.startActivity(i);
												}
											}

											@Override
											public void onDialogNegativeAnswer() {
												// The close button swaps this screen for sign-in
												// without a back-stack entry.
												baseActivity.pushFragmentNoBackStack(SignInFragment
														.getInstance());
											}
										});
						showAlertDialog(alert);
						mBirthdayEditText.setError(getActivity().getString(
								R.string.val_msg_invalid_birthday));
					}
				}



				// registration
				if (!validForm || !TextUtils.isEmpty(mBirthdayEditText.getError())) {
					// Unticking fires createTocChecked, which disables the button until the user
					// agrees to the terms again.
					uncheckTermsAndConditions();
				} else {
					// The spinner position becomes the country code through the same index mapping
					// as the selection listener.
					int countryId = mCountrySpinner.getSelectedItemPosition();
					String[] countryCodes = getResources().getStringArray(R.array.country_codes);
					RegistrationUserInfo info = new RegistrationUserInfo(mFirstNameText.getText().toString(), mLastNameText
							.getText().toString(), mPasswordText.getText().toString(),
							mBirthDayCalendar,
							countryCodes[countryId], mEmailText.getText().toString(),
							mdxConfig);
					// With no network nothing is sent and the activity's message is shown instead.
					if (NetworkUtils.isAnyNetworkAvailable()) {
						showProgressDialog();
						apiClient.createNewAccount(info);
					} else {
						baseActivity.showCroutonMessage();
					}
				}
				
			}
		};
	}

	/**
	 * Last step of the chain: it hides the progress dialog, and a failure is only logged because
	 * the account and login already succeeded.
	 */
	@Subscribe
	public void onResponseSubscriptionLegal(GuestApiClient.SubscriptionLegalUpdateEvent subscriptionLegalUpdateEvent) {

		hideProgressDialog();
		if (!subscriptionLegalUpdateEvent.isSuccess()) {
			DLog.e(subscriptionLegalUpdateEvent.getThrowable(),
					"Error while updating subsciptionStatus/termsOfUseStatus");
		}
	}

    /**
     * An existing user is checked before success, so that event never proceeds to login.
     */
    @Subscribe
	public void onResponseCreateAccount(GuestApiClient.RegistrationEvent event){
        if(event.isUserExistingFlag()){
            hideProgressDialog();
            final AlertDialogFragment alert = AlertDialogFragment
                    .newInstanceCustomButtons(
                            getString(R.string.account_already_exists_heading),
                            getString(R.string.account_already_exists_content),
                            R.string.common_signin, R.string.common_ok,
                            new AlertDialogFragment.DialogListener() {
                                @Override
                                public void onDialogPositiveAnswer() {
                                    baseActivity.pushFragmentNoBackStack(SignInFragment.getInstance());
                                }

                                @Override
                                public void onDialogNegativeAnswer() {
                                    uncheckTermsAndConditions();
                                }
                            });
            showAlertDialog(alert);
            sendErrorDialogTrackingAnalytics(R.string.account_already_exists_heading, R.string.account_already_exists_content);
        }   else if (!event.isSuccess()) {
            hideProgressDialog();
            showGenericErrorDialog();
        } else {
            // The progress dialog stays up while the new credentials are used to request login
            // requisites, which leads to onLoginRequisiteEvent.
            apiClientregistry.getLoginApiClient().loginRequisiteRequest(mEmailText.getText().toString(), mPasswordText.getText().toString());

        }
    }

	/**
	 * On success it sends both checkbox states and the login payload, tells other subscribers
	 * through LoginSuccessEvent, and moves to the completion screen only if this fragment is
	 * resumed.
	 */
	@Subscribe
	public void onLoginEvent(final LoginApiClient.LoginEvent loginEvent) {

        hideProgressDialog();
		if (loginEvent.isSuccess()) {
			// This update's reply arrives in onResponseSubscriptionLegal.
			apiClient.updateSubsciptionLegalStatus(mEmailUpdatesCheckBox.isChecked(), mTermsConditionCheckBox.isChecked(), loginEvent.getPayload(), false);

			bus.post(new LoginSuccessEvent());
			if(isResumed()) {
				baseActivity.pushFragmentNoBackStack(new RegistrationCompleteFragment());
			}
		} else {
			DLog.e("Couldn't update subscription status");
		}
	}

    @Subscribe
    public void onLoginRequisiteEvent(LoginApiClient.LoginRequisiteEvent loginRequisiteEvent) {
        if (loginRequisiteEvent.isSuccess()) {
            // notify requires holding the monitor of SIGNIN_ACTIVITY_LOCK; it wakes one thread
            // waiting on it, then login continues to onLoginEvent.
            synchronized (AuthenticationManager.SIGNIN_ACTIVITY_LOCK) {
                AuthenticationManager.SIGNIN_ACTIVITY_LOCK.notify();
            }
            apiClientregistry.getLoginApiClient().login();
        } else {
            // The account exists at this point, but the user sees the generic error and must sign
            // in separately.
            hideProgressDialog();
            showGenericErrorDialog();
            DLog.e("Account created, but could not log in afterwards");
        }
    }

	@Override
	public String getAnalyticsPageName() {
		return "help_and_support/RegistrationFragment";
	}

	private void uncheckTermsAndConditions() {
		// Fires the terms checkbox listener when the box was ticked.
		mTermsConditionCheckBox.setChecked(false);
	}

	/**
	 * Returns true if any mandatory text field is empty or the terms box is unticked. The set only
	 * gathers view ids, and the answer depends just on whether it ends up empty.
	 */
	private boolean isAnyMandatoryFieldsEmpty() {

		HashSet<Integer> mandatoryFieldsEmpty = new HashSet<Integer>();
		if (mBirthdayEditText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mBirthdayEditText.getId());
		}
		if (mFirstNameText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mFirstNameText.getId());
		}
		if (mLastNameText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mLastNameText.getId());
		}
		if (mPasswordText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mPasswordText.getId());
		}
		if (mConfirmText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mConfirmText.getId());
		}
		if (mEmailText.getText().toString().isEmpty()) {
			mandatoryFieldsEmpty.add(mEmailText.getId());
		}
        if (!mTermsConditionCheckBox.isChecked()) {
            mandatoryFieldsEmpty.add(mTermsConditionCheckBox.getId());
        }

		if (mandatoryFieldsEmpty.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Makes the first occurrence of the link phrase in content a URLSpan; the caller must also set
	 * LinkMovementMethod for the link to respond.
	 */
	private SpannableString addLinkForWaltDisneyFamilyOfCompanies(String content) {
		SpannableString linkAddedString = new SpannableString(content);
		linkAddedString.setSpan(new URLSpan(THE_WALT_DISNEY_COMPANY_URL), content.indexOf(THE_WALT_DISNEY_COMPANY_LINK),
				content.indexOf(THE_WALT_DISNEY_COMPANY_LINK) + THE_WALT_DISNEY_COMPANY_LINK.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return linkAddedString;
	}

	/**
	 * Works like the company link helper, covering the first "privacy policy" in content.
	 */
	private SpannableString addLinkForPrivacyPolicy(String content) {
		SpannableString linkAddedString = new SpannableString(content);
		linkAddedString.setSpan(new URLSpan(PRIVACY_POLICY_URL), content.indexOf(PRIVACY_POLICY_URL_LINK),
				content.indexOf(PRIVACY_POLICY_URL_LINK) + PRIVACY_POLICY_URL_LINK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return linkAddedString;
	}

}
