/*
 * Validates the PIN and confirm-PIN text fields for each PIN entry in the adapter's item list,
 * records each item's error codes and confirmed PIN, and enables or disables the view's save
 * button. setView attaches the view and registers the presenter as the adapter's listeners, and
 * every view-dependent method does nothing while the view is null. Typed text reaches the items
 * through updatePinField and updateConfirmPinField, and validateSaveButton rechecks that text. The
 * "use for everyone" checkbox switches other guests' items between itemType 0 and 1, records the
 * changed positions in the model and rebuilds those views. Avatar events from an Otto bus fill in
 * profile picture URLs and push them to the pin sections.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.PinsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.PinsView;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class PinsPresenter implements PinsAdapter.OnPinChangedListener, PinsAdapter.ValidatorListener {

    /**
     * pinError and confirmPinError hold either one of these two markers or the string resource id
     * of the error shown, so callers must compare against both constants.
     */
    public final static int FIELD_WITHOUT_ERRORS = 1;
    public final static int FIELD_EMPTY = -1;

    public final PinsModel model;

    public final PinsAdapter adapter;

    /**
     * Stays null until setView is called with a view.
     */
    public PinsView view;

    @Inject
    public PinsPresenter(final PinsModel model,
                         final PinsAdapter pinsAdapter) {
        this.model = model;
        this.adapter = pinsAdapter;
    }

    /**
     * Only a PIN that passes every single-field check goes on to the match check against the
     * confirm field; a null view yields FIELD_EMPTY, so no match check runs.
     */
    @Override
    public void validatePinEntry(final PinInnerItem pinInnerItem,
                                 final FloatLabelTextField pinField,
                                 final FloatLabelTextField confirmPinField) {
        pinInnerItem.pinError = isPinEntryValid(pinInnerItem, pinField);
        if (pinInnerItem.pinError == FIELD_WITHOUT_ERRORS) {
            validatePinsEntry(pinInnerItem, pinField, confirmPinField);
        }
    }

    /**
     * Mirrors validatePinEntry for the confirm field; a valid confirm PIN triggers the same match
     * check.
     */
    @Override
    public void validateConfirmPinEntry(final PinInnerItem pinInnerItem,
                                        final FloatLabelTextField pinField,
                                        final FloatLabelTextField confirmPinField) {
        pinInnerItem.confirmPinError = isPinEntryValid(pinInnerItem, confirmPinField);
        if (pinInnerItem.confirmPinError == FIELD_WITHOUT_ERRORS) {
            validatePinsEntry(pinInnerItem, pinField, confirmPinField);
        }
    }

    /**
     * Reads the raw pinField and confirmPinField texts, not the confirmed pin, so it needs no
     * focus changes or field callbacks. Items whose itemType is not 0 are skipped, and an empty
     * list leaves validForm true and enables saving.
     */
    @Override
    public void validateSaveButton() {
        if (view != null) {
            // every PIN entry needs two equal, valid, non-repeating and non-sequential values
            boolean validForm = true;
            for (PinInnerItem pinInnerItem : adapter.itemsList) {
                // For example, two texts that each pass the length, repeating and sequential
                // checks but differ still fail the final equals, so the negated condition is true
                // and the form is invalid.
                if (pinInnerItem.itemType == 0 && !(!TextUtils.isEmpty(pinInnerItem.pinField)
                        && !TextUtils.isEmpty(pinInnerItem.confirmPinField)
                        && PinsModel.isValidLength(pinInnerItem.pinField)
                        && PinsModel.isValidLength(pinInnerItem.confirmPinField)
                        && !model.isRepeatingNumber(pinInnerItem.pinField)
                        && !model.isRepeatingNumber(pinInnerItem.confirmPinField)
                        && !model.isSequential(pinInnerItem.pinField)
                        && !model.isSequential(pinInnerItem.confirmPinField)
                        && pinInnerItem.pinField.equals(pinInnerItem.confirmPinField))) {
                    validForm = false;
                    break;
                }
            }
            if (validForm) {
                view.enableSaveButton();
            } else {
                view.disableSaveButton();
            }
        }
    }

    /**
     * Validates the PIN typed in a text field and shows the matching error.
     *
     * @param pinBeingValidated   item the PIN belongs to
     * @param pinTextFieldError   text field holding the PIN
     * @return {@link #FIELD_WITHOUT_ERRORS} for a valid pin, {@link #FIELD_EMPTY} for an empty one,
     * otherwise the string resource of the error shown
     */
    private int isPinEntryValid(final PinInnerItem pinBeingValidated,
                                final FloatLabelTextField pinTextFieldError) {
        // Starts as FIELD_EMPTY, so a null view or an empty field returns -1 without showing any
        // error.
        int response = FIELD_EMPTY;
        if (view != null) {
            final String pinString = pinTextFieldError.getText();
            if (view != null && !TextUtils.isEmpty(pinString)) {
                // The checks run in the order length, repeating, sequential. The first one that
                // fails shows its error and becomes the result, so a PIN that breaks several rules
                // reports only the length rule.
                if (!PinsModel.isValidLength(pinString)
                        && !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(pinString)) {
                    view.showError(pinTextFieldError, R.string.pin_must_be_four_digits);
                    response = R.string.pin_must_be_four_digits;
                } else {
                    if (model.isRepeatingNumber(pinString)
                            && !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(pinString)) {
                        view.showError(pinTextFieldError, R.string.pin_repeating_error);
                        response = R.string.pin_repeating_error;
                    } else {
                        if (model.isSequential(pinString)
                                && !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(pinString)) {
                            view.showError(pinTextFieldError, R.string.pin_must_be_non_sequential);
                            response = R.string.pin_must_be_non_sequential;
                        } else {
                            response = FIELD_WITHOUT_ERRORS;
                        }
                    }
                }
            }
            // the PIN has not been validated OK
            if (response != FIELD_WITHOUT_ERRORS) {
                pinBeingValidated.pin = null;
                validateFormData();
            }
        }
        return response;
    }

    /**
     * Runs only after one field passed isPinEntryValid. Equal texts store the confirm text as the
     * item's confirmed pin, and differing texts clear it; either way the form is then
     * re-evaluated.
     */
    private void validatePinsEntry(final PinInnerItem pinBeingValidated,
                                   final FloatLabelTextField pinField,
                                   final FloatLabelTextField confirmPinField) {
        if (view != null) {
            final String pinString = pinField.getText(); // PIN 1
            final String confirmPinString = confirmPinField.getText(); // PIN 2

            if (pinString.equals(confirmPinString)) {
                view.removeError(confirmPinField);
                pinBeingValidated.pin = confirmPinField.getText();
                validateFormData();
            } else {
                pinBeingValidated.pin = null;
                // The mismatch error is shown only once the confirm field has text, so entering
                // the first PIN alone does not flag a mismatch, though the confirmed pin is still
                // cleared.
                if (!com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(confirmPinField.getText())) {
                    view.showError(confirmPinField, R.string.pins_do_not_match);
                    pinBeingValidated.confirmPinError = R.string.pins_do_not_match;
                }
                validateFormData();
            }
        }
    }

    /**
     * Unlike validateSaveButton, this checks only the confirmed pin of each itemType 0 item. It
     * also moves focus to the save button when the form is valid.
     */
    private void validateFormData() {
        if (view != null) {
            // the form is valid once every PIN entry holds a confirmed PIN
            boolean validForm = true;
            for (PinInnerItem pinInnerItem : adapter.itemsList) {
                if (pinInnerItem.itemType == 0 && TextUtils.isEmpty(pinInnerItem.pin)) {
                    validForm = false;
                    break;
                }
            }
            if (validForm) {
                view.enableSaveButton();
                view.moveFocusToSaveButton();
            } else {
                view.disableSaveButton();
            }
        }
    }

    /**
     * Runs on every toggle, whether checked or unchecked, and ends with validateSaveButton, since
     * items that change type drop out of or rejoin the PIN checks.
     */
    @Override
    public void onUseForEveryoneCheckboxChanged(final boolean isChecked) {
        if (view != null) {
            // Always the LOGGED USER who toggles the changes. Find it for future reference.
            for (PinInnerItem pinInnerItem : adapter.itemsList) {
                if (pinInnerItem.itemType == 0 && pinInnerItem.loggedUser) {
                    pinInnerItem.usePinForEveryone = isChecked;
                    break;
                }
            }
            final List<PinInnerItem> itemsList = adapter.itemsList;
            // Cleared on each toggle, so only positions changed by this toggle are redrawn.
            model.guestPositionsToBeUpdated.clear();
            for (PinInnerItem pinInnerItem : itemsList) {
                // In both checkbox states, every non-logged item of type 0 is disabled and turned
                // into type 1. Such items are handled by this branch only, so they never reach the
                // establishedGuests branch in the same pass.
                if (pinInnerItem.itemType == 0 && !pinInnerItem.loggedUser) {
                    // other guests' PIN entries get disabled
                    pinInnerItem.guestEnabled = false;
                    pinInnerItem.itemType = 1;
                    model.guestPositionsToBeUpdated.add(itemsList.indexOf(pinInnerItem));
                } else if (pinInnerItem.itemType == 1 && !model.establishedGuests.contains(pinInnerItem)) {
                    if (isChecked) {
                        model.establishedGuests.add(pinInnerItem);
                    } else {
                        pinInnerItem.guestEnabled = true;
                        pinInnerItem.itemType = 0;
                        model.guestPositionsToBeUpdated.add(itemsList.indexOf(pinInnerItem));
                    }
                }
            }
            if (view != null) {
                // Only recorded positions that the adapter reports as pin sections are removed and
                // re-added at the same index, so each view is rebuilt from the item's new state.
                for (int i = 0; i < adapter.itemsList.size(); i++) {
                    if (model.guestPositionsToBeUpdated.contains(i) && adapter.isPinSection(i)) {
                        //the item that represents the pinSection this Pin represents needs to be replace with a new avatar
                        // 1. remove from screen
                        view.removeView(i);
                        // 2. re-add the view
                        view.addView(adapter.getPinSection(i), i);
                    }
                }
            }
            // always call this to evaluate is everything is correct in Guest records
            validateSaveButton();
        }
    }

    /**
     * A non-null view registers this presenter as both adapter listeners, and null detaches them.
     */
    public final void setView(final PinsView view) {
        this.view = view;
        if (view == null){
            adapter.setListeners(null, null);
        } else {
            adapter.setListeners(this, this);
        }
    }

    /**
     * Adds views in list order. Pin sections use the adapter's view at index i, and every other
     * item adds the header layout chosen by its itemType.
     */
    public final void addPins() {
        if (this.view != null) {
            for (int i = 0; i < adapter.itemsList.size(); i++) {
                if (adapter.isPinSection(i)) {
                    this.view.addView(adapter.getPinSection(i), i);
                } else {
                    this.view.addView(getHeaderResource(adapter.itemsList.get(i).itemType));
                }
            }
        }
    }

    /**
     * On success, each item's URL is set from the payload by guestId, and items missing from the
     * map get null. The URLs are then pushed to the view at each pin section index. On failure the
     * error is only logged.
     */
    @Subscribe
    public void onFetchGuestsAvatars(final AvatarManager.AvatarEvent event) {
        if (view != null) {
            if (event.success) {
                final HashMap<String, String> payload = event.payload;
                for (PinInnerItem pinInnerItem : adapter.itemsList) {
                    pinInnerItem.profilePictureUrl = payload.get(pinInnerItem.guestId);
                }
                if (view != null) {
                    for (int i = 0; i < adapter.itemsList.size(); i++) {
                        if (adapter.isPinSection(i)) {
                            //the item that represents the pinSection this Pin represents needs to be replace with a new avatar
                            view.updateAvatarUrl(adapter.itemsList.get(i).profilePictureUrl, i);
                        }
                    }
                }
            } else {
                DLog.d("Error fetching guests avatars", event.throwable);
            }
        }
    }

    /**
     * Stores the typed text on the first list item whose non-empty guestId equals the given
     * item's. Items without a guestId never match, so their text is not kept.
     */
    @Override
    public void updatePinField(PinInnerItem item, String pin) {
        for (PinInnerItem pinInnerItem : adapter.itemsList) {
            if (!TextUtils.isEmpty(pinInnerItem.guestId) &&
                    !TextUtils.isEmpty(item.guestId) &&
                    pinInnerItem.guestId.equals(item.guestId)) {
                pinInnerItem.pinField = pin;
                break;
            }
        }
    }

    @Override
    public void updateConfirmPinField(PinInnerItem item, String pin) {
        for (PinInnerItem pinInnerItem : adapter.itemsList) {
            if (!TextUtils.isEmpty(pinInnerItem.guestId) &&
                    !TextUtils.isEmpty(item.guestId) &&
                    pinInnerItem.guestId.equals(item.guestId)) {
                pinInnerItem.confirmPinField = pin;
                break;
            }
        }
    }

    /**
     * Any itemType other than 33, 44 or 2 yields 0.
     */
    private int getHeaderResource(final int sectionType) {
        int headerResource = 0;
        switch (sectionType) {
            case 33:
                headerResource = R.layout.item_section_your_pin_header;
                break;
            case 44:
                headerResource = R.layout.item_section_guests_header;
                break;
            case 2:
                headerResource = R.layout.item_pins_header;
                break;
        }
        return headerResource;
    }

}
