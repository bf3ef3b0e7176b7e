/*
 * Builds an address-entry form as a vertical layout: a country picker, three address lines, city,
 * a US state picker, a Canadian province picker, a county/state text field, a territory text
 * field, a postal code field and an optional phone field. Choosing a country runs
 * onCountryChanged. It asks the AddressCountryConfigProvider for that country's config and uses it
 * to reset input filters, length limits, validators, postal-code formatting watchers, field
 * visibility and membership in fieldsToValidate. Text watchers on the validated fields recompute
 * form validity after each edit and report it to the registered AddressFormChangeListener.
 * getAddress builds an Address only when every field in fieldsToValidate is valid, and
 * populateWithExistingAddress fills the form from an Address and keeps its id for the next
 * getAddress.
 */
package com.evtetec.wdpro.profile_ui.ui.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.AllCaps;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.Country;
import com.evtetec.wdpro.profile_ui.model.State;
import com.evtetec.wdpro.profile_ui.model.address_form.AddressCountryConfig;
import com.evtetec.wdpro.profile_ui.model.address_form.AddressCountryConfigProvider;
import com.evtetec.wdpro.profile_ui.model.address_form.DefaultAddressCountryConfigProvider;
import com.evtetec.wdpro.profile_ui.ui.input.CanadaProvincePickerTextField;
import com.evtetec.wdpro.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.wdpro.profile_ui.ui.input.StatePickerTextField;
import com.evtetec.wdpro.profile_ui.ui.validation.InternationalPhoneValidator;
import com.evtetec.wdpro.profile_ui.ui.validation.PostalCodeInputFilter;
import com.evtetec.wdpro.profile_ui.utils.AbstractPostalCodeTextWatcher;
import com.evtetec.wdpro.profile_ui.utils.CanadaZipCodeFormattingTextWatcher;
import com.evtetec.wdpro.profile_ui.utils.UkPostalCodeFormattingTextWatcher;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.PickerTextField;
import com.evtetec.wdpro.support.input.filter.AddressInputFilter;
import com.evtetec.wdpro.support.input.filter.CityCharacterInputFilter;
import com.evtetec.wdpro.support.input.filter.SpecialCharacterInputFilter;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.input.validation.Validator;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class AddressFormView extends LinearLayout {

    /**
     * Checked next to Locale.UK's country code ("GB"), so a config whose country type is either
     * "GB" or "UK" gets the UK postal code handling.
     */
    private static final String UNITED_KINGDOM_CODE = "UK";
    public static final int MINIMUN_LENGTH_TO_VALIDATE = 3;
    /**
     * Address type used by the no-argument getAddress; callers wanting another type pass it to
     * getAddress(String), for example SHIPPING_TYPE.
     */
    public static final String BILLING_TYPE = "BILLING";
    public static final String SHIPPING_TYPE = "SHIPPING";

    protected FloatLabelTextField addressLineOneField;
    protected FloatLabelTextField addressLineTwoField;
    protected FloatLabelTextField cityField;
    protected StatePickerTextField stateField;
    protected FloatLabelTextField zipField;
    protected FloatLabelTextField billingPhoneEditText;
    protected CountryPickerTextField countryField;
    protected FloatLabelTextField territoryField;
    protected FloatLabelTextField countryState;
    protected CanadaProvincePickerTextField provincePickerField;
    protected FloatLabelTextField addressLineThreeField;
    protected boolean hideAddressLineThreeField = false;

    private AddressCountryConfigProvider addressCountryConfigProvider;
    /**
     * Attached to the zip field only for countries with no dedicated postal code formatter; it
     * refreshes the county, state and zip floating labels and reports form validity after each
     * edit.
     */
    private TextWatcher validationTextWatcher;
    /**
     * Holds the Canada or UK formatter last attached to the zip field, so onCountryChanged can
     * detach it before attaching a different one.
     */
    private AbstractPostalCodeTextWatcher postalCodeTextWatcher;


    /**
     * Fields whose valid flags decide isFormValid. Insertion order is kept, which is also the
     * order getContentDescriptionForErrorMessages reads errors in, and repeated adds of the same
     * field on later country changes have no effect.
     */
    private Set<AbstractFloatLabelTextField> fieldsToValidate;

    /**
     * The keyboard Next handler, attached only to the city field.
     */
    private OnKeyboardNextActionListener nextActionListener;
    private AddressFormChangeListener changeListener;
    private AddressChangeListener addressChangeListener;

	/**
	 * Set by notValidUSAddress; the next edit in any watched field clears it and redraws normal
	 * validation for city, state and zip, replacing the one-time error.
	 */
	private boolean afterUsAddressError = false;

    /**
     * Address given to populateWithExistingAddress; getAddress reuses only its id, so the rebuilt
     * Address carries the same id.
     */
    private Address existingAddress;

	public AddressFormView(Context context) {
		this(context, null);
	}

	public AddressFormView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each constructor chains here, the shorter ones passing null attributes and style 0, so every
	 * instance goes through init before use.
	 */
	public AddressFormView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    /**
     * Inflates form_address into this view with attachToRoot true, so the findViewById calls below
     * resolve the child fields; every other method relies on those fields being set here.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.form_address, this, true);
        // Generic watcher used for the zip field of countries that are not US, Canada or UK;
        // onCountryChanged attaches and detaches it.
        validationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Floating labels are refreshed so that each label matches whether its field now
                // holds text, before validity is reported.
                countryState.refreshFloatingLabel();
                stateField.refreshFloatingLabel();
                zipField.refreshFloatingLabel();

                if(changeListener != null) {
                    changeListener.onAddressChanged(isFormValid());
                }
            }
        };

        countryField = (CountryPickerTextField) findViewById(R.id.txt_country);
        countryField.addValidator(new EmptyValidator());
        // When a country is picked, the fields are reconfigured for it before the entered values
        // are cleared. clearFields also runs for a null selection, so clearing the country still
        // empties the dependent fields while leaving the country picker itself alone.
        countryField.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                Country country = (Country) selection;
                if (country != null) {
                    onCountryChanged(country.code);
                }
                clearFields();
            }
        });
        setFloatLabelTextFieldStyle(countryField);

        addressLineOneField = (FloatLabelTextField) findViewById(R.id.txt_address_line_first);
        // Line one and city are required (EmptyValidator), line two and three carry no validator
        // here and are optional.
        addressLineOneField.addValidator(new EmptyValidator());
        addressLineOneField.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setFloatLabelTextFieldStyle(addressLineOneField);

		addressLineTwoField = (FloatLabelTextField) findViewById(R.id.txt_address_line_second);
        setFloatLabelTextFieldStyle(addressLineTwoField);

        addressLineThreeField = (FloatLabelTextField) findViewById(R.id.txt_address_line_third);
        setFloatLabelTextFieldStyle(addressLineThreeField);


        cityField = (FloatLabelTextField) findViewById(R.id.txt_city);
		cityField.addValidator(new EmptyValidator());
		setFloatLabelTextFieldStyle(cityField);

		stateField = (StatePickerTextField) findViewById(R.id.txt_state);
		stateField.addValidator(new EmptyValidator());
        stateField.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        stateField.setLabelStyle(R.style.Avenir_Roman_C2_L);

		territoryField = (FloatLabelTextField) findViewById(R.id.txt_territory);
        setFloatLabelTextFieldStyle(territoryField);

        countryState = (FloatLabelTextField) findViewById(R.id.txt_country_state);
        setFloatLabelTextFieldStyle(countryState);

        provincePickerField = (CanadaProvincePickerTextField) findViewById(R.id.txt_canada_province);
        provincePickerField.addValidator(new EmptyValidator());
        setFloatLabelTextFieldStyle(provincePickerField);

        zipField = (FloatLabelTextField) findViewById(R.id.txt_zip);
        // Zip starts with a phone keypad and the postal code filter; onCountryChanged switches it
        // to text input for every non-US country.
        zipField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        zipField.getEditText().setFilters(new InputFilter[]{new PostalCodeInputFilter()});
        setFloatLabelTextFieldStyle(zipField);

        billingPhoneEditText = (FloatLabelTextField) findViewById(R.id.et_billing_phone);
        billingPhoneEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Formats digits as a phone number while the user types, using the platform's phone
        // formatting rules.
        billingPhoneEditText.getEditText().addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Initial phone validators are the US/Canada regex plus non-empty; onCountryChanged
        // replaces them with non-empty plus a digit-count range from the country config.
        billingPhoneEditText.addValidator(new RegExpValidator(getResources()
                .getString(R.string.regex_us_canada_phone)));
        billingPhoneEditText.addValidator(new EmptyValidator());
        setFloatLabelTextFieldStyle(billingPhoneEditText);

        // Starting validation set. Territory, province and phone join only later, through
        // onCountryChanged or setBillingPhone, and state can be taken out again there.
        fieldsToValidate = new LinkedHashSet<AbstractFloatLabelTextField>((
                Lists.newArrayList(countryField, addressLineOneField, addressLineTwoField, addressLineThreeField, cityField, zipField, stateField)));


        nextActionListener = new OnKeyboardNextActionListener();
        cityField.getEditText().setOnEditorActionListener(nextActionListener);

        addressChangeListener = new AddressChangeListener();
        // Each initially validated field gets the shared change watcher, so any edit re-reports
        // validity; fields added later get the watcher where they are added.
        for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {
            fieldToValidate.getEditText().addTextChangedListener(addressChangeListener);
        }

        // Default config source; setAddressCountryConfigProvider replaces it and affects only
        // later country changes.
        this.addressCountryConfigProvider = new DefaultAddressCountryConfigProvider();
	}

    /**
     * Clear all the fields in the form
     */
    public final void clearAllFields () {
        // Accessibility error announcements on the province and county fields are turned off while
        // clearing, so emptying required fields is not read out as errors, then turned back on.
        enableAccessibilityErrorAlert(false);
        clearFields();
        stateField.clearWithoutAnnouncingAccessibilityError();
        // clearFields keeps the country and province pickers, so those two are cleared here to
        // reset the whole form.
        countryField.clearWithoutAnnouncingAccessibilityError();
        provincePickerField.clearWithoutAnnouncingAccessibilityError();
        enableAccessibilityErrorAlert(true);
    }

    /**
     * Clears everything except the country and province pickers; the country selection listener
     * uses it so the newly chosen country stays selected.
     */
    private void clearFields () {
        countryState.clearWithoutAnnouncingAccessibilityError();
        addressLineOneField.clearWithoutAnnouncingAccessibilityError();
        addressLineTwoField.clearWithoutAnnouncingAccessibilityError();
        addressLineThreeField.clearWithoutAnnouncingAccessibilityError();
        cityField.clearWithoutAnnouncingAccessibilityError();
        stateField.clearWithoutAnnouncingAccessibilityError();
        territoryField.clearWithoutAnnouncingAccessibilityError();
        zipField.clearWithoutAnnouncingAccessibilityError();
        billingPhoneEditText.clearWithoutAnnouncingAccessibilityError();
    }

    private void enableAccessibilityErrorAlert (boolean mustEnable) {
        provincePickerField.setEnableAnnounceForAccessibilityOnError(mustEnable);
        countryState.setEnableAnnounceForAccessibilityOnError(mustEnable);
    }

    /**
     * Reconfigures every field for a country code. getCountryConfigByCode must return a config for
     * the code, because its fields are read without a null check. Filters and validators are
     * rebuilt from scratch each time, and at the end validity is reported even though no text
     * changed.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void onCountryChanged(String selectedCountryCode) {
        AddressCountryConfig addressCountryConfig = addressCountryConfigProvider.getCountryConfigByCode(selectedCountryCode);

        // Filters are cleared first so that length limits from an earlier country do not pile up
        // with the new ones; the character filters are added back right after.
        billingPhoneEditText.clearFilters();
        addressLineOneField.clearFilters();
        addressLineTwoField.clearFilters();
        addressLineThreeField.clearFilters();
        zipField.clearFilters();
        cityField.clearFilters();
        territoryField.clearFilters();
        billingPhoneEditText.clearFilters();
        countryState.clearFilters();

        addressLineOneField.addFilter(new AddressInputFilter());
        addressLineTwoField.addFilter(new AddressInputFilter());
        addressLineThreeField.addFilter(new AddressInputFilter());
        cityField.addFilter(new CityCharacterInputFilter());
        territoryField.addFilter(new SpecialCharacterInputFilter());
        countryState.addFilter(new SpecialCharacterInputFilter());

        // Limits come from the config; for example, if a config gave line one a limit of 35,
        // LengthFilter would drop a 36th typed character.
        addressLineOneField.addFilter(new LengthFilter(addressCountryConfig.addressLineOneLimit));
        addressLineTwoField.addFilter(new LengthFilter(addressCountryConfig.addressLineTwoLimit));
        addressLineThreeField.addFilter(new LengthFilter(addressCountryConfig.addressLineThreeLimit));
        cityField.addFilter(new LengthFilter(addressCountryConfig.cityLimit));
        billingPhoneEditText.addFilter(new LengthFilter(addressCountryConfig.phoneLimit));
        countryState.addFilter(new LengthFilter(addressCountryConfig.stateProvidenceCountyLimit));
        // Zip validators are reset to just non-empty so that an earlier country's regex does not
        // linger; the country's own regex is added further down.
        zipField.setValidators(Lists.<Validator>newArrayList(new EmptyValidator()));
        // The EditText's filter array is emptied directly, then the postal code filter and the
        // country's length limit are added back.
        zipField.getEditText().setFilters(new InputFilter[] {});
        zipField.addFilter(new PostalCodeInputFilter());


        // Both possible zip watchers are detached, so after this method at most one of them is
        // attached. Without this, switching from Canada to UK would leave the Canada formatter
        // running as well.
        zipField.getEditText().removeTextChangedListener(postalCodeTextWatcher);
        zipField.getEditText().removeTextChangedListener(validationTextWatcher);
        zipField.addFilter(new LengthFilter(addressCountryConfig.zipCodeLength));
        territoryField.addFilter(new LengthFilter(addressCountryConfig.stateProvidenceCountyLimit));

        // Phone validation becomes non-empty plus a digit range; the error message is formatted
        // with the minimum, so a minimum of 10 produces the message for 10 digits.
        billingPhoneEditText.setValidators(Lists.<Validator>newArrayList(new EmptyValidator()));
        billingPhoneEditText.addValidator(new InternationalPhoneValidator(addressCountryConfig.phoneMinCharacters,addressCountryConfig.phoneMaxCharacters));
        billingPhoneEditText.setErrorMessage(getContext().getString(R.string.profile_phone_invalid_n_digit,
                addressCountryConfig.phoneMinCharacters));


        // The watcher is detached before the visibility branch so that showing the field again
        // does not attach it twice. A hidden territory is dropped from fieldsToValidate so its
        // state cannot block the form, and when shown it may stay empty.
        territoryField.getEditText().removeTextChangedListener(addressChangeListener);
        if (addressCountryConfig.territoryFieldVisible) {
            territoryField.setVisibility(View.VISIBLE);
            fieldsToValidate.add(territoryField);
            territoryField.getEditText().addTextChangedListener(addressChangeListener);
            territoryField.setEmptyAllowed(true);
        } else {
            territoryField.setVisibility(View.GONE);
            fieldsToValidate.remove(territoryField);
        }

        // Same pattern as territory: detach, then re-attach and add to validation only if the
        // config shows the state picker.
        stateField.getEditText().removeTextChangedListener(addressChangeListener);
        if (addressCountryConfig.stateFieldVisible) {
            stateField.setVisibility(View.VISIBLE);
			fieldsToValidate.add(stateField);
            stateField.getEditText().addTextChangedListener(addressChangeListener);
        } else {
            stateField.setVisibility(View.GONE);
			fieldsToValidate.remove(stateField);
        }

        // countryState is never placed in fieldsToValidate, so even when shown its content does
        // not affect isFormValid; it does not display its invalid state on focus.
        if (addressCountryConfig.countryStateVisible) {
            countryState.setVisibility(View.VISIBLE);
            countryState.setIsNotValidShownOnFocus(false);
        } else {
            countryState.setVisibility(View.GONE);
        }

        provincePickerField.getEditText().removeTextChangedListener(addressChangeListener);
        // The province block runs after the state block, so showing the province picker also hides
        // the state picker for display.
        if (addressCountryConfig.provincePickerFieldVisible) {
			provincePickerField.setVisibility(View.VISIBLE);
			stateField.setVisibility(View.GONE);
            fieldsToValidate.add(provincePickerField);
            provincePickerField.getEditText().addTextChangedListener(addressChangeListener);
			provincePickerField.addValidator(new EmptyValidator());
            provincePickerField.setIsNotValidShownOnFocus(true);
            // When focus leaves an invalid province picker, accessibility focus is pulled back to
            // it so its error is read.
            provincePickerField.setEditTextOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && !provincePickerField.valid) {
                        provincePickerField.requestAccessibilityFocus();
                    }
                }
            });
		} else {
            provincePickerField.setVisibility(View.GONE);
			fieldsToValidate.remove(provincePickerField);
		}

        // Compares the config's country type text with Locale.US's country code, "US", ignoring
        // case.
        if (Locale.US.getCountry().equalsIgnoreCase(addressCountryConfig.countryType.toString())){
            // Removing and re-adding moves zip to the end of the ordered set, so its error is read
            // last in the accessibility description.
            fieldsToValidate.remove(zipField);
            fieldsToValidate.add(zipField);
			stateField.addValidator(new EmptyValidator());
            stateField.setErrorMessage(getContext().getString(R.string.us_state_code_validation_error));
            stateField.setEditTextOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && !stateField.valid) {
                        stateField.requestAccessibilityFocus();
                    }
                }
            });
            zipField.addValidator(new RegExpValidator(getResources()
                    .getString(R.string.regex_us_canada_postalcode)));
            zipField.getEditText().setHint(getContext().getString(R.string.title_zip));
            zipField.setLabel(getContext().getString(R.string.title_zip));
            zipField.setErrorMessage(getContext().getString(R.string.zip_validation_error));
        } else{
            // Outside the US the zip field takes general text input, and its hint, label and error
            // switch to postal code wording.
            zipField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            zipField.getEditText().setHint(getContext().getString(R.string.postal_code_req));
            zipField.setLabel(getContext().getString(R.string.postal_code_req));
            zipField.setErrorMessage(getContext().getString(R.string.postal_code_validation_error));

            if (Locale.CANADA.getCountry().equalsIgnoreCase(addressCountryConfig.countryType.toString())) {
                // Canada: a formatting watcher limited by the max_postalcode_canada resource, the
                // AllCaps filter to upper-case letters as typed, and a Canada postal code regex.
                postalCodeTextWatcher = new CanadaZipCodeFormattingTextWatcher(zipField.getEditText(),getResources().getInteger(R.integer.max_postalcode_canada));
                zipField.addFilter(new AllCaps());
                zipField.addValidator(new RegExpValidator(getResources().getString(R.string.regex_canada_postalcode)));
                zipField.getEditText().addTextChangedListener(postalCodeTextWatcher);
            } else if (Locale.UK.getCountry().equalsIgnoreCase(addressCountryConfig.countryType.toString()) || UNITED_KINGDOM_CODE.equalsIgnoreCase(addressCountryConfig.countryType.toString())) {
                postalCodeTextWatcher = new UkPostalCodeFormattingTextWatcher(zipField.getEditText(),getResources().getInteger(R.integer.max_postalcode_uk));
                zipField.addFilter(new AllCaps());
                zipField.addValidator(new RegExpValidator(getResources().getString(R.string.regex_uk_postalcode)));
                zipField.getEditText().addTextChangedListener(postalCodeTextWatcher);
            } else {
                // Every other country: the worldwide postal code regex, with the generic
                // validation watcher in place of a formatter.
                zipField.addValidator(new RegExpValidator(getResources().getString(R.string.regex_worldwide_postalcode)));
                zipField.getEditText().addTextChangedListener(validationTextWatcher);
            }
        }


        // Labels are refreshed because the zip label and hint text may just have changed; validity
        // is then reported since visibility and validators changed without any edit.
        stateField.refreshFloatingLabel();
        zipField.refreshFloatingLabel();

        if(changeListener != null) {
            changeListener.onAddressChanged(isFormValid());
        }
    }

	/**
	 * No valid address tells some fields that is needed show an error.
	 */
	public final void notValidUSAddress() {
		// Only the city shows the message text; state and zip get empty one-time errors so they
		// are marked without repeating it. The flag lets the next edit restore normal validation
		// display.
		final String errorShownToUser = getContext().getString(R.string.reg_error_address);
		cityField.showOneTimeError(errorShownToUser);
		stateField.showOneTimeError("");
		zipField.showOneTimeError("");
		afterUsAddressError = true;

	}

    /**
     * @return is the address form filled correctly ?
     */
    public final boolean isFormValid() {
        // Returns true when no field in fieldsToValidate has valid set to false, which includes
        // the case of an empty set. It reads each field's stored valid flag and does not run
        // validators itself.
        return ! FluentIterable.from(fieldsToValidate).anyMatch(new Predicate<AbstractFloatLabelTextField>() {
            @Override
            public boolean apply(AbstractFloatLabelTextField input) {
                return !input.valid;
            }
        });
    }

    /**
     * Builds one accessibility string that appends the alert prefix and the field's error message
     * for each invalid field, in set order; when every field is valid nothing is appended.
     */
    public String getContentDescriptionForErrorMessages() {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        for (AbstractFloatLabelTextField field : fieldsToValidate) {
            if (!field.valid) {
                builder.append(R.string.accessibility_alert_prefix);
                builder.append(field.getErrorMessage());

            }
        }
        return builder.toString();
    }

    public Address getAddress() {
        return getAddress(BILLING_TYPE);
    }

    /**
     * Returns null when the form is invalid. The state or province value is chosen by selected
     * country code: US takes the state picker's code, Canada the province picker's code, "GB" the
     * county text, and any other country the territory text. The US and other-country cases pass
     * the zip text untrimmed; the rest is trimmed.
     */
    public final Address getAddress(final String addressType) {
        Address address = null;
        if (isFormValid()) {
            final Country selectedCountry = countryField.getSelectedEntry();
            String addressId = null;
            // The id is null for a new address and carries over when editing one given to
            // populateWithExistingAddress.
            if (existingAddress != null) {
                addressId = existingAddress.getId();
            }

            if (Locale.US.getCountry().equalsIgnoreCase(selectedCountry.code)) {

                address = new Address(addressId,
                        zipField.getText(),
                        stateField.getSelectedEntry().code,
                        addressLineOneField.getText()
                                .trim(), addressLineTwoField.getText().trim(), addressLineThreeField.getText().trim(),
                        addressType, selectedCountry.code, cityField.getText()
                        .trim());

            } else if (Locale.CANADA.getCountry().equalsIgnoreCase(selectedCountry.code)) {
                address = new Address(addressId,
                        zipField.getText().trim(),
                        provincePickerField.getSelectedEntry().code,
                        addressLineOneField.getText()
                                .trim(), addressLineTwoField.getText().trim(), addressLineThreeField.getText().trim(),
                        addressType, selectedCountry.code, cityField.getText()
                        .trim());

            } else if (Locale.UK.getCountry().equalsIgnoreCase(selectedCountry.code)) {
                address = new Address(addressId,
                        zipField.getText().trim(),
                        countryState.getText().trim(),
                        addressLineOneField
                                .getText().trim(),
                        addressLineTwoField.getText().trim(),
                        addressLineThreeField.getText().trim(),
                        addressType, selectedCountry.code, cityField
                        .getText().trim());
            } else {
                address = new Address(addressId,
                        zipField.getText(),
                        territoryField.getText().trim(),
                        addressLineOneField.getText().trim(),
                        addressLineTwoField.getText().trim(),
                        addressLineThreeField.getText().trim(),
                        addressType, selectedCountry.code, cityField.getText().trim());
            }
        }
        return address;
    }

    /**
     * existingAddress must be non-null, since its country is read at once. The state or province
     * is restored before the country is set. The line, zip and city text are set after
     * onCountryChanged, so they go in under the new country's filters and formatting watchers.
     */
    public final void populateWithExistingAddress(final Address existingAddress,
            final String defaultScannedCountryCode) {
        this.existingAddress = existingAddress;
        if (existingAddress.getCountry() != null) {
            if (existingAddress.getStateOrProvince() != null) {
                // US is matched by either its two-letter code "US" or its three-letter code "USA".
                if (Locale.US.getCountry().equalsIgnoreCase(existingAddress.getCountry())
                        || Locale.US.getISO3Country().equalsIgnoreCase(existingAddress.getCountry())) {
                    // set the State Spinner with given State
                    stateField.setSelectedStateByCode(existingAddress.getStateOrProvince());
                } else if (Locale.CANADA.getCountry().equalsIgnoreCase(existingAddress.getCountry())) {
                    provincePickerField.setSelectedProvinceByCode(existingAddress.getStateOrProvince());
				} else if (Locale.UK.getCountry().equalsIgnoreCase(existingAddress.getCountry())) {
					countryState.setText(Strings.nullToEmpty(existingAddress.getStateOrProvince()));
                } else {
                	territoryField.setText(existingAddress.getStateOrProvince());
                }
            }
            // set the Country Spinner with given Country Code
            countryField.setSelectedCountryByCode(existingAddress.getCountry());
            // Selecting the country programmatically is followed by an explicit onCountryChanged,
            // so filters, validators and visibility match the stored country.
            onCountryChanged(existingAddress.getCountry());
        } else if (!TextUtils.isEmpty(defaultScannedCountryCode)) {
            // set the Country Spinner with given Country Code
            countryField.setSelectedCountryByCode(defaultScannedCountryCode);
            onCountryChanged(defaultScannedCountryCode);
        }
        // set all the Default values to the fields

        addressLineOneField.setText(Strings.nullToEmpty(existingAddress.getLine1()));
        addressLineTwoField.setText(Strings.nullToEmpty(existingAddress.getLine2()));
        addressLineThreeField.setText(Strings.nullToEmpty(existingAddress.getLine3()));
        zipField.setText(Strings.nullToEmpty(existingAddress.getPostalCode()));
        cityField.setText(Strings.nullToEmpty(existingAddress.getCity()));
    }

    /**
     * Takes effect at the next onCountryChanged; fields already configured keep their current
     * setup.
     */
    public void setAddressCountryConfigProvider(AddressCountryConfigProvider addressCountryConfigProvider) {
        this.addressCountryConfigProvider = addressCountryConfigProvider;
    }

    public final void hideAddressLineThreeField() {
        hideAddressLineThreeField = true;
    }

    /**
     * Shows the phone field and makes it part of validation. Removing the watcher before adding it
     * keeps exactly one attached even if this is called more than once.
     */
    public void setBillingPhone(String billingPhone) {
        this.billingPhoneEditText.setText(Strings.nullToEmpty(billingPhone));
        this.billingPhoneEditText.setVisibility(View.VISIBLE);
        fieldsToValidate.add(this.billingPhoneEditText);
        this.billingPhoneEditText.getEditText().removeTextChangedListener(addressChangeListener);
        this.billingPhoneEditText.getEditText().addTextChangedListener(addressChangeListener);
    }

    /**
     * Sets the country and reconfigures fields like a user choice would, but does not call
     * clearFields, so entered text is kept.
     */
    public void setCountryField(String countryIso2) {
        this.countryField.setSelectedCountryByCode(countryIso2);
        onCountryChanged(countryIso2);
    }

    /**
     * The listener receives validity after each watched edit and each country change; passing null
     * stops the reports.
     */
    public void setAddressChangeListener(AddressFormChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void setFloatLabelTextFieldStyle(AbstractFloatLabelTextField floatLabel) {
        floatLabel.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        floatLabel.setLabelStyle(R.style.Avenir_Roman_C2_L);
    }

    /**
     * Adds a limit on top of the current filters; a later onCountryChanged calls clearFields on
     * these fields and re-adds only the config limits, so this limit lasts until the next country
     * change.
     */
    public void setAddressOneMaxLength(int addressOneMaxLength) {
        addressLineOneField.addFilter(new LengthFilter(addressOneMaxLength));
    }

    public void setAddressTwoMaxLength(int addressTwoMaxLength) {
        addressLineTwoField.addFilter(new LengthFilter(addressTwoMaxLength));
    }
    
    public void setAddressThreeMaxLength(int addressThreeMaxLength) {
        addressLineThreeField.addFilter(new LengthFilter(addressThreeMaxLength));
    }

    /**
     * Applies one limit to all three address lines.
     */
    public void setAddressesMaxLength(int addressMaxLength) {
        setAddressOneMaxLength(addressMaxLength);
        setAddressTwoMaxLength(addressMaxLength);
        setAddressThreeMaxLength(addressMaxLength);
    }

    /**
     * Returns the live set itself rather than a copy, so changes made by a caller also change what
     * isFormValid checks.
     */
    public Collection<AbstractFloatLabelTextField> getFieldsToValidate() {
        return fieldsToValidate;
    }

    public interface AddressFormChangeListener {
        void onAddressChanged(boolean isAddressValid);
    }

    /**
     * When the keyboard's Next action is pressed on the city field, moves focus to the
     * first visible field among phone, state, province, county and territory.
     */
    private final class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {
        /**
         * Reset on every call and set to true only when focus actually moves, so that call's
         * result reflects only its own action.
         */
        private Boolean handled;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            handled = Boolean.FALSE;
            // Only a Next action while city is focused is handled. Targets are tried in order
            // phone, state, province, county, territory; if none is visible, false lets the
            // default Next handling run.
            if (actionId == EditorInfo.IME_ACTION_NEXT && cityField.getEditText().isFocused()) {
                if(billingPhoneEditText != null && billingPhoneEditText.getVisibility() == View.VISIBLE) {
                    requestFocusAndSetHandled(billingPhoneEditText.getEditText());
                } else if(stateField != null && stateField.getVisibility() == View.VISIBLE) {
                    requestFocusAndSetHandled(stateField.getEditText());
                } else if(provincePickerField != null && provincePickerField.getVisibility() == View.VISIBLE) {
                    requestFocusAndSetHandled(provincePickerField.getEditText());
                } else if(countryState != null && countryState.getVisibility() == View.VISIBLE) {
                    requestFocusAndSetHandled(countryState.getEditText());
                } else if (territoryField!= null && territoryField.getVisibility() == View.VISIBLE){
                    requestFocusAndSetHandled(territoryField.getEditText());
                }
            }
            // The Boolean is unboxed to the primitive result the framework expects.
            return handled;
        }

        private void requestFocusAndSetHandled(View nextView) {
            nextView.requestFocus();
            handled = Boolean.TRUE;
        }
    }

    /**
     * Shared watcher on every validated field: it clears the one-time address error state on the
     * first edit after notValidUSAddress and reports validity after each change.
     */
    private final class AddressChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
			// After notValidUSAddress, the first edit anywhere swaps the one-time errors on city,
			// state and zip back to their own validation display.
			if (afterUsAddressError) {
				afterUsAddressError = false;
				cityField.displayValidationStatus();
				stateField.displayValidationStatus();
				zipField.displayValidationStatus();
			}
            if(changeListener != null) {
                changeListener.onAddressChanged(isFormValid());
            }
        }
    }

}
