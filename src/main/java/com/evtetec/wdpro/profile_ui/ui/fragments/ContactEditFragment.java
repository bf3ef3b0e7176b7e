/*
 * Builds and runs a screen for editing contact information. It handles billing and shipping
 * address forms, or a lone country picker when the layout has no billing form. It also handles
 * mobile and night phone fields, and in some layouts a pair of SHDR mobile and email fields.
 * onCreateView finds the views and wires their listeners, and populatePersonalInformation fills
 * them from the loaded profile. Every edit leads to checkEnableButton, which compares the fields
 * with the profile and validates the relevant ones to enable saving. Saving builds addresses and
 * phones for profileManager.updateAccountRequest, and onUpdateContactEvent then closes the
 * activity on success or unlocks the form and reports the error.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.Country;
import com.evtetec.wdpro.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.wdpro.profile_ui.ui.input.StatePickerTextField;
import com.evtetec.wdpro.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.wdpro.profile_ui.ui.views.AddressFormView;
import com.evtetec.wdpro.profile_ui.ui.views.RegistrationAddressFormView;
import com.evtetec.wdpro.profile_ui.utils.AddressFormCleanerDelegate;
import com.evtetec.wdpro.profile_ui.utils.FloatLabelCleanerDelegate;
import com.evtetec.wdpro.profile_ui.utils.PhoneUtils;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.PickerTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.support.util.ViewCleanerUtil;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Relies on the inherited members profile, profileManager, authenticationManager, analyticsHelper,
 * accessibilityListener and viewCleanerUtil. profile is null until a profile is loaded, and
 * checkEnableButton treats that as nothing to save.
 */
public final class ContactEditFragment extends ProfileBaseAuthenticatedFragment {

    /**
     * Tags looked up with findViewWithTag; a null result means the inflated layout lacks that
     * view, and the fragment takes its other path.
     */
    private static final String CONTACT_BILLING_ADDRESS_FORM = "contactInfoBillingAddressForm";
    private static final String CONTACT_SHIPPING_ADDRESS_FORM = "contactInfoShippingAddressForm";
    private static final String CONTACT_INFO_MOBILE_PHONE = "contactInfoMobileNumber";
    private static final String CONTACT_INFO_EMAIL_ADDRESS = "contactInfoEmailAddress";

    /**
     * Null when the layout has no billing form; later uses are guarded by that null check, and the
     * country-only path uses countryTextField instead.
     */
    private RegistrationAddressFormView billingAddressFormView;
    /**
     * Set only when the billing form is absent; it then supplies the only field, the country code,
     * of the billing address that is saved.
     */
    private CountryPickerTextField countryTextField;
    /**
     * Found by tag; both SHDR fields must be non-null for any SHDR branch to run.
     */
    private FloatLabelTextField txtSHDREmailAddress;
    private FloatLabelTextField txtSHDRMobileNumber;

    /**
     * Night phone field; its tag holds the Phone loaded from the profile, so the saved night phone
     * keeps that phone's id.
     */
    FloatLabelTextField txtPhoneNumber;
    /**
     * Mobile phone field; like txtPhoneNumber, its tag carries the loaded Phone whose id is reused
     * on save.
     */
    FloatLabelTextField txtMobilePhone;
    RegistrationAddressFormView shippingAddressFormView;
    /**
     * Created in code rather than inflated, and only when the billing form exists. When checked,
     * the shipping section is hidden and the billing address is also saved as the shipping one.
     */
    DisneyCheckBox checkBoxSameBillingAddress;
    /**
     * The state picker's own focus listener, kept so it can be put back after the collapse
     * animation detaches it.
     */
    View.OnFocusChangeListener billingFocusListener;
    StatePickerTextField billingCityStatePicker;

    /**
     * Container of the shipping form, which expands or collapses as the checkbox changes.
     */
    private View shippingSection;
    private AccessibilityStatefulBehavior saveProfileButton;
    private Loader loader;

    /**
     * When non-null, fillFormAddressAndSetListeners prefers these over the profile's stored
     * addresses.
     */
    private Address shippingCacheAddress;
    private Address billingCacheAddress;

