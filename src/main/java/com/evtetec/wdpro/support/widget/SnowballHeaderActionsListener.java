package com.evtetec.wdpro.support.widget;

/**
 * Listener that contains the actions that can be performed on the Snowball Header.
 */
public interface SnowballHeaderActionsListener {

	/**
	 * Sets the current screen name to display into the title.
	 * 
	 * @param title
	 *            the name.
	 */
	void setScreenTitle(CharSequence title);

    /**
     * Hides Snowball Header title.
     *
	 */
	void hideHeaderTitle();

	/**
	 * Shows screen Snowball Header title.
	 */
	void showHeaderTitle();

	/**
	 * Hides the whole Snowball Header.
	 */
	void hideHeader();

	/**
	 * Hides the whole Snowball Header with no animation.
	 */
	void hideHeaderNoAnimation();

	/**
	 * Shows the whole Snowball Header.
	 */
	void showHeader();

	/**
	 * Sets the current alpha of the header.
	 * 
	 * @param alpha
	 *            the alpha
	 */
	void setHeaderOpacity(float alpha);
}
