/*
 * Keeps the row view out of accessibility and describes one button inside it. On each bind, the
 * view found by buttonId is given contentDescription through AccessibilityUtil.addButtonSuffix.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class ButtonAccessibilityAdapter implements AccessibilityDelegateAdapter {
	private int contentDescription;
	private int buttonId;

	@Override
	public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
		viewHolder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		// findViewById returns null if the row has no view with this id.
		View button = viewHolder.itemView.findViewById(buttonId);
		AccessibilityUtil.addButtonSuffix(button, contentDescription);
	}

	public ButtonAccessibilityAdapter(int contentDescription, int buttonId) {
		this.contentDescription = contentDescription;
		this.buttonId = buttonId;
	}
}
