/*
 * Collects TicketPassEntitlement objects for one order, either by expanding a single Entitlements
 * response through its linked tickets or by wrapping each entry of an EntitlementsCollection.
 * Callers then mark entitlements assigned or unassigned by entitlement id, query them by
 * assignment state or by the Friend xid they are assigned to, and merge assignment and
 * stacked-status results from another order through extractCommitData. Every method works on the
 * list built in the constructor, and getEntitlementCollection returns that same list object, so
 * outside changes to it show up here. It also builds the confirm header and footer strings from
 * the ticket count and the first entitlement.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.Entitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.Entitlements;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.EntitlementsCollection;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketPassOrder implements Serializable
{
    private static final long serialVersionUID = -5331481803014455612L;

    private List<TicketPassEntitlement> entitlementCollection;
    /**
     * Set only through setOrderError, including by extractCommitData when an entitlement has no
     * id. It is separate from hasError, which looks at entitlement reasons.
     */
    private boolean orderError;

    public TicketPassOrder(final Entitlements gsonEntitlements)
    {
        entitlementCollection = new ArrayList<TicketPassEntitlement>();
        // A null response, or a response without its entitlement, leaves the list empty.
        if ((gsonEntitlements != null) && (gsonEntitlements.getEntitlements() != null))
        {
            final Entitlement gsonEntitlement = gsonEntitlements.getEntitlements();

            // There are three cases. No linked list gives one entitlement from the top-level
            // fields; a visual ID gives one entitlement that keeps the whole list; anything else
            // gives one entitlement per linked ticket, so three linked tickets give three entries
            // and an empty list gives none.
            if (gsonEntitlements.getEntitlements().getLinkedTickets() == null)
            {
                addEntitlement(TicketPassEntitlement.createWithNoLinked(gsonEntitlement));
            }
            else
            {
                if (isVisualID(gsonEntitlements))
                {
                    // manipulate the order object for magic bands
                    addEntitlement(TicketPassEntitlement.createFromVisualId(gsonEntitlement));
                }
                else
                {
                    // add one entitlement for each linked ticket
                    for (int i = 0; i < gsonEntitlements.getEntitlements().getLinkedTickets().size(); i++)
                    {
                        addEntitlement(TicketPassEntitlement.createFromLinked(gsonEntitlement, i));
                    }
                }
            }
        }
    }

    public boolean isVisualID(final Entitlements gsonEntitlements)
    {
        // Compares the raw DTO string with the toString values of the same two visual-ID constants
        // that TicketPassEntitlement.isVisualId checks on the parsed type.
        return ((gsonEntitlements.getEntitlements().getEntitlementType().equals(
                EntitlementType.VISUAL_ID.toString()))
                ||
                (gsonEntitlements.getEntitlements().getEntitlementType().equals(
                        EntitlementType.VISUALID.toString())));
    }

    public TicketPassOrder(final EntitlementsCollection entitlementResponse)
    {
        entitlementCollection = new ArrayList<TicketPassEntitlement>();

        // Each entry is taken as it is through createWithNoLinked, so linked tickets are never
        // expanded on this path.
        for (final Entitlement entitlement : entitlementResponse.getEntitlements())
        {
            addEntitlement(TicketPassEntitlement.createWithNoLinked(entitlement));
        }
    }

    public void addEntitlement(final TicketPassEntitlement entitlement)
    {
        if (entitlementCollection != null)
        {
            entitlementCollection.add(entitlement);
        }
    }

    public TicketPassEntitlement getEntitlement(final int position)
    {
        TicketPassEntitlement entitlement = null;

        if (entitlementCollection != null)
        {
            // Any position at or past the end returns null; for example, position 0 on an empty
            // order gives null. A negative position reaches List.get and throws
            // IndexOutOfBoundsException.
            if (position < entitlementCollection.size())
            {
                entitlement = entitlementCollection.get(position);
            }
        }

        return entitlement;
    }
    
    public void setAssignedEntitlement(final String entitlementId)
    {
        for (final TicketPassEntitlement entitlement : entitlementCollection)
        {
            // Marks every entitlement whose id matches, not just the first one; a null id matches
            // nothing.
            if ((entitlement != null) && (entitlementId != null) && (entitlementId.equals(entitlement.getEntitlementId())))
            {
                entitlement.setAssigned();
            }
        }
    }

    public void setUnAssignedEntitlement(final String entitlementId)
    {
        for (final TicketPassEntitlement entitlement : entitlementCollection)
        {
            // Mirror of setAssignedEntitlement: clears the flag on every matching entitlement.
            if ((entitlement != null) && (entitlementId != null) && (entitlementId.equals(entitlement.getEntitlementId())))
            {
                entitlement.setUnAssigned();
            }
        }
    }

    public List<TicketPassEntitlement> getAssignedEntitlements()
    {
        return getAssigned(true);
    }

    public List<TicketPassEntitlement> getUnAssignedEntitlements()
    {
        return getAssigned(false);
    }

    public int getTicketCount()
    {
        return ((entitlementCollection == null) ? 0 : entitlementCollection.size());
    }
    
    public int getTicketCountAssignedToAnXid(final String xid)
    {
        int ticketCountAssigned = 0;

        final List<TicketPassEntitlement> entitlements = getAssignedEntitlements();
        if (entitlements != null)
        {
            for (final TicketPassEntitlement entitlement : entitlements)
            {
                final Friend friend = entitlement.getTicketAssignedTo();
                // Only assigned entitlements whose Friend has a non-empty xid equal to the given
                // one are counted. Each adds getTicketCount, which is 1, so two such entitlements
                // give 2.
                if ((friend != null) && !TextUtils.isEmpty(friend.getXid()))
                {
                    if (friend.getXid().equals(xid))
                    {
                        ticketCountAssigned += entitlement.getTicketCount();
                    }
                }
            }
        }

        return ticketCountAssigned;
    }

    /**
     * search through the current entitlements to see if the newly proposed entitlement has a value that is already in the list
     * @param xid
     * @param pendingEntitlement
     * @return
     */
    public boolean isDuplicateTicketBeingAssigned(final String xid, final TicketPassEntitlement pendingEntitlement)
    {
        // getTicketCode is linked-aware, so visual IDs built with a linked list compare their
        // first linked code. Visual IDs without a list compare as "".
        final String pendingAts = pendingEntitlement.getTicketCode();
        
        final List<TicketPassEntitlement> entitlements = getAssignedEntitlements();
        if (entitlements != null)
        {
            for (final TicketPassEntitlement entitlement : entitlements)
            {
                final Friend friend = entitlement.getTicketAssignedTo();
                if ((friend != null) && !TextUtils.isEmpty(friend.getXid()))
                {
                    if (friend.getXid().equals(xid))
                    {
                        final String possibleDuplicateEntitlementCode = entitlement.getTicketCode();
                        // A null code on the assigned side never matches.
                        if (possibleDuplicateEntitlementCode != null && possibleDuplicateEntitlementCode.equals(pendingAts))
                        {
                            // no need to compare, but just incase they are somehow the same object, then make sure
                            if (!pendingEntitlement.equals(entitlement))
                            {
                                // TicketPassEntitlement does not override equals, so the check
                                // above compares identity. A different object with the same code
                                // for the same xid counts as a duplicate.
                                return true;
                            }
                        }
                    }
                }
            }
        }
        
        return false;
    }

    private List<TicketPassEntitlement> getAssigned(final boolean assignState)
    {
        // Builds a fresh list on each call and skips null entries, so callers may change the
        // result without touching the order.
        final List<TicketPassEntitlement> entitlements = new ArrayList<TicketPassEntitlement>();
        
        for (final TicketPassEntitlement entitlement : entitlementCollection)
        {
            if ((entitlement != null) && (entitlement.isAssigned() == assignState))
            {
                entitlements.add(entitlement);
            }
        }

        return entitlements;
    }

    @SuppressWarnings ("unused")
    public boolean hasError()
    {
        boolean hasError = false;

        if (entitlementCollection != null)
        {
            for (final TicketPassEntitlement ticketPassEntitlement : entitlementCollection)
            {
                // Stops at the first entitlement with a non-empty reason.
                if (ticketPassEntitlement.hasError())
                {
                    hasError = true;
                    break;
                }
            }
        }
        else
        {
            // a missing collection counts as an error
            hasError = true;
        }

        return hasError;
    }

    public void setOrderError(final boolean orderError)
    {
        this.orderError = orderError;
    }

    public boolean hasOrderError()
    {
        return this.orderError;
    }

    public List<TicketPassEntitlement> getEntitlementCollection()
    {
        return entitlementCollection;
    }

    /**
     * Copies assignment and stacked status data from the given order onto matching entitlements.
     * An entitlement without an id marks the order as having an error.
     */
    public void extractCommitData(final TicketPassOrder modifiedEntitlements)
    {
        // Matching is by entitlement id across both lists, taking n times m comparisons, and if
        // several modified entitlements share an id, the last one wins. An entitlement without an
        // id flags the order and is skipped, so the remaining entitlements still merge.
        for (final TicketPassEntitlement backedEntitlement : this.entitlementCollection)
        {
           final String backedEntitlementId = backedEntitlement.getEntitlementId();
           if (backedEntitlementId != null)
           {
               for (final TicketPassEntitlement modifiedEntitlement : modifiedEntitlements.getEntitlementCollection())
               {
                   if (backedEntitlementId.equals(modifiedEntitlement.getEntitlementId()))
                   {
                       // setTicketAssignedTo also copies the Friend's names. A null Friend from
                       // the modified order clears the link, keeps the existing names and logs.
                       backedEntitlement.setTicketAssignedTo(modifiedEntitlement.getTicketAssignedTo());
                       backedEntitlement.setStackedStatus(modifiedEntitlement.isDuplicateEntitlement(), modifiedEntitlement.isAgeMismatch());
                   }
               }
           }
           else
           {
               setOrderError(true);
           }
        }
    }

    /**
     * Get the text for the confirm header.
     * @return The header text.
     */
    public String getConfirmHeaderText(final Context context)
    {
        String headerText = "";
        if (context != null)
        {
            // More than one ticket gives the plural header, and a single entitlement with a first
            // name gives the personalised one. An empty order falls back to the plural text
            // because getEntitlement(0) returns null.
            if (getTicketCount() > 1)
            {
                headerText = context.getString(R.string.ticket_order_your_tickets);
            }
            else
            {
                final TicketPassEntitlement pass = getEntitlement(0);
                if (pass != null)
                {
                    final String firstName = pass.getFirstName();
                    if (firstName != null)
                    {
                        headerText = String.format(context.getString(R.string.ticket_order_ticket_for), firstName);
                    }
                    else
                    {
                        headerText = context.getString(R.string.ticket_order_your_tickets);
                    }
                }
                else
                {
                    headerText = context.getString(R.string.ticket_order_your_tickets);
                }
            }
        }
        else
        {
            // A null context makes the method return "".
            DLog.e("sent null context to get confirmation header");
        }

        return headerText;
    }

    /**
     * Get the text for the confirm footer.
     * @return The footer text.
     */
    public String getConfirmFooterText(final Context context)
    {
        // default
        String headerText = (context != null) ? context.getString(R.string.ticket_order_link_this_ticket) : "";

        // The singular link text set above is the default and is kept for an empty order; a null
        // context gives "".
        if (context != null)
        {
            if (getTicketCount() > 1)
            {
                headerText = context.getString(R.string.ticket_order_link_these_tickets);
            }
            else
            {
                final TicketPassEntitlement pass = getEntitlement(0);
                if (pass != null)
                {
                    String ticketType = "";
                    // Only the type word changes between annual passes and other tickets; both are
                    // inserted into the same format string.
                    if (pass.isAnnualPass())
                    {
                        ticketType = context.getString(R.string.ticket_order_type_annual_pass);
                    }
                    else
                    {
                        ticketType = context.getString(R.string.ticket_order_type_ticket);
                    }

                    headerText = String.format(context.getString(R.string.ticket_order_link_this_type), ticketType);
                }

            }
        }

        return headerText;
    }
}
