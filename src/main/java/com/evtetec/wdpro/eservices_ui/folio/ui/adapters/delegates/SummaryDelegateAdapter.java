/*
 * Binds the folio summary row. It shows total charges and total payments formatted as currency, a
 * clickable contact disclaimer, and spoken descriptions for each total's container. The injected
 * Context is used only to read a margin dimension. The disclaimer's bottom padding depends on
 * whether both totals are nonzero.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.SummaryViewModel;
import com.evtetec.wdpro.eservices_ui.folio.utils.StringUtils;

import javax.inject.Inject;

public final class SummaryDelegateAdapter implements DelegateAdapter {

    private final Context context;

    @Inject
    public SummaryDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SummaryViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType viewModel) {
        SummaryViewHolder summary = (SummaryViewHolder) viewHolder;
        SummaryViewModel summaryViewModel = (SummaryViewModel) viewModel;

        // Both totals go through StringUtils.currencyFormat, so the model holds raw amounts rather
        // than display strings.
        summary.totalCharges.setText(StringUtils.currencyFormat(summaryViewModel.totalChargeAmount));
        summary.totalPayments.setText(StringUtils.currencyFormat(summaryViewModel.totalPaymentAmount));
        // The model supplies the already-built contact text. The SPANNABLE buffer plus
        // LinkMovementMethod keeps any clickable spans in that text working.
        summary.disclaimer.setText(summaryViewModel.getContactUsInfo(), TextView.BufferType.SPANNABLE);
        summary.disclaimer.setLinksClickable(true);
        summary.disclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        summary.totalChargesContainer.setContentDescription(summaryViewModel.getTotalChargesContainerContentDescription());
        summary.totalPaymentsContainer.setContentDescription(summaryViewModel.getTotalPaymentsContainerContentDescription());

        // This is true only when both totals are nonzero. For example, charges of 50 with payments
        // of 0 gives false, so the disclaimer gets the large bottom margin.
        boolean hasTransactions = summaryViewModel.totalPaymentAmount != 0 && summaryViewModel.totalChargeAmount != 0;
        if (!hasTransactions) {
            // getDimension returns pixels as a float, and the cast truncates any fraction.
            int margin = (int) context.getResources().getDimension(R.dimen.margin_large);
            summary.disclaimer.setPadding(0, 0, 0, margin);
        } else {
            // The padding is reset explicitly because holders are recycled, and a holder may still
            // carry the margin from an earlier bind.
            summary.disclaimer.setPadding(0, 0, 0, 0);
        }
    }

    final class SummaryViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout totalChargesContainer;

        private final RelativeLayout totalPaymentsContainer;

        private final TextView totalCharges;

        private final TextView totalPayments;

        private final TextView disclaimer;

        private SummaryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.folio_transaction_summary, parent, false));
            totalChargesContainer = (RelativeLayout) itemView.findViewById(R.id.folio_total_charges_layout);
            totalPaymentsContainer = (RelativeLayout) itemView.findViewById(R.id.folio_total_payments_layout);
            totalCharges = (TextView) itemView.findViewById(R.id.folio_total_charges);
            totalPayments = (TextView) itemView.findViewById(R.id.folio_total_payments);
            disclaimer = (TextView) itemView.findViewById(R.id.folio_disclaimer);
        }
    }
}
