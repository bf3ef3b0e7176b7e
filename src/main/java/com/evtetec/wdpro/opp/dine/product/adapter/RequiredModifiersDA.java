/*
 * Builds and fills required-modifier rows for a RecyclerView. Each row is a
 * ProductModifierViewHolder inflated from the required-modifier item layout and given the listener
 * passed to the constructor. On bind, the item is cast to RequiredModifierRecyclerModel and handed
 * to the holder.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;

/**
 * Binds a Mobile Order Required Modifier item to a {@link ProductModifierViewHolder}.
 */
public final class RequiredModifiersDA implements DelegateAdapter {

	/**
	 * Tags the rows this delegate handles. It is distinct from the 2017 used by
	 * SingleRequiredModifiersDA.
	 */
	public static final int VIEW_TYPE = 2014;

	private ProductModifierViewHolder.ActionsListener actionsListener;

	public RequiredModifiersDA(ProductModifierViewHolder.ActionsListener actionsListener) {
		this.actionsListener = actionsListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
		// Both casts throw ClassCastException on any other holder or item type, so this delegate
		// must only receive rows of its own view type.
		ProductModifierViewHolder peViewHolder = (ProductModifierViewHolder) holder;
		RequiredModifierRecyclerModel model = (RequiredModifierRecyclerModel) item;
		peViewHolder.bind(model);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ProductModifierViewHolder(parent, R.layout.opp_dine_required_modifier_item, actionsListener);
	}
}
