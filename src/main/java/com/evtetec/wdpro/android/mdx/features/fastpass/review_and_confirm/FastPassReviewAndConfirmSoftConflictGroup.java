package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

import java.util.List;

/**
 * Groups a header view type with its conflict view types; sortOrder fixes where the group falls
 * when groups are sorted.
 */
public final class FastPassReviewAndConfirmSoftConflictGroup {

	/**
	 * the headers for this group of conflicts
	 */
	public final ViewType conflictsHeader;

	/**
	 * the conflicts
	 */
	public final List<? extends ViewType> conflicts;
    /**
     * Package-private so the comparator can read it; a null value makes the comparator throw.
     */
    final SoftConflictOrder sortOrder;

    /**
	 * the constructor
	 * 
	 * @param conflictsHeader
	 *            the {@link ViewType} for the header
	 * @param conflicts
	 *            the list of obtained {@link ViewType} for the content
	 * @param sortOrder
	 *            the position of this group when groups are sorted
	 */
	public FastPassReviewAndConfirmSoftConflictGroup(final ViewType conflictsHeader,
												 final List<? extends ViewType> conflicts,
                                                 final SoftConflictOrder sortOrder) {
		this.conflicts = conflicts;
        this.conflictsHeader = conflictsHeader;
        this.sortOrder = sortOrder;
	}

    /**
     * Declaration order is the sort order, because the comparator uses Enum.compareTo:
     * GUEST_CANCELED groups come first. Reordering these constants reorders the groups.
     */
    public enum SoftConflictOrder {
        GUEST_CANCELED, GUEST_REMOVED, EXPERIENCE_CANCELED, OVERLAPPING_EXPERIENCE
    }
}
