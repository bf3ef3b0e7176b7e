/*
 * Connects RecyclerView item views to the hosting activity, which must implement
 * RecyclerViewClickListener, for navigation and analytics callbacks.
 */
package com.evtetec.wdpro.support.recyclerview;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.google.common.base.Preconditions;

/**
 * Util for {@link android.support.v7.widget.RecyclerView}.
 */
public final class RecyclerViewUtil {
  public static RecyclerViewClickListener extractRecyclerViewClickListener(View itemView) {
    Context context = itemView.getContext();
    AppCompatActivity activity = ViewUtil.extractActivityFromContext(context);
    // Throws IllegalArgumentException with this message when the activity does not implement the
    // interface, null included.
    Preconditions.checkArgument(activity instanceof RecyclerViewClickListener, "The Activity should implement RecyclerViewClickListener.");
    return (RecyclerViewClickListener) activity;
  }

  /**
   * Entry and model are fixed when the listener is attached, and there is no debouncing; a null
   * entry leaves a listener that does nothing, and the model is reported only after a navigation.
   */
  public static void addRecyclerViewClickListener(View itemView,
      final RecyclerViewType item, final NavigationEntry navigationEntry, final AnalyticsModel analyticsModel) {
    final RecyclerViewClickListener recyclerViewClickListener = extractRecyclerViewClickListener(itemView);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (navigationEntry != null) {
          recyclerViewClickListener.onItemClicked(navigationEntry);
          if (analyticsModel != null) {
            recyclerViewClickListener.onAnalyticsModelFired(analyticsModel);
          }
        }
      }
    });
  }
}
