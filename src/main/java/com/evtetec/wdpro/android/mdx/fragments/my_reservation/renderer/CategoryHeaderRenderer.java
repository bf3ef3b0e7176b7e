/*
 * Fills a reused list row as a top-level category header. The parent render attaches the shared
 * holder to the view tag, and this method then shows only the category header text, hides the
 * reservation fields, and sets or clears the header's left icon.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;

/**
 * Renderer for Category headers in My Reservations display
 */
public class CategoryHeaderRenderer extends MyReservationRenderer {

	@Override
	public void render(Context context, View view, IMyReservation reservation) {
		super.render(context, view, reservation);
		
		// The tag is set by the parent render, so this cast depends on calling super first.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.categoryHeaderTv.setText(reservation.getCategoryTitle());
		holder.categoryHeaderTv.setVisibility(View.VISIBLE);
		
		holder.confirmationTv.setVisibility(View.GONE);
		holder.dateTv.setVisibility(View.GONE);
		holder.titleTv.setVisibility(View.GONE);
		holder.itemContainer.setVisibility(View.GONE);
		holder.headerTv.setVisibility(View.GONE);
		
		// An icon id of zero means no icon; the else branch clears any drawable the header view
		// still holds from an earlier render.
		if (reservation.getIconResourceId() != 0) {
			// category has an icon, set it and the padding here
			holder.categoryHeaderTv.setCompoundDrawablePadding(10);
			holder.categoryHeaderTv.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(reservation.getIconResourceId()), null, null, null);
		} else {
			holder.categoryHeaderTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
		// Reset back to normal color
		view.setBackgroundResource(R.color.mdx_background);
	}
}
