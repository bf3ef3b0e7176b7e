/*
 * Accessibility delegate for the order summary's purchase button. When hover enters the button, it
 * re-validates the fragment's ticket order form against the supported payment types and rewrites
 * what the button says aloud. A valid order gets the purchase label. An invalid one gets an error
 * prefix followed by the message for the failed checks.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;

import java.util.Set;

final class OrderSummaryAccessibilityDelegate extends View.AccessibilityDelegate {

	private final BaseOrderSummaryFragment fragment;

	OrderSummaryAccessibilityDelegate(BaseOrderSummaryFragment orderSummaryFragment) {
		this.fragment = orderSummaryFragment;
	}

	@Override
	public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		final int eventType = event.getEventType();
		// Only hover-enter events trigger validation; other event types leave the description
		// unchanged.
		if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
			// validate purchase
			final Set<TicketOrderForm.ValidationReasons> invalidReasons = fragment.ticketOrderForm
					.validateForPurchase(fragment.supportedPaymentTypeMap.keySet());

			// set button label in case of validation error
			if (invalidReasons.isEmpty()) {
				// No invalid reasons means the order can be bought, so the button reads as the
				// purchase label with a button suffix.
				AccessibilityUtil.addButtonSuffix(fragment.btnPurchaseTicketOrder, R.string.ticket_sales_purchase);
			} else {
				// One message is chosen for the whole set of reasons and appended to the localized
				// error prefix.
				final String errorMessage = fragment.validationErrorHolder.getValidationError(invalidReasons).message;
				final String responseError = fragment.getString(R.string.ticket_sales_purchase_button_error_accessibility) + errorMessage;
				fragment.btnPurchaseTicketOrder.setContentDescription(responseError);
			}
		}
	}
}
