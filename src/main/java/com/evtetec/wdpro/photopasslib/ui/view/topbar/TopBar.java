package com.evtetec.wdpro.photopasslib.ui.view.topbar;

import android.content.Context;

/**
 * Handles animation triggered by scrolling and animation that occurs when the top bar is hidden and shown.
 */
public interface TopBar {
	/**
	 * the options depicting how a TopBar should be shown or hidden.
	 */
	enum HideShowAnimationOption {
		/**
		 * no animation, hide or show instantly.
		 */
		NO_ANIM,

		/**
		 * slide up the TopBar for hiding, slide down for showing.
		 */
		SLIDE,

		/**
		 * fade out the TopBar for hidding, fade in for showing.
		 */
		FADE;
	}

	/**
	 * set the listener to listen back arrow click or up arrow click.
	 *
	 * @param listener
	 */
	void setListener(TopBarListener listener);

	/**
	 * set the title on the top bar.
	 *
	 * @param title
	 */
	void setTitle(String title);

	/**
	 * set the content description on the top bar title.
	 *
	 * @param titleContentDescription
	 */
	void setTitleContentDescription(String titleContentDescription);

	/**
	 * request to show the top bar with given animation.
	 *
	 * @param suggestedAnimation
	 */
	void show(HideShowAnimationOption suggestedAnimation);

	/**
	 * requests the top bar is hidden, with the desired animation and y value to end up at.
	 *
	 * @param suggestedAnimation the suggested hide animation, TopBar may choose to obey or not.
	 * @param yValueForHide      the expected y value it should end up at after animation.
	 */
	void hide(HideShowAnimationOption suggestedAnimation, float yValueForHide);

	/**
	 * @return true if the top bar is showing, false otherwise
	 */
	boolean isShowing();

	/**
	 * should be called by a list view as it being scrolled
	 *
	 * @param y the current y value the top bar should be placed at.
	 */
	void setY(float y);

	/**
	 * @param context the SDK context to get info about the top bar height
	 * @return the expected top bar height in pixels
	 */
	int getExpectedHeight(Context context);

	/**
	 * clear any animation applied on the top bar.
	 */
	void clearAnimation();

	/**
	 * interface for top bar callbacks.
	 */
	interface TopBarListener {
		/**
		 * top bar back clicked
		 */
		void onBackClicked();

		/**
		 * top bar up clicked
		 */
		void onUpClicked();
	}
}
