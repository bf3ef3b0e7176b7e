/*
 * Binds the dashboard loader row, a spinner that is normally just shown. When its LoaderItem asks
 * for it, the row plays a closing animation instead. When that animation ends, the row hides
 * itself and tells the item's listener. The item's animateToClose flag is state shared with
 * whoever built the item, and the end callback clears it.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.model.LoaderItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.Loader;

public final class LoaderDelegateAdapter implements DelegateAdapter<LoaderDelegateAdapter.ViewHolder, LoaderItem> {

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final LoaderItem item) {
		// A recycled holder may still be running the closing animation for an earlier item, so
		// that animation is stopped before the row is rebound.
		viewHolder.loader.clearAnimation();
		// The end callback leaves the loader GONE, so every bind makes it visible again first;
		// without this, a reused holder would show an empty row.
		viewHolder.loader.setVisibility(View.VISIBLE);
		if (item.animateToClose) {
			final Animation animation = AnimationUtils.loadAnimation(viewHolder.itemView.getContext(), R.anim.loader_to_close);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(final Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// The flag is cleared so that a later rebind of the same item shows the plain
					// loader instead of replaying the closing animation.
					item.animateToClose = false;
					viewHolder.loader.setVisibility(View.GONE);
					if (item.loaderAnimationListener != null) {
						// The listener is optional. When it is null, the loader simply disappears
						// and nothing else is notified.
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

	public final class ViewHolder extends RecyclerView.ViewHolder {
		final Loader loader;

		public ViewHolder(final ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_loader_item, parent, false));
			loader = (Loader) itemView.findViewById(R.id.loader);
			DashboardViewHolder.hackLoader(loader);
		}
	}
}
