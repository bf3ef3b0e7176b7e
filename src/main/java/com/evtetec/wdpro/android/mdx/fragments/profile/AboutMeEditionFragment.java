/*
 * Lets the signed-in user edit their name, birthday, avatar, email, phones and billing and
 * shipping addresses, then saves them in a chain of asynchronous steps joined by Otto bus events.
 * After the view is built, onActivityCreated asks the profile manager for the profile, and
 * populateData fills the form from that profile and from the session's account info. Saving runs
 * submitForm, which validates the form and sends the profile. onUpdateProfile then builds address
 * and phone entries from the views and sends any non-empty US addresses to address validation;
 * either that callback or the direct path issues one bulk account update, whose event closes the
 * screen. Through usPos, each address's country spinner decides between a US state spinner with a
 * numeric ZIP field and a free-text province with a text postal code.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CustomStringSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.StringSelectionRenderer;
import com.evtetec.wdpro.android.mdx.business.AccountInfo;
import com.evtetec.wdpro.android.mdx.business.AccountInfo.Address.Entry;
import com.evtetec.wdpro.android.mdx.business.AccountInfo.Phone;
import com.evtetec.wdpro.android.mdx.business.Address;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient;
import com.evtetec.wdpro.android.mdx.business.AddressValidationResponse;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.AvatarSelectorFragment;
import com.evtetec.wdpro.android.mdx.models.events.ProfileAvatarUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.AddressUtility;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CustomPickerWithHint;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class AboutMeEditionFragment extends BaseFragment {

	/**
	 * Phone type strings matched against each loaded phone entry's type and written as the type of
	 * the phone entries that are saved.
	 */
	public static final String HOME = "HOME";
	public static final String MOBILE = "MOBILE";
	/**
	 * Length cap for the middle initial; with the all-caps filter, typing "j" then "o" leaves only
	 * "J".
	 */
	private static final int MIDDLE_INITIAL_MAX_LENGTH = 1;
	/**
	 * Sentinel stored in usStateCodes at the placeholder's index, so saving a US address with the
	 * state prompt still selected sends this value as its state code.
	 */
	private static final String DEFAULT_US_STATE_CODE_VALUE = "DEFVAL";

	/**
	 * Birthday as epoch milliseconds; stays -1 when the profile has no date of birth.
	 */
	private long selectedDate = -1;

	private LinearLayout shippingAddressContainer;
	private CheckBox shippingAddressCopy;
	private Button saveButton;
	private CustomPickerWithHint birthday;
	private TextView first;
	private TextView initial;
	private TextView last;
	private Spinner nameTitle;
	private Spinner suffixName;
	private Spinner shippingCountry;
	private Spinner billingCountry;
	private Spinner shippingStateSpinner;
	private Spinner billingStateSpinner;
	private EditText shippingAddressLine1;
	private EditText shippingCity;
	private EditText shippingProvince;
	private EditText shippingAddressLine2;
	private EditText shippingPostalCode;
	private EditText billingAddressLine1;
	private EditText billingCity;
	private EditText billingProvince;
	private EditText billingAddressLine2;
	private EditText billingPostalCode;
	private EditText email;
	private EditText homePhone;
	private EditText mobilePhone;
	/**
	 * Parallel lists: a state name and its code share an index, and both get the placeholder
	 * inserted at position usPos so they stay aligned.
	 */
	private List<String> usStateNames;
	private List<String> usStateCodes;

	private ImageView avatarThumbnail;
	private View changeAvatar;
	/**
	 * Position of the United States in the country_names array; also used as the insertion index
	 * for the state placeholder and as the default selection of the country and state spinners.
	 */
	private int usPos;

	/**
	 * Addresses as loaded from the session's account info; populateData compares them to decide
	 * whether to start with the copy box checked.
	 */
	Entry billingAddress;
	Entry shippingAddress;
	private Profile profile;
	/**
	 * Entries rebuilt from the views on each save; kept as fields because the address validation
	 * callback fills and sends them after the request returns.
	 */
	private AccountInfo.Address.Entry billingAddressEntry;
	private AccountInfo.Address.Entry shippingAddressEntry;
	private AccountInfo accountInfo;
	private ProfileManager profileManager;
	/**
	 * Country codes in the same order as the country names shown in the spinners, so one spinner
	 * position indexes both; loaded only in populateAddressViewFromModel.
	 */
	private String[] countryCodes;
	/**
	 * Phone entries built together with the address entries and held until the bulk update, which
	 * may happen later in the validation callback.
	 */
	private Phone.Entry mobilePhoneLocal;
	private Phone.Entry homePhoneLocal;
	/**
	 * Response sizes the validation callback handles: two results when both billing and shipping
	 * were sent, one when only one of them was.
	 */
	private static final int VALIDATED_ADDRESSES_SIZE = 2;
	private static final int VALIDATED_SINGLE_ADDRESS = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers for options menu callbacks, which onCreateOptionsMenu answers by adding
		// nothing; the profile manager kept here is used by onActivityCreated to fetch the
		// profile.
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		profileManager = apiClientregistry.getProfileManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds every view and wires listeners; the form stays empty until populateData runs on
		// the fetched profile.
		View view = inflater.inflate(R.layout.about_me_edition, container, false);
		changeAvatar = view.findViewById(R.id.view_change_avatar);
		avatarThumbnail = (ImageView) view.findViewById(R.id.avatar_image);
		nameTitle = (Spinner) view.findViewById(R.id.name_title);
		first = (TextView) view.findViewById(R.id.name_first);
		initial = (TextView) view.findViewById(R.id.name_initial);
		last = (TextView) view.findViewById(R.id.name_last);
		suffixName = (Spinner) view.findViewById(R.id.name_suffix_person);
		birthday = (CustomPickerWithHint) view.findViewById(R.id.birthday);

		email = (EditText) view.findViewById(R.id.email);
		// Each time the email field gains focus, a dialog about changing the email is shown.
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showConfirmDialog(getString(R.string.about_me_change_email_alert_title),
							getString(R.string.about_me_change_email_alert_message));
				}
			}
		});

		// The middle initial field accepts one character and uppercases it.
		InputFilter[] filterArray = new InputFilter[2];
		filterArray[0] = new InputFilter.LengthFilter(MIDDLE_INITIAL_MAX_LENGTH);
		filterArray[1] = new InputFilter.AllCaps();

		initial.setFilters(filterArray);

		mobilePhone = (EditText) view.findViewById(R.id.mobile);
		homePhone = (EditText) view.findViewById(R.id.home);

		// formatting
		mobilePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		homePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		// Finish formatting

		shippingCountry = (Spinner) view.findViewById(R.id.shipping_country);
		shippingAddressLine1 = (EditText) view.findViewById(R.id.shipping_address1);
		shippingAddressLine2 = (EditText) view.findViewById(R.id.shipping_address2);
		shippingCity = (EditText) view.findViewById(R.id.shipping_city);
		shippingProvince = (EditText) view.findViewById(R.id.shipping_province);
		shippingStateSpinner = (Spinner) view.findViewById(R.id.shipping_states_spinner);
		shippingPostalCode = (EditText) view.findViewById(R.id.shipping_postal_code);

		billingCountry = (Spinner) view.findViewById(R.id.billing_country);
		billingAddressLine1 = (EditText) view.findViewById(R.id.billing_address1);
		billingAddressLine2 = (EditText) view.findViewById(R.id.billing_address2);
		billingCity = (EditText) view.findViewById(R.id.billing_city);
		billingProvince = (EditText) view.findViewById(R.id.billing_province);
		billingStateSpinner = (Spinner) view.findViewById(R.id.billing_states_spinner);
		billingPostalCode = (EditText) view.findViewById(R.id.billing_postal_code);

		shippingAddressCopy = (CheckBox) view.findViewById(R.id.shipping_address_copy);
		shippingAddressContainer = (LinearLayout) view.findViewById(R.id.shipping_address_container);

		// Checking the box hides and clears the shipping fields and moves the keyboard Done action
		// to the billing postal code, since the shipping postal code can no longer be reached.
		// Unchecking refills shipping from the loaded model, shows it and focuses its first line.
		shippingAddressCopy
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean checkedState) {
						if (checkedState) {
							shippingAddressContainer.setVisibility(View.GONE);
							billingPostalCode.setOnEditorActionListener(billingPostalCodeListener);

							clearShippingAddressView();
						} else {
							populateAddressViewFromModel();
							shippingAddressContainer.setVisibility(View.VISIBLE);
							shippingPostalCode.setOnEditorActionListener(shippingPostalCodeListener);
							shippingAddressLine1.requestFocus();
						}
					}
				});

		// Order matters: the country spinners must be set up first so usPos is known and both
		// select the US. Only then can the toggles choose state spinner or province field, and the
		// state lists insert their placeholder at usPos.
		populateCountrySpinners();
		billingAddressToggle();
		shippingAddressToggle();
		populateUSStatesSpinners();

		// Province hints follow the initially selected country.
		shippingProvince.setHint(AddressUtility.getStateHint(shippingCountry.getSelectedItemPosition(), this));
		billingProvince.setHint(AddressUtility.getStateHint(billingCountry.getSelectedItemPosition(), this));

		saveButton = (Button) view.findViewById(R.id.save_button);
		changeAvatar.setOnClickListener(changeAvatarClickListener());
		birthday.setOnClickListener(birthDayAlertDialogListener());
		saveButton.setOnClickListener(saveClickListener());

		// Done on the shipping postal code submits the form, as the save button does.
		shippingPostalCode.setOnEditorActionListener(shippingPostalCodeListener);
		return view;
	}

	/**
	 * Keyboard Done runs the same submitForm as the save button; returning true only for Done
	 * leaves other actions to their default handling.
	 */
	private TextView.OnEditorActionListener shippingPostalCodeListener =
			new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						submitForm();
						handled = true;
					}
					return handled;
				}
			};


	/**
	 * Same as the shipping listener; attached to the billing postal code when the shipping section
	 * is hidden.
	 */
	private TextView.OnEditorActionListener billingPostalCodeListener =
			new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						submitForm();
						handled = true;
					}
					return handled;
				}
			};

	/**
	 * Answers the fetch started in onActivityCreated. On success it fills the person fields from
	 * the profile, and only when the session holds account info, the email, addresses and phones.
	 * On failure it shows a generic error and closes the screen. The progress dialog is hidden in
	 * both branches.
	 */
	@Subscribe
	public void populateData(ProfileManager.FetchProfileEvent event) {
		if (event.isSuccess()) {
			profile = event.getPayload();
			populateGuestInfoViewFromModel();
			// accountInfo stays null when the session has none, which later makes onUpdateProfile
			// save only the profile.
			if (session.getAccountInfo() != null) {
				accountInfo = session.getAccountInfo();
				if (accountInfo.getAccount() != null) {
					email.setText(accountInfo.getAccount().getEmail());
				}

				populateAddressViewFromModel();
				populatePhoneViewFromModel();
				if (shippingAddress != null && billingAddress != null &&
						isBillingEqualToShipping(shippingAddress, billingAddress)) {
					// performClick toggles the box and runs its listener, which hides the shipping
					// section and clears the shipping views the loop just filled, since the two
					// addresses match field by field.
					shippingAddressCopy.performClick();
				}
			}
			hideProgressDialog();
		} else {
			hideProgressDialog();
			showGenericErrorDialogAndClose();
		}
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Don't show any options menu items on this screen
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Resize mode shrinks the window when the keyboard opens so lower fields such as the
		// postal codes stay reachable.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setTitle(getString(R.string.edit_my_info));
		birthday.getHintTv().setTextAppearance(baseActivity, R.style.Text_Medium_Dark);

		// The progress dialog stays up until populateData handles the fetch result.
		showProgressDialog();
		profileManager.fetchProfile();
	}

	@Override
	public String getAnalyticsPageName() {
		// Fixed page name reported for this screen.
		return "tools/profile/aboutme/edit";
	}

	/**
	 * Last step of a save. A request that succeeds without a complete bulk success keeps the user
	 * on the form with the validation dialog; only a complete success pops back.
	 */
	@Subscribe
	public void onUpdateAccountBulkRequest(ProfileManager.UpdateAccountEvent updateAccountEvent) {
		hideProgressDialog();
		if (updateAccountEvent.isSuccess()) {
			if (updateAccountEvent.getPayload().isCompleteBulkSuccess()) {
				baseActivity.popBackStack(null, false);
			} else {
				showConfirmDialog(getString(R.string.validation_error_title),
						getString(R.string.validation_error_message));
			}
		} else {
			showErrorDialog(R.string.common_error_title, R.string.security_questions_error_message);
		}
	}

	@Subscribe
	public void profileAvatarUpdated(ProfileAvatarUpdatedEvent event) {
		// Refreshes the thumbnail from the avatar carried by the event.
		setAvatarThumbnail(event.getAvatar());
	}

	/**
	 * Second step of a save, after submitForm sent the profile. With no account info there is
	 * nothing more to send, so the screen closes. Otherwise the account part continues in
	 * captureDataFromViewAndUpdate with the progress dialog still showing. A user-already-exists
	 * status shows the server's message instead of the generic error.
	 */
	@Subscribe
	public void onUpdateProfile(ProfileManager.UpdateProfileEvent updateProfileEvent) {
		if (updateProfileEvent.isSuccess()) {
			if (accountInfo == null) {
				hideProgressDialog();
				baseActivity.popBackStack(null, false);
			} else {
				captureDataFromViewAndUpdate();
			}
		} else if (updateProfileEvent.isUserAlreadyExistStatus()) {
			hideProgressDialog();
			showErrorDialog(getString(R.string.validation_error_title), updateProfileEvent
					.getUserAlreadyExistMessage());
		} else {
			hideProgressDialog();
			showGenericErrorDialog();
		}
	}

	/**
	 * Fills both country spinners from country_names and selects the United States in each.
	 */
	private void populateCountrySpinners() {
		String[] countries = getResources().getStringArray(R.array.country_names); 
		// usPos is found by matching the localized US name resource against the array, so both
		// must use exactly the same text.
		usPos = Arrays.asList(countries).indexOf(getString(R.string.country_united_states));
		
		BaseRendererArrayAdapter<String> adapterShip = new BaseRendererArrayAdapter<>(
				getActivity(), R.layout.custom_picker, new CustomStringSpinnerRenderer(
				R.string.common_country), new ArrayList<>(Arrays.asList(countries)));
		adapterShip.setDropDownViewResource(R.layout.custom_picker_one_item);
		adapterShip.setDropDownRenderer(new StringSelectionRenderer());

		BaseRendererArrayAdapter<String> adapterBill = new BaseRendererArrayAdapter<>(
				getActivity(), R.layout.custom_picker, new CustomStringSpinnerRenderer(
				R.string.common_country), new ArrayList<>(Arrays.asList(countries)));
		adapterBill.setDropDownViewResource(R.layout.custom_picker_one_item);
		adapterBill.setDropDownRenderer(new StringSelectionRenderer());
		
		shippingCountry.setAdapter(adapterShip);
		shippingCountry.setSelection(usPos);
		shippingCountry.setOnItemSelectedListener(shippingCountrySpinnerListener());

		billingCountry.setAdapter(adapterShip);
		billingCountry.setSelection(usPos);
		billingCountry.setOnItemSelectedListener(billingCountrySpinnerListener());
	}


	/**
	 * Builds the US state lists used by both state spinners. The state prompt is inserted into the
	 * names, and DEFVAL into the codes, at index usPos; both spinners select that index, so a
	 * fresh form shows the prompt. Example: if usPos were 3, names[3] becomes the prompt and the
	 * former names[3] moves to 4, and the codes shift the same way.
	 */
	private void populateUSStatesSpinners() {
		String[] statesUSNames = getResources().getStringArray(R.array.us_state_names);
		String[] statesUSCodes = getResources().getStringArray(R.array.us_state_codes);
		usStateNames = Lists.newArrayList(statesUSNames);
		usStateNames.add(usPos, getString(R.string.payment_methods_form_field_state));
		usStateCodes = Lists.newArrayList(statesUSCodes);
		usStateCodes.add(usPos, DEFAULT_US_STATE_CODE_VALUE);
		ArrayAdapter<String> adapterStatesUS1 = new ArrayAdapter<>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item, usStateNames);
		ArrayAdapter<String> adapterStatesUS2 = new ArrayAdapter<>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item, usStateNames);
		shippingStateSpinner.setAdapter(adapterStatesUS1);
		billingStateSpinner.setAdapter(adapterStatesUS2);
		shippingStateSpinner.setSelection(usPos);
		billingStateSpinner.setSelection(usPos);
	}

	/**
	 * Copies the loaded billing and shipping entries into their views and records their ids on
	 * accountInfo, which the save reuses as the entry ids. Types other than SHIPPING and BILLING
	 * are ignored; with two entries of one type, the later one wins.
	 */
	private void populateAddressViewFromModel() {
		// countryCodes is loaded only here; captureDataFromViewAndUpdate indexes it, which works
		// because both run only when accountInfo is set.
		countryCodes = getResources().getStringArray(R.array.country_codes);

		if (accountInfo != null && accountInfo.getAddresses() != null
				&& accountInfo.getAddresses().getEntries() != null) {

			for (Entry address : accountInfo.getAddresses().getEntries()) {
				if (address.getType() != null && address.getType().equals("SHIPPING")) {

					shippingAddress = address;
					// Stays 0 when the entry's country is null or not in countryCodes; the spinner
					// then keeps its current selection.
					int shippingCountryIndex = 0;
					accountInfo.setShippingAddressId(address.getId());
					for (int i = 0; i < countryCodes.length; i++) {
						if (address.getCountry() != null && address.getCountry().equals(countryCodes[i])) {
							shippingCountry.setSelection(i);
							shippingCountryIndex = i;
							break;
						}
					}

					if (!Strings.isNullOrEmpty(address.getLine1())) {
						shippingAddressLine1.setText(address.getLine1());
					}
					if (!Strings.isNullOrEmpty(address.getLine2())) {
						shippingAddressLine2.setText(address.getLine2());
					}
					if (!Strings.isNullOrEmpty(address.getCity())) {
						shippingCity.setText(address.getCity());
					}
					// For the US, the stored value is matched against the state codes, and an
					// unknown code leaves the prompt selected. Other countries get the raw text in
					// the province field.
					if (!Strings.isNullOrEmpty(address.getStateOrProvince())) {
						if (shippingCountryIndex != usPos) {
							shippingProvince.setText(address.getStateOrProvince());
						} else {
							// US
							if (usStateCodes.contains(address.getStateOrProvince())) {
								shippingStateSpinner.setSelection(usStateCodes
										.indexOf(address.getStateOrProvince()));
							} else {
								shippingStateSpinner.setSelection(usPos);
							}
						}
					}
					if (!Strings.isNullOrEmpty(address.getPostalCode())) {
						shippingPostalCode.setText(address.getPostalCode());
						// Input type follows the loaded country: a numeric keyboard for a US ZIP,
						// text otherwise. It is set only when a postal code exists.
						if (shippingCountryIndex == usPos) {
							shippingPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
						} else {
							shippingPostalCode.setInputType(InputType.TYPE_CLASS_TEXT);
						}
					}

				} else if (address.getType() != null && address.getType().equals("BILLING")) {

                    // Mirrors the shipping branch for the billing views and id.
                    billingAddress = address;
					int billingCountryIndex = 0;
					accountInfo.setBillingAddressId(address.getId());
					for (int i = 0; i < countryCodes.length; i++) {
						if (address.getCountry() != null && address.getCountry().equals(countryCodes[i])) {
							billingCountry.setSelection(i);
							billingCountryIndex = i;
							break;
						}
					}

                    if (!Strings.isNullOrEmpty(address.getLine1())) {
                        billingAddressLine1.setText(address.getLine1());
                    }
					if (!Strings.isNullOrEmpty(address.getLine2())) {
						billingAddressLine2.setText(address.getLine2());
					}
					if (!Strings.isNullOrEmpty(address.getCity())) {
						billingCity.setText(address.getCity());
					}
					if (!Strings.isNullOrEmpty(address.getStateOrProvince())) {
						if (billingCountryIndex != usPos) {
							billingProvince.setText(address.getStateOrProvince());
						} else {
							// US
							if (usStateCodes.contains(address.getStateOrProvince())) {
								billingStateSpinner.setSelection(usStateCodes
										.indexOf(address.getStateOrProvince()));
							} else {
								billingStateSpinner.setSelection(usPos);
							}
						}
					}
					if (!Strings.isNullOrEmpty(address.getPostalCode())) {
						if (billingCountryIndex == usPos) {
							billingPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
						} else {
							billingPostalCode.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						billingPostalCode.setText(address.getPostalCode());
					}
                }
			}
		}
	}

	/**
	 * Fills the phone fields from entries whose type is MOBILE or HOME and whose number is
	 * non-empty, recording each id for the save. The caller guarantees accountInfo is non-null,
	 * and the formatting watchers added in onCreateView see this text too.
	 */
	private void populatePhoneViewFromModel() {

		if (accountInfo.getPhones() != null
				&& accountInfo.getPhones().getEntries() != null) {
			for (Phone.Entry phone : accountInfo.getPhones().getEntries()) {
				if (phone.getType() != null && !Strings.isNullOrEmpty(phone.getNumber())) {
					if (phone.getType().equals(MOBILE)) {
						accountInfo.setMobilePhoneId(phone.getId());
						mobilePhone.setText(phone.getNumber());
					} else if (phone.getType().equals(HOME)) {
						accountInfo.setHomePhoneId(phone.getId());
						homePhone.setText(phone.getNumber());
					}
				}
			}
		}
	}

	/**
	 * Builds the title and suffix spinners, then selects the profile's values case-insensitively,
	 * using the first item when nothing matches. It then fills the name fields and shows the
	 * avatar and birthday.
	 */
	private void populateGuestInfoViewFromModel() {
		// Name Title
		String[] items = getResources().getStringArray(R.array.name_titles);
		BaseRendererArrayAdapter<String> adapter = new BaseRendererArrayAdapter<>(
				getActivity(), R.layout.custom_picker, new CustomStringSpinnerRenderer(
				R.string.name_title), new ArrayList<>(Arrays.asList(items)));
		adapter.setDropDownViewResource(R.layout.custom_picker_one_item);
		adapter.setDropDownRenderer(new StringSelectionRenderer());
		nameTitle.setAdapter(adapter);

		// Suffix
		String[] itemsSuffixes = getResources().getStringArray(R.array.name_suffixes);
		BaseRendererArrayAdapter<String> adaptersuffixes = new BaseRendererArrayAdapter<>(
				getActivity(), R.layout.custom_picker, new CustomStringSpinnerRenderer(
				R.string.name_suffix), new ArrayList<>(Arrays.asList(itemsSuffixes)));
		adaptersuffixes.setDropDownViewResource(R.layout.custom_picker_one_item);
		adaptersuffixes.setDropDownRenderer(new StringSelectionRenderer());
		suffixName.setAdapter(adaptersuffixes);
		setAvatarThumbnail(profile.getAvatar());

		nameTitle.setSelection(getTitleIndex(items, profile.getTitle()));
		first.setText(profile.getFirstName());
		initial.setText(profile.getMiddleName());
		last.setText(profile.getLastName());
		suffixName.setSelection(getTitleIndex(itemsSuffixes, profile.getSuffix()));

		// DOB
		if (profile.getDateOfBirth() != null) {
			// The null check lets an empty string through; getGuestDateOfBirthOrToday then falls
			// back to today.
			Date bday = getGuestDateOfBirthOrToday();

            selectedDate = bday.getTime();
            setSelectedDate(selectedDate);

		}

	}

	/**
	 * Builds a new SHIPPING entry holding the billing entry's six address fields, with the
	 * shipping id recorded on the fragment's accountInfo. The local accountInfo only serves to
	 * create the inner Address and Entry instances.
	 */
	private Entry copyBillingAddresstoShippingAddress(Entry billingAddress){
		AccountInfo.Address.Entry shippingAddressEntry;

		AccountInfo accountInfo = new AccountInfo();
		AccountInfo.Address accountAddress = accountInfo.new Address();
		shippingAddressEntry = accountAddress.new Entry();

		shippingAddressEntry.setCity(billingAddress.getCity());
		shippingAddressEntry.setCountry(billingAddress.getCountry());
		shippingAddressEntry.setLine1(billingAddress.getLine1());
		shippingAddressEntry.setLine2(billingAddress.getLine2());
		shippingAddressEntry.setPostalCode(billingAddress.getPostalCode());
		shippingAddressEntry.setStateOrProvince(billingAddress.getStateOrProvince());
		shippingAddressEntry.setType("SHIPPING");
		shippingAddressEntry.setId(this.accountInfo.getShippingAddressId());
		return shippingAddressEntry;
	}

	/**
	 * Third step of a save. It builds billing, shipping and phone entries from the views, each
	 * with the id recorded at load time. Non-empty US addresses go to validateAddressUS; when none
	 * qualify, the bulk update is sent at once. Example: a filled US billing address with the copy
	 * box checked sends only billing, because the cleared shipping views count as empty.
	 */
	private void captureDataFromViewAndUpdate(){
		// This local AccountInfo only creates the inner Address and Phone instances;
		// this.accountInfo holds the loaded ids.
		AccountInfo accountInfo = new AccountInfo();
		AccountInfo.Address accountAddress = accountInfo.new Address();
		shippingAddressEntry = accountAddress.new Entry();
		billingAddressEntry = accountAddress.new Entry();

		//shipping address
		shippingAddressEntry.setCity(shippingCity.getText().toString());
		int shippingCountryIndex = shippingCountry.getSelectedItemPosition();
		shippingAddressEntry.setCountry(countryCodes[shippingCountryIndex]);
		// US addresses take the code at the state spinner's position; other countries take the
		// province text.
		if (shippingCountryIndex != usPos) {
			shippingAddressEntry.setStateOrProvince(shippingProvince.getText().toString());
		} else {
			shippingAddressEntry.setStateOrProvince(
					usStateCodes.get(shippingStateSpinner.getSelectedItemPosition()));
		}
		shippingAddressEntry.setLine1(shippingAddressLine1.getText().toString());
		shippingAddressEntry.setLine2(shippingAddressLine2.getText().toString());
		shippingAddressEntry.setPostalCode(shippingPostalCode.getText().toString());
		shippingAddressEntry.setType("SHIPPING");
		shippingAddressEntry.setId(this.accountInfo.getShippingAddressId());

		// billing address
		billingAddressEntry.setCity(billingCity.getText().toString());
		int billingCountryIndex = billingCountry.getSelectedItemPosition();
		billingAddressEntry.setCountry(countryCodes[billingCountryIndex]);
		if (billingCountryIndex != usPos) {
			billingAddressEntry.setStateOrProvince(billingProvince.getText().toString());
		} else {
			billingAddressEntry.setStateOrProvince(
					usStateCodes.get(billingStateSpinner.getSelectedItemPosition()));
		}
		billingAddressEntry.setLine1(billingAddressLine1.getText().toString());
		billingAddressEntry.setLine2(billingAddressLine2.getText().toString());
		billingAddressEntry.setPostalCode(billingPostalCode.getText().toString());
		billingAddressEntry.setType("BILLING");
		billingAddressEntry.setId(this.accountInfo.getBillingAddressId());

		showProgressDialog();

		AccountInfo.Phone accountPhone = accountInfo.new Phone();
		mobilePhoneLocal = accountPhone.new Entry();
		homePhoneLocal = accountPhone.new Entry();

		// Separators added by the formatting watcher are removed, so "(407) 555-1234" is stored as
		// "4075551234".
		mobilePhoneLocal.setNumber(PhoneNumberUtils.stripSeparators(mobilePhone.getText().toString()));
		mobilePhoneLocal.setType(MOBILE);
		mobilePhoneLocal.setId(this.accountInfo.getMobilePhoneId());
		homePhoneLocal.setNumber(PhoneNumberUtils.stripSeparators(homePhone.getText().toString()));
		homePhoneLocal.setType(HOME);
		homePhoneLocal.setId(this.accountInfo.getHomePhoneId());

		// With the copy box checked, the shipping entry built above is replaced by a copy of
		// billing.
		if (shippingAddressCopy.isChecked()) {
			shippingAddressEntry = copyBillingAddresstoShippingAddress(billingAddressEntry);
		}

		// Billing is added before shipping; the validation callback relies on this order to read
		// result 0 as billing and result 1 as shipping.
		ArrayList<Entry> addressEntries = new ArrayList<>();

		if (!isBillingAddressEmpty() && billingCountryIndex == usPos) {
			addressEntries.add(billingAddressEntry);
		}

		if (!isShippingAddressEmpty() && shippingCountryIndex == usPos) {
			addressEntries.add(shippingAddressEntry);
		}

		// Non-US and empty addresses skip validation and go straight to the bulk update.
		if (addressEntries.isEmpty()) {
			apiClientregistry.getProfileManager().updateAccountBulkRequest(session.getAccountInfo(),
					shippingAddressEntry,
					billingAddressEntry,
					mobilePhoneLocal,
					homePhoneLocal);
		} else {
			validateAddressUS(addressEntries);
		}
	}

	/**
	 * Converts the entries in list order and starts validation; the answer arrives as a
	 * PaymentValidateMultipleAddressEvent.
	 */
	private void validateAddressUS(final ArrayList<Entry> addressEntries) {
		AddressValidationApiClient addressValidationManager = apiClientregistry.
				getAddressValidationApiClient();
		addressValidationManager.validateAddresses(convertAddresses(addressEntries));
	}

	/**
	 * Fourth step when addresses were validated. With two results, both must be valid, and their
	 * corrected fields overwrite billing and shipping before the bulk update. With one result, the
	 * entry is identified by the rules that selected it: billing if non-empty and US, otherwise
	 * shipping. An invalid result or a failed request shows the invalid address dialog and ends
	 * the save.
	 */
	@Subscribe
	public void onPaymentValidateMultipleAddressRequest(AddressValidationApiClient.
			PaymentValidateMultipleAddressEvent event) {
		if (event.isSuccess()) {
			ArrayList<AddressValidationResponse> result = event.getPayload();
			if (result.size() == VALIDATED_ADDRESSES_SIZE) {
				if (result.get(0).isValidAddress() && result.get(1).isValidAddress()) {
					copyAddressToAddressEntry(result.get(0).getAddress(), billingAddressEntry);
					copyAddressToAddressEntry(result.get(1).getAddress(),
							shippingAddressEntry);
					apiClientregistry.getProfileManager().updateAccountBulkRequest(
							session.getAccountInfo(),
							shippingAddressEntry,
							billingAddressEntry,
							mobilePhoneLocal,
							homePhoneLocal);
				} else {
					hideProgressDialog();
					showErrorDialog(getString(R.string.address_invalid_title), getString(R
							.string.address_invalid_message));
				}
			} else if (result.size() == VALIDATED_SINGLE_ADDRESS) {
				if (!isBillingAddressEmpty() && result.get(0).isValidAddress() &&
						billingAddressEntry.getCountry().equals(countryCodes[usPos])) {
					copyAddressToAddressEntry(result.get(0).getAddress(), billingAddressEntry);
					apiClientregistry.getProfileManager().updateAccountBulkRequest(
							session.getAccountInfo(),
							shippingAddressEntry,
							billingAddressEntry,
							mobilePhoneLocal,
							homePhoneLocal);
				} else if (!isShippingAddressEmpty() && result.get(0).isValidAddress() &&
						shippingAddressEntry.getCountry().equals(countryCodes[usPos])) {
					copyAddressToAddressEntry(result.get(0).getAddress(), shippingAddressEntry);
					apiClientregistry.getProfileManager().updateAccountBulkRequest(
							session.getAccountInfo(),
							shippingAddressEntry,
							billingAddressEntry,
							mobilePhoneLocal,
							homePhoneLocal);
				} else {
					hideProgressDialog();
					showErrorDialog(getString(R.string.address_invalid_title), getString(R
							.string.address_invalid_message));
				}
			}
		} else {
			hideProgressDialog();
			showErrorDialog(getString(R.string.address_invalid_title), getString(R
					.string.address_invalid_message));
		}
	}

	/**
	 * Parses the service-format birthday, or returns the current time when the string is empty.
	 */
	private Date getGuestDateOfBirthOrToday() {
		Date bDay;
		if(!TextUtils.isEmpty(profile.getDateOfBirth())) {
			bDay = TimeUtility.parse(TimeUtility.getDateFormatterFromService(), profile.getDateOfBirth());
		}else{
			 bDay = new Date();
		}
		return bDay;
	}

	/**
	 * Default avatars are not loaded, so the view keeps its current image; other avatars load
	 * through Picasso with a placeholder and no fade.
	 */
	private void setAvatarThumbnail(Avatar avatar) {
		if (!(avatar.isDefault())) {
			Picasso.with(getActivity()).load(avatar.getImageAvatar())
					.placeholder(R.drawable.detail_view_placeholder).noFade().into(avatarThumbnail);
		}
	}

	/**
	 * The birthday cannot be edited here. Tapping it offers a dialog whose positive button dials
	 * the number in common_birthday_error_phone.
	 */
	private View.OnClickListener birthDayAlertDialogListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirmTwoButtonDialog(getString(R.string.about_me_birthday_error_title), getString(R.string.about_me_birthday_error_message), R.string.common_call, R.string.common_cancel, new AlertDialogFragment.DialogListener() {

					@Override
					public void onDialogPositiveAnswer() {
						PhoneUtils.call(getActivity(), getString(R.string.common_birthday_error_phone));
					}

					@Override
					public void onDialogNegativeAnswer() {
						// Do nothing
					}
				});
			}
		};
	}

	/**
	 * Opens the avatar selector for the profile, passing the current avatar id, or null when the
	 * profile is not loaded yet or has no avatar.
	 */
	private View.OnClickListener changeAvatarClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String currentAvatarId = null;

				if (profile != null) {
					Avatar avatar = profile.getAvatar();
					if (avatar != null) {
						currentAvatarId = avatar.getId();
					}
				}

				BaseFragment fragment = AvatarSelectorFragment.getInstance(AvatarSelectorFragment.AvatarType.PROFILE,
						currentAvatarId);

				baseActivity.pushFragment(fragment);
			}
		};
	}

	/**
	 * Shows the epoch milliseconds in the display format; submitForm later parses this text back.
	 */
	private void setSelectedDate(long date) {
		birthday.setText(TimeUtility.getDateFormatter().format(date));
	}

	/**
	 * Case-insensitive lookup with 0 as the fallback. Example: items {"Mr", "Mrs"} and title "MRS"
	 * give 1; a null or unknown title gives 0.
	 */
	private int getTitleIndex(String[] items, String title) {
		int idx = 0;
		if (title != null) {
			for (int i = 0; i < items.length; i++) {
				if (title.equalsIgnoreCase(items[i])) {
					idx = i;
					break;
				}
			}
		}
		return idx;
	}

	/**
	 * Copies the validated city, lines, postal code and state into the entry; its type and id are
	 * left as they were.
	 */
	private void copyAddressToAddressEntry(Address address, Entry addressEntry) {
		addressEntry.setCity(address.getCity());
		addressEntry.setCountry(countryCodes[0]);
		addressEntry.setLine1(address.getLine1());
		addressEntry.setLine2(address.getLine2());
		addressEntry.setPostalCode(address.getPostalCode());
		addressEntry.setStateOrProvince(address.getStateProvince());
	}


	/**
	 * Keeps one Address per entry, in order, adding a blank Address for a null entry so result
	 * indexes still line up with the input.
	 */
	private ArrayList<Address> convertAddresses(ArrayList<Entry> addressEntries) {
		ArrayList<Address> addresses = new ArrayList<>();
		for (Entry addressEntry : addressEntries) {
			Address address = new Address();
			if (addressEntry != null) {
				address.setCity(addressEntry.getCity());
				address.setCountryCode(addressEntry.getCountry());
				address.setLine1(addressEntry.getLine1());
				address.setLine2(addressEntry.getLine2());
				address.setStateProvince(addressEntry.getStateOrProvince());
				address.setPostalCode(addressEntry.getPostalCode());
			}
			addresses.add(address);
		}
		return addresses;
	}

	private View.OnClickListener saveClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                submitForm();
			}
		};
	}

    /**
     * Validates, writes the form into profile and sends it with the email; the account update
     * waits for onUpdateProfile. Invalid input shows the validation dialog and sends nothing.
     */
    private void submitForm(){
        if (!isValid()) {
            showConfirmDialog(getString(R.string.validation_error_title),
                    getString(R.string.validation_error_message));
        } else {
            showProgressDialog();
            profile.setTitle(nameTitle.getSelectedItem().toString());
            profile.setFirstName(first.getText().toString());
            profile.setMiddleName(initial.getText().toString());
            profile.setLastName(last.getText().toString());
            profile.setSuffix(suffixName.getSelectedItem().toString());
            // The birthday text is converted from the display pattern to the service pattern, for
            // example "March 5, 1990" becomes "1990-03-05".
            profile.setDateOfBirth(TimeUtility.formatDate(birthday.getText(), "MMMM d, yyyy", "yyyy-MM-dd"));

            ProfileManager profileManager = apiClientregistry.getProfileManager();
            // The result comes back as an UpdateProfileEvent handled by onUpdateProfile.
            profileManager.updateProfile(email.getText().toString(), profile);
        }
    }

	public boolean isValid() {
		Rules editRules = new Rules();
		Boolean isValid = false;

		Rules standardValidation = editRules.addRule(first, Rule.required(getString(R.string.error_name_first)))
				.addRule(last, Rule.required(getString(R.string.error_name_last)))
				.addRule(email, Rule.regex(
						Patterns.EMAIL_ADDRESS.pattern(),
						R.string.invalid))
				.addRule(billingAddressLine1, Rule.required(getString(R.string.about_me_address_line1_required)));

		if(!shippingAddressCopy.isChecked()){
			standardValidation.addRule(shippingAddressLine1, Rule.required(getString(R.string.about_me_address_line1_required)));
		}

		// The regex takes an optional "+", an optional 0 or 1, an area code starting 2 to 9 with
		// or without parentheses, then three and four digits with an optional space, dash or dot
		// between groups. "(407) 555-1234" passes; "123-555-1234" fails on the area code.
		if(!Strings.isNullOrEmpty(homePhone.getText().toString())
				&& !Strings.isNullOrEmpty(mobilePhone.getText().toString())){
			isValid = standardValidation.addRule(homePhone, Rule.regex(
					"^[+]?[01]?[- .]?(\\([2-9]\\d{2}\\)|[2-9]\\d{2})[- .]?\\d{3}[- .]?\\d{4}$",
					R.string.about_me_phone_number_error_message))
					.addRule(mobilePhone, Rule.regex(
							"^[+]?[01]?[- .]?(\\([2-9]\\d{2}\\)|[2-9]\\d{2})[- .]?\\d{3}[- .]?\\d{4}$",
							R.string.about_me_phone_number_error_message))
					.validate();
		} else if (!Strings.isNullOrEmpty(homePhone.getText().toString())
				&& Strings.isNullOrEmpty(mobilePhone.getText().toString())){
			isValid = standardValidation.addRule(homePhone, Rule.regex(
					"^[+]?[01]?[- .]?(\\([2-9]\\d{2}\\)|[2-9]\\d{2})[- .]?\\d{3}[- .]?\\d{4}$",
					R.string.about_me_phone_number_error_message)).validate();
		} else if (Strings.isNullOrEmpty(homePhone.getText().toString())
				&&  !Strings.isNullOrEmpty(mobilePhone.getText().toString())) {
			isValid = standardValidation.addRule(mobilePhone, Rule.regex(
					"^[+]?[01]?[- .]?(\\([2-9]\\d{2}\\)|[2-9]\\d{2})[- .]?\\d{3}[- .]?\\d{4}$",
					R.string.about_me_phone_number_error_message)).validate();
		} else {
			isValid = standardValidation.validate();
		}

		return isValid;
	}

	/**
	 * For the US, shows the state spinner and a numeric ZIP field; otherwise shows the province
	 * field and a text postal code.
	 */
	private void billingAddressToggle() {
		if (billingCountry.getSelectedItemPosition() == usPos) {
			billingProvince.setVisibility(View.GONE);
			billingStateSpinner.setVisibility(View.VISIBLE);
			billingPostalCode.setHint(R.string.zip_code_hint);
			billingPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			billingProvince.setVisibility(View.VISIBLE);
			billingPostalCode.setHint(R.string.postal_code_hint);
			billingStateSpinner.setVisibility(View.GONE);
			billingPostalCode.setInputType(InputType.TYPE_CLASS_TEXT);
		}

	}

	/**
	 * Re-runs the toggle and the province hint whenever the billing country changes, passing the
	 * new position to AddressUtility.
	 */
	private AdapterView.OnItemSelectedListener billingCountrySpinnerListener() {
		return new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int postion,
					long itemId) {
				billingAddressToggle();
				billingProvince.setHint(AddressUtility.getStateHint(postion,
						AboutMeEditionFragment.this));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		};
	}

	/**
	 * Same switch as billingAddressToggle, applied to the shipping views.
	 */
	private void shippingAddressToggle() {
		if (shippingCountry.getSelectedItemPosition() == usPos) {
			shippingProvince.setVisibility(View.GONE);
			shippingStateSpinner.setVisibility(View.VISIBLE);
			shippingPostalCode.setHint(R.string.zip_code_hint);
			shippingPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);

		} else {
			shippingProvince.setVisibility(View.VISIBLE);
			shippingPostalCode.setHint(R.string.postal_code_hint);
			shippingStateSpinner.setVisibility(View.GONE);
			shippingPostalCode.setInputType(InputType.TYPE_CLASS_TEXT);
		}

	}

	/**
	 * Re-runs the toggle and the province hint whenever the shipping country changes.
	 */
	private AdapterView.OnItemSelectedListener shippingCountrySpinnerListener() {
		return new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int postion,
					long itemId) {
				shippingAddressToggle();
				shippingProvince.setHint(AddressUtility.getStateHint(postion,
						AboutMeEditionFragment.this));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		};
	}

	/**
	 * Carries one flag telling whether an account update succeeded.
	 */
	public static class AboutMeEditionEvent {
		boolean accountUpdateStatus;

		public boolean isAccountUpdateStatus() {
			return accountUpdateStatus;
		}

		public void setAccountUpdateStatus(boolean accountUpdateStatus) {
			this.accountUpdateStatus = accountUpdateStatus;
		}
	}

	/**
	 * True when none of the billing text fields hold text. The province counts only for non-US
	 * countries, and the state and country spinners never count. Used to skip validating blank US
	 * addresses.
	 */
	private boolean isBillingAddressEmpty() {
		HashSet<Integer> nonEmptyFields = new HashSet<>();
		if (!Strings.isNullOrEmpty(billingAddressLine1.getText().toString())) {
			nonEmptyFields.add(billingAddressLine1.getId());
		}
		if (!Strings.isNullOrEmpty(billingAddressLine2.getText().toString())) {
			nonEmptyFields.add(billingAddressLine2.getId());
		}
		if (!Strings.isNullOrEmpty(billingCity.getText().toString())) {
			nonEmptyFields.add(billingCity.getId());
		}
		if (billingCountry.getSelectedItemPosition() != usPos &&
				!Strings.isNullOrEmpty(billingProvince.getText().toString())) {
			nonEmptyFields.add(billingProvince.getId());

		}
		if (!Strings.isNullOrEmpty(billingPostalCode.getText().toString())) {
			nonEmptyFields.add(billingPostalCode.getId());
		}
		return  nonEmptyFields.isEmpty();
	}

	/**
	 * Same test as isBillingAddressEmpty, applied to the shipping views.
	 */
	private boolean isShippingAddressEmpty() {
		HashSet<Integer> nonEmptyFields = new HashSet<>();
		if (!Strings.isNullOrEmpty(shippingAddressLine1.getText().toString())) {
			nonEmptyFields.add(shippingAddressLine1.getId());
		}
		if (!Strings.isNullOrEmpty(shippingAddressLine2.getText().toString())) {
			nonEmptyFields.add(shippingAddressLine2.getId());
		}
		if (!Strings.isNullOrEmpty(shippingCity.getText().toString())) {
			nonEmptyFields.add(shippingCity.getId());
		}
		if (shippingCountry.getSelectedItemPosition() != usPos &&
				!Strings.isNullOrEmpty(shippingProvince.getText().toString())) {
			nonEmptyFields.add(shippingProvince.getId());

		}
		if (!Strings.isNullOrEmpty(shippingPostalCode.getText().toString())) {
			nonEmptyFields.add(shippingPostalCode.getId());
		}
		return  nonEmptyFields.isEmpty();
	}

	/**
	 * Sets each shipping text field to the common_empty string; the country and state spinners
	 * keep their selections.
	 */
	private void clearShippingAddressView() {
		String emptyText = getString(R.string.common_empty);
		shippingAddressLine1.setText(emptyText);
		shippingAddressLine2.setText(emptyText);
		shippingCity.setText(emptyText);
		shippingProvince.setText(emptyText);
		shippingPostalCode.setText(emptyText);
	}

	/**
	 * Null-safe, case-insensitive comparison of the six address fields: null matches only null,
	 * and "Main St" matches "MAIN ST". Type and id are not compared.
	 */
	private boolean isBillingEqualToShipping(Entry shippingAddress, Entry billingAddress) {
		return (shippingAddress.getCity() == null ? billingAddress.getCity() == null
				: shippingAddress.getCity().equalsIgnoreCase(billingAddress.getCity())) &&
		(shippingAddress.getCountry() == null ? billingAddress.getCountry() == null
				: shippingAddress.getCountry().equalsIgnoreCase(billingAddress.getCountry())) &&
		(shippingAddress.getLine1() == null ? billingAddress.getLine1() == null
				: shippingAddress.getLine1().equalsIgnoreCase(billingAddress.getLine1())) &&
		(shippingAddress.getLine2() == null ? billingAddress.getLine2() == null
				: shippingAddress.getLine2().equalsIgnoreCase(billingAddress.getLine2())) &&
		(shippingAddress.getPostalCode() == null ? billingAddress.getPostalCode() == null
				: shippingAddress.getPostalCode().equalsIgnoreCase(billingAddress.getPostalCode())) &&
		(shippingAddress.getStateOrProvince() == null ? billingAddress.getStateOrProvince() == null
				: shippingAddress.getStateOrProvince().equalsIgnoreCase(billingAddress.getStateOrProvince()));
	}
}
