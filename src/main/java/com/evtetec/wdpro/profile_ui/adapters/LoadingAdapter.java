/*
 * Shows a Loader widget whose message comes from the bound LoadingViewType. Every LoadingViewType
 * reports view type 9. Adapters register this delegate under that number, which is how loading
 * items are matched to it. The message is set again on every bind.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.widget.Loader;

/**
 * A blocking loading screen that shows a loader with an optional loading message
 */
public final class LoadingAdapter<T extends  LoadingAdapter.LoadingViewType> implements DelegateAdapter {
  /**
   * Returned by every LoadingViewType. Adapters use it as the key when they register this
   * delegate.
   */
  public static final int VIEW_TYPE = 9;

  // layout For this adapter
  private final int layoutId;

  public LoadingAdapter() {
    this(R.layout.adapter_loading);
  }

  /**
   * Private, so the public no-argument constructor is the only way in, and it always uses
   * adapter_loading.
   */
  private LoadingAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new LoadingViewHolder(parent, layoutId);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
    LoadingViewType loadingViewType = (LoadingViewType) viewType;
    // The casts assume a holder made by onCreateViewHolder and a LoadingViewType item. A type
    // built with the no-argument constructor passes a null message here unchanged.
    loadingViewHolder.loader.setMessage(loadingViewType.loadingText);
  }

  // the view holder for this adapter view
  public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    private final Loader loader;

    public LoadingViewHolder(ViewGroup parent, int layoutId) {
      super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

      // The layout must contain a Loader with id loader_loading_message, or loader is null and
      // binding throws.
      loader = (Loader) itemView.findViewById(R.id.loader_loading_message);
    }
  }

  // the view type for this adapter view
  public static final class LoadingViewType implements RecyclerViewType {
    protected String loadingText;

    public LoadingViewType() {
      this(null);
    }

    public LoadingViewType(String loadingText) {
      this.loadingText = loadingText;
    }

    @Override
    public int getViewType() {
      return VIEW_TYPE;
    }
  }
}
