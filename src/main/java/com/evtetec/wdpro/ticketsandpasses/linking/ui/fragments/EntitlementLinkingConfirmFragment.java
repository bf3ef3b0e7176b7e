/*
 * Shows the review-and-confirm screen for linking a single entitlement, using the entitlement and
 * scanner-flow flag that newInstance puts in the arguments. onCreateView fills either the annual
 * pass card or the ticket card, depending on whether the entitlement is a LinkingAnnualPass. That
 * choice decides which view fields exist for every later method, and the other path's fields stay
 * null. Tapping save dims the screen, builds a GuestData and hands it to linkManager. The answer
 * arrives as a LinkEntitlementDataEvent through an Otto @Subscribe method, which undoes the
 * dimming through endSaving and then reports success, shows a nickname error or shows a
 * connectivity banner.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * This class is responsible for handling linking entitlement confirmation.
 */
public final class EntitlementLinkingConfirmFragment extends EntitlementLinkingBaseFragment {

	/**
	 * Argument keys written by newInstance and read back in onCreateView and
	 * onLinkEntitlementDataEvent, so writers and readers must keep using the same constants.
	 */
	private static final String KEY_ENTITLEMENT = "Entitlement";
	private static final String KEY_SCANNER_FLOW = "isFromScannerFlow";

	private Button btnLinkingSave;
	private View rootView;
	private View annualPassCardView;
	/**
	 * Read from the arguments in onCreateView; its runtime type picks the annual pass path or the
	 * ticket path in onCreateView, the save click, endSaving and onActivityCreated.
	 */
	private LinkingEntitlement entitlement;

	private Loader catapultLoader;

	private TextView txtAnnualPassOwnerName;
	private TextView txtAnnualPassId;
	private TextView txtAnnualPassType;
	private CheckBox chkPassMatched;

	private TextView txtTicketId;
	private TextView txtTicketType;
	private FloatLabelTextField txtTicketOptionalName;
	private View ticketCardView;

	/**
	 * The nickname field takes at most 28 characters through the LengthFilter added in
	 * onCreateView.
	 */
	private static final int OPTIONAL_NAME_MAX_LENGTH = 28;
	/**
	 * Used by the text watcher: the save button is disabled only while the nickname is exactly
	 * this many characters long.
	 */
	private static final int OPTIONAL_NAME_MIN_CHARACTER = 1;
	private static final int LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID = 4;
	/**
	 * Sent as the "name" value in the success analytics: 1 when the nickname has text, 0 when it
	 * is empty.
	 */
	private static final int NAME_FILLED = 1;
	private static final int NAME_NOT_FILLED = 0;
	private LinearLayout containerApLinking;
	private LinearLayout containerTicketLinking;

