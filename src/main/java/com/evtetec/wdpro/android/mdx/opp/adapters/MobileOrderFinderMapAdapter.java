package com.evtetec.wdpro.android.mdx.opp.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.adapters.FinderMapAdapter;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * An Android Mobile Order specific implementation of {@link FinderMapAdapter} that hides the
 * getDirectionsButton and adds an orderFoodButton listener for ordering food at a facility
 *
 */
public final class MobileOrderFinderMapAdapter extends FinderMapAdapter {

	OnMobileOrderFinderMapAdapterListener onMobileOrderFinderMapAdapterListener;
	private DiningFacetStrategy diningFacetStrategy;

	/**
	 * Constructor
	 * @param context
	 * @param onFinderMapAdapterListener
	 * @param onMobileOrderFinderMapAdapterListener
	 * @param facilityLocationRule
	 * @param facilityStatusRule
	 * @param config
	 * @param diningFacetStrategy
	 */
	public MobileOrderFinderMapAdapter(final Context context, final FinderMapAdapter.OnFinderMapAdapterListener onFinderMapAdapterListener,
			OnMobileOrderFinderMapAdapterListener onMobileOrderFinderMapAdapterListener, 
			final FacilityLocationRule facilityLocationRule,
			final FacilityStatusRule facilityStatusRule, final FacilityConfig config,
			final DiningFacetStrategy diningFacetStrategy) {
		super(context, onFinderMapAdapterListener, facilityLocationRule, facilityStatusRule, config);
		this.onMobileOrderFinderMapAdapterListener = onMobileOrderFinderMapAdapterListener;
		this.diningFacetStrategy = diningFacetStrategy;
	}

	@Override
	public void onBindViewHolder(final FinderListViewHolder holder, final int position) {
		// The base class binds first, so the visibility and text changes below override what it
		// set for this row.
		super.onBindViewHolder(holder, position);

		final FinderItem selectedItem = facilities.get(position);

		// The wait-time slot shows the dining facets text for this facility in place of whatever
		// the base class put there.
		FinderAdapterUtils.setTextOrHide(holder.waitTime, diningFacetStrategy.getFacetString(selectedItem.getFacets()));
		holder.divider.setVisibility(View.VISIBLE);
		holder.getDirectionsButton.setVisibility(View.GONE);
		holder.orderFoodButton.setVisibility(View.VISIBLE);
		// A touch listener, not a click listener. It fires on ACTION_UP, but only when the finger
		// is released inside the button. It returns false, so the button's own
		// press and click handling still runs.
		holder.orderFoodButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getActionMasked()
						&& event.getX() >= 0 && event.getX() < v.getWidth()
						&& event.getY() >= 0 && event.getY() < v.getHeight()) {
					// The item is looked up by the bound position when the touch ends, so it is
					// whatever sits at that index then.
					onMobileOrderFinderMapAdapterListener.onOrderFoodClicked(facilities.get(position));
				}
				return false;
			}
		});
	}

	/**
	 * Interface definition for a callback to be invoked when event's orderFoodButton
	 * on {@link MobileOrderFinderMapAdapter}.
	 */
	public interface OnMobileOrderFinderMapAdapterListener {

		/**
		 * Called when the order food button is pressed
		 * @param finderItem
		 */
		void onOrderFoodClicked(FinderItem finderItem);
	}
}
