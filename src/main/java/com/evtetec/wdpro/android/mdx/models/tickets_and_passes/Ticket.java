/*
 * Holds one ticket as a row of the reservation list, with every value set through setters;
 * PackageEntitlementsMapper fills it from package entitlement data. The row interfaces get fixed
 * answers: a ticket is never a header, has no icon or title and is always selectable. It is
 * Serializable so the whole ticket can be stored or passed as one object. getTicketType and
 * getTicketStatusType, together with their setters, read and write the same ticketStatusType
 * field.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.Constants.TicketStatusType;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.models.my_plan.IMyReservationUI;
import com.evtetec.wdpro.friendsservices.model.Friend;

import java.io.Serializable;

public class Ticket implements IMyReservationUI, IMyReservation, Serializable {

    /**
     * Fixed serialization version; changing it makes Java reject tickets serialized under the old
     * value with an InvalidClassException.
     */
    private static final long serialVersionUID = 2465637863338143675L;

    private String id;

    private String productTypeId;
    private String ticketProductId;

    /**
     * Null when the mapper finds no friend whose xid matches the ticket.
     */
    private Friend guest;

    /**
     * Inclusive count of days from start to end date; the mapper stores -1 when either date is
     * missing or unparsable.
     */
    private int daysRemaining;
    private String type;
    private String ticketProductName;
    /**
     * The mapper stores these dates as strings in the service date format, or null when the source
     * date is absent or unparsable.
     */
    private String ticketStartedOn;
    private String ticketTime;
    private String ticketEndsOn;

    private boolean transferable;
    private boolean isActive;

    private String lastUsageDate;

    private String ticketEntitlementId;

    /**
     * Day count taken from the product's numDays option; the mapper leaves it 0 when there is no
     * such option.
     */
    private int numberOfDays;

    /**
     * List section set by the mapper: 0 for the guest's own tickets, 1 for friends, 2 for family.
     */
    private int category;

    private TicketType ticketEntitlementType;

    private String atsTicketCode;

    /**
     * Backs two getter and setter pairs: the ticket-type pair and the status-type pair.
     */
    private TicketStatusType ticketStatusType;

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(final int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getTicketEntitlementId() {
        return ticketEntitlementId;
    }

    public void setTicketEntitlementId(final String ticketEntitlementId) {
        this.ticketEntitlementId = ticketEntitlementId;
    }

    public void setTicketEntitlementType(TicketType ticketType) {
        ticketEntitlementType = ticketType;
    }

    public TicketType getTicketEntitlementType() {
        return ticketEntitlementType;
    }

    /**
     * Returns the same field as getTicketStatusType.
     */
    public TicketStatusType getTicketType() {
        return ticketStatusType;
    }

    public void setTicketType(TicketStatusType ticketType) {
        this.ticketStatusType = ticketType;
    }

    public String getTicketStartedOn() {
        return ticketStartedOn;
    }

    public void setTicketStartedOn(String ticketStartedOn) {
        this.ticketStartedOn = ticketStartedOn;
    }

    public String getTicketProductId() {
        return ticketProductId;
    }

    public void setTicketProductId(String ticketProductId) {
        this.ticketProductId = ticketProductId;
    }

    /**
     * @return The guest attached to this ticket.
     */
    public Friend getGuest() {
        return guest;
    }

    public void setGuest(Friend guest) {
        this.guest = guest;
    }

    /**
     * @return Unique identifier for the ticket.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return true if this ticket is currently eligible for transfer.
     */
    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    /**
     * @return User friendly product name.
     */
    public String getTicketProductName() {
        return ticketProductName;
    }

    public void setTicketProductName(String ticketProductName) {
        this.ticketProductName = ticketProductName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getLastUsageDate() {
        return lastUsageDate;
    }

    public void setLastUsageDate(String lastUsageDate) {
        this.lastUsageDate = lastUsageDate;
    }

    public String getTicketEndsOn() {
        return ticketEndsOn;
    }

    public void setTicketEndsOn(String ticketEndsOn) {
        this.ticketEndsOn = ticketEndsOn;
    }

    /**
     * Ticket rows are plain list items and never act as section headers.
     */
    @Override
    public boolean isHeader() {
        return false;
    }

    /**
     * A ticket row is never a category header, so it has no category title or icon.
     */
    @Override
    public boolean isCategoryHeader() {
        return false;
    }

    @Override
    public int getIconResourceId() {
        return 0;
    }

    @Override
    public String getCategoryTitle() {
        return null;
    }

    /**
     * Every ticket row can be opened.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public String getAtsTicketCode() {
        return atsTicketCode;
    }

    public TicketStatusType getTicketStatusType() {
        return ticketStatusType;
    }

    public void setTicketStatusType(TicketStatusType ticketStatusType) {
        this.ticketStatusType = ticketStatusType;
    }

    public void setAtsTicketCode(String atsTicketCode) {
        this.atsTicketCode = atsTicketCode;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }
}
