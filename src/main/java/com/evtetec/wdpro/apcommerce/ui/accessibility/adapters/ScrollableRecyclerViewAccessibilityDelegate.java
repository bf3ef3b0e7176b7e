/*
 * A RecyclerView accessibility delegate that limits which actions a screen reader can perform on
 * the list itself.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Only passes scroll forward/backward actions on to the RecyclerView; all other actions are ignored.
 */
public final class ScrollableRecyclerViewAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {

	public ScrollableRecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
		super(recyclerView);
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ||
				action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
			// Scroll actions go through the superclass's handling, so the list can still move
			// forward and back.
			return super.performAccessibilityAction(host, action, args);
		}
		// Any other action, such as a click, returns false (not handled) and never reaches the
		// superclass.
		return false;
	}
}
