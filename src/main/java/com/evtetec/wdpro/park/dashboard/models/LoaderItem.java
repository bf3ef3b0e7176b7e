package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Model item to add a Loader as a ViewType in a section while its cards are retrieved.
 */
public final class LoaderItem implements RecyclerViewType {

	/**
	 * If the item should be animated to close.
	 */
	public boolean animateToClose;

	/**
	 * Proxy that informs when animation finished.
	 */
	public LoaderAnimationListener loaderAnimationListener;

	@Override
	public int getViewType() {
		return 15000;
	}

	/**
	 * Method to indicate to the loader view that it should animate to closing state.
	 * @param loaderAnimationListener listener to be executed when Loader completes the animation.
	 */
	public void animateToClose(final LoaderAnimationListener loaderAnimationListener) {
		this.animateToClose = true;
		this.loaderAnimationListener = loaderAnimationListener;
	}

	/**
	 * Listener to report when the animation is ended.
	 */
	public interface LoaderAnimationListener {
		void onLoaderAnimationFinished();
	}
}
