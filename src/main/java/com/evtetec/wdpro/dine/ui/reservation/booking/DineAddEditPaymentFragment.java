/*
 * Payment add or edit screen for dining bookings, built on the shared profile fragment. Its host
 * activity must be a BaseListener. While the fragment is resumed, the host's confirm-to-dismiss
 * mode is on, and it is switched off again on pause.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking;

import android.content.Context;

import com.evtetec.wdpro.dine.fragment.DineBaseFragment;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.service.model.Card;
import com.squareup.otto.Subscribe;

public final class DineAddEditPaymentFragment extends AddEditPaymentFragment {
   private DineBaseFragment.BaseListener mBaseListener;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Failing here at attach, rather than on first use in onResume, makes a wrongly hosted
      // fragment fail right away.
      if (context instanceof DineBaseFragment.BaseListener) {
         this.mBaseListener = (DineBaseFragment.BaseListener) context;
      } else {
         throw new IllegalStateException(
               "Activity must implement interface: " + DineBaseFragment.BaseListener.class.getName());
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.mBaseListener.enableConfirmToDismiss();
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.mBaseListener.disableConfirmToDismiss();
   }

   public static DineAddEditPaymentFragment forOneTimeUse(String chargeAccountId, String existingPaymentMethodId,
         Card card) {
      // The base factory builds a throwaway fragment only to fill an arguments bundle, which is
      // then copied onto this subclass; null and false fill its third and fifth parameters.
      AddEditPaymentFragment addEditPaymentFragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountId,
            existingPaymentMethodId, null, card, false);
      DineAddEditPaymentFragment fragment = new DineAddEditPaymentFragment();
      fragment.setArguments(addEditPaymentFragment.getArguments());
      return fragment;
   }

   @Subscribe
   @Override
   public final void onCardDeleted(PaymentManager.DeleteCardEvent deleteCardEvent) {
      super.onCardDeleted(deleteCardEvent);
   }

   @Subscribe
   @Override
   public final void onCardUpdated(PaymentManager.AddCardEvent addCardEvent) {
      super.onCardUpdated(addCardEvent);
   }

   @Subscribe
   @Override
   public final void onOneTimeCardSaved(PaymentManager.AddCardOneTimeEvent addCardOneTimeEvent) {
      super.onOneTimeCardSaved(addCardOneTimeEvent);
   }

   @Subscribe
   @Override
   public final void onAddressValidation(AddressValidationManager.AddressValidationEvent addressValidationEvent) {
      super.onAddressValidation(addressValidationEvent);
   }
}
