/*
 * Lets the user type a pass ID number, submits it for validation and reacts to the result.
 * onCreateView sets up the input field for either an alphanumeric or a digits-only keyboard,
 * applies a 10 to 20 character length rule and wires the click listeners. onViewStateRestored runs
 * afterwards and fills the instructions text with a tappable link to the ID finder screen. The
 * submit listener hides the action views, shows progress and asks TicketsAndPassesLinkManager for
 * the entitlement. The answer arrives later as an Otto event in onFetchEntitlementInfoDataEvent,
 * which either hands the entitlement to the listener for confirmation or brings the views back
 * with an inline error.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.Validator;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement.Reason;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement.Status;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesLinkPassActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Fragment to provide a UI to link the entitlement to user manually. This fragment is part of Tickets and Passes -
 * Link Tab.
 */
public class TicketsAndPassesLinkPassesManuallyFragment extends TicketsAndPassesBaseFragment {

  /**
   * Inclusive bounds on the entered ID length: the length filter stops typing past 20 characters,
   * and the validator rejects anything under 10.
   */
  private static final int MIN_PASS_NUMBER_LENGTH = 10;

  private static final int MAX_PASS_NUMBER_LENGTH = 20;

  private View rootView;
  private TextView txtIndications;
  private OnTicketsAndPassesLinkPassListener listener;
  private FloatLabelTextField txtPassIdNumber;
  private TextView txtInformationIncorrect;
  private LinearLayout layoutLinkByScan;
  private Button btnSubmitPassId;
  /**
   * Argument key for the inline error; whether its value is null, empty or non-empty decides how
   * showInlineError behaves on first display.
   */
  private static final String KEY_INLINE_ERROR = "inlineError";

  /**
   * Taken from the host activity in onCreateView rather than injected, so it stays null until the
   * view is created.
   */
  private TicketsAndPassesHostContext hostContext;

  /**
   * Created in onCreateView and attached to the instructions text in onViewStateRestored; that
   * order must hold, or the span would be null.
   */
  private ClickableSpan idFinderListener;

  /**
   * @param inlineError
   *          : Inline error if present then shows it in the input text and also adjusts the padding for the text view
   * @param isAlphaNumericKeyboardForManualEntry
   *          : a boolean telling if the keyboard needs to be switched to alpha from numeric keyboard
   * @return new Instance TicketsAndPassesLinkPassesManuallyFragment
   */
  public static TicketsAndPassesLinkPassesManuallyFragment newInstance(String inlineError,
      boolean isAlphaNumericKeyboardForManualEntry) {
    TicketsAndPassesLinkPassesManuallyFragment fragment = new TicketsAndPassesLinkPassesManuallyFragment();
    Bundle args = new Bundle();
    args.putString(KEY_INLINE_ERROR, inlineError);
    // This key is a literal repeated in onCreateView; the two must match exactly, or the missing
    // boolean reads as false and the numeric keyboard is always chosen.
    args.putBoolean("isAlphanumericKeyboardAvailable", isAlphaNumericKeyboardForManualEntry);
    fragment.setArguments(args);
    return fragment;
  }

