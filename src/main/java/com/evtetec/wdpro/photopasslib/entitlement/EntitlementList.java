/*
 * Wraps an optional, immutable list of PhotoPassEntitlement objects and answers questions about
 * it: whether any entry is unredeemed (status CREATED or RESERVED) or active, and which supported
 * unredeemed entry is oldest. The no-argument constructor leaves the list absent, and the
 * existence checks then return false. Both oldest-entry searches rank the same way: an earlier
 * purchase date wins, and equal dates fall back to the smaller numeric entitlement ID.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

/**
 * A collection of multiple {@link com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement} objects.
 */
public final class EntitlementList implements Serializable {

    private static final long serialVersionUID = 3071713930L;

    public final Optional<ImmutableList<PhotoPassEntitlement>> entitlements;

    /**
     * Copies the given list, so later changes to it do not show here; Guava's copyOf throws
     * NullPointerException for a null list or a null element.
     */
    public EntitlementList(final List<PhotoPassEntitlement> entitlements) {
        this.entitlements = Optional.of(ImmutableList.copyOf(entitlements));
    }

    public Optional<ImmutableList<PhotoPassEntitlement>> getEntitlements() {
        return entitlements;
    }

    public EntitlementList() {
        this.entitlements = Optional.absent();
    }

    /**
     * Returns true at the first CREATED or RESERVED entry, whatever its type; false for an absent
     * or empty list.
     */
    public boolean guestHasUnredeemedEntitlements() {
        if (entitlements.isPresent()) {
            for (PhotoPassEntitlement entitlement : entitlements.get()) {
                if (isEntitlementUnredeemed(entitlement)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * True only when the oldest supported unredeemed entry is onsite, prearrival or DLR vacation
     * type, so an older one-day entry makes it false. An absent list throws IllegalStateException
     * through the call below.
     */
    public boolean hasOldestUnredeemedMultidayEntitlements() {
        PhotoPassEntitlement photoPassEntitlement = getOldestUnredeemedSupportedEntitlement();
        return photoPassEntitlement != null && (photoPassEntitlement.isMemoryMaker() || photoPassEntitlement.isOneWeekDLRMemoryMaker());
    }

    /**
     * Checks only whether some one-day DLR entry is CREATED or RESERVED; no purchase dates are
     * compared.
     */
    public boolean guestHasOldestUnredeemedOneDayDLREntitlements() {
        if (entitlements.isPresent()) {
            for (PhotoPassEntitlement entitlement : entitlements.get()) {
                if (entitlement.isOneDayDLRMemoryMaker() && isEntitlementUnredeemed(entitlement)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Only ACTIVE status counts here; CREATED or RESERVED entries do not.
     */
    public boolean guestHasActiveEntitlements() {
        if (entitlements.isPresent()) {
            for (PhotoPassEntitlement entitlement : entitlements.get()) {
                if (entitlement.entitlementStatus == PhotoPassEntitlement.EntitlementStatus.ACTIVE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Considers only onsite and prearrival types (isMemoryMaker) and returns null if none is
     * unredeemed. The list must be present, because entitlements.get() throws
     * IllegalStateException when it is absent.
     */
    public PhotoPassEntitlement getOldestUnredeemedMultiDayEntitlement() {
        PhotoPassEntitlement oldestEntitlement = null;

        for (PhotoPassEntitlement entitlement : entitlements.get()) {
            if (entitlement.isMemoryMaker() && isEntitlementUnredeemed(entitlement)) {
                if (oldestEntitlement == null) {
                    oldestEntitlement = entitlement;
                } else if (entitlement.purchaseDateTime.equals(oldestEntitlement.purchaseDateTime)) {
                    // On equal purchase dates the smaller numeric ID wins, e.g. "12" then "7"
                    // yields "7"; if either ID is not an int, the error is logged and the current
                    // choice is kept.
                    try {
                        int newEntitlementId = Integer.parseInt(entitlement.entitlementId);
                        int oldEntitlementId = Integer.parseInt(oldestEntitlement.entitlementId);
                        if (newEntitlementId < oldEntitlementId) {
                            oldestEntitlement = entitlement;
                        }
                    } catch (NumberFormatException e) {
                        DLog.e("Failed to parse EntitlementId from a string", e);
                    }
                } else if (entitlement.purchaseDateTime.before(oldestEntitlement.purchaseDateTime)) {
                    oldestEntitlement = entitlement;
                }
            }
        }
        return oldestEntitlement;
    }


    /**
     * Accepts more types than getOldestUnredeemedMultiDayEntitlement (one-day WDW, one-day DLR and
     * DLR vacation too) but ranks the same way, returning null when nothing matches.
     */
    public PhotoPassEntitlement getOldestUnredeemedSupportedEntitlement() {
        PhotoPassEntitlement oldestEntitlement = null;

        for (PhotoPassEntitlement entitlement : entitlements.get()) {
            if (isEntitlementUnredeemed(entitlement) &&
                    (entitlement.isMemoryMaker() ||
                            entitlement.isAdvanceMemoryMaker() ||
                            entitlement.isOneDayWDWMemoryMaker() ||
                            entitlement.isOneDayDLRMemoryMaker() ||
                            entitlement.isOneWeekDLRMemoryMaker())
                    ) {
                if (oldestEntitlement == null) {
                    oldestEntitlement = entitlement;
                } else if (entitlement.purchaseDateTime.equals(oldestEntitlement.purchaseDateTime)) {
                    try {
                        int newEntitlementId = Integer.parseInt(entitlement.entitlementId);
                        int oldEntitlementId = Integer.parseInt(oldestEntitlement.entitlementId);
                        if (newEntitlementId < oldEntitlementId) {
                            oldestEntitlement = entitlement;
                        }
                    } catch (NumberFormatException e) {
                        DLog.e("Failed to parse EntitlementId from a string", e);
                    }
                } else if (entitlement.purchaseDateTime.before(oldestEntitlement.purchaseDateTime)) {
                    oldestEntitlement = entitlement;
                }
            }
        }
        return oldestEntitlement;
    }

    /**
     * Every other status, ACTIVE, CONSUMED, CANCELLED or NONE, returns false.
     */
    private static boolean isEntitlementUnredeemed(
            final PhotoPassEntitlement entitlement) {

        return entitlement.entitlementStatus == PhotoPassEntitlement.EntitlementStatus.CREATED ||
                entitlement.entitlementStatus == PhotoPassEntitlement.EntitlementStatus.RESERVED;
    }

}
