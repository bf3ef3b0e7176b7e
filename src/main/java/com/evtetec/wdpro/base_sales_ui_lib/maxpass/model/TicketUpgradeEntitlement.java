/*
 * Value object for one ticket entitlement in the upgrade flow, which
 * TicketUpgradeEntitlementManager indexes and moves between states. Its identity rests on the
 * assignment label and the id, with the type added in equals and in the tie-break of compareTo,
 * and the state is left out of all three, so a state change never moves the object in hash sets or
 * sorted order.
 */
package com.evtetec.wdpro.base_sales_ui_lib.maxpass.model;

import com.evtetec.wdpro.base_sales_ui_lib.EntitlementType;
import com.evtetec.wdpro.dlog.DLog;

import java.io.Serializable;
import java.util.Arrays;

/**
 * DTO to encapsulate the ticket entitlement's upgrade properties.
 */
public final class TicketUpgradeEntitlement implements Serializable, Comparable<TicketUpgradeEntitlement> {

    private static final long serialVersionUID = 1L;

    /*
     * Upgrade state of an entitlement.
     */
    public enum EntitlementState {
        HAS_UPGRADED_ENTITLEMENT, CHOSEN_FOR_UPGRADE, NOT_CHOSEN_FOR_UPGRADE
    }

    @Override
    public final int compareTo(TicketUpgradeEntitlement o) {
        // Orders by ticketAssignmentLabel first, so labels "A" and "B" sort A before B whatever
        // their ids; a null label or id on either side throws NullPointerException.
        int result = this.ticketAssignmentLabel.compareTo(o.ticketAssignmentLabel);
        if (result == 0) {
            result = this.entitlementId.compareTo(o.entitlementId);
        }
        if (result == 0) {
            DLog.w("Found two upgrade entitlement objects with same entitlement Id." +
                    " In a normal scenario the entitlement ids are suppose to be unique");
            // Logs a warning whenever label and id both match, then breaks the tie by type so the
            // ordering agrees with equals, which also compares type.
            result = this.entitlementType.compareTo(o.entitlementType);
        }
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof TicketUpgradeEntitlement) {
            TicketUpgradeEntitlement other = (TicketUpgradeEntitlement) obj;
            return this.ticketAssignmentLabel.equals(other.ticketAssignmentLabel)
                    && this.entitlementType.equals(other.entitlementType)
                    && this.entitlementId.equals(other.entitlementId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Excludes the state, so reassigning entitlementState does not change the hash while
        // the object sits in a HashSet.
        return Arrays.hashCode(new Object[] { ticketAssignmentLabel, entitlementId });
    }

    public String ticketAssignmentLabel;
    public EntitlementType entitlementType;
    /**
     * Mutable; the manager reassigns it in updateEntitlementState after taking the object out of
     * its old state set.
     */
    public EntitlementState entitlementState;
    public String entitlementId;
}
