/*
 * Creates and binds a row with two halves, a wait time and FastPass return times, each made of a
 * header and a value. The wait-time half is shown when FacilityStatusRule allows it. The FastPass
 * half is shown only when the wait-times event exists, reports FastPass as displayable for the
 * item, and yields non-null stylized times. setVisible switches each header together with its
 * value.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import javax.inject.Inject;

/**
 * Binds the current wait time and the FastPass return window of the item. Each half is hidden
 * while it has nothing to show, for example before wait times have arrived.
 */
public final class FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter implements DelegateAdapter {

    private final Context context;
    private final FacilityStatusRule facilityStatusRule;
    /**
     * Passed to getFastPassStylizedTimes when the return-time text is built.
     */
    private final Time time;

    @Inject
    public FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(Context context,
            FacilityStatusRule facilityStatusRule, Time time) {
        this.context = context;
        this.facilityStatusRule = facilityStatusRule;
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WaitTimesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        WaitTimesViewHolder viewHolder = (WaitTimesViewHolder) holder;
        FinderDetailModel detail = ((FinderDetailViewModel) item).finderDetailModel;
        FinderItem finderItem = detail.finderItem;
        WaitTimesEvent waitTimesEvent = detail.waitTimesEvent;

        // Visibility is set first, and the text is set only when the half is shown, so a hidden
        // wait time keeps whatever text a recycled holder had before.
        boolean showWaitTime = facilityStatusRule.waitTimeDisplayable(finderItem, waitTimesEvent);
        setVisible(showWaitTime, viewHolder.waitTimeHeader, viewHolder.waitTime);
        if (showWaitTime) {
            // The formatted string is parsed as HTML, so markup in the format string is rendered
            // as styling rather than shown as literal text; the facility's wait-time string fills
            // its placeholder.
            viewHolder.waitTime.setText(Html.fromHtml(context.getString(R.string.common_waittime_format,
                    waitTimesEvent.getWaitTimeStringForFacility(finderItem.getId()))));
        }

        // The null check runs first, so isFastPassDisplayable is never called on a missing event.
        // A missing event, a non-displayable item, or a null result all hide this half.
        CharSequence fastPassTimes = waitTimesEvent != null && waitTimesEvent.isFastPassDisplayable(finderItem)
                ? waitTimesEvent.getFastPassStylizedTimes(context, time, finderItem.getId()) : null;
        setVisible(fastPassTimes != null, viewHolder.fastPassHeader, viewHolder.fastPassTimes);
        // The text is set even when the half is hidden, so a null result clears return times left
        // over in a recycled holder.
        viewHolder.fastPassTimes.setText(fastPassTimes);
    }

    /**
     * Varargs lets a header and its value change together in one call. GONE is used rather than
     * INVISIBLE, so a hidden half takes no space in the layout.
     */
    private static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final class WaitTimesViewHolder extends RecyclerView.ViewHolder {
        final TextView waitTimeHeader;
        final TextView waitTime;
        final TextView fastPassHeader;
        final TextView fastPassTimes;

        public WaitTimesViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, so the holder's view is not added to the parent
            // here.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_wait_times, parent,
                    false));
            waitTimeHeader = (TextView) itemView.findViewById(R.id.finder_detail_wait_time_header);
            waitTime = (TextView) itemView.findViewById(R.id.finder_detail_wait_time);
            fastPassHeader = (TextView) itemView.findViewById(R.id.finder_detail_fast_pass_header);
            fastPassTimes = (TextView) itemView.findViewById(R.id.finder_detail_fast_pass_times);
        }
    }
}
