/*
 * Binds each DinePlansDetails.Entitlement in a list to one inflated entitlement row. Each row gets
 * an icon chosen from the entitlement code, formatted issued and redeemed texts, the available
 * count and one combined accessibility description. The list and context come in through the
 * constructor and are read on every bind, and the item count is the list size.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.dine_plans.R;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;

import java.util.List;

public final class DinePlansEntitlementAdapter extends RecyclerView.Adapter {

	/**
	 * Read by position in onBindViewHolder. The list must not be null, because getItemCount calls
	 * size() on it.
	 */
	private List<DinePlansDetails.Entitlement> entitlements;
	protected Context context;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only one row type exists, so viewType is ignored and every holder inflates the same
		// layout.
		return new DinePlansEntitlementViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final DinePlansEntitlementViewHolder entitlementViewHolder = (DinePlansEntitlementViewHolder) holder;
		final DinePlansDetails.Entitlement entitlement = entitlements.get(position);

		String issued = String.format(context.getString(R.string.dine_plans_entitlement_issued),
				entitlement.issued);
		String redeemed = String.format(context.getString(R.string.dine_plans_entitlement_redeemed),
				entitlement.redeemed);

		final int iconId;

		// A switch on a String throws NullPointerException for a null value, so entitlementCode
		// must be set. For example, "QS" picks icon_quickservice, while an unlisted code such as
		// "XY" falls to the default icon.
		switch (entitlement.entitlementCode) {
			case "RM":
				iconId = R.drawable.icon_mug;
				break;
			case "QS":
				iconId = R.drawable.icon_quickservice;
				break;
			case "SN":
				iconId = R.drawable.icon_snack;
				break;
			case "TA":
				iconId = R.drawable.icon_ts_adult;
				break;
			case "TC":
				iconId = R.drawable.icon_ts_child;
				break;
			default:
				iconId = R.drawable.icon_dine_plans_default;
		}

		entitlementViewHolder.icon.setImageDrawable(context.getDrawable(iconId));
		entitlementViewHolder.title.setText(entitlement.entitlementDescription);
		entitlementViewHolder.issued.setText(issued);
		entitlementViewHolder.redeemed.setText(redeemed);
		entitlementViewHolder.available.setText(String.valueOf(entitlement.available));
		// The whole row gets one spoken description built from description, available, issued and
		// redeemed, in that argument order, which must match the placeholders of the format
		// string.
		entitlementViewHolder.entitlementSection.setContentDescription(
				context.getString(R.string.dine_plans_entitlement_section_accessibility,
						entitlement.entitlementDescription,
						entitlement.available,
						entitlement.issued,
						entitlement.redeemed));
	}

	public DinePlansEntitlementAdapter(List<DinePlansDetails.Entitlement> entitlements, Context context) {
		this.entitlements = entitlements;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return entitlements.size();
	}

	/**
	 * UI elements holder for a single entitlement section.
	 */
	final class DinePlansEntitlementViewHolder extends RecyclerView.ViewHolder {
		private final View entitlementSection;
		private final ImageView icon;
		private final TextView title;
		private final TextView issued;
		private final TextView available;
		private final TextView redeemed;

		DinePlansEntitlementViewHolder(final ViewGroup parent) {
			// Inflated with attachToRoot false so that RecyclerView, not the inflater, adds the
			// row to the parent.
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dine_plans_entitlement_section, parent, false));
			entitlementSection = itemView.findViewById(R.id.entitlement_section);
			icon = (ImageView) itemView.findViewById(R.id.entitlement_icon);
			title = (TextView) itemView.findViewById(R.id.entitlement_title);
			issued = (TextView) itemView.findViewById(R.id.entitlement_issued);
			available = (TextView) itemView.findViewById(R.id.entitlement_available);
			redeemed = (TextView) itemView.findViewById(R.id.entitlement_redeemed);
		}
	}
}
