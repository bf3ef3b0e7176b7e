/*
 * Lists FastPass offers, one row per offer with its time range, label, land, optional height
 * requirement and marker text. Rows are inflated once and reused through a holder tag.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOffer;

import java.util.List;

public class FastPassOffersAdapter extends BaseArrayAdapter<FastPassOffer>{

	private class Holder {
		TextView time;
		TextView name;
		TextView land;
		TextView height;
		TextView count;
	}

	public FastPassOffersAdapter(Context context) {
		// The resource id given to the superclass is 0 because getView inflates its own layout.
		super(context, 0);
	}

	public FastPassOffersAdapter(Context context, List<FastPassOffer> offers) {
		super(context, 0, offers);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;

		if (row == null) {
			row = View.inflate(getContext(), R.layout.fragment_fastpass_offetset_list_item, null);
			holder = new Holder();
			holder.time = (TextView) row.findViewById(R.id.time);
			holder.name = (TextView) row.findViewById(R.id.name);
			holder.land = (TextView) row.findViewById(R.id.land);
			holder.height = (TextView) row.findViewById(R.id.height);
			holder.count = (TextView) row.findViewById(R.id.count);
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}

		FastPassOffer item = getItem(position);

		// Shows the time as the start and end joined by " - ".
		holder.time.setText(item.getStartTime() + " - " + item.getEndTime());
		holder.name.setText(item.getLabel());
		holder.land.setText(item.getLand());
		
		// An empty or null height hides the height view. Otherwise it shows the formatted
		// requirement and is made visible again in case the row was reused.
		if (TextUtils.isEmpty(item.getHeight())) {
			holder.height.setVisibility(View.GONE);
		} else {
			holder.height.setText(getContext().getString(R.string.select_experience_height_requirement, item.getHeight()));
			holder.height.setVisibility(View.VISIBLE);
		}

		holder.count.setText(item.getMarker());

		return row;
	}
}
