/*
 * PhotoPass card on the dashboard. It reuses the image-card view holder and layout, but it
 * replaces the base binding. The banner image is loaded through the PhotoPass ImageProvider at a
 * fixed height. A tap opens the PhotoPass viewer on a media query built from the stored gallery
 * filter and the signed-in guest.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.ImageCardItem;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassViewerActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

public final class PhotoPassDelegateAdapter extends ImageCardDelegateAdapter<PhotoPassDelegateAdapter.PhotoPassCardViewHolder, ImageCardItem> {

	final Context context;
	final PhotoPassHostContext ppHostContext;
	private final ImageProvider imageProvider;

	@Override
	public void onBindViewHolder(final PhotoPassCardViewHolder viewHolder, final ImageCardItem imageCardItem) {
		viewHolder.subtitle.setVisibility(Strings.isNullOrEmpty(imageCardItem.subtitle) ? View.GONE
				: View.VISIBLE);
		viewHolder.title.setText(imageCardItem.title);
		viewHolder.subtitle.setText(imageCardItem.subtitle);

		// The image height is set from a dimension resource on every bind, so each PhotoPass card
		// uses that height whatever the shared layout specifies.
		viewHolder.imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.home_suggestion_image_height);

		// Only imageUrl is used, with the BANNER transform; how a null or empty URL is handled is
		// up to ImageProvider.
		imageProvider.loadImageUrl(viewHolder.imageView, imageCardItem.imageUrl, ImageProvider.TransformType.BANNER);

		// Wires the tap after the content is set; the tap uses getNavigationEntry below.
		viewHolder.handleClickListener();
	}

	@Override
	public PhotoPassCardViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new PhotoPassCardViewHolder(parent);
	}

	public PhotoPassDelegateAdapter(final Context context, final PhotoPassHostContext ppHostContext, final ImageProvider imageProvider) {
		super(context);
		this.context = context;
		this.ppHostContext = ppHostContext;
		this.imageProvider = imageProvider;
	}

	public final class PhotoPassCardViewHolder extends ImageCardDelegateAdapter.ImageCardViewHolder {

		/**
		 * Both start positions passed to the viewer are index 0.
		 */
		private static final int FIRST_MEDIA_ITEM = 0;
		private static final int FIRST_ENCOUNTER = 0;

		public PhotoPassCardViewHolder(final ViewGroup parent) {
			super(parent);
		}

		@Override
		public NavigationEntry getNavigationEntry() {
			// Unwrap one level to reach the hosting activity
			Context cxt = itemView.getContext();
			// Only one wrapper level is removed. If the base context is still not an Activity, the
			// cast below throws a ClassCastException.
			if (!(cxt instanceof Activity) && (cxt instanceof ContextWrapper)) {
				cxt = ((ContextWrapper) cxt).getBaseContext();
			}
			final Activity activity = (Activity) cxt;
			// The stored filter is read for the host's park affiliation, and the query is then
			// narrowed to the signed-in guest's swid as owner (none while signed out).
			final FilterState filterState = FilterState.readFromStorage(context, "current_filer",
					ppHostContext.photoPassHostConfig.park);
			final MediaApiQuery.Builder builder = new MediaApiQuery.Builder(filterState);
			builder.ownerId = ppHostContext.authenticationManager.isUserAuthenticated()
					? ppHostContext.authenticationManager.getUserSwid() : null;
			// The viewer opens with a new MediaApiQuery built from the builder, so the owner
			// chosen above applies to this launch only.
			final Intent launchIntent = MdxPhotoPassViewerActivity.newIntent(activity, new MediaApiQuery(builder),
					FIRST_ENCOUNTER, FIRST_MEDIA_ITEM);
			return new IntentNavigationEntry.Builder(launchIntent)
						.withAnimations(new SlidingUpAnimation())
						.build();
		}

		@Override
		public AnalyticsTrackModel getAnalyticsTrackModel() {
			// Tap analytics carry the list tag "MyPhotos" and the action "PhotoExperienceCardTap"
			// under the dashboard context-entry category.
			return AnalyticsTrackModel
					.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("S.list1", "MyPhotos"))
					.withAction("PhotoExperienceCardTap")
					.build();
		}
	}
}
