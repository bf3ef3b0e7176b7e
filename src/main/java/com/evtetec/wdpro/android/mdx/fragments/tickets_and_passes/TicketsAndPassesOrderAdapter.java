/*
 * Lists the assigned entitlements of one ticket order, one detail view per row, and the row
 * behavior depends on the screen that shows it. On the confirm screen, tapping a row or its edit
 * icon clears that ticket's assignment and hands the ticket to the edit interface; on other
 * screens, rows are disabled. On the congratulations screen, a row whose ticket has an error shows
 * a warning. Each row's detail view can also open more information through the second interface.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.park.R;

public final class TicketsAndPassesOrderAdapter extends ArrayAdapter<TicketPassEntitlement> {

    private Context context;
    private int resourceId;
    private TicketPassOrder ticketOrder;
    private EditAssignmentIF assignmentIF;
    private VidMoreDetailIF vidMoreDetailIF;
    private TicketPassDetailView.TicketScreen ticketScreen;

    public TicketsAndPassesOrderAdapter(Context context, EditAssignmentIF assignmentIF, VidMoreDetailIF vidMoreDetailIF,
                                        TicketPassOrder ticketOrder, TicketPassDetailView.TicketScreen ticketScreen) {
        // The base class gets the assigned list, but getCount and getView read the order through
        // getTicketCount and getEntitlement.
        super(context, R.layout.item_tickets_and_passes_order, ticketOrder.getAssignedEntitlements());

        this.context = context;
        this.assignmentIF = assignmentIF;
        this.vidMoreDetailIF = vidMoreDetailIF;
        resourceId = R.layout.item_tickets_and_passes_order;
        this.ticketOrder = ticketOrder;
        this.ticketScreen = ticketScreen;
    }

    @Override
    public int getCount() {
        // Returns 0 when the order or its assigned list is null; otherwise it returns the order's
        // ticket count rather than the list size.
        return ticketOrder != null && ticketOrder.getAssignedEntitlements() != null ? ticketOrder.getTicketCount() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketEntitlementHolder holder;
        View view = convertView;
        // A new row stores its holder in the tag; recycled rows reuse that holder, so the lookup
        // runs once per row view.
        if (view == null) {
            view = View.inflate(context, resourceId, null);
            holder = new TicketEntitlementHolder(view);
            view.setTag(holder);
        } else {
            holder = (TicketEntitlementHolder) view.getTag();
        }

        // Skips binding for positions beyond the order's ticket count and returns the row
        // unchanged.
        if (ticketOrder != null && position < ticketOrder.getTicketCount()) {
            TicketPassEntitlement ticket = ticketOrder.getEntitlement(position);

            /** Sets the detail of the ticket/pass */
            holder.ticketDetail.setEntitlement(ticket, ticketScreen,new ShowVidMoreDetails(ticket));

            // Both branches set the enabled state, the click listener and the edit icon, so a
            // recycled row never keeps settings from its previous binding.
            if (ticketScreen == TicketPassDetailView.TicketScreen.CONFIRM) {
                view.setEnabled(true);
                view.setOnClickListener(new EditOnClick(position));
                holder.ticketDetail.showEditIcon(new EditOnClick(position));
            } else {
                view.setEnabled(false);
                view.setOnClickListener(null);
                holder.ticketDetail.showEditIcon(null);
            }

            /** Shows the error message if has a error on the congrats screen */
            if (ticketScreen == TicketPassDetailView.TicketScreen.CONGRATULATIONS && ticket.hasError()) {
                holder.ticketDetail.showWarning(context.getString(R.string.ticket_assign_error));
            }
        }

        return view;
    }

    /**
     * Click listener that clears the assignment of the ticket at the given
     * position and opens it for editing
     */
    private final class EditOnClick implements View.OnClickListener {
        /**
         * Position captured when the row is bound; onClick checks it against the current ticket
         * count before use.
         */
        private int position;

        EditOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (ticketOrder != null && position < ticketOrder.getTicketCount()) {
                TicketPassEntitlement ticket = ticketOrder.getEntitlement(position);
                if (assignmentIF != null) {
                    // Clears the assignment on the order's own entitlement object before handing
                    // it to the edit interface.
                    ticket.setTicketAssignedTo(null);
                    assignmentIF.editItem(ticket);
                }
            }
        }
    }

    /**
     * Click listener that shows more details of the given ticket
     */
    private final class ShowVidMoreDetails implements View.OnClickListener {
        private TicketPassEntitlement entitlement;

        ShowVidMoreDetails(TicketPassEntitlement ticket) {
            this.entitlement = ticket;
        }

        @Override
        public void onClick(View v) {
            // With no interface, the tap is ignored.
            if (vidMoreDetailIF != null) {
                vidMoreDetailIF.showMoreInfo(entitlement);
            }
        }
    }

    /**
     * Caches the row's detail view so a recycled row needs no new lookup.
     */
    static final class TicketEntitlementHolder {
        TicketPassDetailView ticketDetail;

        public TicketEntitlementHolder(View view) {
            this.ticketDetail = (TicketPassDetailView) view.findViewById(R.id.ticket_detail_view);
        }
    }
}
