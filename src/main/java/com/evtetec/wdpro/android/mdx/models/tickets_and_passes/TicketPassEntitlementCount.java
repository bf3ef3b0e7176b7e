/*
 * Holds how many entitlements a guest has, the maximum allowed and how many are already assigned,
 * and derives whether more may be added and how many. The counts come from a GuestEntitlementCount
 * DTO, while the guest id data and assigned count are supplied by the caller.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.GuestEntitlementCount;

import java.io.Serializable;

public class TicketPassEntitlementCount implements Serializable
{
    private static final long serialVersionUID = 5835387869989176244L;
    
    private int entitlementCount = 0;
    private int maxEntitlement = 0;
    private String guestIdType;
    private String guestId;
    private int assignedCount;
    
    public TicketPassEntitlementCount(final GuestEntitlementCount gsonEntitlementCount, final String guestIdType,
                                      final String guestId, final int assignedCount)
    {
        // With a null DTO, every field keeps its default: the counts stay 0 and the guest ids stay
        // null, and the other arguments are ignored.
        if (gsonEntitlementCount != null)
        {
            this.entitlementCount = gsonEntitlementCount.getEntitlementCount();
            this.maxEntitlement = gsonEntitlementCount.getMaxEntitlement();
            this.guestIdType = guestIdType;
            this.guestId = guestId;
            this.assignedCount = assignedCount;
        }
    }
    
    public int getEntitlementCount()
    {
        return entitlementCount;
    }
    
    public int getMaxEntitlement()
    {
        return maxEntitlement;
    }
    
    public String getGuestIdType()
    {
        return guestIdType;
    }
    
    public String getGuestId()
    {
        return guestId;
    }
    
    public void setGuestIdType(final String guestIdType)
    {
        this.guestIdType = guestIdType;
    }
    
    public void setGuestId(final String guestId)
    {
        this.guestId = guestId;
    }

    /**
     * returns true if there are entitlements left below the maximum
     */
    public boolean hasAvailableEntitlements()
    {
        // For example, assigned 2, count 1 and max 5 gives 3 < 5, which is true. A max of 0 always
        // gives false.
        return (assignedCount + entitlementCount) < maxEntitlement && maxEntitlement > 0;
    }

    /**
     * get the number of remaining entitlements for this entitlement id
     */
    public int remainingAvailableEntitlements()
    {
        int totalEntilementCount = assignedCount + entitlementCount;
        // Returns max minus (assigned plus count); for example, 5 - 3 = 2. A non-positive max, a
        // negative total or a total above max gives 0.
        if (maxEntitlement > 0 && totalEntilementCount >= 0 && maxEntitlement >= (totalEntilementCount))
        {
            return maxEntitlement - totalEntilementCount;
        }
        return 0;
    }
}
