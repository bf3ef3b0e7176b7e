package com.evtetec.wdpro.support.accessibility;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Implementations should report the same size for every item of one group, and each item's
 * position should fall within that size.
 */
public interface GroupAccessibilityProvider<I extends RecyclerViewType> {

	/**
	 * Get the position within a group that a certain item is.
	 *
	 * @param item The item within the item list whose group index is returned.
	 * @return The position within the group.
	 */
	int positionInGroup(I item);

	/**
	 * Get the size of the group that the item belongs to. The list may have multiple groups with different sizes.
	 *
	 * @param item The item within the item list whose group's size is returned.
	 * @return The size of that group.
	 */
	int size(I item);
}
