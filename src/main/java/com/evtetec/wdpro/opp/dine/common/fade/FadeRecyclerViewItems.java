/*
 * Dims a RecyclerView and blocks its touches except on chosen positions, then restores it.
 * disableItemsExcept attaches a FadeItemDecoration and an ActionsItemTouchListener that intercepts
 * every touch; enableItems detaches the pair last attached.
 */
package com.evtetec.wdpro.opp.dine.common.fade;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public final class FadeRecyclerViewItems {

	private final RecyclerView.Adapter adapter;
	private final RecyclerView recyclerView;
	private FadeItemDecoration fadeItemDecoration;
	private ActionsItemTouchListener recyclerItemTouchListener;

	public FadeRecyclerViewItems(RecyclerView recyclerView,
	                             RecyclerView.Adapter adapter) {
		this.recyclerView = recyclerView;
		this.adapter = adapter;
	}

	/**
	 * Each call adds a new decoration and listener and keeps references only to these, which are
	 * the ones enableItems removes.
	 */
	public final void disableItemsExcept(List<Integer> positionsToIgnoreFromFading) {
		fadeItemDecoration = new FadeItemDecoration(
				recyclerView.getContext(),
				adapter,
				positionsToIgnoreFromFading);
		recyclerItemTouchListener = new ActionsItemTouchListener();

		recyclerView.addItemDecoration(fadeItemDecoration);
		recyclerView.addOnItemTouchListener(recyclerItemTouchListener);
	}

	public final void enableItems() {
		// Before any disableItemsExcept call both fields are null and nothing is removed; the
		// fields are not cleared afterwards.
		if (fadeItemDecoration != null) {
			recyclerView.removeItemDecoration(fadeItemDecoration);
		}
		if (recyclerItemTouchListener != null) {
			recyclerView.removeOnItemTouchListener(recyclerItemTouchListener);
		}
	}
}
