/*
 * Lists Facility items, each row showing the name, a thumbnail, the name of its ancestor resort
 * area and a map icon. Rows are recycled through PlacesToStayHolder. Tapping the icon starts
 * DetailActivity with the intent from DetailActivity.createIntent(context, item, true) for that
 * row's facility.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.HomeBubbleTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlacesToStayAdapter extends BaseArrayAdapter<Facility> {
	/**
	 * Static and shared by all instances; it is passed to super and also used for inflation.
	 */
	private static int layoutResourceId = R.layout.places_to_stay_list_item;

	private Context context;
	private List<Facility> mResorts;
    
	
	public PlacesToStayAdapter(Context context, List<Facility> objects) {
		super(context, layoutResourceId, objects);
		this.context = context;
		mResorts = objects;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return mResorts == null ? 0 : mResorts.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater;
		View row = convertView;
		PlacesToStayHolder placesToStayHolder;

		if (row == null) {
			inflater = LayoutInflater.from(context);
			row = inflater.inflate(layoutResourceId, parent, false);
			placesToStayHolder = new PlacesToStayHolder();

			placesToStayHolder.nameView = (TextView) row.findViewById(R.id.places_to_stay_name);
			placesToStayHolder.imageView = (ImageView) row.findViewById(R.id.places_to_stay_image);
			placesToStayHolder.locationView = (TextView) row.findViewById(R.id.places_to_stay_location);
			placesToStayHolder.mapIcon = (HomeBubbleTextView) row.findViewById(R.id.places_to_stay_map);

			
			row.setTag(placesToStayHolder);
		} else {
			placesToStayHolder = (PlacesToStayHolder) row.getTag();
		}
		
		final Facility item = mResorts.get(position);
		
		placesToStayHolder.nameView.setText(item.getName());

		// With a URL, Picasso fits the image to the view and shows the default facility icon until
		// it loads. Without one, any pending load for this recycled view is cancelled first, so it
		// cannot replace the default icon later.
		if(!TextUtils.isEmpty(item.getSmallThumbUrl())) {
			Picasso.with(getContext()).load(item.getSmallThumbUrl())
				.fit()
				.placeholder(R.drawable.icon_default_facility)
				.noFade()
				.into(placesToStayHolder.imageView);
		} else {
			Picasso.with(getContext()).cancelRequest(placesToStayHolder.imageView);
			placesToStayHolder.imageView.setImageResource(R.drawable.icon_default_facility);
		}
		
		// Starting from "" means a facility with no ancestor still shows the location view, with
		// empty text. The view is hidden only when the ancestor exists but its name is null.
		String ancestorResortArea = "";
		final Facility.Ancestor ancestor = item.getAncestorResortArea();

		if (ancestor != null) {
			ancestorResortArea = ancestor.getName();
		}

		if (ancestorResortArea != null) {
			placesToStayHolder.locationView.setText(ancestorResortArea);
			placesToStayHolder.locationView.setVisibility(View.VISIBLE);
		} else {
			placesToStayHolder.locationView.setVisibility(View.GONE);
		}
		
		final HomeBubbleTextView mapIcon = placesToStayHolder.mapIcon;
		
		// The listener is replaced on each bind. It captures this position's final item, so a
		// recycled row opens the facility it currently shows.
		mapIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(DetailActivity.createIntent(context, item, true));
			}
		});
		
		return row;
	}

	static class PlacesToStayHolder {
		ImageView imageView;
		TextView nameView;
		TextView locationView;
		HomeBubbleTextView mapIcon;
	}
}
