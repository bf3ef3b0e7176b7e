/*
 * Gives screen readers text for the payment methods message row built by
 * OppPaymentMethodsMessageDA. It casts the holder to that adapter's view holder, so it only works
 * for rows created there. The row gets one description and its close button gets its own.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OppPaymentMethodsMessageAccessibilityDA implements AccessibilityDelegateAdapter {
    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        OppPaymentMethodsMessageDA.OppPaymentMethodsMessageViewHolder oppPaymentMethodsMessageViewHolder =
                (OppPaymentMethodsMessageDA.OppPaymentMethodsMessageViewHolder) holder;
        Context context = oppPaymentMethodsMessageViewHolder.itemView.getContext();
        ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(context);
        // The title resource is formatted with the subtitle as its argument, producing the same
        // combined text that the view holder shows on screen.
        String subTitle = context.getString(R.string.opp_dine_pay_methods_msg_subtitle);
        String message = context.getString(R.string.opp_dine_pay_methods_msg_title, subTitle);
        descriptionBuilder.append(message);
        oppPaymentMethodsMessageViewHolder.itemView.setContentDescription(descriptionBuilder.builder);
        ContentDescriptionBuilder closeDescriptionBuilder = new ContentDescriptionBuilder(context);
        closeDescriptionBuilder.append(R.string.opp_dine_accessibility_payment_methods_message_close_btn);
        SpannableStringBuilder closedMsg = closeDescriptionBuilder.builder;
        oppPaymentMethodsMessageViewHolder.closeButton.setContentDescription(closedMsg);
    }
}
