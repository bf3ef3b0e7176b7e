/*
 * Builds the payment option list from selected passes, a savings disclaimer and a payment option
 * item, using three delegate adapters keyed 300 to 302. It also serves as the
 * SelectPaymentOptionAdapter's listener and turns payment choices into the enabled state of review
 * and purchase. Pay monthly enables purchase only if the resident box was last checked, pay in
 * full always enables it, and toggling the resident box passes its checked value straight through.
 * The init methods only append to the items without notifying.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.TextAdapter;
import com.evtetec.wdpro.apcommerce.ui.model.PaymentOptionItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectedPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.TextItem;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Use this Adapter by setting all items prior to notifying the adapter.
 */
public final class PaymentOptionAdapter extends BaseRecyclerViewAdapter implements SelectPaymentOptionAdapter.PaymentOptionListener {
    private PaymentOptionAdapterListener paymentOptionAdapterListener;

    /**
     * Initial capacity of the delegate map.
     */
    private static final int VIEWS_TYPES_COUNT = 4;
    public boolean isPayMonthly;
    /**
     * Starts false, so choosing pay monthly before the resident box is ever ticked reports
     * disabled.
     */
    private boolean isResidentAndAdult;

    public PaymentOptionAdapter(
            PaymentOptionAdapterListener paymentOptionAdapterListener
    ) {
        this.paymentOptionAdapterListener = paymentOptionAdapterListener;
        delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
        delegateAdapters.put(300, new SelectedPassAdapter(R.layout.item_select_payment_annual_pass));
        delegateAdapters.put(301, new TextAdapter(R.layout.generic_text_view_item, R.id.generic_textview));
        delegateAdapters.put(302, new SelectPaymentOptionAdapter(R.layout.item_payment_option, this));
        // Monthly is the default, and it is set without calling the listener.
        isPayMonthly = true;
    }

    public void initSelectedPassItems(List<SelectedPassItem> selectedPassItems) {
        items.addAll(selectedPassItems);
    }

    public void initSavingsDisclaimer(TextItem textItem) {
        items.add(textItem);
    }

    public void initPaymentOptions(PaymentOptionItem paymentOptionItem) {
        items.add(paymentOptionItem);
    }

    @Override
    public void onPayMonthlySelected() {
        isPayMonthly = true;
        enableReviewAndPurchase(isResidentAndAdult);
    }

    @Override
    public void onPayFullSelected() {
        isPayMonthly = false;
        //If Pay in Full option selected, Review & Purchase should always be enabled
        enableReviewAndPurchase(true);
    }

    @Override
    public void onResidentCheckboxStateChange(boolean isChecked) {
        // Stored so that a later switch back to pay monthly reuses the last checkbox state.
        isResidentAndAdult = isChecked;
        enableReviewAndPurchase(isChecked);
    }

    private void enableReviewAndPurchase(boolean isEnabled) {
        // With no listener, choices still update the fields but nothing is notified.
        if (paymentOptionAdapterListener != null) {
            paymentOptionAdapterListener.enablePurchaseAndReview(isEnabled);
        }
    }

    public interface PaymentOptionAdapterListener {
        void enablePurchaseAndReview(boolean isEnabled);
    }
}
