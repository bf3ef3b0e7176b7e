/*
 * Shows each UISubscriptionList as a row with a name, an optional description and an on/off
 * switch, through the DelegateAdapter contract: onCreateViewHolder inflates a row and
 * onBindViewHolder fills it. The caller supplies two collaborators. The position checker decides
 * each row's top and bottom margins, and the toggled listener hears about switch changes. Each
 * holder keeps the item it was last bound to, so a switch change is reported with that item and
 * the new checked state.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;
import com.google.common.base.Strings;

/**
 * The three margins are read once in the constructor, and the two collaborators are fixed for the
 * adapter's lifetime.
 */
public final class UISubscriptionListDelegateAdapter implements DelegateAdapter {

	private static final float ALPHA_100_PERCENT = 1.0f;
	private static final float ALPHA_50_PERCENT  = 0.5f;
	/**
	 * Margins in pixels, resolved from dimension resources in the constructor.
	 */
	private final int firstElementMarginTop;
	private final int defaultMargin;
	private final int lastElementMarginBottom;
	/**
	 * Read by the inner view holder when its switch changes.
	 */
	final UISubscriptionListToggledListener subscriptionListToggledListener;
	private final UISubscriptionListPositionChecker subscriptionListPositionChecker;

	public UISubscriptionListDelegateAdapter(Context context,
			UISubscriptionListPositionChecker subscriptionListPositionChecker,
			UISubscriptionListToggledListener subscriptionListToggledListener) {
		this.subscriptionListPositionChecker = subscriptionListPositionChecker;
		this.subscriptionListToggledListener = subscriptionListToggledListener;
		firstElementMarginTop = context.getResources().
				getDimensionPixelSize(R.dimen.margin_xxlarge);
		lastElementMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.margin_xxxlarge);
		defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_large);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new UISubscriptionListViewHolder(parent);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
		UISubscriptionListViewHolder subscriptionListViewHolder = (UISubscriptionListViewHolder) holder;
		UISubscriptionList subscriptionList = (UISubscriptionList) item;
		// Holders are reused, so the item must be reassigned on every bind, or a toggle would
		// report the row's previous item.
		subscriptionListViewHolder.item = subscriptionList;

		RecyclerView.LayoutParams layoutParams
				= (RecyclerView.LayoutParams) subscriptionListViewHolder.itemView.getLayoutParams();
		// Both margins are written on every bind because a recycled row keeps its old layout
		// params. The first item gets the xxlarge top, the last gets the xxxlarge bottom, and
		// others get the large margin. A single item that is both first and last gets both large
		// edges.
		layoutParams.topMargin = subscriptionListPositionChecker.isFirstItem(subscriptionList) ?
				firstElementMarginTop : defaultMargin;
		layoutParams.bottomMargin = subscriptionListPositionChecker.isLastItem(subscriptionList) ?
				lastElementMarginBottom : defaultMargin;
		subscriptionListViewHolder.itemView.setLayoutParams(layoutParams);
		subscriptionListViewHolder.itemView.invalidate();

		String subscriptionListName = subscriptionList.name;
		// Only a null name falls back to the id. An empty name is shown as empty text.
		subscriptionListViewHolder.subscriptionListName.setText(
				(subscriptionListName == null) ? subscriptionList.id : subscriptionListName);

		String subscriptionListDescription = subscriptionList.description;
		// A null or empty description is GONE, so it takes no space. VISIBLE is set back
		// explicitly because a reused row may have been hidden.
		if (Strings.isNullOrEmpty(subscriptionListDescription)) {
			subscriptionListViewHolder.subscriptionListDescription.setVisibility(View.GONE);
		} else {
			subscriptionListViewHolder.subscriptionListDescription.setVisibility(View.VISIBLE);
			subscriptionListViewHolder.subscriptionListDescription.setText(subscriptionListDescription);
		}

		// While the item is loading the switch ignores taps and is drawn faded. For example,
		// loading = true gives clickable = false and alpha 0.5.
		boolean subscriptionListToggleClickable = !subscriptionList.loading;
		subscriptionListViewHolder.aSwitch.setClickable(subscriptionListToggleClickable);
		float alpha = subscriptionListToggleClickable ? ALPHA_100_PERCENT : ALPHA_50_PERCENT;
		subscriptionListViewHolder.aSwitch.setAlpha(alpha);
		// The listener is detached while the bound state is applied, so setChecked does not fire
		// onCheckedChanged and report a toggle the user never made. It is then reattached.
		subscriptionListViewHolder.aSwitch.setOnCheckedChangeListener(null);
		subscriptionListViewHolder.aSwitch.setChecked(subscriptionList.enabled);
		subscriptionListViewHolder.aSwitch.setOnCheckedChangeListener(subscriptionListViewHolder);
	}


	/**
	 * Holds the row's views and acts as its own switch listener.
	 */
	public final class UISubscriptionListViewHolder extends RecyclerView.ViewHolder
			implements CompoundButton.OnCheckedChangeListener {

		protected UISubscriptionList item;
		protected final TextView subscriptionListName;
		protected final TextView subscriptionListDescription;
		protected final SwitchCompat aSwitch;

		public UISubscriptionListViewHolder(ViewGroup parent) {

			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_list_item, parent, false));
			subscriptionListName = (TextView) itemView.findViewById(R.id.subscription_list_name);
			subscriptionListDescription = (TextView) itemView.findViewById(R.id.subscription_list_description);
			aSwitch = (SwitchCompat) itemView.findViewById(R.id.subscription_list_toggle);
			aSwitch.setOnCheckedChangeListener(this);
		}

		@Override
		public final void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
			// Forwards the item bound to this row with the new checked state.
			subscriptionListToggledListener.onUISubscriptionListToggled(item, enabled);
		}
	}

	/**
	 * Supplied by the list's owner and asked once per bind for each edge margin.
	 */
	public interface UISubscriptionListPositionChecker {

		boolean isFirstItem(UISubscriptionList subscriptionList);

		boolean isLastItem(UISubscriptionList subscriptionList);
	}

	/**
	 * Receives changes to the switch state.
	 */
	public interface UISubscriptionListToggledListener {

		void onUISubscriptionListToggled(UISubscriptionList uiSubscriptionListToggled, boolean isListEnabled);
	}

}
