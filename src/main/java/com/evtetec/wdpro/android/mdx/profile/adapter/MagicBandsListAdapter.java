/*
 * Renders one row per MagicBand with its printed name, external id, a status text and an icon. The
 * status comes from the primary state, capitalized, unless the secondary state marks the band as
 * lost or stolen. The icon is chosen through MagicBandsHelper's product-code lookup, and either
 * the card image or the band image is shown. A null list is replaced with an empty list so that
 * getCount works.
 */
package com.evtetec.wdpro.android.mdx.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicBandsListAdapter.
 *
 */
public final class MagicBandsListAdapter extends BaseAdapter {

	private List<MagicBand> bands;
	private Context context;
	
	public MagicBandsListAdapter(Context context, List<MagicBand> bands) {
		if (bands == null) {
			this.bands = new ArrayList<MagicBand>();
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
		ViewHolder holder;
		View view = convertView;
		MagicBand band = bands.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_magic_band, parent, false);
			holder = new ViewHolder();
			holder.imageCard = (ImageView) view.findViewById(R.id.magic_bands_list_adapter_get_view_4);
			holder.imageBand = (ImageView) view.findViewById(R.id.magic_bands_list_adapter_get_view_3);
			holder.textPrintedName = (TextView) view.findViewById(R.id.magic_bands_list_adapter_get_view_5);
			holder.textDescription = (TextView) view.findViewById(R.id.magic_bands_list_adapter_get_view_6);
			holder.textStatus = (TextView) view.findViewById(R.id.magic_bands_list_adapter_get_view_7);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.textPrintedName.setText(band.getPrintedName(context.getResources()));
		holder.textDescription.setText(band.getExternalId());

		String status = "";
		// The enum name is lowercased and then only its first letter is upper-cased, so ACTIVE
		// becomes "Active".
		if (!Strings.isNullOrEmpty(band.getPrimaryState().toString())) {
			status = band.getPrimaryState().toString().toLowerCase();
			status = status.substring(0,1).toUpperCase() + status.substring(1);
		}
		
		// A lost-or-stolen secondary state replaces whatever primary status was computed above.
		if (band.getSecondaryState() != null
				&& band.getSecondaryState() == MagicBand.MagicBandSecondaryState.GUEST_LOST_OR_STOLEN) {
			status = context.getString(R.string.magic_band_status_reported_lost);
		}

		holder.textStatus.setText(status);
		MagicBandsHelper.MagicBandType mbType = MagicBandsHelper.MagicBandType.getBandByProductCode(band.getProductCode());
		// An id of 0 means no icon was found; in that case neither image view is changed, so a
		// reused row keeps its earlier images and visibility.
		int id = 0;
		if(mbType != null) {
			// The band's active flag chooses between the type's active and inactive icon.
			id = band.isActive() ? mbType.activeIconCode : mbType.inactiveIconCode;
		} else {
			DLog.w("Unimplemented Magic Band color or Card type: Product code %s has no image associated with it", band.getProductCode());
		}

		if(id != 0) {
			// Cards and bands use separate image views; exactly one is made visible and the other
			// is set to GONE.
			if(band.isCard()) {
				holder.imageCard.setImageResource(id);
				holder.imageBand.setVisibility(View.GONE);
				holder.imageCard.setVisibility(View.VISIBLE);
			} else {
				holder.imageBand.setImageResource(id);
				holder.imageBand.setVisibility(View.VISIBLE);
				holder.imageCard.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	static final class ViewHolder {
		ImageView imageBand;
		ImageView imageCard;
		TextView textPrintedName;
		TextView textDescription;
		TextView textStatus;
	}
}
