/*
 * Sets screen-reader descriptions on two parts of the payment summary row. The header reads as the
 * summary title marked as a header, and the credit card container reads as the card type name
 * followed by the card's last four digits. The card type is resolved from the model's card type
 * and brand name through PaymentMethodUtils.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailPaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.PaymentMethodUtils;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OrderDetailPaymentSummaryAccessibilityDA implements AccessibilityDelegateAdapter {
    @Override
    public final void onBindViewHolderAccessibility(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {

        // Both casts throw ClassCastException if this delegate receives a holder or model other
        // than the payment summary types.
        final OrderDetailPaymentSummaryDA.OrderDetailPaymentMethodsViewHolder orderDetailPaymentMethodsViewHolder =
            (OrderDetailPaymentSummaryDA.OrderDetailPaymentMethodsViewHolder) holder;

        final OrderDetailPaymentSummaryRecyclerModel recyclerModel =
            (OrderDetailPaymentSummaryRecyclerModel) item;

        final View headerView = orderDetailPaymentMethodsViewHolder.header;
        final Context context = orderDetailPaymentMethodsViewHolder.itemView.getContext();

        ContentDescriptionBuilder headerContentDescriptionBuilder = new ContentDescriptionBuilder(context);
        final ContentDescriptionBuilder headerContentBuilder =
            headerContentDescriptionBuilder
                .append(R.string.opp_dine_payment_summary_view_title_text)
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);

        headerView.setContentDescription(headerContentBuilder.toString());

        final ContentDescriptionBuilder creditCardContentDescriptionBuilder =
            new ContentDescriptionBuilder(context);

        // When no card type matches, the name is skipped and the description holds only the
        // last-four-digit text.
        final CreditCardUtils.CreditCardType creditCardType =
            PaymentMethodUtils.getPaymentCardType(recyclerModel.cardType, recyclerModel.cardBrandName);

        if (creditCardType != null) {
            creditCardContentDescriptionBuilder.append(creditCardType.name);
        }

        // The last four digits are inserted into a formatted string resource, so the wording
        // around them comes from resources rather than code.
        creditCardContentDescriptionBuilder.appendWithSeparator(

            context.getString(R.string.opp_dine_order_detail_credit_card_info,
                recyclerModel.cardLastFourDigit));

        orderDetailPaymentMethodsViewHolder.creditCardDetailContainer.setContentDescription(creditCardContentDescriptionBuilder.toString());

    }
}
