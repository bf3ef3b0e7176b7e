package com.evtetec.wdpro.opp.dine.common.fade;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Disables touch and click actions in a {@link RecyclerView}.
 */

public final class ActionsItemTouchListener implements RecyclerView.OnItemTouchListener {

	private final boolean disableClicks;
	private final boolean disableAllActions;

	/**
	 * Consumes click actions and all other touch actions.
	 */
	public ActionsItemTouchListener() {
		this.disableAllActions = true;
		this.disableClicks = true;
	}

	/**
	 * Returning true takes the gesture away from the items. Both flags are always true, so
	 * ACTION_DOWN and every later event are intercepted.
	 */
	@Override
	public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			return disableClicks;
		} else {
			return disableAllActions;
		}
	}

	/**
	 * Intercepted events are routed here and dropped.
	 */
	@Override
	public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
