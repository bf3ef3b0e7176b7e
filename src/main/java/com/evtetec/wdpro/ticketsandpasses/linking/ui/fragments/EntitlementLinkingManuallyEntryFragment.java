/*
 * Lets a signed-in user link a ticket or pass by typing its ID number, as one screen of the
 * linking flow. onCreateView builds the form and picks a keyboard mode from the arguments.
 * onActivityCreated and onViewStateRestored then fill in the title and instruction text, which
 * depend on the theme park, and show any failure reason passed in at creation as an inline error.
 * A valid submit puts the screen into a loading state and asks linkManager for entitlement info,
 * while outcomes arrive through the @Subscribe methods. Failures become inline error strings, and
 * closeLoadingMode restores the form and disables submit until the validator passes again.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.filter.AlphanumericInputFilter;
import com.evtetec.wdpro.support.input.validation.Validator;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class EntitlementLinkingManuallyEntryFragment extends EntitlementEntryFragment {
    /**
     * Bundle key for the optional FailureReason that onActivityCreated reads back to show an error
     * as soon as the screen opens.
     */
    private static final String KEY_FAIL_REASON = "failedReason";
    /**
     * Accepted ID length range, inclusive at both ends: the validator rejects fewer than 10
     * characters, and the length filter stops typing past 20.
     */
    private static final int MIN_PASS_NUMBER_LENGTH = 10;
    private static final int MAX_PASS_NUMBER_LENGTH = 20;
    private View rootView;
    private TextView txtLinkByScan;
    private TextView txtIndications;
    private FloatLabelTextField txtPassIdNumber;

    private LinearLayout layoutLinkByScan;
    private Button btnSubmitPassId;
    /**
     * Span that opens the ID finder. It is created in onCreateView, so it already exists when
     * onViewStateRestored attaches it to the instruction text.
     */
    @Nullable
    private ClickableSpan idFinderListener;
    /**
     * Progress view shown while a lookup runs. The submit listener and closeLoadingMode toggle it
     * opposite the submit button.
     */
    private Loader catapultLoader;

    /**
     * Factory Method call for EntitlementLinkingManuallyEntryFragment.
     */
    public static EntitlementLinkingManuallyEntryFragment newInstance(FailureReason failedReason, boolean
            isAlphaNumericKeyboardForManualEntry) {
        // The keyboard flag is stored under a string literal that onCreateView reads back with the
        // same literal, so the two must stay identical. A null failedReason is stored as well and
        // results in no initial error.
        EntitlementLinkingManuallyEntryFragment fragment = new EntitlementLinkingManuallyEntryFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FAIL_REASON, failedReason);
        args.putBoolean("isAlphanumericKeyboardAvailable",
                        isAlphaNumericKeyboardForManualEntry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_manually, container, false);

        layoutLinkByScan = (LinearLayout) rootView.findViewById(R.id.layout_link_by_scan);
        txtLinkByScan = (TextView) rootView.findViewById(R.id.txt_link_by_scan);
        txtIndications = (TextView) rootView.findViewById(R.id.txt_indications);
        btnSubmitPassId = (Button) rootView.findViewById(R.id.btn_submit_pass_id);
        txtPassIdNumber = (FloatLabelTextField) rootView.findViewById(R.id.txt_id_number);
        idFinderListener = new IDFinderClickableSpan();
        catapultLoader = (Loader) rootView.findViewById(R.id.tickets_and_passes_manual_link_loader);
        txtPassIdNumber.setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Alphanumeric mode uses a text keyboard without suggestions, a filter that admits only
        // letters and digits, and its own label. Otherwise the field uses a number-password
        // keypad, with the transformation below so the digits stay visible.
        if (getArguments().getBoolean("isAlphanumericKeyboardAvailable")) {
            txtPassIdNumber.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    InputType.TYPE_TEXT_VARIATION_FILTER);
            txtPassIdNumber.addFilter(new AlphanumericInputFilter());
            txtPassIdNumber.setLabel(getString(R.string.wdw_tickets_and_passes_id_number));
        } else {
            txtPassIdNumber.getEditText().setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType
            .TYPE_CLASS_NUMBER);
            txtPassIdNumber.getEditText().setTransformationMethod(new NumericKeyBoardTransformationMethod());
            txtPassIdNumber.setLabel(getString(R.string.tickets_and_passes_manual_entry_id_number));
        }

        // Applies in both keyboard modes: input is capped at 20 characters, and the length
        // validator is attached to the field.
        txtPassIdNumber.addFilter(new InputFilter.LengthFilter(MAX_PASS_NUMBER_LENGTH));
        txtPassIdNumber.addValidator(idNumberValidator);

        layoutLinkByScan.setOnClickListener(linkByScanListener);
        btnSubmitPassId.setOnClickListener(submitButtonListener);
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/manual",
                                                   this.getClass().getSimpleName());
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // DLR's title depends on isFastPassEnabled, and every other park gets the generic linking
        // title.
        switch (entitlementLinkingConfiguration.getThemePark()) {
            case DLR:
                snowballHeaderActionsListener
                        .setScreenTitle(isFastPassEnabled ? getString(R.string.tickets_and_passes_link_ticket_or_pass_title) :
                                getString(R.string.tickets_and_passes_link_annual_pass_title));
                break;
            default:
                snowballHeaderActionsListener
                        .setScreenTitle(getString(R.string.wdw_tickets_and_passes_link_generic));
                break;

        }
        // A reason passed through newInstance goes through the same mapping as failures reported
        // by the bus events.
        if (getArguments().getSerializable(KEY_FAIL_REASON) != null) {
            FailureReason failedReason = (FailureReason) getArguments().getSerializable(KEY_FAIL_REASON);
            getFailedReasonInLineErrorMessage(failedReason);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to EntitlementLinkingActivity, so this fragment must be attached to
        // that activity. Its action bar title is then given heading focus and a screen description
        // for accessibility services.
        View actionBarTitle = ((EntitlementLinkingActivity) getActivity()).getActionBarTitle();
        EntitlementLinkingAccessibilityUtil.setHeadingFocusAndDescription(getActivity(),
                                                                          actionBarTitle, getString(R.string
                                                                          .tickets_and_passes_link_to_account_screen_description));
    }

    /**
     * Checks the field's current text length rather than the passed string. With 9 characters it
     * returns false, and with 12 it returns true and enables the submit button. It never disables
     * the button; closeLoadingMode does that.
     */
    private final Validator idNumberValidator = new Validator() {
        @Override
        public boolean validate(final String passIdNumber) {
            boolean isValid = true;
            if (txtPassIdNumber.getText().length() < MIN_PASS_NUMBER_LENGTH ||
                txtPassIdNumber.getText().length() > MAX_PASS_NUMBER_LENGTH) {
                isValid = false;
            } else {
                btnSubmitPassId.setEnabled(true);
            }
            return isValid;
        }
    };

    private final View.OnClickListener linkByScanListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Records the scan action, then lets the listener switch to the scanning screen and
            // clean up navigation.
            analyticsHelper
                    .trackAction("ScanBarcode", EntitlementLinkingConstants
                                         .ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
            listener.showScanPassUIAndCleanNavigation();
        }
    };

    private final View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            DLog.d("Current ID number %s ", txtPassIdNumber.getText());
            // A failed validation shows the invalid-input inline error, and a passing one starts
            // the lookup.
            if (txtPassIdNumber.validate()) {
                listener.dismissKeyboard();
                String swid = getUserSwid();
                // Without a swid the tap only logs a warning, and the form stays editable and out
                // of loading mode.
                if (swid != null) {
                    switch (entitlementLinkingConfiguration.getThemePark()) {
                        // WDW keeps the form fully visible and only sets the loader message. Other
                        // parks also dim the text, link row, field and header to 30% opacity, and
                        // closeLoadingMode sets them back to 100%.
                        case WDW: // don't change the screen on WDW, just show the loader.
                            catapultLoader.setMessage(getString(R.string
                                                                        .wdw_tickets_and_passes_linking_spinner_look_up_code));
                            break;
                        default:
                            catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_validating_information));
                            txtIndications.setAlpha(0.3F);
                            layoutLinkByScan.setAlpha(0.3F);
                            txtPassIdNumber.setAlpha(0.3F);
                            snowballHeaderActionsListener.setHeaderOpacity(0.3F);
                            break;
                    }
                    // Hiding submit while the loader is visible removes the button until
                    // closeLoadingMode shows it again.
                    catapultLoader.setVisibility(View.VISIBLE);
                    btnSubmitPassId.setVisibility(View.GONE);
                    // The lookup's outcome is not read here. The screen stays in loading mode
                    // until an inline error, a banner dismissal or a completed link moves it on.
                    linkManager.getEntitlementInfo(swid, txtPassIdNumber.getText());
                    // Adds link category and view type to the default analytics context before
                    // tracking the submit action.
                    Map<String, Object> contextData = analyticsHelper.getDefaultContext();
                    contextData.put("link.category",
                                                 "TktsandPass");
                    contextData.put("view.type",
                                                 "Manual");
                    analyticsHelper.trackAction("Submit", contextData);
                } else {
                    DLog.w("user swid cannot be null! User needs to re-authenticate again!");
                }

            } else {
                showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid));
            }
        }
    };

    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment
            .ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            // N/A to this screen
        }

        // Dismissing the banner takes the screen out of loading mode so the user can edit the
        // number and submit again.
        @Override
        public void onErrorBannerDismiss(final String tag) {
            showInlineError("");
            closeLoadingMode();
        }
    };

    /**
     * Undoes the loading state set by the submit listener. It also leaves submit disabled until
     * idNumberValidator enables it again.
     */
    private void closeLoadingMode() {
        catapultLoader.setVisibility(View.GONE);
        btnSubmitPassId.setVisibility(View.VISIBLE);
        txtIndications.setAlpha(1.0F);
        layoutLinkByScan.setAlpha(1.0F);
        txtPassIdNumber.setAlpha(1.0F);
        snowballHeaderActionsListener.setHeaderOpacity(1.0F);
        btnSubmitPassId.setEnabled(false);
    }

    /**
     * Does nothing for a null or empty message. Otherwise it leaves loading mode first, then marks
     * the field invalid and adds top padding for the error text. Last, it posts an accessibility
     * announcement made of the alert prefix, the message and the typed value.
     */
    private void showInlineError(@Nullable String inlineError) {
        if (!Strings.isNullOrEmpty(inlineError)) {
            closeLoadingMode();
            txtPassIdNumber.setErrorMessage(inlineError);
            txtPassIdNumber.setPadding(0, (int) getResources().getDimension(R.dimen.margin_large), 0, 0);
            txtPassIdNumber.showNotValid(true);
            EntitlementLinkingAccessibilityUtil
                    .sendPostForFocusSettingDescription(getActivity(),
                                                        txtPassIdNumber,
                                                        getString(R.string.accessibility_alert_prefix),
                                                        inlineError,
                                                        txtPassIdNumber.getEditText().getText().toString()
                                                       );
        }
    }

    /**
     * Base-class hook for failures, routed through the same reason-to-message mapping as every
     * other failure here.
     */
    @Override
    protected final void showInlineError(final FailureReason failedReason) {
        getFailedReasonInLineErrorMessage(failedReason);
    }

    @Override
    protected final void showErrorBannerMessage(final int errorBannerMessageResId) {
        // Banners shown from this screen use onErrorBannerListener, so dismissing one restores the
        // form.
        showErrorBanner(getString(errorBannerMessageResId), onErrorBannerListener);
    }

    /**
     * Returns the text unchanged, so the number-password input type keeps its numeric keypad while
     * the typed digits are not masked.
     */
    private final class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return source;
        }
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        String linkingDescriptionString;
        String whereToLinkString;
        // Picks the instruction text and the scan label per park. DLR's description also depends
        // on isFastPassEnabled.
        switch (entitlementLinkingConfiguration.getThemePark()) {
            case DLR:
                linkingDescriptionString = isFastPassEnabled ? getString(R
                                .string.tickets_and_passes_manual_link_description) :
                        getString(R.string.tickets_and_passes_manual_link_passes_description);
                whereToLinkString = getString(R.string.tickets_and_passes_manual_where_link);
                txtLinkByScan.setText(R.string.tickets_and_passes_scan_barcode);
                break;
            default:
                linkingDescriptionString = getString(R.string.wdw_tickets_and_passes_manual_link_description);
                whereToLinkString = getString(R.string.wdw_tickets_and_passes_manual_where_link);
                txtLinkByScan.setText(R.string.wdw_tickets_and_passes_scan_barcode);
                break;
        }

        // The description is colored over its full length, and the where-to-find text is then
        // appended after it as a clickable span. LinkMovementMethod is what lets taps on that span
        // reach IDFinderClickableSpan.
        Spannable spanLinkingText = new SpannableString(linkingDescriptionString);
        spanLinkingText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)),
                0, spanLinkingText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence linkingDescription = spanLinkingText;
        txtIndications.setText(linkingDescription);

        Spannable spanWhereToLink = new SpannableString(whereToLinkString);
        spanWhereToLink.setSpan(idFinderListener, 0, spanWhereToLink.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence whereToLink = spanWhereToLink;
        txtIndications.append(whereToLink);
        txtIndications.setMovementMethod(LinkMovementMethod.getInstance());


        AccessibilityManager accessibilityManager =
                EntitlementLinkingAccessibilityUtil.getAccessibilityManager(getActivity());
        boolean isAccessibilityEnabled = EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(accessibilityManager);

        // With accessibility on, the view gets one description made of its text plus a button
        // hint. A click anywhere on the view opens the ID finder, the same action as the span.
        if (isAccessibilityEnabled) {
            ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getActivity());
            builder.appendWithSeparator(txtIndications.getText().toString());
            builder.appendWithSeparator(R.string.tickets_and_passes_button_label_description);
            txtIndications.setContentDescription(builder.toString());
            txtIndications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    listener.showPassIdNumberFinder();
                }
            });
        }
    }

    /**
     * Opens the ID finder on tap. It draws the link text without an underline and in a color from
     * resources instead of the default link style.
     */
    private final class IDFinderClickableSpan extends ClickableSpan {

        @Override
        public void onClick(final View view) {
            listener.showPassIdNumberFinder();
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.setColor(getResources().getColor(R.color.disney_blue));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFetchEntitlementInfoDataEvent(EntitlementInfoDataEvent fetchEvent) {
        // A null event fails with IllegalArgumentException before the base-class handler runs.
        Preconditions.checkArgument(fetchEvent != null);
        processEntitlementInfoDataEvent(fetchEvent, false, false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent linkEntitlementDataEvent) {
        // Progress is hidden first. On success the listener receives the entitlement response, and
        // otherwise the failure reason is shown as an inline error.
        hideProgress();
        if (linkEntitlementDataEvent.success) {
            listener.onLinkComplete(linkEntitlementDataEvent.entitlementResponse);
        } else {
            getFailedReasonInLineErrorMessage(linkEntitlementDataEvent.reason);
        }
    }

    /**
     * Maps a reason to an inline error message, for example TOO_MANY_FAILED_ATTEMPTS to the
     * too-many-attempts text. Null is treated as NONE, so a missing reason and any unlisted reason
     * both show the service-down text. Each branch goes through showInlineError, which also ends
     * loading mode.
     */
    private void getFailedReasonInLineErrorMessage(@Nullable FailureReason failedReason) {
        FailureReason reason = (failedReason == null) ? FailureReason.NONE : failedReason;
        switch (reason) {
            case ALREADY_LINKED:
                showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_consumed));
                break;

            case INVALID_INPUT:
                showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid));
                break;

            case TOO_MANY_FAILED_ATTEMPTS:
                showInlineError(getString(R.string.tickets_and_passes_linking_too_many_failed_attempts));
                break;

            case SHARES_LIMIT_REACHED:
                showInlineError(getString(R.string.tickets_and_passes_linking_share_limit_reached));
                break;

            case INELIGIBLE_TICKET:
                showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_expired));
                break;

            case NONE:
            default:
                showInlineError(getString(R.string.tickets_and_passes_linking_service_down_text));
                break;
        }
    }
}
