/*
 * Fills the shared message row with the no-park-hours title and a subtitle asking to change the
 * date. The views and the context come from BaseMessageDelegateAdapter; this subclass only chooses
 * the text.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

public final class ParkHoursMessageDelegateAdapter extends BaseMessageDelegateAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        BaseMessageDelegateAdapter.ParkHoursMessageViewHolder viewHolder = (BaseMessageDelegateAdapter.ParkHoursMessageViewHolder) holder;

        String title = context.getString(R.string.no_park_hours);
        String subtitle = context.getString(R.string.change_date_try_again);

        viewHolder.messageTitle.setText(title);
        // The subtitle is hidden when its resolved string is empty, so the row then shows the
        // title alone.
        if (!TextUtils.isEmpty(subtitle)) {
            viewHolder.messageSubtitle.setText(subtitle);
            viewHolder.messageSubtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageSubtitle.setVisibility(View.GONE);
        }
    }

    public ParkHoursMessageDelegateAdapter(Context context) {
        super(context);
    }
}