    /**
     * Takes no arguments; all data comes from the profile once it is loaded.
     */
    public static ContactEditFragment newInstance() {
        return new ContactEditFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection runs here because the component comes from the activity's application, which
        // must implement ProfileUIComponentProvider or the cast throws.
        super.onActivityCreated(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_contact_info;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/addcontactinfo";
    }

    /**
     * Returns null for a null form, so callers can pass an absent shipping form without checking;
     * type labels the address, as "BILLING" or "SHIPPING".
     */
    public static Address getAddressFromForm(RegistrationAddressFormView form, String type) {
        return form != null ? form.getAddress(type) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_info, container, false);

        loader = (Loader) rootView.findViewById(R.id.delivery_loader);

        billingAddressFormView = (RegistrationAddressFormView) rootView.findViewWithTag(CONTACT_BILLING_ADDRESS_FORM);
        shippingAddressFormView = (RegistrationAddressFormView) rootView.findViewWithTag(CONTACT_SHIPPING_ADDRESS_FORM);

        // Two layouts are handled. With a billing form, the same-address checkbox and shipping
        // section are set up; without one, only the country picker is configured and made
        // required.
        if (null != billingAddressFormView) {
            // Billing and shipping forms each take their maximum address length from an integer
            // resource.
            billingAddressFormView.setAddressesMaxLength(
                    getResources().getInteger(R.integer.max_length_billing_address));
            checkBoxSameBillingAddress = new DisneyCheckBox(getContext());
            checkBoxSameBillingAddress.setText(getString(R.string.profile_contact_info_txt_same_address));
            shippingSection = rootView.findViewById(R.id.shipping_address_section);
            billingCityStatePicker = (StatePickerTextField) billingAddressFormView.findViewById(R.id.txt_state);
            // Read before any animation replaces it; modifyShippingSectionVisibility detaches and
            // later restores it.
            billingFocusListener = billingCityStatePicker.getEditText().getOnFocusChangeListener();

            LinearLayout rlSameAddressLayout = (LinearLayout) rootView.findViewById(R.id.chk_same_address_layout);
            checkBoxSameBillingAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                    modifyShippingSectionVisibility(checked);
                }
            });

            rlSameAddressLayout.addView(checkBoxSameBillingAddress);
        }
        else {
            countryTextField = (CountryPickerTextField) rootView.findViewById(R.id.txt_country_no_address);
            countryTextField.setClearButtonEnable(false);
            // An empty country makes the picker invalid, and checkEnableButton validates the
            // picker on the country-only path, so saving stays disabled.
            countryTextField.addValidator(new EmptyValidator());
        }

        if (null != billingAddressFormView) {
            // Brings the shipping section in line with the checkbox's initial state: checked
            // collapses it if visible, unchecked expands it if gone.
            modifyShippingSectionVisibility(checkBoxSameBillingAddress.checkBox.isChecked());
        }
        if (null != shippingAddressFormView) {
            shippingAddressFormView.setAddressesMaxLength(
                    getResources().getInteger(R.integer.max_length_shipping_address));
        }

        txtMobilePhone = (FloatLabelTextField) rootView.findViewById(R.id.txt_mobile_phone);
        // Phone input type brings up the numeric keypad for this field.
        txtMobilePhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        // Built once and shared by both phone fields; it is attached only while the billing
        // country is the US or Canada.
        final RegExpValidator numberRegexValidator = new RegExpValidator(getString(R.string.regex_us_canada_phone));
        numberRegexValidator.setErrorMessage(getString(R.string.profile_phone_invalid));
        numberRegexValidator.setAccessibilityErrorMessage(getString(
                R.string.profile_accessibility_phone_invalid));
        // While focused the field shows a format hint; on losing focus the hint returns to the
        // field title and the floating label is refreshed.
        txtMobilePhone.addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                if (hasFocus) {
                    txtMobilePhone.getEditText().setHint(getString(R.string.phone_field_hint));
                } else {
                    txtMobilePhone.getEditText().setHint(getString(R.string.title_mobile_phone));
                    txtMobilePhone.refreshFloatingLabel();
                }
            }
        });

        txtPhoneNumber = (FloatLabelTextField) rootView.findViewById(R.id.txt_phone_number);
        txtPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Same hint switching as the mobile field, with the phone-number title when focus leaves.
        txtPhoneNumber.addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                if (hasFocus) {
                    txtPhoneNumber.getEditText().setHint(getString(R.string.phone_field_hint));
                } else {
                    txtPhoneNumber.getEditText().setHint(getString(R.string.title_phone_number));
                    txtPhoneNumber.refreshFloatingLabel();
                }
            }
        });

        // Watchers run in the order they were added: the formatter inserts separators, then
        // InputChangeListener rechecks the save button. checkEnableButton strips separators before
        // comparing, so formatting alone does not count as a change.
        txtMobilePhone.getEditText().addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        txtMobilePhone.getEditText().addTextChangedListener(new InputChangeListener());

        txtPhoneNumber.getEditText().addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        txtPhoneNumber.getEditText().addTextChangedListener(new InputChangeListener());

        if (null != billingAddressFormView) {
            // Phone validation follows the billing country. For "US" or "CA", compared
            // case-insensitively with the Locale country codes, the shared regex validator is
            // added to both phone fields. For any other country, each phone field's whole
            // validator list is cleared.
            billingAddressFormView.setOnCountryChangedListener(new RegistrationAddressFormView.OnCountryChangedListener() {
                @Override
                public void OnCountryChanged(final String countryCode) {
                    if (Locale.CANADA.getCountry().equalsIgnoreCase(countryCode)
                            || Locale.US.getCountry().equalsIgnoreCase(countryCode)) {
                        txtPhoneNumber.addValidator(numberRegexValidator);
                        txtMobilePhone.addValidator(numberRegexValidator);
                    } else {
                        txtPhoneNumber.getValidators().clear();
                        txtMobilePhone.getValidators().clear();
                    }
                }
            });
        }

        // Wraps the save view with its label and the accessibility text used when there are no
        // changes.
        saveProfileButton = new AccessibilityStatefulBehavior(rootView.findViewById(R.id.saveProfileButton),
                getString(R.string.profile_save_button),
                getString(R.string.profile_accessibility_save_button_no_changes),
                getString(R.string.empty_string));
        saveProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reruns checkEnableButton, so a request is sent only when something
                // differs from the profile and every checked field is valid.
                if (checkEnableButton()) {
                    analyticsHelper.trackAction("AddContactInfo_Save",
                            AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                    // Inputs are locked and the loader is shown until onUpdateContactEvent handles
                    // the result.
                    disableInputFields();
                    showProgressLoader(v, loader);
                    Address billingAddress;
                    Address shippingAddress;
                    if (null != billingAddressFormView) {
                        // With the checkbox checked, the shipping address is a copy of the billing
                        // form's address, retyped as SHIPPING. It carries the stored shipping
                        // address id, or null when no shipping address is stored.
                        if (checkBoxSameBillingAddress.checkBox.isChecked()) {
                            Address billingShdr = getAddressFromForm(billingAddressFormView, "BILLING");
                            String id = profile.getShippingAddress() != null ?
                                    profile.getShippingAddress().getId(): null;
                            Address.AddressBuilder addressBuilder = new Address.AddressBuilder(billingShdr);
                            addressBuilder.setAddressId(id);
                            addressBuilder.setType("SHIPPING");
                            shippingAddress = new Address(addressBuilder);
                            billingAddress = getAddressFromForm(billingAddressFormView, "BILLING");
                        }
                        else {
                            shippingAddress = getAddressFromForm(shippingAddressFormView, "SHIPPING");
                            billingAddress = getAddressFromForm(billingAddressFormView, "BILLING");
                        }
                    }
                    else {
                        // Without a billing form, the billing address carries only the selected
                        // country's code, and no shipping address is sent.
                        Address.AddressBuilder addressBuilder = new Address.AddressBuilder();
                        addressBuilder.setCountry(countryTextField.getSelectedEntry().code);
                        addressBuilder.setType("BILLING");
                        billingAddress = new Address(addressBuilder);
                        shippingAddress = null;
                    }

                    // Numbers are sent with separators stripped, e.g. "(555) 123-4567" becomes
                    // "5551234567". A new Phone gets a null id unless the field's tag, set from
                    // the profile, supplies the stored one. Mobile is built with true and night
                    // with false as the last argument.
                    Phone mobilePhone = new Phone(null, PhoneNumberUtils.stripSeparators(txtMobilePhone.getText()),
                            "MOBILE", true);
                    if (txtMobilePhone.getTag() != null) {
                        Phone p = (Phone) txtMobilePhone.getTag();
                        mobilePhone = new Phone(p.getId(), PhoneNumberUtils.stripSeparators(txtMobilePhone.getText()),
                                "MOBILE", true);
                    }
                    Phone nightPhone = new Phone(null, PhoneNumberUtils.stripSeparators(txtPhoneNumber.getText()),
                            "NIGHT", false);
                    if (txtPhoneNumber.getTag() != null) {
                        Phone p = (Phone) txtPhoneNumber.getTag();
                        nightPhone = new Phone(p.getId(), PhoneNumberUtils.stripSeparators(txtPhoneNumber.getText()),
                                "NIGHT", false);
                    }
                    // In SHDR layouts the mobile phone is rebuilt from the SHDR field, unstripped
                    // and with a null id, replacing the one built above. An empty SHDR mobile or
                    // email is sent as a single space; shdrEmail stays null in other layouts.
                    String shdrEmail = null;
                    if (txtSHDRMobileNumber != null && txtSHDREmailAddress != null) {
                        mobilePhone = new Phone(null,
                                txtSHDRMobileNumber.getText().toString().isEmpty() ? " " : txtSHDRMobileNumber.getText().toString(),
                                "MOBILE", true);
                        shdrEmail = txtSHDREmailAddress.getText().toString().isEmpty() ? " " : txtSHDREmailAddress.getText().toString();
                    }
                    // onUpdateContactEvent is the handler subscribed for the account update event.
                    profileManager.updateAccountRequest(profile, authenticationManager.getUserSwid(), shippingAddress,
                            billingAddress, mobilePhone, nightPhone, shdrEmail);
                }
            }
        });

        // Looked up after the save listener is created; the listener reads these fields only when
        // clicked, by which time they are set.
        txtSHDRMobileNumber = (FloatLabelTextField) rootView.findViewWithTag(CONTACT_INFO_MOBILE_PHONE);
        txtSHDREmailAddress = (FloatLabelTextField) rootView.findViewWithTag(CONTACT_INFO_EMAIL_ADDRESS);

        // The SHDR contact fields exist only in some layouts
        if (txtSHDRMobileNumber != null && txtSHDREmailAddress != null) {
            // Both SHDR patterns come from string resources; on the country-only layout these
            // fields are validated along with the country.
            txtSHDRMobileNumber.addValidator(new RegExpValidator(getString(R.string.regex_china_mobile)));
            txtSHDREmailAddress.addValidator(new RegExpValidator(getString(R.string.regex_china_email)));
        }

        // The same styles are applied again after population in populatePersonalInformation.
        setFloatLabelTextFieldStyle(txtMobilePhone);
        setFloatLabelTextFieldStyle(txtPhoneNumber);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Announced on every resume so accessibility services name the screen.
        accessibilityListener
                .announceScreenName(getString(R.string.profile_accessibility_contact_information_screen_name));
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        processFetchProfileResponse(event);
    }

    @Override
    public void populatePersonalInformation() {
        if (checkBoxSameBillingAddress != null) {
            // The checkbox starts checked when the stored billing and shipping addresses match
            // field for field, or when there is no shipping address: saving then sends a copy of
            // the billing address as the shipping one. The section visibility is then synced
            // explicitly.
            boolean sameAddressesBilling = profile.getShippingAddress() == null
                    || profile.getBillingAddress().compareOnlyFields(profile.getShippingAddress());
            checkBoxSameBillingAddress.setCheckedWithOutTalk(sameAddressesBilling);
            modifyShippingSectionVisibility(checkBoxSameBillingAddress.checkBox.isChecked());
        }

        // Each form is filled from its cache address if present, otherwise from the profile's
        // address, otherwise it only gets the profile's country. Every non-null form also gets a
        // listener that rechecks the save button.
        if (null != billingAddressFormView) {
            fillFormAddressAndSetListeners(billingCacheAddress, profile.getBillingAddress(), billingAddressFormView);
            fillFormAddressAndSetListeners(shippingCacheAddress, profile.getShippingAddress(), shippingAddressFormView);
        }
        else {
            String currentCountry = profile.getCountryCode();
            // Without a billing form, a stored country preselects the picker, and any later
            // selection change rechecks the save button.
            if (null != countryTextField) {
                if (!Strings.isNullOrEmpty(profile.getCountryCode())) {
                    countryTextField.setSelectedCountryByCode(currentCountry);
                }
                countryTextField.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(final Object entry) {
                        checkEnableButton();
                    }
                });
            }
        }

        // Any phone whose type is not MOBILE goes to the night field. When several phones share a
        // kind, the last one in the list sets both the text and the tag.
        for (Phone phone : profile.getPhones()) {
            if (phone.getType().equalsIgnoreCase("MOBILE")) {
                txtMobilePhone.setText(PhoneUtils.formatPhoneNumber(phone.getNumber(), getContext()));
                txtMobilePhone.setTag(phone);
            } else {
                txtPhoneNumber.setText(PhoneUtils.formatPhoneNumber(phone.getNumber(), getContext()));
                txtPhoneNumber.setTag(phone);
            }
        }

        // The SHDR contact fields exist only in some layouts
        if (txtSHDRMobileNumber != null && txtSHDREmailAddress != null) {
            // A null email or mobile number shows as empty text, matching how checkEnableButton
            // compares these fields.
            txtSHDREmailAddress.setText(Strings.nullToEmpty(profile.getEmail()));
            txtSHDRMobileNumber.setText(profile.getMobilePhone() != null ?
                    Strings.nullToEmpty(profile.getMobilePhone().getNumber()) : "");
            // Locks whichever SHDR field is the username and moves focus to the other.
            configureSHDRUsernameContactFields();
        }

        setFloatLabelTextFieldStyle(txtMobilePhone);
        setFloatLabelTextFieldStyle(txtPhoneNumber);

        // Run once after filling, so the button starts disabled when nothing differs from the
        // profile.
        checkEnableButton();

        // A profile without a stored billing address is tracked as adding contact info; any other
        // is tracked as editing it.
        String action = profile.getBillingAddress() == null ?
                "AddContactInfo" : "EditContactInfo";
        analyticsHelper.trackAction(action, AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        // Registered only after the views exist and have been filled.
        registerViewsToClean();
    }

    @Override
    public void registerViewsToClean() {
        // Two cleaners go to viewCleanerUtil, one for address forms and one for float-label
        // fields. Depending on the layout some of these views are null, e.g. countryTextField when
        // a billing form exists.
        ViewCleanerUtil.ViewCleaner<AddressFormView> addressCleaner =
                new ViewCleanerUtil.ViewCleaner<>(new AddressFormCleanerDelegate());
        addressCleaner.addViewToClean(billingAddressFormView)
                .addViewToClean(shippingAddressFormView);

        viewCleanerUtil.addViewCleaner(addressCleaner);

        ViewCleanerUtil.ViewCleaner<AbstractFloatLabelTextField> floatLabelCleaner =
                new ViewCleanerUtil.ViewCleaner<>(new FloatLabelCleanerDelegate());
        floatLabelCleaner.addViewToClean(txtPhoneNumber)
                .addViewToClean(txtSHDRMobileNumber)
                .addViewToClean(txtMobilePhone)
                .addViewToClean(txtSHDREmailAddress)
                .addViewToClean(billingCityStatePicker)
                .addViewToClean(countryTextField);

        viewCleanerUtil.addViewCleaner(floatLabelCleaner);
    }

    /**
     * Applies the shared edit-text and label styles to one field.
     */
    private static void setFloatLabelTextFieldStyle(AbstractFloatLabelTextField floatLabelTextField) {
        floatLabelTextField.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        floatLabelTextField.setLabelStyle(R.style.Avenir_Roman_C2_L);
    }

    /**
     * Order of preference is cache, then the given stored address, then the profile country alone.
     * The parameter named profile shadows the field, which is reached as this.profile. formView
     * may be null only when both addresses are null; the listener is attached only to a non-null
     * form.
     */
    private void fillFormAddressAndSetListeners(Address cache, Address profile, AddressFormView formView) {
        if (null != cache) {
            formView.populateWithExistingAddress(cache, this.profile.getCountryCode());
        }
        else if (null != profile) {
            formView.populateWithExistingAddress(profile, this.profile.getCountryCode());
        }
        else if (!Strings.isNullOrEmpty(this.profile.getCountryCode()) && null != formView) {
            formView.setCountryField(this.profile.getCountryCode());
        }

        if (null != formView) {
            formView.setAddressChangeListener(new AddressFormView.AddressFormChangeListener() {
                @Override
                public void onAddressChanged(final boolean isValid) {
                    checkEnableButton();
                }
            });
        }
    }

    /**
     * Greys out and disables the username field, focuses the contact field, and makes every edit
     * of the contact field recheck the save button.
     */
    private void updateSHDRFields(FloatLabelTextField SHDRUsernameField, FloatLabelTextField SHDRContactField) {
        SHDRUsernameField.getEditText().setTextColor(getResources().getColor(R.color.text_hint));
        SHDRUsernameField.setEnabled(false);
        SHDRContactField.requestFocus();
        SHDRContactField.getEditText().addTextChangedListener(new InputChangeListener());
    }

    /**
     * A communication preference of "0" marks email as the username, so the mobile stays editable.
     * Any other value, null included, locks the mobile field instead.
     */
    private void configureSHDRUsernameContactFields() {
        if ("0".equals(profile.getCommunicationPreference())) { // Email username
            updateSHDRFields(txtSHDREmailAddress, txtSHDRMobileNumber);
        } else {
            updateSHDRFields(txtSHDRMobileNumber, txtSHDREmailAddress);
        }
    }

    /**
     * true collapses the section if it is visible; false expands it if it is gone; any other state
     * leaves it as is. While either animation runs, the checkbox is disabled so it cannot be
     * toggled mid-animation.
     */
    private void modifyShippingSectionVisibility(boolean checked) {
        if (checked) {
            if (shippingSection.getVisibility() == View.VISIBLE) {
                final ViewGroup section = (ViewGroup) shippingSection;
                // Shrinks the height linearly from the measured height to 0 in 350 ms, e.g. a 600
                // px section loses about 171 px every 100 ms.
                final ValueAnimator heightAnimation = ValueAnimator.ofInt(section.getMeasuredHeight(), 0);
                heightAnimation.setInterpolator(new LinearInterpolator());
                heightAnimation.setDuration(350L);
                heightAnimation.addUpdateListener(new AnimUtils.OnUpdateHeightAnimationListener(section));
                heightAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The state picker's focus listener is detached for the animation and
                        // restored from billingFocusListener when it ends.
                        billingCityStatePicker.getEditText().setOnFocusChangeListener(null);
                        section.setVisibility(View.VISIBLE);
                        checkBoxSameBillingAddress.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Listeners are removed so this animator fires no more callbacks. The
                        // section ends GONE, and the button is rechecked because shipping fields
                        // are no longer validated.
                        heightAnimation.removeAllListeners();
                        section.setVisibility(View.GONE);
                        checkBoxSameBillingAddress.setEnabled(true);
                        billingCityStatePicker.getEditText().setOnFocusChangeListener(billingFocusListener);
                        checkEnableButton();
                    }
                });
                playHeightAnimation(heightAnimation);
            }
        }
        else if (shippingSection.getVisibility() == View.GONE) {
            final ViewGroup section = (ViewGroup) shippingSection;
            // The gone section is measured first so the expand animation has a target height.
            section.measure(-1, -2);
            final ValueAnimator heightAnimation = ValueAnimator.ofInt(0, section.getMeasuredHeight());
            heightAnimation.setInterpolator(new LinearInterpolator());
            heightAnimation.setDuration(350L);
            heightAnimation.addUpdateListener(new AnimUtils.OnUpdateHeightAnimationListener(section));
            heightAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (null != shippingAddressFormView) {
                        // On start the shipping form is cleared and reset to the profile's
                        // country, so reopening shows an empty form rather than earlier input.
                        shippingAddressFormView.clearAllFields();
                        shippingAddressFormView.setCountryField(profile.getCountryCode());
                    }
                    section.setVisibility(View.VISIBLE);
                    checkBoxSameBillingAddress.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    heightAnimation.removeAllListeners();
                    checkBoxSameBillingAddress.setEnabled(true);
                    ViewGroup.LayoutParams layoutParams = section.getLayoutParams();

                    // Height goes back to WRAP_CONTENT so the section follows its content once the
                    // animation's fixed heights stop.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    section.setLayoutParams(layoutParams);
                }
            });
            playHeightAnimation(heightAnimation);
        }
    }

    /**
     * Each height animation plays in a set of its own, so an earlier one is not replayed with it.
     * The set's duration overrides the animation's; it matches the 350 ms the height animations use.
     */
    private static void playHeightAnimation(ValueAnimator heightAnimation) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(350);
        animatorSet.play(heightAnimation);
        animatorSet.start();
    }

    /**
     * Returns whether save is enabled and sets the button to match. It first decides whether
     * anything differs from the profile, stopping at the first change: billing form, shipping,
     * phones, lone country, then SHDR fields. Only then are fields validated; the button is
     * enabled when none is invalid, and the invalid fields' messages make its accessibility text.
     */
    boolean checkEnableButton() {
        boolean isEnable = false;
        // Nothing can be saved until the profile is loaded
        if (profile != null) {
            // A billing form whose address differs from the stored billing address counts as a
            // change; without a billing form this starts false.
            boolean valuesChanged = null != billingAddressFormView && !profile.getBillingAddress().compareOnlyFields(billingAddressFormView.getAddress());

            if (!valuesChanged) {
                if (checkBoxSameBillingAddress == null || !checkBoxSameBillingAddress.checkBox.isChecked()) {
                    // With the checkbox unchecked, a shipping form counts as changed when no
                    // shipping address is stored or its address differs from the stored one.
                    valuesChanged = null != shippingAddressFormView && (profile.getShippingAddress() == null
                            || !profile.getShippingAddress().compareOnlyFields(shippingAddressFormView.getAddress()));
                }
                else {
                    // With the checkbox checked, the stored billing and shipping addresses are
                    // compared with each other instead of with a form.
                    valuesChanged = !profile.getBillingAddress().compareOnlyFields(profile.getShippingAddress());
                }

                if (!valuesChanged) {
                    List<Phone> phones = profile.getPhones();
                    boolean mobileChanged;
                    boolean phoneChanged;

                    boolean emptyMobilePhoneText = Strings.isNullOrEmpty(txtMobilePhone.getText());
                    boolean emptyPhoneNumberText = Strings.isNullOrEmpty(txtPhoneNumber.getText());
                    // With no stored phones, any text in a phone field counts as a change.
                    if (phones.isEmpty()) {
                        mobileChanged = !emptyMobilePhoneText;
                        phoneChanged = !emptyPhoneNumberText;
                    }
                    else {
                        FluentIterable<Phone> mobilePhones = FluentIterable.from(phones)
                                .filter(new Predicate<Phone>() {
                                    @Override
                                    public boolean apply(final Phone phone) {
                                        return phone.getType().equalsIgnoreCase("MOBILE");
                                    }
                                });

                        // Mobile counts as changed when no MOBILE phone is stored but the field
                        // has text, or when any stored MOBILE number differs, ignoring case, from
                        // the field trimmed and stripped of separators. For example, a stored
                        // "5551234567" against "(555) 123-4567" is unchanged.
                        if ((mobilePhones.isEmpty() && !emptyMobilePhoneText) ||
                                mobilePhones.anyMatch(new Predicate<Phone>() {
                                    @Override
                                    public boolean apply(final Phone phone) {
                                        return !phone.getNumber().equalsIgnoreCase(PhoneNumberUtils.stripSeparators(txtMobilePhone.getText().trim()));
                                    }
                                })) {
                            mobileChanged = true;
                        }
                        else {
                            mobileChanged = false;
                        }

                        // Night phones are checked only while the mobile is unchanged, since
                        // either change is enough.
                        phoneChanged = false;
                        if (!mobileChanged) {
                            FluentIterable<Phone> nightPhones = FluentIterable.from(phones)
                                    .filter(new Predicate<Phone>() {
                                        @Override
                                        public boolean apply(final Phone phone) {
                                            return phone.getType().equalsIgnoreCase("NIGHT");
                                        }
                                    });
                            if ((nightPhones.isEmpty() && !emptyPhoneNumberText) ||
                                    nightPhones.anyMatch(new Predicate<Phone>() {
                                @Override
                                public boolean apply(final Phone phone) {
                                    return !phone.getNumber().equalsIgnoreCase(PhoneNumberUtils.stripSeparators(txtPhoneNumber.getText().trim()));
                                }
                            })) {
                                phoneChanged = true;
                            }
                            else {
                                phoneChanged = false;
                            }
                        }
                    }

                    valuesChanged = mobileChanged || phoneChanged;
                }

                // On the country-only layout, a stored country that differs from the selected
                // entry counts as a change; with no stored country it never does.
                if (!valuesChanged && null == billingAddressFormView) {
                    String countryCode = profile.getCountryCode();
                    valuesChanged = !Strings.isNullOrEmpty(countryCode)
                            && !countryCode.equals(countryTextField.getSelectedEntry().code);
                }

                // The SHDR contact fields exist only in some layouts
                if (!valuesChanged && txtSHDRMobileNumber != null && txtSHDREmailAddress != null) {
                    String profileMobileNumber = profile.getMobilePhone() != null ?
                            Strings.nullToEmpty(profile.getMobilePhone().getNumber()) : "";
                    // Counts as changed when either the email or the mobile differs from the
                    // profile.
                    valuesChanged = !(Strings.nullToEmpty(profile.getEmail()).equals(txtSHDREmailAddress.getText()) &&
                                        profileMobileNumber.equals(txtSHDRMobileNumber.getText()));
                }
            }

            // With no change, the button is disabled without validating anything, and no error
            // text is built.
            if (!valuesChanged) {
                saveProfileButton.setEnabled(false);
            }
            else {
                // The checked fields depend on the layout. With a billing form they are its
                // address fields, the shipping fields only when the checkbox is unchecked, and
                // both phones; without one they are the country and the two SHDR fields.
                List<AbstractFloatLabelTextField> fieldsToValidate = new ArrayList<>();
                if (null != billingAddressFormView) {
                    fieldsToValidate.addAll(billingAddressFormView.getFieldsToValidate());
                    if (!checkBoxSameBillingAddress.checkBox.isChecked() && null != shippingAddressFormView) {
                        fieldsToValidate.addAll(shippingAddressFormView.getFieldsToValidate());
                    }
                    fieldsToValidate.add(txtMobilePhone);
                    fieldsToValidate.add(txtPhoneNumber);
                }
                else {
                    fieldsToValidate.add(countryTextField);
                    fieldsToValidate.add(txtSHDREmailAddress);
                    fieldsToValidate.add(txtSHDRMobileNumber);
                }

                // Reads each field's current valid flag; nothing is revalidated here.
                List<AbstractFloatLabelTextField> fieldsWithErrors = ImmutableList.copyOf(FluentIterable.from(fieldsToValidate)
                        .filter(new Predicate<AbstractFloatLabelTextField>() {
                            @Override
                            public boolean apply(final AbstractFloatLabelTextField input) {
                                return !input.valid;
                            }
                        }));

                isEnable = fieldsWithErrors.isEmpty();

                ContentDescriptionBuilder accessibilityBuilder = new ContentDescriptionBuilder(getContext());

                // Each invalid field adds an alert prefix and its error message, e.g. two invalid
                // fields give prefix, message, prefix, message.
                for (AbstractFloatLabelTextField inputError : fieldsWithErrors) {
                    accessibilityBuilder.appendWithSeparator(R.string.accessibility_alert_prefix);
                    accessibilityBuilder.append(inputError.getErrorMessage());
                }

                saveProfileButton.setEnabled(isEnable, accessibilityBuilder.toString());
            }
        }
        else { // Profile is null, then disable
            saveProfileButton.setEnabled(false);
        }

        return isEnable;
    }

    @Subscribe
    public void onUpdateContactEvent(ProfileManager.UpdateAccountEvent updateAccountEvent) {
        // The loader is hidden whether the update succeeded or not.
        hideProgressLoader(saveProfileButton.view, loader);
        if (updateAccountEvent.isSuccess()) {
            // Success reports RESULT_OK to the calling activity and closes it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        else {
            // On failure, the inputs are unlocked and save is re-enabled so the user can retry.
            enableInputFields();
            saveProfileButton.setEnabled(true);
            // Address errors are marked on the forms rather than shown in a banner. The shipping
            // error is marked only when the shipping form is in use, i.e. the checkbox is
            // unchecked.
            if (updateAccountEvent.invalidBillingAddress || updateAccountEvent.invalidShippingAddress) {
                if (!checkBoxSameBillingAddress.checkBox.isChecked() && updateAccountEvent.invalidShippingAddress) {
                    shippingAddressFormView.notValidUSAddress();
                }

                if (updateAccountEvent.invalidBillingAddress) {
                    billingAddressFormView.notValidUSAddress();
                }
            }
            else {
                int messageId;
                // The banner text follows the first flag that is set: invalidValueFilthy, then
                // existingAccount, otherwise a generic failure message.
                if (updateAccountEvent.invalidValueFilthy) {
                    messageId = R.string.banner_invalid_value_filthy;
                } else {
                    if (updateAccountEvent.existingAccount) {
                        messageId = R.string.banner_existing_account;
                    } else {
                        // generic error
                        messageId = R.string.profile_contact_update_failed;
                    }
                }

                Banner.Builder bannerBuilder = new Banner.Builder(getString(messageId), "UPDATE_CONTACT_INFO", getActivity());
                bannerBuilder.withNetworkError = true;
                bannerBuilder.bannerType = Banner.BannerType.ERROR;
                bannerBuilder.show();

                // In SHDR layouts the username and contact fields are set up again after the error
                // banner.
                if (this.txtSHDRMobileNumber != null && this.txtSHDREmailAddress != null) {
                    configureSHDRUsernameContactFields();
                }
            }
        }
    }

    /**
     * Attached to both phone fields and to the SHDR contact field; only afterTextChanged acts,
     * rechecking the save button after every edit.
     */
    private final class InputChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            checkEnableButton();
        }
    }
}
