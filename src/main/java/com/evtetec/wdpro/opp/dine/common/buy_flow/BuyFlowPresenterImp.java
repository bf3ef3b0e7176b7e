/*
 * Buy-flow presenters listen for OppDineActivityPresenter.IdleEvent on the bus only between
 * onResume and onPause, and close their view through dismiss() when one arrives.
 */
package com.evtetec.wdpro.opp.dine.common.buy_flow;

import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.common.MvpPresenterImpl;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

/**
 * Base presenter for buy flow screens; dismisses the view when the idle event arrives.
 */
public abstract class BuyFlowPresenterImp<T extends BuyFlowView> extends MvpPresenterImpl<T> {

	private final Object busEventListener = new Object() {
		@Subscribe
		public final void subscribeIdle(OppDineActivityPresenter.IdleEvent event) {
			view.dismiss();
		}
	};

	public BuyFlowPresenterImp(StickyEventBus bus) {
		super(bus);
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(busEventListener);
	}

	@Override
	public void onPause() {
		// Unregistering before super.onPause() pairs with registering after super.onResume(), so
		// an idle event posted while paused does not reach the view.
		bus.unregister(busEventListener);
		super.onPause();
	}
}
