/*
 * Supplies the date filter header of the park hours list. All setup happens when the holder is
 * created. The inflated ParkHoursHeader is stored on the adapter, given the fragment as its date
 * listener, and set to the supplied calendar, or to the current date in the time's timezone if
 * none was supplied. Binding changes nothing.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;

import java.util.Calendar;

public final class ParkHoursHeaderDelegateAdapter implements DelegateAdapter {

    ParkHoursFragment parkHoursFragment;
    /**
     * Set as a side effect of creating a holder, so it is null until the first onCreateViewHolder
     * call and afterwards refers to the most recently created header.
     */
    ParkHoursHeader header;
    Calendar calendar;
    Time time;

    /**
     * Nothing is bound here because the header has no per-item data; its state is set once in the
     * holder constructor.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ParkHoursHeaderViewHolder(parent);
    }

    public ParkHoursHeaderDelegateAdapter(ParkHoursFragment parkHoursFragment, Calendar calendar, Time time) {
        this.parkHoursFragment = parkHoursFragment;
        this.calendar = calendar;
        this.time = time;
    }

    public static final class ParkHoursHeaderItem implements RecyclerViewType {

        @Override
        public int getViewType() {
            return 15501;
        }
    }

    public final class ParkHoursHeaderViewHolder extends RecyclerView.ViewHolder {

        ParkHoursHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.park_hours_filters, parent, false));
            header = (ParkHoursHeader) itemView;
            header.setOnDateSelectedListener(parkHoursFragment);
            // A null calendar falls back to the current time in time.timezone, so time is required
            // in that case.
            if (calendar == null) {
                header.setCalendarDate(Calendar.getInstance(time.timezone));
            } else {
                header.setCalendarDate(calendar);
            }
        }
    }
}
