/*
 * Supplies the view holder shared by message rows in a list: the final onCreateViewHolder always
 * inflates the park hours message layout, whatever type T a subclass uses. The holder exposes its
 * title and subtitle views as protected fields, so code in this package can fill them when
 * binding.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

/**
 * Base Message {@link com.evtetec.wdpro.commons.adapter.DelegateAdapter}
 */

public abstract class BaseMessageDelegateAdapter<T extends RecyclerViewType> implements DelegateAdapter {

	/**
	 * Set once by the constructor and kept for subclasses; nothing in this class reads it.
	 */
	protected Context context;

	protected BaseMessageDelegateAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Final, so no subclass can swap the layout; every message row shares the same holder type.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ParkHoursMessageViewHolder(parent);
	}

	/**
	 * A view holder for the view
	 */
	public static final class ParkHoursMessageViewHolder extends RecyclerView.ViewHolder {
		protected TextView messageTitle;
		protected TextView messageSubtitle;

		ParkHoursMessageViewHolder(ViewGroup parent) {
			// Inflated with attachToRoot false because the RecyclerView attaches the row itself.
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_hours_messages, parent, false));
			messageTitle = (TextView) itemView.findViewById(R.id.park_hours_message_title);
			messageSubtitle = (TextView) itemView.findViewById(R.id.park_hours_message_subtitle);
		}
	}
}
