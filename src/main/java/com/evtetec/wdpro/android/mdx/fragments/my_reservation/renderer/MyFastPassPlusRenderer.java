/*
 * Fills a three-line row for a single itinerary pass: a title, the start date in full long format,
 * and a start-to-end time range. A missing time becomes an empty string, so a pass with no end
 * time shows as the start time followed by " - ".
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

public class MyFastPassPlusRenderer extends Renderer<ItineraryItem> {

	static class ViewHolder {
        TextView title;
        TextView subtitle1;
        TextView subtitle2;
    }
	
	@Override
	public void render(Context context, View view, ItineraryItem item) {

		// A holder is built only when the tag is null; any existing tag is cast as this holder.
		if (view.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            holder.title =  (TextView) view.findViewById(R.id.list_textView1);
            holder.subtitle1 =  (TextView) view.findViewById(R.id.list_textView2);
            holder.subtitle2 =  (TextView) view.findViewById(R.id.list_textView3);

            view.setTag(holder);
        }
		
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// The item must be an XPassItem; the cast is needed to read the nonstandard flag.
		XPassItem xItem = (XPassItem)item;
		
		String startTime = item.getStartDateTime() == null ? "" : TimeUtility.getShortTimeFormatter().format(item.getStartDateTime()); 
		String endTime = item.getEndDateTime() == null? "" : TimeUtility.getShortTimeFormatter().format(item.getEndDateTime());

		// Nonstandard passes get the fixed choice-of-experiences title instead of their name, and
		// a null name shows as empty text.
		if(xItem.isNonStandardFastPass()){
			holder.title.setText(R.string.choice_of_experiences);
		}
		else{
			holder.title.setText( item.getName() == null? "": item.getName());
		}
		
		holder.subtitle1.setText( item.getStartDateTime() == null? "" : TimeUtility.getFullLongTimeFormatter().format(item.getStartDateTime()));
		holder.subtitle2.setText(startTime + " - " + endTime);

	}

}
