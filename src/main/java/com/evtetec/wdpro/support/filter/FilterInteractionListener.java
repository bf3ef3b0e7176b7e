package com.evtetec.wdpro.support.filter;

/**
 * Filter interaction, used to notify the parent to hide or show the filter menu.
 * 
 */
public interface FilterInteractionListener {

	/**
	 * Toggles the visibility of the filter view.
	 */
	void onToggleFilterVisibility(boolean updateFilterCount);

}
