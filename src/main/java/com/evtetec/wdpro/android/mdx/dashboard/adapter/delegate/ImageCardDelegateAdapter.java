/*
 * Shared base for dashboard cards that show a title, an optional subtitle and one header image.
 * Subclasses supply a concrete view holder type and an item type. onBindViewHolder copies the
 * item's text into the holder's views, and it picks the image from either a drawable resource or a
 * URL loaded with Picasso. The Context given to the constructor is used only for Picasso.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.model.ImageCardItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

public abstract class ImageCardDelegateAdapter<S extends ImageCardDelegateAdapter.ImageCardViewHolder, T extends ImageCardItem>
		implements DelegateAdapter<S, T> {

	private final Context context;

	public ImageCardDelegateAdapter(final Context context) {
		this.context = context;
	}

	@Override
	public void onBindViewHolder(final S viewHolder, final T imageCardItem) {
		viewHolder.item = imageCardItem;
		// A null or empty subtitle hides the view with GONE rather than INVISIBLE, so it takes no
		// space and the title sits alone.
		viewHolder.subtitle.setVisibility(Strings.isNullOrEmpty(imageCardItem.subtitle) ? View.GONE
				: View.VISIBLE);
		viewHolder.title.setText(imageCardItem.title);
		viewHolder.subtitle.setText(imageCardItem.subtitle);
		// A drawable resource id wins over the URL, and 0 means no resource. If neither is set,
		// the image view is cleared.
		Picasso.with(context).cancelRequest(viewHolder.imageView);
		if (imageCardItem.imageDrawable != 0) {
			viewHolder.imageView.setImageDrawable(viewHolder.itemView
					.getResources().getDrawable(imageCardItem.imageDrawable));
		} else if (!Strings.isNullOrEmpty(imageCardItem.imageUrl)) {
			Picasso.with(context).load(imageCardItem.imageUrl)
					.into(viewHolder.imageView);
		} else {
			viewHolder.imageView.setImageDrawable(null);
		}
	}

	/**
	 * The class is inner, not static, so it can use the outer type parameter T for its item field;
	 * creating one needs an enclosing adapter instance.
	 */
	public abstract class ImageCardViewHolder extends DashboardViewHolder {

		T item;
		TextView title;
		TextView subtitle;
		ImageView imageView;

		public ImageCardViewHolder(final ViewGroup parent) {
			// Inflates with attachToRoot false, so the RecyclerView attaches the card itself; the
			// three view fields below come from that inflated layout.
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_dashboard_card, parent, false));
			title = (TextView) itemView.findViewById(R.id.title);
			subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			imageView = (ImageView) itemView.findViewById(R.id.image_header);
		}
	}
}