  public TicketsAndPassesLinkPassesManuallyFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Requires the host to be TicketsAndPassesLinkPassActivity; any other activity fails this
    // cast.
    hostContext = ((TicketsAndPassesLinkPassActivity) getActivity()).getHostContext();
    rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_manually, container, false);
    layoutLinkByScan = (LinearLayout) rootView.findViewById(R.id.layout_link_by_scan);
    txtIndications = (TextView) rootView.findViewById(R.id.txt_indications);
    txtInformationIncorrect = (TextView) rootView.findViewById(R.id.txt_information_incorrect);
    btnSubmitPassId = (Button) rootView.findViewById(R.id.btn_submit_pass_id);
    txtPassIdNumber = (FloatLabelTextField) rootView.findViewById(R.id.txt_id_number);
    // Default field error, which showInlineError replaces when it gets a non-empty message.
    txtPassIdNumber.setErrorMessage(getString(R.string.tickets_and_passes_linking_inline_error_id_number));
    txtPassIdNumber.setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

    // Alphanumeric mode uses a text keyboard without suggestions plus a letter-or-digit filter.
    // Otherwise a numeric password keyboard is used, with a transformation that shows the digits
    // instead of masking them.
    if (getArguments().getBoolean("isAlphanumericKeyboardAvailable")) {

      txtPassIdNumber.getEditText().setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      txtPassIdNumber.addFilter(new AlphaNumericInputFilter());
    } else {
      txtPassIdNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
      txtPassIdNumber.getEditText().setTransformationMethod(new NumericKeyBoardTransformationMethod());
    }

    // Added in both modes, so at most 20 characters reach the field whichever keyboard is shown.
    txtPassIdNumber.addFilter(new InputFilter.LengthFilter(MAX_PASS_NUMBER_LENGTH));
    txtPassIdNumber.addValidator(idNumberValidator);
    idFinderListener = new IDFinderClickableSpan();
    String inlineError = getArguments().getString(KEY_INLINE_ERROR);

    // On first display, a null error leaves the error text, submit button and scan layout as the
    // layout defines them.
    showInlineError(inlineError);
    layoutLinkByScan.setOnClickListener(linkByScanListener);
    btnSubmitPassId.setOnClickListener(submitButtonListener);
    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/manual",
        getClass().getSimpleName());
    return rootView;
  }

  /**
   * To check the length of the input numbers.
   */
  private final Validator idNumberValidator = new Validator() {
    @Override
    public boolean validate(String passIdNumber) {
      // Ignores its argument and measures the field's current text: 9 characters fails and 10 or
      // 20 passes; 21 cannot occur because of the length filter.
      return ((txtPassIdNumber.getText().length() >= MIN_PASS_NUMBER_LENGTH) && (txtPassIdNumber.getText().length() <=
          MAX_PASS_NUMBER_LENGTH));
    }
  };

  /**
   * Click listener to switch to link by scan UI .
   */
  private final View.OnClickListener linkByScanListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      analyticsHelper.trackAction("ScanBarcode",
          TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
      listener.showScanPassUIAndCleanNavigation();
    }
  };

  /**
   * Show inline error in case of any error in the taking input number. Donot show in case of scenario where there is no
   * input.
   */
  private void showInlineError(String inlineError) {
    // Null means no error at all, and an empty string only brings back the views that submitting
    // hid. A non-empty message also marks the field invalid, adds top padding for the message and
    // announces it to accessibility services.
    if (inlineError != null) {
      txtInformationIncorrect.setVisibility(View.VISIBLE);
      btnSubmitPassId.setVisibility(View.VISIBLE);
      layoutLinkByScan.setVisibility(View.VISIBLE);
      if (!inlineError.isEmpty()) {
        txtPassIdNumber.setErrorMessage(inlineError);
        txtPassIdNumber.setPadding(0, (int) getResources().getDimension(R.dimen.margin_large), 0, 0);
        txtPassIdNumber.showNotValid(true);
        txtPassIdNumber.announceForAccessibility(String.format(
            getString(R.string.tickets_and_passes_linking_inline_error_alert_content_description), inlineError));
      }
    }
  }

  /**
   * Click listener to submit button.
   */
  private final View.OnClickListener submitButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      DLog.d("Current ID number %s ", txtPassIdNumber.getText());
      // Runs the length rule above; nothing is sent unless it passes.
      if (txtPassIdNumber.validate()) {
        // kill keyboard
        listener.dismissKeyboard();
        String swid = authenticationManager.getUserSwid();
        // Without a user SWID only a warning is logged; no progress is shown and the views stay as
        // they are.
        if (swid != null) {
          switch (hostContext.getThemePark()) {
            case WDW:
              showProgress(getString(R.string.wdw_tickets_and_passes_linking_spinner_look_up_code));
              break;
            default:
              showProgress(getString(R.string.tickets_and_passes_spinner_getting_passport_information));
              break;
          }
          // These views stay hidden until onFetchEntitlementInfoDataEvent or the error banner
          // calls showInlineError, which makes them visible again.
          txtInformationIncorrect.setVisibility(View.GONE);
          btnSubmitPassId.setVisibility(View.GONE);
          layoutLinkByScan.setVisibility(View.GONE);
          // The call returns before the result is known; the outcome is delivered to
          // onFetchEntitlementInfoDataEvent.
          ticketsAndPassesLinkManager.getEntitlementInfo(swid, txtPassIdNumber.getText(), hostContext.getThemePark());
          Map<String, Object> contextData = analyticsHelper.getDefaultContext();
          contextData.put("link.category", "TktsandPass");
          contextData.put("view.type", "Manual");
          analyticsHelper.trackAction("Submit", contextData);
        } else {
          DLog.w("user swid cannot be null! User needs to re-authenticate again!");
        }
      } else {
        // When the length check fails, the incorrect-information text is announced, and the empty
        // error brings back hidden views without replacing the field's error message.
        txtInformationIncorrect.announceForAccessibility(String.format(
            getString(R.string.tickets_and_passes_linking_inline_error_alert_content_description),
            txtInformationIncorrect.getText()));
        showInlineError("");
      }
    }
  };

  /**
   * Shows the typed digits instead of bullets in case of numeric input.
   */

  private final class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      // Returning the source unchanged keeps the numeric password keyboard while showing the real
      // digits.
      return source;
    }
  }

  /**
   * Alphanumeric filter for the input text.
   */

  private final static class AlphaNumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      // Keeps only letters and digits from the inserted range; Character.isLetterOrDigit also
      // accepts non-ASCII letters and digits.
      StringBuilder builder = new StringBuilder();

      for (int i = start; i < end; i++) {
        char c = source.charAt(i);
        if (Character.isLetterOrDigit(c)) {
          builder.append(c);
        }
      }

      // If all characters are valid, return null, otherwise only return the filtered
      // characters
      boolean allCharactersValid = (builder.length() == end - start);
      // Null tells Android to accept the insert unchanged; otherwise the stripped text replaces
      // it. For example, pasting "AB-12" keeps 4 of 5 characters and inserts "AB12".
      return allCharactersValid ? null : builder.toString();
    }
  }

  /**
   * Click listener to show the pass ID number finder UI.
   * 
   */
  private final class IDFinderClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      // Opens the pass ID finder screen through the host listener.
      listener.showPassIdNumberFinder();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
      super.updateDrawState(textPaint);

      textPaint.setUnderlineText(false);
      textPaint.setColor(getResources().getColor(R.color.disney_blue));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host must implement the listener, or attaching fails with a ClassCastException.
      listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment no longer holds the detached activity.
    listener = null;
  }

  @Override
  public final String getAnalyticsPageName() {
    return "ignore";
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // setText replaces the whole text, so rebuilding it on every restore does not duplicate the
    // description or the link.
    Spannable spannable = new SpannableString(getString(R.string.tickets_and_passes_manual_link_description));
    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)), 0, spannable.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtIndications.setText(spannable);

    Spannable whereLink = new SpannableString(getString(R.string.tickets_and_passes_manual_where_link));
    whereLink.setSpan(idFinderListener, 0, whereLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    txtIndications.append(whereLink);
    // Needed for the ID finder span to receive taps.
    txtIndications.setMovementMethod(LinkMovementMethod.getInstance());

  };

  /**
   * Entitlement info event is fetches using otto subscriptions.
   * 
   * @param fetchEvent
   *          , using which user can decide to link entitlement or not.
   */

  @Subscribe
  public void onFetchEntitlementInfoDataEvent(TicketsAndPassesLinkManager.EntitlementInfoDataEvent fetchEvent) {
    // A null event throws an IllegalArgumentException.
    Preconditions.checkArgument(fetchEvent != null);
    // Hides the spinner shown on submit before any outcome is handled.
    hideProgress();
    if (fetchEvent.isSuccess()) {
      TicketsAndPassesValidateEntitlement ticketsAndPassesValidation = fetchEvent.validateEntitlement;

      Optional<Reason> reason = ticketsAndPassesValidation.reason;

      // Only a VALIDATED status moves on to the confirmation screen, passing the session ID and
      // entitlement from the event.
      if (ticketsAndPassesValidation.status == Status.VALIDATED) {
        Entitlement entitlement = fetchEvent.entitlement;
        String validationSessionId = fetchEvent.validationSessionId;
        listener.showLinkedPassConfirmation(validationSessionId, entitlement, false);
      } else {
        // Each reason maps to its own message; INVALID_INPUT, VALIDATION_FAILED and an absent or
        // unlisted reason all share the invalid message.
        if (reason.isPresent() && reason.get() == Reason.ALREADY_CONSUMED) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_consumed));
        } else if (reason.isPresent() && reason.get() == Reason.INELIGIBLE_TICKET) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_expired));
        } else if (reason.isPresent()
            && (reason.get() == Reason.INVALID_INPUT || reason.get() == Reason.VALIDATION_FAILED)) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid));
        } else if (reason.isPresent()
            && (reason.get() == Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS || reason.get() == Reason.ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS)) {
          showInlineError(getString(R.string.tickets_and_passes_linking_too_many_failed_attempts));
        } else {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid));
        }
      }
    } else if (fetchEvent.isWillCallOrder) {
      // A failed fetch for a will-call order shows a banner instead of an inline error, and the
      // banner's dismiss listener restores the hidden views.
      showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_will_call_order_not_support),
          onErrorBannerListener, null);
    } else {
      // Any other failed fetch shows the service-down text as an inline field error.
      showInlineError(getString(R.string.tickets_and_passes_passes_service_down_text));
    }
  }

  /**
   * Error Banner listener, so that, in case user do not want to see banner and wants to proceed forward, there should
   * be an on click.
   */
  private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
    @Override
    public void onErrorBannerDismiss(String tag) {
      // Brings back the submit button, scan layout and error text hidden on submit, without
      // setting a field error.
      showInlineError("");
    }

    @Override
    public void onErrorBannerRetry(String tag) {
    }
  };
}
