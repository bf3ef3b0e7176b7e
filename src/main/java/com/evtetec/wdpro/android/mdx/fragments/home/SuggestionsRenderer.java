/*
 * Renders a home-screen Suggestion row by delegating to one shared FacilityRenderer subclass. The
 * shared renderer is built with ATTRACTION and switched to each suggestion's facility type before
 * rendering. After the base rendering, the subclass replaces the row image with the facility's
 * detail image loaded through Picasso, showing a placeholder drawable while it loads.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FacilityRenderer;
import com.squareup.picasso.Picasso;

public class SuggestionsRenderer extends Renderer<Suggestion>{
	private FacilityRenderer mFacilityRenderer;

	private class SuggestionFacilityRenderer extends FacilityRenderer {
		public SuggestionFacilityRenderer(Constants.SortingOption sortingOption, FacilityType facilityType, MdxSession mdxSession) {
			super(sortingOption, facilityType, mdxSession);
		}

		@Override
		public void render(Context context, View line, Facility facility) {
			super.render(context, line, facility);
			ImageView imageView = (ImageView) line.findViewById(R.id.list_imageView);
			// Clears any background resource on the image view so it doesn't show behind the
			// loaded image.
			imageView.setBackgroundResource(0);
			// An empty detail URL is passed to Picasso as null.
			String imageUrl = null;
			if (!TextUtils.isEmpty(facility.getDetailImageUrl())) {
				imageUrl = facility.getDetailImageUrl();
			}

			Picasso.with(context).load(imageUrl)
	        						.placeholder(R.drawable.detail_view_placeholder)
	        						.into(imageView);
		}
	}

	public SuggestionsRenderer(MdxSession mdxSession) {
		mFacilityRenderer = new SuggestionFacilityRenderer(Constants.SortingOption.NAME, FacilityType.ATTRACTION, mdxSession);
	}

	@Override
	public void render(Context context, View line, Suggestion suggestion) {
		Facility facility = suggestion.getFacility();
		// One renderer serves every row, so the type must be set per row before rendering.
		mFacilityRenderer.setFacilityType(facility.getFacilityType());
		mFacilityRenderer.render(context, line, facility);
	}
}
