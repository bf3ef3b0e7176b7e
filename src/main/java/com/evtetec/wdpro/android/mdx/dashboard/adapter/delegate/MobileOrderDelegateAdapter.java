/*
 * Inflates one order card per holder and fills its name, location and status from an
 * OrderCardItem. The item's state picks both the button label and which configuration method
 * supplies the NavigationEntry on a tap. STATE_ORDERED uses the prepare entry; every other state
 * uses the check entry. The chosen entry goes to the click listener that RecyclerViewUtil extracts
 * for the holder's item view, so this adapter keeps no listener of its own.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.dashboard.model.OrderCardItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import javax.inject.Inject;

/**
 * Binds the card of the guest's latest mobile order. While the order waits for the guest, its button asks the
 * restaurant to prepare it; afterwards the button checks the order.
 */
public final class MobileOrderDelegateAdapter implements DelegateAdapter<MobileOrderDelegateAdapter.OrderCardViewHolder, OrderCardItem> {

	/**
	 * Where the buttons of an order card lead.
	 */
	public interface MobileOrderDelegateAdapterConfiguration {

		/**
		 * Called on each tap of a card whose item is in STATE_ORDERED.
		 */
		NavigationEntry getPrepareOrderNavigationEntry(OrderCardItem orderCardItem);

		/**
		 * Called on each tap of a card in any other state, including an unset state of 0.
		 */
		NavigationEntry getCheckOrderNavigationEntry(OrderCardItem orderCardItem);
	}

	/**
	 * Used here to look up the button label strings.
	 */
	private final Context context;
	private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
	private final MobileOrderDelegateAdapterConfiguration configuration;

	@Inject
	public MobileOrderDelegateAdapter(Context context, DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
			MobileOrderDelegateAdapterConfiguration configuration) {
		this.context = context;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
		this.configuration = configuration;
	}

	@Override
	public OrderCardViewHolder onCreateViewHolder(ViewGroup parent) {
		return new OrderCardViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final OrderCardViewHolder holder, final OrderCardItem item) {
		holder.name.setText(item.getName());
		// When both parts are non-empty they are joined with a comma, so land area A and
		// park/resort B give "A, B". Otherwise whichever part is non-empty is shown. When both are
		// empty, the park/resort value is shown as it is, null or empty.
		String location = TextUtils.isEmpty(item.getLocationLandArea()) ? item.getLocationParkResort()
				: TextUtils.isEmpty(item.getLocationParkResort()) ? item.getLocationLandArea()
				: item.getLocationLandArea() + ", " + item.getLocationParkResort();
		holder.location.setText(location);
		holder.status.setText(item.getPrimaryStatus());
		// Computed once per bind and captured by the listener, so the label and the tap
		// destination always agree for the bound item.
		final boolean waitingForGuest = item.getState() == OrderCardItem.STATE_ORDERED;
		holder.action.setText(context.getString(waitingForGuest ? R.string.mdx_dashboard_order_prepare
				: R.string.mdx_dashboard_order_check));
		holder.action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationEntry entry = waitingForGuest ? configuration.getPrepareOrderNavigationEntry(item)
						: configuration.getCheckOrderNavigationEntry(item);
				// The listener is replaced on each bind, so a recycled holder routes taps for the
				// item it currently shows.
				RecyclerViewUtil.extractRecyclerViewClickListener(holder.itemView).onItemClicked(entry);
			}
		});
	}

	public final class OrderCardViewHolder extends RecyclerView.ViewHolder {
		final TextView name;
		final TextView location;
		final TextView status;
		final Button action;

		/**
		 * The four views are looked up once per holder, so binding does not repeat the
		 * findViewById calls.
		 */
		OrderCardViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_mobile_order_card, parent, false));
			name = (TextView) itemView.findViewById(R.id.order_card_name);
			location = (TextView) itemView.findViewById(R.id.order_card_location);
			status = (TextView) itemView.findViewById(R.id.order_card_status);
			action = (Button) itemView.findViewById(R.id.order_card_action);
		}
	}
}
