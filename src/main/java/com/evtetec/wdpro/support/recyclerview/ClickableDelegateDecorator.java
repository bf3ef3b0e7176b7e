/*
 * Wraps a DelegateAdapter so bound items become clickable: binding is first handed to the wrapped
 * adapter, then the item view receives a debounced listener. On a click the listener asks the
 * navigation provider for the bound item's entry, reports it to the hosting activity's
 * RecyclerViewClickListener and, when the analytics provider yields a model, reports that too.
 */
package com.evtetec.wdpro.support.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.views.DebouncedOnClickListener;

/**
 * Decorator for {@link DelegateAdapter} clickable items.
 */
public final class ClickableDelegateDecorator extends DelegateAdapterDecorator {
  /**
   * Interval handed to each DebouncedOnClickListener created in onBindViewHolder.
   */
  private static final int DOUBLE_TAP_PROTECTION = 200;
  final RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModelProvider;
  final RecyclerViewNavigationEntryProvider clickNavigationEntryProvider;

  public ClickableDelegateDecorator(Builder builder) {
    super(builder.delegateAdapter);
    this.clickNavigationEntryProvider = builder.clickNavigationEntryProvider;
    this.recyclerViewAnalyticsModelProvider = builder.recyclerViewAnalyticsModelProvider;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    super.onBindViewHolder(holder, item);
    // Drops any listener left by the wrapped adapter or an earlier binding of this recycled view;
    // with no navigation provider the view keeps no listener.
    holder.itemView.setOnClickListener(null);
    if (clickNavigationEntryProvider != null) {
      final RecyclerViewType boundItem = item;
      // Looked up at bind time, so a host activity lacking RecyclerViewClickListener fails here
      // rather than on click.
      final RecyclerViewClickListener recyclerViewClickListener = RecyclerViewUtil.extractRecyclerViewClickListener(holder.itemView);
      holder.itemView.setOnClickListener(new DebouncedOnClickListener(DOUBLE_TAP_PROTECTION) {

        @Override
        public void onDebouncedClick(View v) {
          // Providers are queried at click time for the item captured at bind; a null entry makes
          // the click do nothing, and analytics are reported only after navigation.
          NavigationEntry navigationEntry = clickNavigationEntryProvider.getNavigationEntry(boundItem);
          if (navigationEntry != null) {
            recyclerViewClickListener.onItemClicked(navigationEntry);
            if (recyclerViewAnalyticsModelProvider != null) {
              AnalyticsModel analyticsModel = recyclerViewAnalyticsModelProvider.getCardAnalyticsModel(boundItem);
              if (analyticsModel != null) {
                recyclerViewClickListener.onAnalyticsModelFired(analyticsModel);
              }
            }
          }
        }
      });
    }
  }

    /**
     * Builder for {@link ClickableDelegateDecorator}.
     */
    public static final class Builder {
      DelegateAdapter delegateAdapter;
      public RecyclerViewNavigationEntryProvider clickNavigationEntryProvider;
      public RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModelProvider;

      public Builder(DelegateAdapter delegateAdapter) {
        this.delegateAdapter = delegateAdapter;
      }

      /**
       * @return a decorator configured with this builder's values
       */
      public ClickableDelegateDecorator build() {
        return new ClickableDelegateDecorator(this);
      }
    }
}
