/*
 * Shows a billing address form with a checkbox for also saving the address to the profile, and
 * hands saves to an injected EditAddressPresenter. The presenter is injected in onCreate, attached
 * as this view in onViewCreated and detached in onDestroyView. Between onResume and onPause it is
 * registered on the event bus, the reachability monitor runs, and the form is refilled from the
 * activity's data. Tapping save shows a loader, reads the form, and sends the address to
 * validation, a profile update or a plain update.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditAddressModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditAddressPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditAddressView;
import com.evtetec.wdpro.eservices_ui.olci.ui.UIUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.wdpro.profile_ui.ui.views.RegistrationAddressFormView;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Strings;

import javax.inject.Inject;

public class EditAddressFragment extends OlciBaseFragment implements EditAddressView {

    /**
     * The form is found by this view tag rather than an id, so the layout must tag it with exactly
     * this string.
     */
    private static final String CONTACT_BILLING_ADDRESS_FORM = "contactInfoBillingAddressForm";

    /**
     * Injected in onCreate; its view field points back at this fragment only between onViewCreated
     * and onDestroyView.
     */
    @Inject
    public EditAddressPresenter presenter;

    /**
     * Package-private so AddressChangedListener can pass it to the presenter; null if the layout
     * has no view with the form tag.
     */
    RegistrationAddressFormView billingAddressFormView;
    private Loader loader;
    private AccessibilityStatefulBehavior saveProfileButton;
    private DisneyCheckBox checkBoxUpdateProfileAddress;

    /**
     * Instantiates a new edit-address fragment instance.
     *
     * @return the created instance
     */
    public static EditAddressFragment newInstance() {
        return new EditAddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_address_info, container, false);

        loader = (Loader) view.findViewById(com.evtetec.wdpro.profile_ui.R.id.delivery_loader);
        billingAddressFormView = (RegistrationAddressFormView) view.findViewWithTag(CONTACT_BILLING_ADDRESS_FORM);
        saveProfileButton = new AccessibilityStatefulBehavior(view.findViewById(R.id.saveProfileButton),
                getString(R.string.btn_save), getString(R.string.edit_address_accessibility_save_button_no_changes),
                getString(R.string.empty_string));

        saveProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingAddressFormView != null) {
                    final FragmentActivity activity = getActivity();
                    // The loader replaces the button before any branch runs; of the branches
                    // below, only the no-network one restores it here, through hideProgressLoader.
                    UIUtils.showLoaderAndHideButton(activity, loader, v);
                    final Address billingAddress = getAddressFromForm(billingAddressFormView);
                    final boolean updateProfileAddressChecked = isUpdateProfileAddressChecked();
                    // view is null once onDestroyView has run; then no save is attempted, though
                    // the tracking call below still runs.
                    if (presenter.view != null) {
                        // Validation takes priority over the checkbox. An address that needs
                        // validating goes to the validation manager even when save-to-profile is
                        // checked, and only otherwise does the checkbox choose between a profile
                        // update and a plain update.
                        if (EditAddressModel.addressShouldBeValidated(billingAddress)) {
                            if (presenter.model.hasNetworkConnection()) {
                                presenter.model.addressValidationManager.validateAddress(billingAddress);
                            } else {
                                presenter.view.showNetworkError();
                                presenter.view.hideProgressLoader();
                            }
                        } else if (updateProfileAddressChecked) {
                            presenter.updateAddressInProfile(billingAddress, presenter.view.getActivity());
                        } else {
                            presenter.updateAddressWithoutSavingToProfile(billingAddress);
                        }
                    }
                    presenter.model.trackEditAddressContinueButton(billingAddress.getPostalCode(),
                            billingAddress.getStateOrProvince());
                }
            }
        });

        // The save-to-profile checkbox is created only when the form exists; otherwise it stays
        // null and the loop below does nothing.
        if (billingAddressFormView != null) {
            billingAddressFormView.hideAddressLineThreeField();
            checkBoxUpdateProfileAddress = new DisneyCheckBox(getContext());
            checkBoxUpdateProfileAddress.setText(getString(R.string.edit_address_update_profile));
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.chk_update_profile_address_layout);
            linearLayout.addView(checkBoxUpdateProfileAddress);
        }

        // Find only the first instance of CheckBox in the DisneyCheckBox
        for (int i = 0; checkBoxUpdateProfileAddress != null && i < checkBoxUpdateProfileAddress.getChildCount(); i++) {
            final View subView = checkBoxUpdateProfileAddress.getChildAt(i);
            // The listener is given this inner CheckBox so it can tell user presses apart from
            // programmatic changes.
            if (subView instanceof CheckBox) {
                ((CheckBox) subView).setOnCheckedChangeListener(new SaveToProfileCheckedListener(this, subView));
                break;
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached once the view hierarchy exists; onCreate has already injected the presenter.
        presenter.view = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the save click and onResume's checks skip view work once the views are gone.
        presenter.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the presenter gets bus events only while the
        // fragment is resumed.
        bus.register(presenter);
        final FragmentActivity activity = getActivity();
        if (presenter.view != null) {
            // Refilled on every resume from the activity's billing address and the profile extra's
            // country code; this also re-attaches the change listener.
            presenter.view.populateAddressInfo(EditAddressModel.getBillingAddress(activity),
                    EditAddressModel.getProfileExtra(activity).getCountryCode());
            presenter.model.trackStateAddressScreen();
        }
        // Started here and stopped in onPause, mirroring the bus registration.
        presenter.model.reachabilityMonitor.startMonitor();

        // setAccessibilityTraversalBefore exists from API 22, so older devices keep the default
        // order; on newer ones the form is read before the save button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            billingAddressFormView.setAccessibilityTraversalBefore(R.id.saveProfileButton);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.model.reachabilityMonitor.stopMonitor();
        bus.unregister(presenter);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.edit_address_screen_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.edit_address_screen_title_content_description;
    }

    /**
     * Gets the given address form's representing Address instance.
     * @param addressForm the form to read the address from, may be null
     * @return the address, or null if there is no form.
     */
    public static Address getAddressFromForm(RegistrationAddressFormView addressForm) {
        // Returns null for a null form; otherwise asks the form for its address under the
        // "BILLING" type.
        Address address = null;
        if (addressForm != null) {
            address = addressForm.getAddress("BILLING");
        }
        return address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must finish before onCreateView and onResume use presenter. The host
        // application must implement ResortOlciComponentProvider, or the cast throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        ((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(EditAddressFragment.this);
    }

    @Override
    public void showErrorBanner(int stringResourceId) {
        // Every message, including the invalid-address one, is shown as an error banner flagged as
        // a network error under the same key.
        final Banner.Builder builder = new Banner.Builder(getString(stringResourceId), "UPDATE_CONTACT_INFO", getActivity());
        builder.withNetworkError = true;
        builder.bannerType = Banner.BannerType.ERROR;
        builder.show();
    }

    @Override
    public void showInvalidAddressBanner() {
        showErrorBanner(R.string.billing_address_validation_error);
    }

    @Override
    public void showNetworkError() {
        showErrorBanner(R.string.weak_or_no_connection);
    }

    @Override
    public void hideProgressLoader() {
        UIUtils.showButtonAndHideLoader(getActivity(), saveProfileButton.view, loader);
    }

    /**
     * The host activity must be a CheckInActivity, since goBack casts it.
     */
    @Override
    public void goBack() {
        ((CheckInActivity) getActivity()).goBack();
    }

    @Override
    public void enableSaveButton() {
        saveProfileButton.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        saveProfileButton.setEnabled(false);
    }

    @Override
    public void disableSaveButtonWithAccesibilityError(final String accessibilityError) {
        saveProfileButton.setEnabled(false, accessibilityError);
    }

    @Override
    public void populateAddressInfo(final Address address, final String countryCode) {
        // There are three cases. An existing address fills the whole form; with no address, a
        // non-empty country code only presets the country; with neither, the form is left as is.
        if (address != null) {
            billingAddressFormView.populateWithExistingAddress(address, countryCode);
        } else if (!Strings.isNullOrEmpty(countryCode) && billingAddressFormView != null) {
            //when user doesn't have address Country is pre-populated
            billingAddressFormView.setCountryField(countryCode);
        }

        if (billingAddressFormView != null) {
            // A new listener is attached on each call, and this method runs on every resume.
            billingAddressFormView.setAddressChangeListener(new AddressChangedListener(EditAddressFragment.this));
        }
    }

    @Override
    public boolean isUpdateProfileAddressChecked() {
        return checkBoxUpdateProfileAddress.checkBox.isChecked();
    }
}
