/*
 * Inflates one CTASection row per holder and, on each bind, hands it the item's call-to-action
 * list. When MdxConfig reports that ticket sales are unavailable, the list first goes through
 * NotBuyTicketsCTAPredicate. A new click listener is set on every bind. A tap reaches the hosting
 * Context only if that Context is a DashboardItemsListener. The listener then gets the action's
 * navigation entry and, when a matching DashboardCallToAction carries an analytics model, that
 * model for tracking.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.model.CallToActionMatchPredicate;
import com.evtetec.wdpro.android.mdx.dashboard.model.ClickToActionItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.DashboardCallToAction;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Binds the row of call-to-action buttons of a dashboard section. The buy tickets button is left out where
 * ticket sales are not available. A tap navigates to the action's entry and tracks the action's analytics.
 */
public final class CTADelegateAdapter implements DelegateAdapter<CTADelegateAdapter.CTAViewHolder, ClickToActionItem> {

	private final MdxConfig mdxConfig;

	public CTADelegateAdapter(MdxConfig mdxConfig) {
		this.mdxConfig = mdxConfig;
	}

	@Override
	public CTAViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CTAViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final CTAViewHolder holder, final ClickToActionItem item) {
		List<CallToAction> actions = item.getActionList();
		// When ticket sales are available, the item's own list is passed through unchanged.
		if (!mdxConfig.isTicketSalesAvailable()) {
			actions = FluentIterable.from(actions).filter(new NotBuyTicketsCTAPredicate(this))
					.transform(new com.google.common.base.Function<Object, CallToAction>() {
						@Override
						public CallToAction apply(Object input) {
							return (CallToAction) input;
						}
					}).toList();
		}
		holder.ctaSection.setUpCTAs(actions);
		// Replacing the listener on every bind keeps a recycled holder from firing the actions of
		// the item it showed before.
		holder.ctaSection.setCtaListener(new CTASection.CTAListener() {
			@Override
			public void onCallToActionClicked(CallToAction callToAction) {
				// Taps do nothing when the view's context does not implement
				// DashboardItemsListener.
				if (!(holder.itemView.getContext() instanceof DashboardItemsListener)) {
					return;
				}
				DashboardItemsListener listener = (DashboardItemsListener) holder.itemView.getContext();
				listener.onItemClicked(callToAction.getNavigationEntry());
				// The search runs over the item's actionList of DashboardCallToAction models, not
				// over the filtered list, for the first one matching the tapped action. Navigation
				// has already happened whether or not a match is found.
				Optional<DashboardCallToAction> clicked = FluentIterable.from(item.actionList)
						.firstMatch(new CallToActionMatchPredicate(item, callToAction));
				if (clicked.isPresent() && clicked.get().analyticsTrackModel != null) {
					listener.fireAnalyticsTrack(clicked.get().analyticsTrackModel);
				}
			}
		});
	}

	public final class CTAViewHolder extends RecyclerView.ViewHolder {

		final CTASection ctaSection;

		public CTAViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_cta_section, parent, false));
			// The inflated layout's root is the CTASection itself, so itemView is cast directly.
			ctaSection = (CTASection) itemView;
		}
	}
}
