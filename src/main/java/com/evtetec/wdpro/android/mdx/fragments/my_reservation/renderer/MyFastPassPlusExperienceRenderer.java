/*
 * Renders one day's FastPass entry as a list row. The title shows the date in full long format,
 * and the subtitle summarizes that day's passes. The renderer keeps its own holder on the view
 * tag, separate from the one the reservation renderers use, and rebuilds it whenever the tag holds
 * any other type. The scroll view, confirmation and guest fields are hidden on every call.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

public class MyFastPassPlusExperienceRenderer extends Renderer<IMyReservation> {

	/**
	 * Caches this layout's views in the view tag so the findViewById lookups run once per view.
	 */
	private static class ViewHolder {
		TextView nameTextView;
		TextView subtitleTextView1;
		TextView confirmationTextView;
		TextView guestTextView;
		ScrollView scrollView;
	}
	
	@Override
	public void render(Context context, View view, IMyReservation item) {
		
		// The instanceof check matters because a row may carry a holder from another renderer, and
		// the cast below would then fail.
		if(view.getTag() == null || !(view.getTag() instanceof ViewHolder)){
			ViewHolder vh = new ViewHolder();
			vh.nameTextView = (TextView) view.findViewById(R.id.lbl_title);
			vh.subtitleTextView1 = (TextView) view.findViewById(R.id.lbl_date);
			vh.scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
			vh.confirmationTextView = (TextView) view.findViewById(R.id.lbl_confirmation_number);
			vh.guestTextView = (TextView) view.findViewById(R.id.lbl_guest);
			
			view.setTag(vh);
		}
		
		// The cast assumes the item is a MyFastPassExperience; any other type throws
		// ClassCastException.
		MyFastPassExperience fastPassItem = (MyFastPassExperience)item;	
		
		view.setBackgroundResource(R.drawable.home_listview_item_background_selector);

		ViewHolder viewholder = (ViewHolder) view.getTag();
		
		viewholder.scrollView.setVisibility(View.GONE);
		viewholder.confirmationTextView.setVisibility(View.GONE);
		viewholder.guestTextView.setVisibility(View.GONE);
		viewholder.subtitleTextView1.setVisibility(View.VISIBLE);
		viewholder.nameTextView.setText(TimeUtility.getFullLongTimeFormatter().format(fastPassItem.getDate()));

		// With a null pass list the subtitle is left empty.
		viewholder.subtitleTextView1.setText("");
		if(fastPassItem.getXPasses() != null){
			
			boolean containsNonFP = false;
			// Scans for a pass flagged as nonstandard, skipping entries that are not XPassItem,
			// and stops at the first match.
			for(ItineraryItem iItem: fastPassItem.getXPasses()){
				
				if(!(iItem instanceof XPassItem)){
					continue;
				}
				
				XPassItem fpItem = (XPassItem)iItem;
				if(fpItem.isNonStandardFastPass()){
					containsNonFP = true;
					break;
				}
			}
			
			if(containsNonFP){
				// has at least one non-FP+ experience in pass list. 
				viewholder.subtitleTextView1.setText(R.string.choice_of_experiences);
			}
			else{
				// Otherwise the count is the size of the whole list, including any entries that
				// are not XPassItem. For example, three passes fill the number_of_experiences
				// format with 3.
				viewholder.subtitleTextView1.setText(String.format(context.getString(R.string.number_of_experiences), fastPassItem.getXPasses().size()));
			}
		}
	}
}
