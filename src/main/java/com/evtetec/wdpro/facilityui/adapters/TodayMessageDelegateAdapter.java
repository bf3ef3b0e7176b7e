/*
 * Binds a Today message row: the title is always set, and the subtitle is shown with its text only
 * when non-empty, otherwise hidden with GONE.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.model.ParkHoursTodayItem;

public final class TodayMessageDelegateAdapter extends BaseMessageDelegateAdapter {

  public TodayMessageDelegateAdapter(Context context) {
    super(context);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    // Assumes a ParkHoursMessageViewHolder and a ParkHoursTodayItem; any other holder or item type
    // throws ClassCastException.
    ParkHoursMessageViewHolder messageHolder = (ParkHoursMessageViewHolder) holder;
    ParkHoursTodayItem message = (ParkHoursTodayItem) item;

    String title = message.title;
    String subtitle = message.subtitle;

    messageHolder.messageTitle.setText(title);


    if (!TextUtils.isEmpty(subtitle)) {
      messageHolder.messageSubtitle.setText(subtitle);
      messageHolder.messageSubtitle.setVisibility(View.VISIBLE);
    } else {
      messageHolder.messageSubtitle.setVisibility(View.GONE);
    }

  }

}
