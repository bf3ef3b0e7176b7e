package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.eservices_ui.olci.R;

public final class TimeAccessibilityDelegate extends AccessibilityDelegateCompat {

	private boolean wasExpectedArrivalDateFocused;
	private boolean wasStandardResortTimeFocused;
	private boolean isArrivalTimeFocused;

	/**
	 * Must be set before the modify-time button gains focus or is clicked, otherwise the call on
	 * it throws a NullPointerException.
	 */
	public TimeAccessibilityActions actions;

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		int viewId = host.getId();

		/*
		 * Tracks where accessibility focus came from, so that the time selector
		 * moves to the first item, the last item or the next item accordingly.
		 */
		if (viewId == R.id.txt_expected_arrival_date && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) { // Expected arrival date lost focus
			wasExpectedArrivalDateFocused = true;
		} else if (viewId == R.id.txt_standard_checkin_time
			&& event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) { // Standard resort check in time lost focus
			wasStandardResortTimeFocused = true;
		} else if (viewId == R.id.modify_time_button
			&& event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
			&& !isArrivalTimeFocused) { // Expected arrival time gained focus
			isArrivalTimeFocused = true;

			// If both flags are set, the date wins and the standard-time flag stays set until a
			// later focus consumes it.
			if (wasExpectedArrivalDateFocused) {
				wasExpectedArrivalDateFocused = false;
				actions.goToFirstItem();
			} else if (wasStandardResortTimeFocused) {
				wasStandardResortTimeFocused = false;
				actions.goToLastItem();
			} else {
				actions.goToNextItem(host);
			}
		} else if (viewId == R.id.modify_time_button
			&& event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED
			&& isArrivalTimeFocused) { // Expected arrival time lost focus
			isArrivalTimeFocused = false;
		} else if (viewId == R.id.modify_time_button
			&& event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED
			&& isArrivalTimeFocused) { // Expected arrival time clicked
			// Clearing the flag lets the next focus event move the selector again.
			isArrivalTimeFocused = false;
			actions.goToResortStandardTime();
		}
		super.onInitializeAccessibilityEvent(host, event);
	}
}
