/*
 * Builds a serializable ticket or pass model from an Entitlement DTO and answers display questions
 * about it. Three static factories choose how linked tickets are folded in: createWithNoLinked
 * copies the top-level fields, createFromLinked overlays one linked ticket by index, and
 * createFromVisualId also keeps the whole linked list. Several getters prefer the first element of
 * that kept list over the top-level fields, so their results depend on which factory built the
 * object. After construction, callers may mark it assigned, attach a Friend or raw names, and
 * record stacked-status flags, while originallyAssignedTo keeps the name the DTO arrived with.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.AffiliationValidator;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.Entitlement;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class TicketPassEntitlement implements Serializable
{
    private static final long serialVersionUID = 8607276092545637405L;

    private String admissionDate;
    private String entitlementId;
    private String entitlementType;
    private String guestId;
    private String guestIdType;
    private String reason;
    private String status;
    private String ticketCode;
    private String ticketDesc;
    private String ticketType;
    private String productCode;
    private String firstName;
    private String lastName;
    private String middleName;
    private String originallyAssignedTo;
    /**
     * Only createFromVisualId fills this list. It stays null for objects from the other two
     * factories, which makes getLinkedCount return 0 and makes the getters below fall back to the
     * top-level fields.
     */
    private List<TicketsPassesLinkedTicket> linkedTicket;
    private Friend ticketAssignedTo;
    private boolean assigned;
    private boolean duplicateEntitlement;
    private boolean ageMismatch;

    /**
     * Used by createWithNoLinked and createFromVisualId. For a visual-ID entitlement, the
     * description and type are replaced by those of the first linked ticket when that ticket
     * exists and is non-null. The ticket code is not replaced, so ticketCode and productCode keep
     * the top-level value.
     */
    private TicketPassEntitlement(final Entitlement dtoEntitlements)
    {
        if (dtoEntitlements == null)
        {
            throw new NullPointerException();
        }

        assignVariables(dtoEntitlements);

        if (isVisualId())
        {
            // For MagicBands
            final List<TicketsPassesLinkedTicket> linkedTickets = 
                    TicketsPassesLinkedTicket.getTicketsPassesLinkedTicketList(dtoEntitlements.getLinkedTickets());
            if ((linkedTickets != null) && (!linkedTickets.isEmpty()))
            {
                final TicketsPassesLinkedTicket linkedTicket = linkedTickets.get(0);
                if (linkedTicket != null)
                {
                    ticketDesc = linkedTicket.getTicketDesc();
                    ticketType = linkedTicket.getTicketType();
                }
            }
        }
    }

    /**
     * Used by createFromLinked. It starts from the top-level fields and then lets the linked
     * ticket at linkedElement overwrite most of them. The names, reason, productCode and
     * originallyAssignedTo always stay as the top level set them.
     */
    private TicketPassEntitlement(final Entitlement dtoEntitlements, final int linkedElement)
    {
        if (dtoEntitlements == null)
        {
            throw new NullPointerException();
        }

        assignVariables(dtoEntitlements);
        updateFromLinkedTicket(dtoEntitlements, linkedElement);
    }

    private void updateFromLinkedTicket(final Entitlement dtoEntitlements, final int linkedElement)
    {
        final List<TicketsPassesLinkedTicket> linkedTickets =
                TicketsPassesLinkedTicket.getTicketsPassesLinkedTicketList(dtoEntitlements.getLinkedTickets());
        // An index out of range, or a null list or element, leaves the object exactly as
        // assignVariables set it. For example, index 3 on a two-element list changes nothing.
        if ((linkedTickets != null) && (linkedTickets.size() > linkedElement) && (linkedElement >= 0))
        {
            final TicketsPassesLinkedTicket linkedTicket = linkedTickets.get(linkedElement);
            if (linkedTicket != null)
            {
                admissionDate = linkedTicket.getAdmissionDate();
                // isWillCall reads entitlementType before the next lines overwrite it, so the
                // decision rests on the top-level type. Only will-call entitlements take the
                // linked ticket's id and type; all others keep the parent's entitlement id.
                if (isWillCall())
                {
                    entitlementId = linkedTicket.getEntitlementId();
                    entitlementType = linkedTicket.getEntitlementType();
                }
                guestId = linkedTicket.getGuestId();
                guestIdType = linkedTicket.getGuestIdType();
                status = linkedTicket.getStatus();
                ticketCode = linkedTicket.getTicketCode();
                ticketDesc = linkedTicket.getTicketDesc();
                ticketType = linkedTicket.getTicketType();
                ticketAssignedTo = getTicketAssignedTo();
            }
        }
    }

    public static TicketPassEntitlement createWithNoLinked(final Entitlement dtoEntitlements)
    {
        return new TicketPassEntitlement(dtoEntitlements);
    }

    public static TicketPassEntitlement createFromLinked(final Entitlement dtoEntitlements, final int linkedElement)
    {
        return new TicketPassEntitlement(dtoEntitlements, linkedElement);
    }

    /**
     * The single-DTO constructor runs first, so for visual IDs the description and type already
     * come from the first linked ticket. A non-empty linked list is then kept for
     * getVisualLinkedTickets, getLinkedCount, getTicketCode and getTicketType, while an empty list
     * leaves linkedTicket null.
     */
    public static TicketPassEntitlement createFromVisualId(final Entitlement dtoEntitlements)
    {
        // Create the base model object
        final TicketPassEntitlement magicEntitlement = new TicketPassEntitlement(dtoEntitlements);

        // Add the linked magic bands info
        final List<TicketsPassesLinkedTicket> linkedTickets = 
                TicketsPassesLinkedTicket.getTicketsPassesLinkedTicketList(dtoEntitlements.getLinkedTickets());
        
        if (linkedTickets != null)
        {
            // If linked is not empty, keep the linked tickets
            if (!linkedTickets.isEmpty())
            {
                if (magicEntitlement.linkedTicket == null)
                {
                    magicEntitlement.linkedTicket = linkedTickets;
                }
            }
            // if linked is empty but not null, then its a single
            else 
            {
                // clear linked when it is empty
                magicEntitlement.linkedTicket = null;

                // if we get exactly 1 linked ticket
                if (linkedTickets.size() == 1)
                {
                    // use the linked ticket's description
                    magicEntitlement.ticketDesc = linkedTickets.get(0).getTicketDesc();                
                }
            }
        }

        return magicEntitlement;
    }

    /**
     * The order of the copies matters. The names must be set before hasName and getName run, and
     * entitlementType must be set before isVisualId runs, because those methods read the fields
     * just assigned.
     */
    private void assignVariables(final Entitlement dtoEntitlements)
    {
        admissionDate = dtoEntitlements.getAdmissionDate();
        entitlementId = dtoEntitlements.getEntitlementId();
        entitlementType = dtoEntitlements.getEntitlementType();
        guestId = dtoEntitlements.getGuestId();
        guestIdType = dtoEntitlements.getGuestIdType();
        reason = dtoEntitlements.getReason();
        status = dtoEntitlements.getStatus();
        ticketCode = dtoEntitlements.getTicketCode();
        ticketDesc = dtoEntitlements.getTicketDesc();
        ticketType = dtoEntitlements.getTicketType();
        firstName = dtoEntitlements.getFirstName();
        lastName = dtoEntitlements.getLastName();
        middleName = dtoEntitlements.getMiddleName();
        ticketAssignedTo = getTicketAssignedTo();

        // Captures the DTO name once; for example, firstName "Ann" with no last name gives "Ann ".
        // Later calls to setTicketAssignedTo or setAssignedInformation replace firstName and
        // lastName but never this value.
        if (hasName())
        {
            originallyAssignedTo = getName();
        }

        if (isVisualId())
        {
            // productCode is set only for visual IDs, and isMagicBand and isMagicCard read its
            // first letter.
            productCode = dtoEntitlements.getTicketCode();
        }
    }

    public boolean isWillCall()
    {
        // Compares the parsed type with three will-call constants. updateFromLinkedTicket uses the
        // result to decide whether the linked ids replace the parent's.
        return getEntitlementType().equals(EntitlementType.WILLCALLATS)
                ||
                getEntitlementType().equals(EntitlementType.WILLCALLSF)
                ||
                getEntitlementType().equals(EntitlementType.WILLCALLNS);
    }

    public String getAdmissionDate()
    {
        return admissionDate;
    }

    public String getEntitlementId()
    {
        return entitlementId;
    }

    public boolean showEntitlementIdForDisplay()
    {
        // Entitlement ids are shown for visual-ID entitlements only.
        return isVisualId();
    }

    public EntitlementType getEntitlementType()
    {
        return EntitlementType.fromString(entitlementType);
    }

    public String getGuestId()
    {
        return guestId;
    }

    public String getGuestIdType()
    {
        return guestIdType;
    }

    public String getReason()
    {
        return reason;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTicketCode()
    {
        // for magic band or magic card, we need to use the ticket code in the linked array instead of the top level object
        // has nothing to do with if the ticket is assigned or not.
        
        if (isVisualId())
        {
            // With a non-empty linked list, the first element's code wins. A null or empty list
            // gives "", which is what visual-ID objects from the other two factories get, because
            // only createFromVisualId fills linkedTicket. A null first element falls through to
            // the top-level ticketCode.
            if ((linkedTicket != null) && (!linkedTicket.isEmpty()))
            {
                final TicketsPassesLinkedTicket linked = linkedTicket.get(0);
                if (linked != null)
                {
                    return linked.getTicketCode();
                }
            }
            else
            {
                return "";
            }
        }

        // get the ATS from the top level object
        return ticketCode;
    }

    public String getTicketDesc()
    {
        // special case. If there are multiple tickets in a linkedTicket array,
        // get the first one for display
        if ((linkedTicket != null) && (linkedTicket.size() > 1))
        {
            return getDisplayLinkedTicketDesc(linkedTicket);
        }

        // With zero or one linked ticket, this returns the stored description, which for a visual
        // ID the constructor already took from the first linked ticket.
        return ticketDesc;
    }

    private String getDisplayLinkedTicketDesc(final List<TicketsPassesLinkedTicket> linkedTicketList)
    {
        String ticketDescription = "";
        // Returns "" for an empty list; getTicketDesc only calls this with more than one element.
        if (linkedTicketList.size() > 0)
        {
            ticketDescription = linkedTicketList.get(0).getTicketDesc();
        }
        return ticketDescription;
    }

    public String getTicketType()
    {
        // Unlike getTicketDesc, any non-empty linked list wins here, even a list with a single
        // element.
        if ((linkedTicket != null) && (linkedTicket.size() > 0))
        {
            final TicketsPassesLinkedTicket linked = linkedTicket.get(0);
            return linked.getTicketType();
        }

        return ticketType;
    }

    public String getFirstName()
    {
        return firstName;
    }
    public String getLastName()
    {
        return lastName;
    }
    public String getMiddleName()
    {
        return middleName;
    }

    public int getIconResId()
    {
        // Same result as getTicketImageTypeId: the large drawable of the parsed ticket type.
        return getTicketImageTypeId();
    }

    /**
     * @return true if the entitlementId is an OrderId. false otherwise.
     */
    public boolean isOrderId()
    {
        boolean result = false;
        
        if (!Strings.isNullOrEmpty(entitlementId))
        {
            new AffiliationValidator();
            
            // The pattern accepts 4 letters plus 6 to 8 digits, and the length check then keeps
            // only totals of 10 or 12. For example, "ABCD123456" (length 10) gives true, while
            // "ABCD1234567" (length 11) matches the pattern but gives false.
            if (Pattern.compile("^[a-zA-Z]{4}[0-9]{6,8}$").matcher(entitlementId).matches())
            {
                // Affiliation codes are 4 alpha characters followed by 6 or 8 numeric characters.
                result = ((entitlementId.length() == 10) || (entitlementId.length() == 12));
            }
        }
        
        return result;
    }
    
    public boolean hasFirstName()
    {
        return !Strings.isNullOrEmpty(firstName);
    }

    public boolean hasLastName()
    {
        return !Strings.isNullOrEmpty(lastName);
    }

    public boolean hasName()
    {
        return (hasFirstName() || hasLastName());
    }

    /**
     * Get the first name and last name, using an empty string for a missing part.
     */
    public String getName()
    {
        // A missing part becomes "", so the result always contains the separating space. With both
        // names null, the result is a single space.
        return (((firstName == null) ? "" : firstName) + " " + ((lastName == null) ? "" : lastName));
    }

    public void setAssigned()
    {
        assigned = true;
    }

    public void setUnAssigned()
    {
        assigned = false;
    }

    public boolean isAssigned()
    {
        return assigned;
    }

    public int getTicketTypeId()
    {
        final TicketType ticketType = TicketType.fromString(getTicketType());

        // Every parsed type reaches the default branch, so this always returns the generic ticket
        // string resource.
        switch (ticketType)
        {
            default:
                return R.string.ticket_type_ticket;
        }
    }

    public boolean isAnnualPass()
    {
        // Uses the linked-aware getTicketType, and fromString matches "AnnualPass" ignoring case.
        return (TicketType.fromString(getTicketType()) == TicketType.ANNUAL_PASS_TYPE);
    }

    public boolean isVisualId()
    {
        // Accepts either of the two visual-ID constants. Most type-dependent getters in this class
        // branch on this check.
        return ((getEntitlementType().equals(EntitlementType.VISUAL_ID))
                || getEntitlementType().equals(EntitlementType.VISUALID));
    }
    
    public int getIllustratedIconId()
    {
        // -1 means there is no illustrated icon, because neither isMagicBand nor isMagicCard
        // holds.
        int iconId = -1;

        if (isMagicBand())
        {
            // Looks up the band by the top-level ticket code from getVisualIdCode, not by the
            // linked code that getTicketCode returns.
            iconId = MagicBandsHelper.MagicBandType.getBandByProductCode(getVisualIdCode()).activeIconCode;
        }
        else if (isMagicCard())
        {
            iconId = R.drawable.magic_card_icon;
        }

        return iconId;
    }
    
    public String getVisualIdCode()
    {
        String retval = "";

        // Returns the raw ticketCode field and ignores any linked tickets; it returns "" when the
        // entitlement is not a visual ID.
        if (isVisualId())
        {
            retval = ticketCode;
        }

        return retval;
    }

    public int getTicketImageTypeId()
    {
        final TicketType ticketType = TicketType.fromString(getTicketType());

        // fromString maps a null or unknown string to OTHER, whose large drawable is the same
        // park-admission image used as this default.
        int resId = R.drawable.ticket_type_park_admission_large;
        if (ticketType != null)
        {
            resId = ticketType.getTicketDrawableLargeId();
        }

        return resId;
    }

    public Friend getTicketAssignedTo()
    {
        return ticketAssignedTo;
    }

    public void setTicketAssignedTo(final Friend ticketAssignedTo)
    {
        this.ticketAssignedTo = ticketAssignedTo;

        // The Friend's names are copied so that getName and the confirm header show the assignee.
        // A null Friend clears the field but keeps the current names and only logs.
        if (ticketAssignedTo != null)
        {
            firstName = ticketAssignedTo.getFirstName();
            middleName = ticketAssignedTo.getMiddleName();
            lastName = ticketAssignedTo.getLastName();
        }
        else
        {
            DLog.e("ticketAssignedTo was null");
        }
    }

    public boolean isMagicBand()
    {
        // The && chain reads productCode only once isVisualId holds, which is the same case in
        // which assignVariables sets it. A code starting with "b" or "B" counts as a band;
        // isMagicCard uses "C" the same way.
        return (isVisualId() && (productCode.length() > 0)
                && (productCode.toUpperCase().charAt(0) == 'B'));
    }

    public boolean isMagicCard()
    {
        return (isVisualId() && (productCode.length() > 0)
                && (productCode.toUpperCase().charAt(0) == 'C'));
    }

    public boolean isBarcode()
    {
        return (getEntitlementType() == EntitlementType.BARCODE)
                || (getEntitlementType() == EntitlementType.TICKERATE_BARCODE);
    }

    public int getTicketCount()
    {
        // Each entitlement counts as one ticket, and TicketPassOrder.getTicketCountAssignedToAnXid
        // sums these values.
        return 1;
    }

    public int getLinkedCount() {
        // Returns 0 whenever linkedTicket is null, as it is for objects built by the other two
        // factories.
        return (linkedTicket == null)? 0 : linkedTicket.size();
    }

    public List<TicketsPassesLinkedTicket> getVisualLinkedTickets()
    {
        return linkedTicket;
    }
    
    public boolean hasError()
    {
        // Any non-empty reason from the DTO counts as an error; TicketPassOrder.hasError checks
        // this for each entitlement.
        return !Strings.isNullOrEmpty(reason);
    }

    /**
     * @return the guest ID without the hyphens if they exist.
     */
    public String getFormattedGuestId()
    {
        // For example, "12-34-56" becomes "123456", and a null guest id gives "".
        return getGuestId() != null ? CharMatcher.isNot('-').retainFrom(getGuestId()) : "";
    }
    
    /**
     * Set the information needed for assignment.
     * 
     * @param firstName The assigned friend's firstName.
     * @param middleName The assigned friend's middleName.
     * @param lastName The assigned friend's lastName.
     * @param guestId The assigned friend's GuestId.
     * @param guestIdType The assigned friend's GuestId type.
     */
    public void setAssignedInformation(final String firstName, final String middleName, final String lastName, 
                                       final String guestId, final String guestIdType)
    {
        // Unlike setTicketAssignedTo, this leaves ticketAssignedTo and the assigned flag
        // unchanged, and it also overwrites guestId and guestIdType.
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.guestId = guestId;
        this.guestIdType = guestIdType;
    }
    
    /**
     * Set the "stacked" entitlement status (error).
     * 
     * @param duplicateEntitlement True if the entitlement is a duplicate entitlement.
     * @param ageMismatch True if the person to whom the date is being assigned 
     *        conflicts with entitlement data.
     */
    public void setStackedStatus(final boolean duplicateEntitlement, final boolean ageMismatch)
    {
        // Both flags are read back only through isDuplicateEntitlement and isAgeMismatch;
        // TicketPassOrder.extractCommitData copies them from another order.
        this.duplicateEntitlement = duplicateEntitlement;
        this.ageMismatch = ageMismatch;
    }
    
    /**
     * @return True if the entitlement caused an age missmatch.
     */
    public boolean isAgeMismatch()
    {
        return ageMismatch;
    }
    
    /**
     * @return True if the entitlement caused a duplicate ATS error.
     */
    public boolean isDuplicateEntitlement()
    {
        return duplicateEntitlement;
    }
    
    /**
     * The name the entitlement was originally assigned to.
     */
    public String getOriginallyAssignedTo()
    {
        // Set once in assignVariables, and null when the DTO carried neither a first nor a last
        // name.
        return originallyAssignedTo;
    }
}
