/*
 * Keeps landing header rows out of accessibility. Each bind casts the holder to
 * APLandingHeaderViewHolder, so any other holder type throws ClassCastException. It then marks the
 * row view as not important for accessibility.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.apcommerce.ui.adapters.HeaderDelegateAdapter.APLandingHeaderViewHolder;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class TitleAndTextAccessibilityAdapter implements AccessibilityDelegateAdapter {

	@Override
	public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
		final APLandingHeaderViewHolder holder = (APLandingHeaderViewHolder) viewHolder;
		holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

}
