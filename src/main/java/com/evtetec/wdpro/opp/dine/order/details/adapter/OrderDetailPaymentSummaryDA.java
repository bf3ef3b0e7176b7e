/*
 * Fills the payment row of the order detail screen. The holder inflates its layout and looks up
 * its views once. onBindViewHolder sets the order date text and puts the card's last four digits
 * into a resource string. It then resolves a card type from the model's card type and brand name
 * through PaymentMethodUtils. A logo from CreditCardLogos is shown only when that type is non-null
 * and its icon id is positive; in every other case the image is cleared, so a recycled holder
 * shows no logo from an earlier bind.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailPaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.PaymentMethodUtils;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * Payment row of the order detail screen: the date of the order and the card it was paid with
 * (its logo and last four digits).
 */
public final class OrderDetailPaymentSummaryDA implements DelegateAdapter {

    /**
     * Distinct from the view types of the other order detail rows (2400, 2401, 2403 and 2404).
     */
    public static final int VIEW_TYPE = 2402;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new OrderDetailPaymentMethodsViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final OrderDetailPaymentMethodsViewHolder viewHolder = (OrderDetailPaymentMethodsViewHolder) holder;
        final OrderDetailPaymentSummaryRecyclerModel model = (OrderDetailPaymentSummaryRecyclerModel) item;
        viewHolder.orderDate.setText(model.orderDate);
        // Context.getString with a format argument puts cardLastFourDigit into the resource's
        // placeholder. The string is looked up again on each bind.
        viewHolder.creditCardInfo.setText(viewHolder.itemView.getContext()
            .getString(R.string.opp_dine_order_detail_credit_card_info, model.cardLastFourDigit));
        // The result can be null, and the check below treats that case like an unknown card.
        final CreditCardUtils.CreditCardType creditCardType =
            PaymentMethodUtils.getPaymentCardType(model.cardType, model.cardBrandName);
        // The logo is cleared when the card type is unknown, so a recycled holder keeps no old logo.
        if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).iconResId > 0) {
            viewHolder.creditCardLogo.setImageResource(CreditCardLogos.getFromCreditCardType(creditCardType).iconResId);
        } else {
            // This branch also runs for a resolved type whose icon id is zero or less, not only
            // for a null type.
            viewHolder.creditCardLogo.setImageDrawable(null);
        }
    }

    public final class OrderDetailPaymentMethodsViewHolder extends RecyclerView.ViewHolder {

        final View header;
        final TextView orderDate;
        final View creditCardDetailContainer;
        final ImageView creditCardLogo;
        final TextView creditCardInfo;

        /**
         * The views are found once here, so a bind only sets their content.
         */
        public OrderDetailPaymentMethodsViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_payment_summary_view, parent, false));
            header = itemView.findViewById(R.id.opp_dine_order_detail_payment_summary_header);
            orderDate = (TextView) itemView.findViewById(R.id.opp_dine_order_detail_order_date);
            creditCardDetailContainer = itemView.findViewById(R.id.opp_dine_order_detail_credit_card_container);
            creditCardLogo = (ImageView) itemView.findViewById(R.id.opp_dine_order_detail_credit_card_logo);
            creditCardInfo = (TextView) itemView.findViewById(R.id.opp_dine_order_detail_credit_card_info);
        }
    }
}
