/*
 * Builds and shows a character's detail screen. The static factory getInstance copies the
 * character's banner, name, description and thumbnail into the fragment's argument Bundle. It also
 * adds the location, coordinates and a formatted show time from the character's appearance in the
 * given park. onCreateView reads those keys back into the layout's image and text views, so any
 * caller that supplies its own Bundle must use the same key names.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Appearance;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Populate the details of a character based on passed arguments.
 */
public class CharacterDetailViewFragment extends BaseFragment {

	public static CharacterDetailViewFragment getInstance(Context context, String facilityId,
			com.evtetec.wdpro.android.mdx.contentprovider.model.Character character) {
		CharacterDetailViewFragment fragment = new CharacterDetailViewFragment();
		Bundle bundle = new Bundle();
		
		// May be null for this park; then no location, coordinate or time keys are written, and
		// getString later returns null for them.
		Appearance appearance = character.getAppearanceInPark(context, facilityId);
		
		if (appearance != null) {
			bundle.putDouble("Latitude", appearance.getLatitude());
			bundle.putDouble("Longitude", appearance.getLongitude());
			
			bundle.putString("LocationName", appearance.getLocationName());
			
			// Do not show time if there is no start or end time
			if(!TextUtils.isEmpty(appearance.getStartTime()) && !TextUtils.isEmpty(appearance.getEndTime())) {
				// Each end is converted separately, so start "09:00:00" and end "17:30:00" give
				// "9:00 AM - 5:30 PM".
				String time = convertTime(appearance.getStartTime()) + " - " + convertTime(appearance.getEndTime());
				bundle.putString("Time", time);
			}
		}
		
		bundle.putString("BannerUrl", character.getBannerUrl());
		bundle.putString("CharacterName", character.getName());

		bundle.putString("Description", character.getDescription());
		bundle.putString("ThumbnailUrl", character.getThumbnailUrl());
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.onSaveInstanceState(bundle);
			
		// With no container there is no parent to attach to, so nothing is inflated and no view is
		// returned.
		if (container == null) {
			DLog.d("Fragment Container is Empty, NO DETAIL VIEW FOUND.");
			return null;
		}
		
		View view = inflater.inflate(R.layout.character_detail_view, container, false);
		ImageView bannerImage = (ImageView) view.findViewById(R.id.mdx_fragments_character_detail_image);
		// Picasso loads the banner asynchronously and shows the placeholder drawable until it
		// arrives; noFade skips the fade-in.
		Picasso.with(getActivity())
				.load(getArguments().getString("BannerUrl"))
				.placeholder(R.drawable.detail_view_placeholder).noFade()
				.into(bannerImage);

		TextView title = (TextView) view.findViewById(R.id.mdx_fragments_character_detail_title);
		title.setText(getArguments().getString("CharacterName"));
		
		TextView characterHours = (TextView) view.findViewById(R.id.mdx_fragments_character_detail_hours);
		// Null when the factory left the time out, in which case the hours view shows empty text.
		characterHours.setText(getArguments().getString("Time"));
		
		TextView shortDescription = (TextView) view.findViewById(R.id.mdx_fragments_character_detail_description);
		shortDescription.setText(getArguments().getString("Description"));
		
		TextView place = (TextView) view.findViewById(R.id.mdx_fragments_character_detail_location);
		place.setText(getArguments().getString("LocationName"));
		
		return view;
	}
	
	/**
	 * Parses a 24-hour "HH:mm:ss" string and reformats it as a 12-hour "h:mm a" string in the US
	 * locale, so "14:05:00" becomes "2:05 PM". An unparseable input is logged and yields an empty
	 * string rather than an exception.
	 */
	private static String convertTime (String timeHRFormat) {
		Date timeHR = null;
		try {
			timeHR = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(timeHRFormat);
		} catch (ParseException epe) {
			DLog.e(epe, "Date parsing error");
		}
		if (timeHR == null) {
			return "";
		}
		SimpleDateFormat startTime = new SimpleDateFormat("h:mm a", Locale.US);
		return startTime.format(timeHR);
    }
	
	@Override
	public String getAnalyticsPageName() {
		return "explore/CharacterDetailViewFragment";
	}

}
