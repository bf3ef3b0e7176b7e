/*
 * Turns the result of an address check into either a saved profile update or a local-only change,
 * then closes the screen. onAddressValidated and onUpdateContactEvent are Otto bus handlers: the
 * first reacts to the address-validation result, and the second to the account-update reply that a
 * profile save triggers. The checkbox on the view decides between the two paths. Both paths write
 * the merged address into the activity's intent extras, and the profile path also asks the profile
 * manager to update the account. Every method that touches the view returns early while the view
 * field is null.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import android.app.Activity;
import android.content.Context;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditAddressModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditAddressView;
import com.evtetec.wdpro.eservices_ui.olci.utils.AddressUtils;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.views.RegistrationAddressFormView;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.google.common.base.Predicate;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public final class EditAddressPresenter {
    @Inject
    public EditAddressPresenter(final EditAddressModel model) {
        this.model = model;
    }

    /**
     * Merges the server-checked address into the profile's billing address and stores the result
     * under "extra_profile_address". It then sends the account update with it as the shipping
     * address. The reply arrives later through onUpdateContactEvent, which hides the loader and
     * leaves the screen.
     */
    public final void updateAddressInProfile(Address address, Activity activity) {
        if (view == null) {
            return;
        }
        final Profile oldProfile = model.getProfileExtra(activity);
        final Address serverValidatedAddress = AddressUtils.mixAddress(oldProfile.getBillingAddress(), address);
        // The extra is written before the request goes out, so it is already in place when the
        // update event is handled.
        activity.getIntent().putExtra("extra_profile_address", serverValidatedAddress);

        model.profileManager.updateAccountRequest(oldProfile, model.authenticationManager.getUserSwid(),
                EditAddressModel.SHIPPING_ADDRESS, serverValidatedAddress, EditAddressModel.MOBILE_PHONE,
                EditAddressModel.HOME_PHONE, EditAddressModel.EMAIL);
    }

    /**
     * Leaves the profile alone: the merged address goes only into "extra_address". No update event
     * will follow, so the loader is hidden and the screen closed right here.
     */
    public final void updateAddressWithoutSavingToProfile(Address address) {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        final Address oldAddress = model.getProfileExtra(activity).getBillingAddress();
        final Address mixedAddress = AddressUtils.mixAddress(oldAddress, address);
        activity.getIntent().putExtra("extra_address", mixedAddress);
        view.hideProgressLoader();
        view.goBack();
    }

    /**
     * Save stays off while the form holds an invalid field (its errors are read out) or while it
     * shows the address already in use; any other change turns it on.
     */
    public final void enableSaveButtonIfEdited(final RegistrationAddressFormView addressForm, final Context context) {
        // A missing form is treated like a detached view, and the Save button state is left
        // unchanged.
        if (view == null || addressForm == null) {
            return;
        }
        final Address currentAddress = EditAddressModel.getBillingAddress(view.getActivity());
        if (!addressForm.isFormValid()) {
            view.disableSaveButtonWithAccesibilityError(addressForm.getContentDescriptionForErrorMessages());
        } else if (currentAddress != null && currentAddress.compareOnlyFields(addressForm.getAddress("BILLING"))) {
            view.disableSaveButton();
        } else {
            view.enableSaveButton();
        }
    }

    @Subscribe
    public final void onAddressValidated(AddressValidationManager.AddressValidationEvent event) {
        if (view == null) {
            return;
        }

        // A failed event, a missing payload and an address the server rejects all end the same
        // way: the loader is hidden and the invalid-address banner is shown, with no update.
        if (!event.isSuccess() || event.payload == null || !event.payload.isValidAddress()) {
            view.hideProgressLoader();
            view.showInvalidAddressBanner();

        } else {
            final Address address = event.payload.getServerAddress();
            // Checked saves to the profile and waits for onUpdateContactEvent; unchecked finishes
            // at once.
            if (view.isUpdateProfileAddressChecked()) {
                updateAddressInProfile(address, view.getActivity());
            } else {
                updateAddressWithoutSavingToProfile(address);
            }
        }
    }

    @Subscribe
    public final void onUpdateContactEvent(final ProfileManager.UpdateAccountEvent event) {
        if (view == null) {
            return;
        }
        view.hideProgressLoader();

        // The checks run in order, so invalidBillingAddress is read only on failure. For example,
        // a failed event with invalidBillingAddress false and invalidValueFilthy true shows
        // banner_invalid_value_filthy.
        if (event.isSuccess()) {
            EditAddressModel.saveAddressOnProfileAddressExtra(view.getActivity());
            view.goBack();

        } else if (event.invalidBillingAddress) {
            view.showInvalidAddressBanner();
        } else {
            final int errorMessageId = event.invalidValueFilthy ?
                    R.string.banner_invalid_value_filthy : R.string.profile_contact_update_failed;
            view.showErrorBanner(errorMessageId);
        }
    }

    /**
     * Set by the code that owns the screen; while it is null, every handler is a no-op.
     */
    public EditAddressView view;

    public final EditAddressModel model;

    /**
     * apply casts its argument to AbstractFloatLabelTextField and returns true when that field's
     * valid flag is false. Any other object type throws ClassCastException.
     */
    private static final class InvalidFieldPredicate implements Predicate {
        final EditAddressPresenter presenter;

        public InvalidFieldPredicate(final EditAddressPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final boolean apply(Object obj) {
            final AbstractFloatLabelTextField abstractFloatLabelTextField = (AbstractFloatLabelTextField)obj;
            return !abstractFloatLabelTextField.valid;
        }
    }
}
