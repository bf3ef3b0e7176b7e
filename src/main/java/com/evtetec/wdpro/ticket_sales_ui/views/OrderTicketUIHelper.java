/*
 * Fills the order-confirmation card for a ticket issued to a government id, with the guest's name,
 * the ticket title with its party mix, up to two dates and the confirmation number.
 * setupTicketWithCitizenIdCardView must run on a card before renderTicketWithCitizenId, because
 * render reads everything back from the view holder stored in the card's tag. Rendering builds the
 * party mix through formatPartyMixString and uses setTextOrHide so that each optional line either
 * shows its text or is removed from the layout.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.support.v7.widget.CardView;
import android.view.View;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import android.content.Context;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;

public final class OrderTicketUIHelper {
    /**
     * Holds the card's text views, looked up once during setup, together with the products they
     * describe, so rendering needs no further findViewById calls.
     */
    public static final class ViewHolderItem {
        public TextView confirmationNumberTextView;
        public TextView ticketNameWithPartyMixTextView;
        public TextView ticketFirstDateTextView;
        public TextView ticketSecondDateTextView;
        public TextView guestNameTextView;
		public SelectedTicketProducts selectedTicketProducts;
    }

    /**
     * Appends one "count type" entry to the builder and returns the same builder. A count of zero
     * or less appends nothing. For example, adult 2, child 0 and senior 1 give "2", space, adult
     * text, comma, space, "1", space, senior text; the child entry is skipped and so leaves no
     * separator behind. The spaces are the non-breaking-space string, so an entry is not split
     * across lines.
     */
    public static StringBuilder formatPartyMixString(Context context, StringBuilder partyMixBuilder, int number, String partyMixType){
        if (number > 0) {
            // The separator goes only between entries, so the first entry never starts with a
            // comma.
            if (partyMixBuilder.length() > 0) {
                partyMixBuilder.append(context.getString(R.string.ticket_sales_comma));
                partyMixBuilder.append(context.getString(R.string.ticket_sales_non_breaking_space));
            }
            partyMixBuilder.append(number).append(context.getString(R.string.ticket_sales_non_breaking_space)).append(partyMixType);
        }
        return partyMixBuilder;
    }

    /**
     * Prepares the card of a ticket issued to a government id: keeps the selected products in the
     * view holder stored as the card's tag, with the card's text views, and hides the card until it
     * is rendered.
     */
    public final void setupTicketWithCitizenIdCardView(final CardView cardView, final SelectedTicketProducts selectedTicketProducts) {
        final ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.confirmationNumberTextView = (TextView) cardView.findViewById(R.id.confirmation_number);
        viewHolder.ticketNameWithPartyMixTextView = (TextView) cardView.findViewById(R.id.ticket_name_with_party_mix);
        viewHolder.ticketFirstDateTextView = (TextView) cardView.findViewById(R.id.ticket_first_date);
        viewHolder.ticketSecondDateTextView = (TextView) cardView.findViewById(R.id.ticket_second_date);
        viewHolder.guestNameTextView = (TextView) cardView.findViewById(R.id.guest_name);
        viewHolder.selectedTicketProducts = selectedTicketProducts;
        cardView.setTag(viewHolder);
        cardView.setVisibility(View.GONE);
    }

    /**
     * Fills a card prepared by setupTicketWithCitizenIdCardView: the contact's name, the ticket's
     * title with the party mix, its dates and the confirmation number, if any.
     */
    public final void renderTicketWithCitizenId(final CardView cardView, final Contact contact,
                                                final Optional<String> confirmationNumber) {
        // Fails with a cast error or a null pointer unless setupTicketWithCitizenIdCardView stored
        // a ViewHolderItem in this tag first.
        final ViewHolderItem viewHolder = (ViewHolderItem) cardView.getTag();
        final Context context = cardView.getContext();
        final SelectedTicketProducts products = viewHolder.selectedTicketProducts;

        // A null contact gives an empty name. A null first name counts as empty, and the joining
        // space is added only when text already precedes the last name, so a contact with only the
        // last name "Lee" shows "Lee".
        final StringBuilder name = new StringBuilder();
        if (contact != null) {
            name.append(Strings.nullToEmpty(contact.firstName));
            if (!Strings.isNullOrEmpty(contact.lastName)) {
                name.append(name.length() > 0 ? " " : "").append(contact.lastName);
            }
        }
        viewHolder.guestNameTextView.setText(name.toString());

        final StringBuilder partyMix = new StringBuilder();
        formatPartyMixString(context, partyMix, products.numberOfAdultTickets, context.getString(R.string.ticket_sales_adult_text));
        formatPartyMixString(context, partyMix, products.numberOfChildTickets, context.getString(R.string.ticket_sales_child_text));
        formatPartyMixString(context, partyMix, products.numberOfSeniorTickets, context.getString(R.string.ticket_sales_senior_text));
        // The title comes from the plain-text form of the display names, and only when those names
        // are present and carry a ticket title.
        String title = null;
        if (products.ticketDisplayNames.isPresent() && products.ticketDisplayNames.get().ticketTitle != null) {
            title = products.ticketDisplayNames.get().ticketTitle.getTitle(DisplayNameMap.Type.PLAIN_TEXT);
        }
        // Without a title the line shows only the party mix; otherwise it shows the title, then
        // the newline string, then the party mix.
        viewHolder.ticketNameWithPartyMixTextView.setText(Strings.isNullOrEmpty(title) ? partyMix.toString()
                : title + context.getString(R.string.ticket_sales_newline) + partyMix);

        // An absent or empty date or confirmation number hides its text view instead of showing an
        // empty line.
        setTextOrHide(viewHolder.ticketFirstDateTextView, products.oneDayDisplayDate.orNull());
        setTextOrHide(viewHolder.ticketSecondDateTextView, products.twoDayDisplayDate.orNull());
        setTextOrHide(viewHolder.confirmationNumberTextView, confirmationNumber.orNull());
    }

    /**
     * Sets the view visible again whenever text is present, so a view hidden by an earlier render
     * comes back. Hiding leaves the old text in place.
     */
    private static void setTextOrHide(final TextView textView, final String text) {
        if (Strings.isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
