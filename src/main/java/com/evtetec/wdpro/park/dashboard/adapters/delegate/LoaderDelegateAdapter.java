/*
 * Each bind resets the loader view to visible and, for an item flagged animateToClose, starts the
 * loader_to_close animation, whose end listener clears the flag, hides the view and calls the
 * item's loaderAnimationListener. Because the flag lives on the item, a later bind of the same
 * item shows a plain loader instead of replaying the close.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.LoaderItem;

import javax.inject.Inject;

/**
 * Binds the loader row of a section. An item flagged animateToClose plays the close animation once,
 * then hides the loader and tells the item's listener.
 */
public final class LoaderDelegateAdapter implements DelegateAdapter<LoaderDelegateAdapter.ViewHolder, LoaderItem> {

	@Inject
	public LoaderDelegateAdapter() {
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final LoaderItem item) {
		// A reused holder may still be animating or hidden from an earlier close.
		viewHolder.loader.clearAnimation();
		viewHolder.loader.setVisibility(View.VISIBLE);
		if (item.animateToClose) {
			// The animation and its listener are created on each bind, so the listener always
			// refers to the item and holder of that bind.
			final Animation animation = AnimationUtils.loadAnimation(viewHolder.itemView.getContext(), R.anim.loader_to_close);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(final Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// Cleared before the listener runs, so a rebind started from the listener does
					// not begin the close again.
					item.animateToClose = false;
					viewHolder.loader.setVisibility(View.GONE);
					if (item.loaderAnimationListener != null) {
						item.loaderAnimationListener.onLoaderAnimationFinished();
					}
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}
			});
			viewHolder.loader.startAnimation(animation);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new ViewHolder(parent);
	}

	/**
	 * Not static, so each holder keeps a reference to the adapter that created it.
	 */
	public final class ViewHolder extends RecyclerView.ViewHolder {
		final View loader;

		public ViewHolder(final ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_loader_item, parent, false));
			loader = itemView.findViewById(R.id.loader);
		}
	}
}
