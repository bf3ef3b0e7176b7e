/*
 * Runs a purchase when the order summary's purchase button is clicked, working entirely on state
 * held by the fragment. It hides the keyboard, applies the selected card, and copies any billing
 * phone onto the order form. If the profile has no phones, it also saves that number to the
 * profile. It then validates the order form against the supported payment types. A valid order
 * with a network starts a blocking spinner, hides the button, marks the purchase flow and calls
 * purchaseTicketOrder. An invalid order shows the chosen validation error instead.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;
import android.view.WindowManager;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class OrderSummaryPurchaseClickListener implements View.OnClickListener {

	private final BaseOrderSummaryFragment fragment;

	OrderSummaryPurchaseClickListener(BaseOrderSummaryFragment orderSummaryFragment) {
		this.fragment = orderSummaryFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.requestHideSoftKeyboard();
		// The card is applied before the order form is validated below.
		fragment.applySelectedCardToOrder();

		final Phone phone = fragment.getBillingPhone();
		if (phone != null) {
			fragment.ticketOrderForm.setPaymentBillingPhone(phone);

			// The phone is written to the profile only when the profile has none; an existing
			// phone list is left untouched.
			if (fragment.profile.getPhones().isEmpty()) {
				// save phone number into profile
				final List<Phone> phones = new ArrayList<>();
				phones.add(new Phone(null, phone.getNumber(), "NIGHT", false));

				final ProfileGuestBody profileGuestBody = new ProfileGuestBody.ProfileGuestBodyBuilder(fragment.profile)
						.setPhones(phones).build();
				fragment.profileManager.updateProfile(fragment.authenticationManager.getUserSwid(), profileGuestBody);
			}
		}
		// DLR_MOBILE orders without a billing phone get a placeholder one, except annual pass renewals
		if (fragment.ticketOrderForm.getWebStoreId() == WebStoreId.DLR_MOBILE && fragment.ticketOrderForm.getPaymentBillingPhone() == null && fragment.purchaseFlowType != PurchaseFlowType.PURCHASE_ANNUAL_PASS_RENEWAL) {
			// This runs after the profile step, so the placeholder number is never saved to the
			// profile.
			fragment.ticketOrderForm.setPaymentBillingPhone(new Phone("", "555-555-0100", "NIGHT"));
		}

		// validate the purchase
		final Set<TicketOrderForm.ValidationReasons> invalidReasons = fragment.ticketOrderForm
				.validateForPurchase(fragment.supportedPaymentTypeMap.keySet());

		// The check runs before the branch, so a null purchaser throws NullPointerException even
		// when validation already found errors.
		Preconditions.checkNotNull(fragment.ticketOrderForm.getPurchaser(), "ticketOrderForm.getPurchaser() == null");

		// display a spinner while waiting for the ticket order to complete
		if (invalidReasons.isEmpty()) {
			// The keep-screen-on flag is added only while the fragment is visible.
			if (fragment.isVisible()) {
				// keep the screen on while the purchase is processed
				fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			if(fragment.networkUtils.isAnyNetworkAvailable()) {
				final ProgressHelper.ProgressSpinnerBuilder builder = ProgressHelper
						.newProgressSpinnerBuilder("TASK_PURCHASE_TICKET_ORDER");
				builder.initialTimeDelayMillis = 0L;
				builder.progressDisplayType = ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING;
				// Spinner texts depend on the first payment type the key set returns; an empty map
				// throws NoSuchElementException here.
				builder.textResourceIds = fragment.getPurchaseSpinnerMessageResourceList(fragment.supportedPaymentTypeMap.keySet().iterator().next());
				final ProgressRenderer.ProgressSpinner spinner = builder.build();
				fragment.progressHelper.taskStarted("TASK_PURCHASE_TICKET_ORDER", spinner);
				// An invisible button takes no clicks, so hiding it before the purchase call stops
				// a second tap from starting another order.
				fragment.setPurchaseTicketButtonVisibility(View.INVISIBLE, true);
				fragment.actionListener.setIsInPurchaseFlow(true);
				fragment.purchaseTicketOrder(fragment.supportedPaymentTypeMap);

				// The purchase is tracked as soon as purchaseTicketOrder returns.
				fragment.trackPurchase(fragment.selectedTicketProducts);
			} else {
				// Without any network, no spinner or purchase starts and the button stays visible.
				fragment.showNoNetworkErrorDialog();
			}
		} else {
			// Only one message, chosen for the whole set of reasons, is displayed.
			fragment.displayValidationError(fragment.validationErrorHolder.getValidationError(invalidReasons));
		}
	}
}
