/*
 * Binds a Today row's title and builds its spoken content description, whose extra parts depend on
 * the row type. A header (16001) adds its item count, while entertainment (16002) and
 * refurbishment (16003) rows add the park, any accessible schedule and a button suffix. Other row
 * types are described by their title alone.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.ParkHoursTodayItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class TodayHeaderDelegateAdapter implements DelegateAdapter {

  Context context;

  public TodayHeaderDelegateAdapter(Context context) {
    this.context = context;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new TodayHeaderViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    TodayHeaderViewHolder headerHolder = (TodayHeaderViewHolder) holder;
    ParkHoursTodayItem todayItem = (ParkHoursTodayItem) item;
    headerHolder.headerText.setText(todayItem.title);

    View itemView = headerHolder.itemView;

    // The title always leads the description; each later part follows a separator added by
    // ContentDescriptionBuilder.
    ContentDescriptionBuilder description = new ContentDescriptionBuilder(context).appendWithSeparator(todayItem.title);

    switch (todayItem.rowType) {
      case 16001: // header
        description.appendWithSeparator(context.getString(R.string.accessibility_items_in_list, todayItem.headerTotalItems));
        break;
      case 16002: // entertainment
      case 16003: // refurbishment
        description.appendWithSeparator(R.string.accessibility_located_at)
            .append(todayItem.park);
        // accessibleSchedule is filled in by TodayEventRefurbDelegateAdapter when it binds an item
        // with upcoming times; while it is null the timing part is left out.
        if (todayItem.accessibleSchedule != null) {
          description.appendWithSeparator(R.string.accessibility_timing)
              .appendWithSeparator(todayItem.accessibleSchedule);
        }
        description.appendWithSeparator(R.string.accessibility_button_suffix);
        break;
      default:
        break;
    }
    itemView.setContentDescription(description.toString());
  }

  public final class TodayHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView headerText;

    TodayHeaderViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext()).inflate(
              R.layout.today_item_header, parent, false));
      // Only the left padding changes, to the park_hours_margin_left dimension read through the
      // adapter's context; the other three sides keep the layout's values.
      itemView.setPadding(
          context.getResources()
              .getDimensionPixelSize(
                  R.dimen.park_hours_margin_left), itemView.getPaddingTop(),
          itemView.getPaddingRight(), itemView.getPaddingBottom());
      headerText = (TextView) itemView.findViewById(R.id.park_hours_item_header);
    }

  }
}
