/*
 * Feeds a list view with one row per managed band or card, showing the printed name, the external
 * ID, a readable status and an icon. getView binds each row and asks getListIconImage for a
 * drawable. That drawable is chosen by whether the item is a card or a band, by the band's product
 * code and by whether the state is active. A null list is replaced by an empty one, and rows are
 * recycled through a holder stored in the view tag.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicBandsManagedListAdapter is used to populate the Guests' Magic Band
 * Accessories listview.
 * 
 */
public class MagicBandsManagedListAdapter extends BaseAdapter {
	/**
	 * Secondary state value, compared ignoring case, that replaces the status text with the lost
	 * label.
	 */
	private static final String lostTAG = "GUEST_LOST_OR_STOLEN";
	private List<MagicBandManaged> bands;
	private Context context;

	/**
	 * The list is kept as given, with no copying or sorting, so row order is the caller's order.
	 */
	public MagicBandsManagedListAdapter(Context context,
			List<MagicBandManaged> bands) {
		if (bands == null) {
			this.bands = new ArrayList<MagicBandManaged>();
		} else {
			this.bands = bands;
		}

		this.context = context;
	}

	@Override
	public int getCount() {
		return bands.size();
	}

	@Override
	public Object getItem(int position) {
		return bands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its child views looked up once; a recycled row returns its
		// holder from the tag, so each bound value below is reset on every call.
		MagicBandManaged currentManagedBand = bands.get(position);
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_managed_magic_bands_listview_layout,
					parent, false);
			holder = new ViewHolder();
			holder.imageCard = (ImageView) convertView
					.findViewById(R.id.magicband_adapter_image_band);
			holder.imageBand = (ImageView) convertView
					.findViewById(R.id.magicband_adapter_image_card);
			holder.textPrintedName = (TextView) convertView
					.findViewById(R.id.managedMagicBand_printedName);
			holder.textDescription = (TextView) convertView
					.findViewById(R.id.managedMagicBand_description);
			holder.textStatus = (TextView) convertView
					.findViewById(R.id.managedMagicBand_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textPrintedName.setText(currentManagedBand.getPrintedName());
		holder.textDescription.setText(currentManagedBand.getExternalID());
		// A null state leaves the status text empty. Otherwise the state is lowercased and its
		// first letter capitalized, so "ACTIVE" becomes "Active". The lost label goes through the
		// same capitalization.
		holder.textStatus.setText("");
		if (currentManagedBand.getState() != null) {
			String status = currentManagedBand.getState().toLowerCase();

			if (currentManagedBand.getSecondaryState() != null
					&& currentManagedBand.getSecondaryState()
							.equalsIgnoreCase(lostTAG)) {
				status = context.getString(R.string.managedMagicBand_lost);
			}
			// Only text longer than one character is capitalized and shown; a one-letter or empty
			// result leaves the status cleared above.
			if (status.length() > 1) {
				status = status.substring(0, 1).toUpperCase()
						+ status.substring(1);
				holder.textStatus.setText(status);
			}
		}

		// A result of 0 means no icon was found. In that case neither image view is touched, so a
		// recycled row keeps its previous icon and visibility.
		int imageResourceID = getListIconImage(currentManagedBand);
		if (imageResourceID != 0) {
			// Bands and cards use different image views, and the unused one is hidden so only one
			// icon shows.
			if (currentManagedBand.isMagicBand()) {
				holder.imageCard.setImageResource(imageResourceID);
				holder.imageBand.setVisibility(View.GONE);
				holder.imageCard.setVisibility(View.VISIBLE);
			} else {
				holder.imageBand.setImageResource(imageResourceID);
				holder.imageBand.setVisibility(View.VISIBLE);
				holder.imageCard.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/*
	 * Get the resource id to be used for the image icon image
	 */
	private int getListIconImage(MagicBandManaged currentManagedBand) {
		// Cards get one fixed icon. Bands look up their type by product code and take the active
		// or inactive icon: a state of "active" in any letter case picks the active icon, and any
		// other state, null included, picks the inactive one. Unknown product codes and items that
		// are neither card nor band log a warning and return 0.
		Boolean active = "ACTIVE".equalsIgnoreCase(
				currentManagedBand.getState());

		int imageResourceID = 0;

		if (currentManagedBand.isCard()) {
			imageResourceID = R.drawable.icon_magicband_card;
		} else if (currentManagedBand.isMagicBand()) {
			MagicBandsManagedApiClient.MagicBandType band = MagicBandsManagedApiClient.MagicBandType
					.getBandByProductCode(currentManagedBand.getProductCode());
			if (band != null) {
				imageResourceID = active ? band.getActiveIconImageID() : band
						.getInactiveIconImageID();
			} else {
				DLog.w("Unimplemented Magic Band color: Product code %s has no color associated with it",
						currentManagedBand.getProductCode());
			}
		} else {
			DLog.w("Unable to distrinquish if %s is MagicBand or Card.",
					currentManagedBand.getExternalID());
		}

		return imageResourceID;
	}

	/**
	 * Holds the row's child views so they are looked up only when the row is inflated.
	 */
	static class ViewHolder {
		TextView textPrintedName;
		TextView textDescription;
		TextView textStatus;
		ImageView imageCard;
		ImageView imageBand;
	}

}
