/*
 * Shows one required modifier group as a title and a radio group with one button per choice. Each
 * bind rebuilds the buttons from the model's modifier map and checks the one whose id matches the
 * selected modifier id. A tap on a button calls the listener with the row's position, the group
 * model and the tapped choice. The model is not changed here, so the new choice shows only once
 * the listener's caller updates selectedModifierId and the row is bound again.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;

import java.util.Map;

/**
 * Manages visualisation and selection of a Mobile Order Required Modifier Beverage item.
 * It shows the modifier choices as radio buttons and emits clicks on each one of them.
 */
public final class SingleRequiredModifiersDA implements DelegateAdapter {

	public static final int VIEW_TYPE = 2017;

	/**
	 * Shared by every row this delegate binds. Each button's click handler calls it.
	 */
	ActionsListener actionsListener;

	/**
	 * Gets the holder's position at tap time, the group model the row was bound with, and the
	 * choice tapped.
	 */
	public interface ActionsListener {
		void onButtonClick(int position, ProductModifierRecyclerModel modifierGroup, ProductModifierItemRecyclerModel modifier);
	}

	public SingleRequiredModifiersDA(ActionsListener actionsListener) {
		this.actionsListener = actionsListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
		final BeverageModifierViewHolder svh = (BeverageModifierViewHolder) holder;
		final RequiredModifierRecyclerModel required = (RequiredModifierRecyclerModel) item;
		svh.title.setText(required.title);

		// Buttons from an earlier bind are removed, so the group is rebuilt on every bind. With a
		// null or empty map, nothing is added.
		svh.radioGroup.clearCheck();
		svh.radioGroup.removeAllViews();
		Map<String, ProductModifierItemRecyclerModel> items = required.getModifierMap();
		if (items != null && !items.isEmpty()) {
			LayoutInflater inflater = LayoutInflater.from(svh.radioGroup.getContext());
			// A value of -1 means no choice matched, and then nothing is checked. For example,
			// with choices A, B, C in map order and selectedModifierId equal to B's id, this ends
			// at 1, so the second button is checked.
			int checkedIndex = -1;
			int i = 0;
			// Buttons are added in the map's values order, and checkedIndex counts in that same
			// order, so the two stay aligned.
			for (final ProductModifierItemRecyclerModel itemModel : items.values()) {
				RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.opp_dine_required_beverage_modifier_checkbox, svh.radioGroup, false);
				radioButton.setText(itemModel.name);

				if (itemModel.id.equals(required.selectedModifierId)) {
					checkedIndex = i;
				}
				i++;

				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the tap happens, not at bind time, so it stays
						// correct after rows above have moved.
						actionsListener.onButtonClick(svh.getAdapterPosition(), required, itemModel);
					}
				});
				svh.radioGroup.addView(radioButton);
			}
			if (checkedIndex >= 0) {
				// This runs only after every button is added, because getChildAt needs the child
				// to exist. The group is checked by the child's view id rather than by its index.
				svh.radioGroup.check(svh.radioGroup.getChildAt(checkedIndex).getId());
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new BeverageModifierViewHolder(parent);
	}

	/**
	 * Looks up the title and radio group once when the row is created. Binds and the accessibility
	 * delegate then reuse them.
	 */
	final class BeverageModifierViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		RadioGroup radioGroup;

		BeverageModifierViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_dine_required_beverage_modifier_item,
					  parent, false));

			this.title = (TextView) itemView.findViewById(R.id.text_title);
			this.radioGroup = (RadioGroup) itemView.findViewById(R.id.container_modifiers);
		}
	}
}
