/*
 * Binds the hotel-account PIN row. When the model says PINs are established, it shows a fixed
 * message and hides and disables the set-PIN action. Otherwise it styles that action, shows how
 * many PINs are set out of the total, and routes taps on the container to
 * PinAdapterListener.onAddPin. Each bind either clears or replaces the container's click listener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;

import javax.inject.Inject;

/**
 * Required Pins View to be completed.
 */
public final class RequiredPinsAdapter implements RequiredDelegateAdapter {
	private final Context context;
	/**
	 * May be null; taps on the container are ignored until it is set.
	 */
	PinAdapterListener listener;

	public interface PinAdapterListener {
		void onAddPin();
	}

	@Inject
	RequiredPinsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new AddPinViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final Object viewModel) {
		final AddPinViewHolder addPinViewHolder = (AddPinViewHolder) holder;
		final RequiredViewModel model = (RequiredViewModel) viewModel;
		final int totalPins = model.pinsCount;
		final int pinsToSet = model.pinsToSetCount;

		if (model.pinsEstablished) {
			final CharSequence pinsAreDefined = context.getString(R.string.pins_are_set);
			addPinViewHolder.txtAccountPinInfo.setText(pinsAreDefined);
			addPinViewHolder.txtSetPins.setEnabled(false);
			addPinViewHolder.txtSetPins.setVisibility(View.GONE);
			addPinViewHolder.imgAddPin.setVisibility(View.GONE);
			// Clearing the listener means a recycled holder that was earlier bound through the
			// other branch no longer reports taps.
			addPinViewHolder.vgAddPinContainer.setOnClickListener(null);
		}
		else {
			// The single-argument setTextAppearance exists only from API 23; older versions need
			// the overload that takes a Context.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				addPinViewHolder.txtSetPins.setTextAppearance(R.style.Avenir_Heavy_B1_B);
			} else {
				addPinViewHolder.txtSetPins.setTextAppearance(context, R.style.Avenir_Heavy_B1_B);
			}

			// The number set is the total minus those still to set; for example, pinsCount 4 and
			// pinsToSetCount 1 give 3 of 4, and the same numbers feed the content description.
			final String hotelAccountPinInfo = context.getString(R.string.hotel_account_pin_info, totalPins - pinsToSet,
					totalPins);
			final String pinInfoContentDescription = context.getString(R.string.hotel_account_pin_info_content_description,
					totalPins - pinsToSet,
					totalPins);

			addPinViewHolder.txtAccountPinInfo.setText(hotelAccountPinInfo);
			addPinViewHolder.txtAccountPinInfo.setContentDescription(pinInfoContentDescription);
			addPinViewHolder.vgAddPinContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAddPin();
					}
				}
			});
		}
	}

	@Override
	public int getKey() {
		// Key that identifies this delegate; the notifications adapter returns 1.
		return 4;
	}

	final class AddPinViewHolder extends RecyclerView.ViewHolder {

		final AppCompatTextView txtAccountPinInfo;
		final ViewGroup vgAddPinContainer;
		final AppCompatTextView txtSetPins;
		final ImageView imgAddPin;

		AddPinViewHolder(final ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_account_pin_section, parent, false));
			txtAccountPinInfo = (AppCompatTextView) itemView.findViewById(R.id.txt_account_pin_info);
			vgAddPinContainer = (ViewGroup) itemView.findViewById(R.id.add_pin_container);
			txtSetPins = (AppCompatTextView) itemView.findViewById(R.id.txt_set_pins);
			imgAddPin = (ImageView) itemView.findViewById(R.id.iv_add_pin);
		}
	}
}
