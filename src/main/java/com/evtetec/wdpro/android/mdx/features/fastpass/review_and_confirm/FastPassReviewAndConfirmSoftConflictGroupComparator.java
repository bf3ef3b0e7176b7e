/*
 * Orders soft conflict groups by their SoftConflictOrder, so sorted groups run from guest canceled
 * through guest removed and experience canceled to overlapping experience.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import java.util.Comparator;

/**
 * Compares two ConflictGroups by their sort order
 */
public final class FastPassReviewAndConfirmSoftConflictGroupComparator implements Comparator {

    @Override
    public final int compare(final Object lhs,
                       final Object rhs) {
        // Both arguments must be soft conflict groups; any other type throws ClassCastException
        // here.
        final FastPassReviewAndConfirmSoftConflictGroup lhsCast = (FastPassReviewAndConfirmSoftConflictGroup) lhs;
        final FastPassReviewAndConfirmSoftConflictGroup rhsCast = (FastPassReviewAndConfirmSoftConflictGroup) rhs;
        // Enum compareTo uses declaration order, so GUEST_REMOVED sorts before
        // OVERLAPPING_EXPERIENCE; a null sortOrder throws NullPointerException.
        return lhsCast.sortOrder.compareTo(rhsCast.sortOrder);
    }
}
