/*
 * Redirects accessibility focus in a confirm panel. When focus is cleared from the yes button or
 * the title, the delegate remembers that view. If focus then lands on the pulldown button after
 * the yes button, or on the title or go-back touch area after the title, it asks the actions
 * callback to focus the remembered view and skips the superclass call. The flags and remembered
 * views are instance state, so this works only when one delegate instance is set on every view
 * involved.
 */
package com.evtetec.wdpro.support.accessibility;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.support.R;

public final class ConfirmPanelAccessibilityDelegate extends AccessibilityDelegateCompat {

	private ConfirmPanelAccessibilityActions actions;
	private boolean wasYesButtonFocused;
	private boolean wasTitleButtonFocused;
	private View title;
	private View yesButton;

	public ConfirmPanelAccessibilityDelegate(ConfirmPanelAccessibilityActions actions) {
		this.actions = actions;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		int viewId = host.getId();
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
			if (wasYesButtonFocused) {
				if (viewId == R.id.img_pulldown_button) {
					actions.focusView(yesButton);
					return;
				}
			} else if (wasTitleButtonFocused) {
				if (viewId == R.id.confirm_panel_title || viewId == R.id.panel_go_back_touch) {
					actions.focusView(title);
					return;
				}
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
			if (viewId == R.id.confirm_panel_yes) {
				wasYesButtonFocused = true;
				yesButton = host;
			} else if (viewId == R.id.confirm_panel_title) {
				wasYesButtonFocused = false;
				wasTitleButtonFocused = true;
				title = host;
			} else {
				wasYesButtonFocused = false;
				wasTitleButtonFocused = false;
			}
		}
		super.onInitializeAccessibilityEvent(host, event);
	}

}
