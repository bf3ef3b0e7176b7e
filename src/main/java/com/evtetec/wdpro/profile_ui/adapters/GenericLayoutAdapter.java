package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Delegate adapter that only inflates a fixed layout, such as an empty-state message. Binding does
 * nothing.
 */
public final class GenericLayoutAdapter implements DelegateAdapter {

  private final int layoutId;

  public GenericLayoutAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new GenericLayoutViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
  }

  // the view holder for this adapter view
  public final class GenericLayoutViewHolder extends RecyclerView.ViewHolder {
    public GenericLayoutViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
  }
}