	public static EntitlementLinkingConfirmFragment newInstance(final LinkingEntitlement entitlement,
			final boolean isFromScannerFlow) {
		final EntitlementLinkingConfirmFragment fragment =
				new EntitlementLinkingConfirmFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_ENTITLEMENT, entitlement);
		bundle.putBoolean(KEY_SCANNER_FLOW, isFromScannerFlow);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_linking, container, false);
		Bundle entitlementBundle = getArguments();
		entitlement = entitlementBundle.getParcelable(KEY_ENTITLEMENT);

		if (entitlement instanceof LinkingAnnualPass) {
			annualPassCardView = rootView.findViewById(R.id.annual_pass_review_confirm_card);
			annualPassCardView.setVisibility(View.VISIBLE);

			txtAnnualPassOwnerName = (TextView) rootView.findViewById(R.id.txt_linking_confirm_guest_name);
			txtAnnualPassId = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_id);
			txtAnnualPassType = (TextView) rootView.findViewById(R.id.txt_ap_linking_confirm_entitlement_type);
			chkPassMatched = (CheckBox) rootView.findViewById(R.id.txt_linking_confirm_check_box);

			LinkingAnnualPass linkingAnnualPass = (LinkingAnnualPass) entitlement;
			txtAnnualPassOwnerName.setText(linkingAnnualPass.guestFullName);
			// Only the last four characters of the id are shown, inside the confirmation format
			// string.
			txtAnnualPassId.setText(getLastFourDigitEntitlementId(entitlement.getEntitlementId()));
			AccessibilityManager accessibilityManager =
					EntitlementLinkingAccessibilityUtil
							.getAccessibilityManager(getActivity());
			// With accessibility on, the content description is rebuilt from the text just set, so
			// that screen readers read the id digit by digit; this must come after setText.
			if (EntitlementLinkingAccessibilityUtil
					.isAccessibilityEnabled(accessibilityManager)) {
				txtAnnualPassId.setContentDescription(EntitlementLinkingAccessibilityUtil
							.getTextWithIndividualDigits(txtAnnualPassId.getText().toString()));
			}
			txtAnnualPassType.setText(entitlement.getEntitlementName());
			containerApLinking = (LinearLayout) rootView.findViewById(R.id.container_ap_linking);
			EntitlementLinkingAccessibilityUtil.setContainerDescription(getActivity(), containerApLinking);

		} else {
			ticketCardView = rootView.findViewById(R.id.ticket_review_confirm_card);
			ticketCardView.setVisibility(View.VISIBLE);

			txtTicketId = (TextView) rootView.findViewById(R.id.txt_ticket_linking_confirm_id);
			txtTicketType = (TextView) rootView.findViewById(R.id.txt_ticket_linking_confirm_entitlement_type);
			txtTicketId.setText(getLastFourDigitEntitlementId(entitlement.getEntitlementId()));
			AccessibilityManager accessibilityManager =
					EntitlementLinkingAccessibilityUtil.getAccessibilityManager(getActivity());
			if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(accessibilityManager)){
				txtTicketId.setContentDescription(EntitlementLinkingAccessibilityUtil.getTextWithIndividualDigits(txtTicketId.getText().toString()));
			}
			txtTicketType.setText(entitlement.getEntitlementName());

			txtTicketOptionalName = (FloatLabelTextField) rootView.findViewById(R.id.txt_ticket_linking_optional_name);
			// Capitalises each word and marks the field as a person's name for the keyboard.
			txtTicketOptionalName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			txtTicketOptionalName.addFilter(new InputFilter.LengthFilter(OPTIONAL_NAME_MAX_LENGTH));
			// The nickname is optional, so an empty field is accepted.
			txtTicketOptionalName.setEmptyAllowed(true);
			// Runs alongside the LengthFilter and drops every character except letters, spaces,
			// hyphens and apostrophes.
			txtTicketOptionalName.addFilter(new GuestNickNameInputFilter());
			// Keeps the save button's enabled state in step with the nickname's length.
			txtTicketOptionalName.getEditText().addTextChangedListener(guestNickNameTextWatcher);
			containerTicketLinking = (LinearLayout) rootView.findViewById(R.id.container_ticket_linking);
			EntitlementLinkingAccessibilityUtil.setContainerDescription(getActivity(), containerTicketLinking);
		}

		catapultLoader = (Loader) rootView.findViewById(R.id.tickets_and_passes_review_confirm_loader);

		btnLinkingSave = (Button) rootView.findViewById(R.id.tickets_and_passes_linking_save_button);
		btnLinkingSave.setOnClickListener(confirmAndSaveButtonListener);

		Map<String, Object> data = analyticsHelper.getDefaultContext();
		// Records whether the screen was reached by scanning ("Scan") or by manual entry
		// ("Manual").
		data.put("view.type", getArguments().getBoolean(KEY_SCANNER_FLOW) ?
				"Scan" : "Manual");
		data.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
		analyticsHelper.trackStateWithSTEM(
				"tools/ticketsandpasses/link/confirmandreview", getClass().getSimpleName(),
				data);

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The checkbox is only looked up on the annual pass path, so it is null for tickets; it is
		// shown only when isFastPassEnabled is set, the same flag the save click checks before
		// reading it.
		if (chkPassMatched != null) {
			chkPassMatched
					.setVisibility(entitlement instanceof LinkingAnnualPass && isFastPassEnabled ? View.VISIBLE
							: View.GONE);
		}
		// Full opacity here matches the value endSaving restores after a save.
		snowballHeaderActionsListener.setHeaderOpacity(1.0f);
		snowballHeaderActionsListener.setScreenTitle(getString(R.string.tickets_and_passes_confirmation_title));
		confirmPanelConfiguration.enableConfirmPanel();
	}

	@Override
	public void onResume() {
		super.onResume();
		EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(),
				getString(R.string.tickets_and_passes_link_a_ticket_or_pass_review));
	}

	/**
	 * Takes the last four characters and formats them, e.g. "1234567890" gives "7890"; the id
	 * needs at least four characters for substring to succeed.
	 */
	private String getLastFourDigitEntitlementId(final String entitlementId) {
		return String.format(getString(R.string.tickets_and_passes_confirmation_id_ending_format),
				entitlementId.substring(entitlementId.length() - LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID));
	}

	@Subscribe
	public void onLinkEntitlementDataEvent(final LinkEntitlementDataEvent linkEntitlementDataEvent) {
		// The dimmed saving state is undone first, whatever the outcome.
		endSaving();

		if (linkEntitlementDataEvent.success) {
			listener.onLinkComplete(linkEntitlementDataEvent.entitlementResponse);
			Map<String, Object> data = EntitlementLinkingAnalyticsUtils
					.getAnalyticsContextData(analyticsHelper,
							getArguments().getBoolean(KEY_SCANNER_FLOW));
			// The nickname field exists only on the ticket path, so annual passes send no "name"
			// value.
			if (txtTicketOptionalName != null) {
				data.put("name", txtTicketOptionalName.getText().isEmpty() ? NAME_NOT_FILLED : NAME_FILLED);
			}
			data.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
			data.put("visualid", entitlement.getEntitlementId());
			analyticsHelper.trackStateWithSTEM("tools/tktsandpasses/claim/confirmation",
					getClass().getSimpleName(),
					data);
		} else {
			// A rejected nickname puts a one-time error on the field and announces the alert
			// prefix, the message and the current text for accessibility; any other failure shows
			// a banner whose listener does nothing.
			if (linkEntitlementDataEvent.reason == FailureReason.DIRTY_NICKNAME) {
				txtTicketOptionalName.showOneTimeError(getString(R.string.tickets_and_passes_dirty_nickname_error_message));
				EntitlementLinkingAccessibilityUtil
						.sendPostForFocusSettingDescription(getActivity(), txtTicketOptionalName, getString(R.string.tickets_and_passes_alert_prefix),
								getString(R.string.tickets_and_passes_dirty_nickname_error_message), txtTicketOptionalName.getEditText().getText().toString());
			} else {
				showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener);
			}
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	/**
	 * This hides the save button, shows the loader and dims the header and card to 0.3. They stay
	 * that way until onLinkEntitlementDataEvent restores them, or are restored at once when no user
	 * id is available.
	 */
	private final View.OnClickListener confirmAndSaveButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			btnLinkingSave.setVisibility(View.GONE);
			catapultLoader.setVisibility(View.VISIBLE);
			snowballHeaderActionsListener.setHeaderOpacity(0.3f);
			if (entitlement instanceof LinkingAnnualPass) {
				annualPassCardView.setAlpha(0.3f);
				catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_save_passes));
			} else {
				catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_save_tickets));
				ticketCardView.setAlpha(0.3f);
			}

			// With no swid, no request is sent: the error is logged and endSaving restores the
			// screen at once, so no event is expected.
			String swid = getUserSwid();
			if (swid != null) {
				GuestData linkingGuestData;
				if (entitlement instanceof LinkingAnnualPass) {
					// Annual passes link as primary unless the checkbox is shown (fast pass
					// enabled), in which case its checked state decides.
					boolean isLinkAsPrimary = true;
					if (isFastPassEnabled) {
						isLinkAsPrimary = chkPassMatched.isChecked();
					}
					GuestData.Builder builder = new GuestData.Builder();
					builder.swid = swid;
					builder.isLinkAsPrimary = isLinkAsPrimary;
					linkingGuestData = builder.builder();
				} else {
					// An empty nickname is sent as an empty string; otherwise the field's text is
					// sent as typed.
					String name = txtTicketOptionalName.getText().isEmpty() ? "" : txtTicketOptionalName.getText();
					GuestData.Builder builder = new GuestData.Builder();
					builder.swid = swid;
					builder.isLinkAsPrimary = true;
					builder.ticketNickname = name;
					linkingGuestData = builder.builder();
				}

				// The result comes back later as a LinkEntitlementDataEvent handled by
				// onLinkEntitlementDataEvent, which ends the saving state.
				linkManager.linkEntitlement(entitlement, linkingGuestData);
			} else {
				DLog.e("User Swid or guestXid cannot be null! User needs to re-authenticate again! Entitlement assignment aborted.");
				endSaving();
			}
		}
	};

	/**
	 * Undoes what the save button's click shows while the link is sent: the save button comes back,
	 * the loader goes and the header and card are undimmed.
	 */
	private void endSaving() {
		btnLinkingSave.setVisibility(View.VISIBLE);
		catapultLoader.setVisibility(View.GONE);
		snowballHeaderActionsListener.setHeaderOpacity(1.0f);
		if (entitlement instanceof LinkingAnnualPass) {
			annualPassCardView.setAlpha(1.0f);
		} else {
			ticketCardView.setAlpha(1.0f);
		}
	}

	/**
	 * Keeps letters, space characters, '-' and '\'' from each inserted chunk and discards the
	 * rest, e.g. pasting "Ann-Marie 2" leaves "Ann-Marie ".
	 */
	private static final class GuestNickNameInputFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			StringBuilder builder = new StringBuilder();
			for(int i = start; i < end; i++) {
				char currentChar = source.charAt(i);
				if (Character.isLetter(currentChar)) {
					builder.append(currentChar);
				}
				if (Character.isSpaceChar(currentChar)) {
					builder.append(currentChar);
				}
				if (currentChar == '-') {
					builder.append(currentChar);
				}
				if (currentChar == '\'') {
					builder.append(currentChar);
				}
			}
			// If nothing was removed, null tells the framework to accept the input as typed;
			// otherwise the shortened text replaces it.
			if (builder.length() == end - start) {
				return null;
			}
			return builder.toString();
		}
	}

	/**
	 * Retry does not resend the request; the user has to tap save again, which endSaving has
	 * already made visible.
	 */
	private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(final String tag) {
			// Nothing to do
		}

		@Override
		public void onErrorBannerDismiss(final String tag) {
			//Nothing to do
		}
	};

	private final TextWatcher guestNickNameTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(final CharSequence charSequence, final int start,
				final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence charSequence, final int start, final int before,
				final int count) {

			// The save button is enabled for "" and "Ana" but disabled for "A", since only a
			// length of exactly one disables it.
			if (charSequence.length() != OPTIONAL_NAME_MIN_CHARACTER) {
				btnLinkingSave.setEnabled(true);
			} else {
				btnLinkingSave.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(final Editable editable) {
		}
	};
}
