/*
 * Starts a ticket purchase from the order summary screen. On a click it applies the card and
 * billing phone to the fragment's order form, may copy the phone into a profile that has none, and
 * then validates the form. It then shows the validation error, reports no network, or shows a
 * blocking spinner and hands the form to the checkout manager. All state lives on the fragment.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;
import android.view.WindowManager;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDisplayType;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressHelper;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressRenderer;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class PurchaseClickListener implements View.OnClickListener {

  final BaseOrderSummaryFragment fragment;

  PurchaseClickListener(final BaseOrderSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.requestHideSoftKeyboard();
    // The card is applied before validation below, so the form is checked with the card currently
    // selected.
    fragment.applySelectedCardToOrder();
    final Phone mPhone = fragment.getBillingPhone();
    if (mPhone != null) {
      fragment.ticketOrderForm.setPaymentBillingPhone(mPhone);
      // Only a profile with no phones gets the billing number saved, as a single entry of type
      // NIGHT; an existing phone list is left as it is.
      if (fragment.profile.getPhones().isEmpty()) {
        final List<Phone> phones = new ArrayList<Phone>();
        phones.add(new Phone(null, mPhone.getNumber(), "NIGHT", Boolean.valueOf(false)));
        fragment.profileManager.updateProfile(fragment.authenticationManager.getUserSwid(), new ProfileGuestBody
            .ProfileGuestBodyBuilder(fragment.profile).setPhones(phones).build());
      }
    }

    // The DLR mobile store falls back to a placeholder billing phone number.
    if (fragment.ticketOrderForm.getWebStoreId() == WebStoreId.DLR_MOBILE) {
      // The placeholder is used only when the fragment supplied no billing phone above.
      if (fragment.ticketOrderForm.getPaymentBillingPhone() == null) {
        fragment.ticketOrderForm.setPaymentBillingPhone(new Phone("", "555-555-0100" , "NIGHT"));
      }
    }

    // Validation runs against the payment types the map offers, and an empty set of reasons means
    // the form may be purchased.
    final Set<TicketOrderForm.ValidationReasons> validationReasons =
        fragment.ticketOrderForm.validateForPurchase(fragment.supportedPaymentTypeMap.keySet());

    // This runs before the reasons are examined, so a form without a purchaser throws
    // NullPointerException even when validation found errors.
    Preconditions.checkNotNull(fragment.ticketOrderForm.getPurchaser(), "ticketOrderForm.getPurchaser() == null");

    // Validate the data in the ticketOrderForm prior to performing a purchase.
    if (validationReasons.isEmpty()) {
      // Add the screen_on flag to keep the screen on.
      if (fragment.isVisible()) {
        // This is skipped when the fragment is not visible; once added, the flag stays on the
        // activity window after this method returns.
        fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      // Verify that internet connectivity is present before performing purchase.
      if (fragment.networkUtils.isAnyNetworkAvailable()) {
        final String id = "TASK_PURCHASE_TICKET_ORDER";
        ProgressHelper.ProgressSpinnerBuilder builder = ProgressHelper.newProgressSpinnerBuilder(id);
        // A zero delay with the blocking loader type shows the spinner at once.
        builder.initialTimeDelayMillis = 0L;
        builder.progressDisplayType = ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING;
        // The spinner text depends on the first payment type the map's iterator yields, so the map
        // must hold at least one entry or next throws.
        builder.textResourceIds = fragment.getPurchaseSpinnerMessageResourceList
            (fragment.supportedPaymentTypeMap.keySet().iterator().next());
        ProgressRenderer.ProgressSpinner spinner = builder.build();
        fragment.progressHelper.taskStarted(id, spinner);

        // Both flags are set before either request below is issued.
        fragment.resetForcePurchaseFlag();
        fragment.actionListener.setIsInPurchaseFlow(true);

        DLog.d("Purchase request for %s product type.", fragment.ticketOrderForm.getProductCategoryType());

        //Alipay data flow code part START
        if (fragment.ticketOrderForm.getProductCategoryType()
            == ProductCategoryType.THEME_PARK_DATED_TICKETS
            && fragment.supportedPaymentTypeMap.keySet().iterator().next() == SupportedPaymentType.ALIPAY) {
          // Dated theme park tickets whose first payment type is ALIPAY take a separate path: the
          // type is set on the form and an order is created instead of purchased.
          fragment.ticketOrderForm.setSupportedPaymentType(SupportedPaymentType.ALIPAY);

          fragment.ticketSalesCheckoutManager.createTosTicketOrder(fragment.ticketOrderForm);
        } else {
          // Every other case sends the form together with the full payment type map.
          fragment.ticketSalesCheckoutManager.purchaseTicketOrder
              (fragment.ticketOrderForm, fragment.supportedPaymentTypeMap);
        }
        //Alipay data flow code part END

        fragment.trackPurchase(fragment.selectedTicketProducts);
      } else {
        // Without a network the spinner is never started and the purchase flow flags are left
        // untouched.
        fragment.onNoNetwork();
      }
    } else {
      // The checkout manager turns the set of reasons into the error the fragment shows, and no
      // purchase is attempted.
      fragment.showValidationError(
          fragment.ticketSalesCheckoutManager.getValidationError(validationReasons));
    }
  }
}
