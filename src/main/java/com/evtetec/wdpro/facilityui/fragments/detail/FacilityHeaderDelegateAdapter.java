/*
 * Creates and binds the header row of the detail list. Its single text view shows the header text
 * carried by the detail model of the bound item.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

import javax.inject.Inject;

/**
 * Binds the header row above the image, which names the flow that opened the detail screen.
 */
public final class FacilityHeaderDelegateAdapter implements DelegateAdapter {

    /**
     * Used only to get a LayoutInflater when a holder is built.
     */
    private final Context context;

    @Inject
    public FacilityHeaderDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // This adapter implements the raw interface, so the item arrives as a RecyclerViewType and
        // must be cast; binding any other item type throws ClassCastException.
        FinderDetailViewModel model = (FinderDetailViewModel) item;
        ((HeaderViewHolder) holder).headerTextView.setText(model.finderDetailModel.headerText);
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView headerTextView;

        public HeaderViewHolder(ViewGroup parent) {
            // Inflates from the injected context rather than the parent's. The holder is an inner
            // class, not a static one, so that it can reach that field.
            super(LayoutInflater.from(context).inflate(R.layout.finderitem_row_header, parent, false));
            headerTextView = (TextView) itemView.findViewById(R.id.finderitem_row_header_text);
        }
    }
}
