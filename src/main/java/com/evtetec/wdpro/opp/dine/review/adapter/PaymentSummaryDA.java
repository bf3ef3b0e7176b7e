package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

/**
 * DelegateAdapter for the payment summary rows: item count, subtotal, tax and total due.
 */
public final class PaymentSummaryDA implements DelegateAdapter {
    /**
     * VIEW_TYPE is used to determine the type of model and for mapping between {@link RecyclerViewType}
     * and {@link DelegateAdapter}
     **/
    public static final int VIEW_TYPE = 2003;

    /**
     * Holds no state, so one instance can bind every summary row.
     */
    public PaymentSummaryDA() {

    }

    /**
     * Assumes the item is a PaymentSummaryRecyclerModel and the holder came from
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        PaymentSummaryViewHolder paymentSummaryViewHolder = (PaymentSummaryViewHolder) holder;
        PaymentSummaryRecyclerModel reviewAndPurchaseViewModel = (PaymentSummaryRecyclerModel) item;

        // The count is passed twice: once to choose the plural form, and once as the format
        // argument.
        int totalNoOfItems = reviewAndPurchaseViewModel.totalNoOfItems;
        String totalNoOfItemsString = paymentSummaryViewHolder.context.getResources().getQuantityString(R.plurals.opp_dine_cart_item_count_text,
                totalNoOfItems, totalNoOfItems);
        paymentSummaryViewHolder.itemCountTextView.setText(totalNoOfItemsString);
        // totalAmountTextView shows the subtotal from getSubTotalAmount(). The amount due goes to
        // totalDueAmountTextView. All three amounts use the same decimal formatting.
        paymentSummaryViewHolder.totalAmountTextView.setText(OppDineUtils.getPriceInDecimalFormat(reviewAndPurchaseViewModel.getSubTotalAmount()));
        paymentSummaryViewHolder.taxAmountTextView.setText(OppDineUtils.getPriceInDecimalFormat(reviewAndPurchaseViewModel.taxAmount));
        paymentSummaryViewHolder.totalDueAmountTextView.setText(OppDineUtils.getPriceInDecimalFormat(reviewAndPurchaseViewModel.totalAmountDue));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PaymentSummaryViewHolder(parent);
    }

    public final class PaymentSummaryViewHolder extends RecyclerView.ViewHolder {

        /**
         * This view encapsulates subtotal amount displayed in payment summary of Review and Purchase screen
         */
        View subtotalDueContainer;
        /**
         * This view encapsulates total amount displayed in payment summary of Review and Purchase screen
         */
        View totalDueContainer;
        /**
         * This view encapsulates Payment Summary view of Review and Purchase screen
         */
        View taxContainer;
        /**
         * This TextView displays item count information of order in payment summary view of Review and Purchase screen
         */
        TextView itemCountTextView;
        /**
         * This TextView displays subtotal order amount information in payment summary view of Review and Purchase screen
         */
        TextView totalAmountTextView;
        /**
         * This TextView displays tax amount information in payment summary view of Review and Purchase screen
         */
        TextView taxAmountTextView;
        /**
         * This TextView displays total payment amount due information in payment summary view
         * of Review and Purchase screen
         */
        TextView totalDueAmountTextView;
        /**
         * Kept from the parent at creation time, so bind can look up plural strings without
         * reaching through itemView.
         */
        Context context;

        public PaymentSummaryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_payment_summary, parent, false));
            context = parent.getContext();
            totalDueContainer = itemView.findViewById(R.id.opp_dine_review_total_payment_due_container);
            subtotalDueContainer = itemView.findViewById(R.id.opp_dine_review_payment_subtotal_container);
            taxContainer = itemView.findViewById(R.id.opp_dine_review_payment_summary_container);
            itemCountTextView = (TextView) itemView.findViewById(R.id.opp_review_payment_summary_item_count_text);
            totalAmountTextView = (TextView) itemView.findViewById(R.id.opp_review_payment_summary_total_amt);
            taxAmountTextView = (TextView) itemView.findViewById(R.id.opp_review_payment_summary_tax_amt_tv);
            totalDueAmountTextView = (TextView) itemView.findViewById(R.id.opp_review_payment_summary_due_amt_tv);
        }

    }
}
