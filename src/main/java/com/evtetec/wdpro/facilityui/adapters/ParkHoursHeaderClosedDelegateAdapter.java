/*
 * Renders a section header row whose text is a string resource carried by the item.
 * HeaderClosedItem holds both its view type, chosen by the caller, and the resource id.
 * onBindViewHolder resolves that id through the stored context and adds the accessibility button
 * suffix.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class ParkHoursHeaderClosedDelegateAdapter implements DelegateAdapter {

    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ParkHoursHeaderClosedViewHolder viewHolder = (ParkHoursHeaderClosedViewHolder) holder;

        HeaderClosedItem headerItem = (HeaderClosedItem) item;

        // statusResourceString must be a valid string resource id; otherwise getString throws
        // Resources.NotFoundException.
        String title = context.getString(headerItem.statusResourceString);
        viewHolder.title.setText(title);
        AccessibilityUtil.addButtonSuffix(viewHolder.title, title, -1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ParkHoursHeaderClosedViewHolder(parent);
    }

    public ParkHoursHeaderClosedDelegateAdapter(Context context) {
        this.context = context;
    }

    public static final class HeaderClosedItem implements RecyclerViewType {

        private int headerType;
        int statusResourceString;

        public HeaderClosedItem(int headerType, int statusResourceString) {
            this.headerType = headerType;
            this.statusResourceString = statusResourceString;
        }

        @Override
        public int getViewType() {
            // The view type is whatever the creator passed, so one class can stand for several
            // header kinds, as long as the adapter maps each such value to this delegate.
            return headerType;
        }
    }

    public final class ParkHoursHeaderClosedViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        ParkHoursHeaderClosedViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_hours_header, parent, false));
            title = (TextView) itemView.findViewById(R.id.park_hours_item_header);
        }
    }
}
