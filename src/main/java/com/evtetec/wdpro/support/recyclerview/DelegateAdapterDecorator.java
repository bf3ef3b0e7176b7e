/*
 * Base for adapter decorators: view holder creation and binding go straight to the wrapped
 * DelegateAdapter, and subclasses override them to add behavior around the call.
 */
package com.evtetec.wdpro.support.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * The decorator of the {@link DelegateAdapter}
 *
 */
public abstract class DelegateAdapterDecorator<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType> implements
	DelegateAdapter<VH, T> {
	private DelegateAdapter delegateAdapter;

	public DelegateAdapterDecorator(DelegateAdapter delegateAdapter) {
		this.delegateAdapter = delegateAdapter;
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent) {
		return (VH) delegateAdapter.onCreateViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(VH viewHolder, T item) {
		RecyclerView.ViewHolder viewHolderGlass;
		// Only one layer is removed, so the wrapped adapter receives the holder stored inside the
		// decorator rather than the decorator itself.
		if (viewHolder instanceof ViewHolderDecorator) {
			viewHolderGlass = ((ViewHolderDecorator) viewHolder).viewHolder;
		} else {
			viewHolderGlass = viewHolder;
		}
		delegateAdapter.onBindViewHolder(viewHolderGlass, item);
	}
}
