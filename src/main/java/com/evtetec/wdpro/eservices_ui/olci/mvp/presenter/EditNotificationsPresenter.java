/*
 * Runs the edit-notifications form, where an email address, a mobile number or both must be given
 * and be well formed. loadData fills the view from the check-in data and the room terms text. The
 * entry and focus-loss callbacks then show or clear field errors through validate. validateForm
 * switches the continue button, and saveNotifications writes the chosen values back into the
 * check-in data in the activity intent. The view is set through setView, and each view-facing
 * method returns early without it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditNotificationsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.OlciModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditNotificationsView;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditNotificationsViewModel;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;

import javax.inject.Inject;

public final class EditNotificationsPresenter {

    @Inject
    public EditNotificationsPresenter(final EditNotificationsModel model) {
        this.model = model;
    }

    public final void setView(final EditNotificationsView view) {
        this.view = view;
    }

    /**
     * Tracking runs first with the view's current values. Those values are then copied into the
     * model's CheckInData and the screen closes.
     */
    public final void saveNotifications() {
        if (view == null) {
            return;
        }
        model.trackEditNotificationsContinueButton(view.getActivity(), view.getEmailNotification(),
                view.getMobileNotification());

        final Activity activity = view.getActivity();
        final String emailNotification = view.getEmailNotification();
        final String mobileNotification = view.getMobileNotification();

        final CheckInData checkInData = model.getCheckInData(activity);
        checkInData.emailNotification = emailNotification;
        checkInData.mobileNotification = mobileNotification;

        // The updated object is put back under the same extra key, so whoever reads the intent
        // next sees the new values.
        activity.getIntent().putExtra("extra_check_in_data", checkInData);
        view.goBack();
    }

    public final void loadData() {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        // Each terms text is read from a fresh lookup of the room check-in details
        RoomCheckInDetails termsDetails;
        RoomCheckInDetails termsTitleDetails;
        RoomCheckInDetails termsCopyDetails;
        // If the details or their generalInfo are null, each terms string becomes null instead of
        // throwing. The view model must be set before populateFields runs.
        view.setViewModel(new EditNotificationsViewModel(
                OlciModel.getCheckInData(activity).emailNotification,
                OlciModel.getCheckInData(activity).mobileNotification,
                (termsDetails = EditNotificationsModel.getRoomCheckInDetails(activity)) != null
                        && termsDetails.generalInfo != null
                        ? ParsingUtils.getParsedString(termsDetails.generalInfo.dtrTermsConditions) : null,
                (termsTitleDetails = EditNotificationsModel.getRoomCheckInDetails(activity)) != null
                        && termsTitleDetails.generalInfo != null
                        ? ParsingUtils.getParsedString(termsTitleDetails.generalInfo.dtrTermsConditionsTitle) : null,
                (termsCopyDetails = EditNotificationsModel.getRoomCheckInDetails(activity)) != null
                        && termsCopyDetails.generalInfo != null
                        ? ParsingUtils.getParsedString(termsCopyDetails.generalInfo.dtrTermsConditionsCopy) : null));
        view.populateFields();
        model.trackStateEditNotificationsScreen();
    }

    /**
     * An empty profileEmail loads the model's profile email into the view. A non-empty, valid one
     * restores the email stored in the check-in data. A non-empty, invalid one leaves the field as
     * typed.
     */
    public final void setNotificationEmail(final String profileEmail, final boolean invalidEmail) {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        if (TextUtils.isEmpty(profileEmail)) {
            view.setEmail(model.getProfileEmail(activity));
        } else if (!invalidEmail) {
            view.setEmail(OlciModel.getCheckInData(activity).emailNotification);
        }
    }

    public final void validateNotificationEmailEntry(final String emailNotificationText, final boolean invalidEmail,
                                               final String mobileNotificationText) {
        if (view == null) {
            return;
        }
        // Only an empty field flagged invalid falls back to the profile email. validate below
        // still checks the original empty text, while validateForm reads the refilled value back
        // from the view.
        if (TextUtils.isEmpty(emailNotificationText) && invalidEmail) {
            setNotificationEmail(emailNotificationText, true);
        }
        validate(emailNotificationText, mobileNotificationText);
        validateForm(view.getActivity());
    }

    public final void validateNotificationMobileEntry(final String emailNotificationText,
                                                final String mobileNotificationText) {
        if (view == null) {
            return;
        }
        validate(emailNotificationText, mobileNotificationText);
        validateForm(view.getActivity());
    }

    public final void emailTextFieldLostFocus(final String emailNotificationText,
                                        final String mobileNotificationText) {
        if (view == null) {
            return;
        }
        validate(emailNotificationText, mobileNotificationText);
    }

    /**
     * Checks are ordered. Nothing usable shows the same message on both fields. Both filled and
     * both malformed flags both. Otherwise a malformed mobile is reported before a malformed
     * email. For example, a valid email with a malformed mobile shows only the mobile error.
     */
    private void validate(final String emailNotificationText,
                          final String mobileNotificationText) {

        if (view == null) {
            return;
        }
        if (model.hasEmptyNotificationFields(emailNotificationText, mobileNotificationText)) {
            view.showEmailError(R.string.error_neither_email_mobile_provided);
            view.showMobileError(R.string.error_neither_email_mobile_provided);
        } else if (!TextUtils.isEmpty(mobileNotificationText) && !TextUtils.isEmpty(emailNotificationText) &&
                !model.isValidMobile(mobileNotificationText, view.getActivity()) && !model.isValidEmail(
                emailNotificationText, view.getActivity())) {
            view.showMobileError(R.string.error_mobile_number);
            view.showEmailError(R.string.error_email_address_bad_formatted);
        } else if (!TextUtils.isEmpty(mobileNotificationText) && !model.isValidMobile(mobileNotificationText,
                view.getActivity())) {
            view.showMobileError(R.string.error_mobile_number);
        } else if (!TextUtils.isEmpty(emailNotificationText) && !model.isValidEmail(emailNotificationText,
                view.getActivity())) {
            view.showEmailError(R.string.error_email_address_bad_formatted);
        } else {
            // Reached when neither field needs an error, so both error states are cleared
            // together.
            view.removeEmailError();
            view.removeMobileError();
        }
    }

    public final void mobileTextFieldLostFocus(final String emailNotificationText, final String mobileNotificationText) {
        if (view == null) {
            return;
        }
        // The keyboard is closed before validating, so the error shows with the form in view.
        view.closeKeyboard();
        validate(emailNotificationText, mobileNotificationText);
    }

    /**
     * Reads the values from the view rather than taking them as arguments. When the model reports
     * a valid notification, the continue button is enabled and any errors that validate has just
     * shown are cleared. So on the entry callbacks, a usable form always ends with no errors.
     */
    private void validateForm(final Activity activity) {
        boolean hasValidNotification = false;
        if (view == null) {
            return;
        }
        final String emailNotification = view.getEmailNotification();
        final String mobileNotification = view.getMobileNotification();

        if (view != null) {
            if (model.hasValidNotification(activity, emailNotification, mobileNotification)) {
                view.enableContinueButton();
                hasValidNotification = true;
            } else {
                view.disableContinueButton();
            }
        }
        if (hasValidNotification) {
            view.removeEmailError();
            view.removeMobileError();
        }
    }

    /**
     * Public entry point that supplies the view's activity to the private overload.
     */
    public final void validateForm() {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        validateForm(activity);
    }

    public final void onPrivacyPolicyTap() {
        if (view == null) {
            return;
        }
        // The address is fixed, and opening it is left to the view.
        final Uri uri = Uri.parse("https://policy-portal.example");
        view.openPrivacyPolicyWebPage(uri);
    }

    public final void trackEditNotificationsBackButton() {
        model.trackEditNotificationsBackButton();
    }

    public final void trackEditNotificationsDismissButton() {
        model.trackEditNotificationsDismissButton();
    }

    /**
     * Tracking fires only when the details toggle is switched on, not when it is switched off.
     */
    public final void onViewNotificationsDetailsToggleChanged(final boolean isChecked) {
        if(isChecked){
            model.trackViewNotificationDetailsNorgie();
        }
    }

    /**
     * Assigned only through setView; null means no screen is attached.
     */
    protected EditNotificationsView view;

    protected final EditNotificationsModel model;
}
