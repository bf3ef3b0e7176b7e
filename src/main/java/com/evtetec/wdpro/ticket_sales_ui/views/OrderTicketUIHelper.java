package com.evtetec.wdpro.ticket_sales_ui.views;

import android.content.Context;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;

public final class OrderTicketUIHelper {
    public static final class ViewHolderItem {
        public TextView confirmationNumberTextView;
        public TextView ticketNameWithPartyMixTextView;
        public TextView ticketFirstDateTextView;
        public TextView ticketSecondDateTextView;
        public TextView guestNameTextView;
		public SelectedTicketProducts selectedTicketProducts;
    }

    /**
     * Appends "<number> <type>" only for a positive count, with a comma and a non-breaking space
     * before it if the builder already has text. For example, 2 then 1 gives "2 Adults, 1 Child".
     * The same builder is returned so calls can be chained.
     */
    public static StringBuilder formatPartyMixString(Context context, StringBuilder partyMixBuilder, int number, String partyMixType){
        if (number > 0) {
            if (partyMixBuilder.length() > 0) {
                partyMixBuilder.append(context.getString(R.string.ticket_sales_comma));
                partyMixBuilder.append(context.getString(R.string.ticket_sales_non_breaking_space));
            }
            partyMixBuilder.append(number).append(context.getString(R.string.ticket_sales_non_breaking_space)).append(partyMixType);
        }
        return partyMixBuilder;
    }


}
