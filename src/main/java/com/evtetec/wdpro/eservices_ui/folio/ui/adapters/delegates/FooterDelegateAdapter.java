/*
 * Binds the footer row. It turns the contact-us text into a TextView in which only the phone
 * number inside that text can be tapped. The phone number string is found within the contact text,
 * and a PhoneNumberSpan built from the footer model is laid over exactly that range.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FooterViewModel;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.PhoneNumberSpan;

public final class FooterDelegateAdapter implements DelegateAdapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FooterViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType viewModel) {
        FooterViewHolder footer = (FooterViewHolder) viewHolder;
        FooterViewModel footerModel = (FooterViewModel) viewModel;

        // make phone number clickable
        SpannableString contactUs = new SpannableString(footerModel.context.getString(R.string.folio_contact_us));

        String phoneNumber = footerModel.context.getString(R.string.folio_contact_phone);
        ClickableSpan contactClickableSpan = new PhoneNumberSpan(footerModel, phoneNumber);

        // The contact-us string is expected to contain the phone number string verbatim, and the
        // span covers its first occurrence. For example, a number starting at index 10 with 14
        // characters gives the range 10 to 24, with the end excluded.
        int firstIndex = String.valueOf(contactUs).indexOf(phoneNumber);
        int secondIndex = firstIndex + phoneNumber.length();
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted right at either edge of the number does not
        // extend the clickable range.
        contactUs.setSpan(contactClickableSpan, firstIndex, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The SPANNABLE buffer type keeps the clickable span attached to the displayed text.
        footer.disclaimer.setText(contactUs, TextView.BufferType.SPANNABLE);
        footer.disclaimer.setLinksClickable(true);
        // LinkMovementMethod is what routes touches to ClickableSpan objects. Without it, tapping
        // the number does nothing.
        footer.disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {

        private final TextView disclaimer;

        private FooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.folio_transaction_footer, parent, false));
            disclaimer = (TextView) itemView.findViewById(R.id.folio_footer_disclaimer);
        }
    }
}
