package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Model item to add a Loader as a ViewType at the end of the list. This loader will be no more items are going to be added in the list.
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
		// Nothing here clears the flag, so once called the item stays in closing state. The
		// listener is the one to call when the closing animation ends.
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
