/*
 * Summary row of the folio list holding the total charges and payments. Besides the view type, it
 * builds accessibility descriptions for both totals and the contact message text from string
 * resources.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.content.Context;
import android.text.SpannableString;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.utils.StringUtils;

public final class SummaryViewModel implements RecyclerViewType {

    /**
     * Spoken in place of a formatted amount when a total is exactly zero.
     */
    private static final String NO_CHARGES_ACCESSIBILITY = "0";
    public final double totalChargeAmount;
    public final double totalPaymentAmount;
    protected Context context;

    public SummaryViewModel(final Context context, final double totalChargeAmount, final double totalPaymentAmount) {
        this.context = context;
        this.totalChargeAmount = totalChargeAmount;
        this.totalPaymentAmount = totalPaymentAmount;
    }

    public String getTotalChargesContainerContentDescription() {
        // A zero total is read as "0" instead of a formatted currency amount; any other value goes
        // through StringUtils.currencyFormat.
        return context.getString(R.string.folio_total_charges_accessibility,
                (totalChargeAmount == 0) ? NO_CHARGES_ACCESSIBILITY
                        : StringUtils.currencyFormat(totalChargeAmount));
    }

    public String getTotalPaymentsContainerContentDescription() {

        // Only the payments text gets this: each hyphen in the formatted result, such as a minus
        // sign on a negative total, is replaced by the R.string.negative text so a screen reader
        // speaks it as a word.
        return context
                .getString(R.string.folio_total_payments_accessibility,
                        (totalPaymentAmount == 0) ? NO_CHARGES_ACCESSIBILITY
                                : StringUtils.currencyFormat(totalPaymentAmount))
                .replace("-", context.getString(R.string.negative));
    }

    public SpannableString getContactUsInfo() {

        // Wrapped as plain text; no spans are attached here.
        final String transactionMessage = context.getString(R.string.folio_transactions_msg);
        return new SpannableString(transactionMessage);
    }

    @Override
    public int getViewType() {
        return FolioAdapter.SUMMARY_VIEW_TYPE;
    }
}
