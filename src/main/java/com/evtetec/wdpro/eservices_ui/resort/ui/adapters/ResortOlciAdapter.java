/*
 * Shows the olci section of a resort reservation as one RecyclerView row built around an
 * OlciWidget. The holder inflates the row and finds the widget. Binding passes the reservation's
 * ownership flag and resort item to the widget. It also styles the widget with a divider between
 * its children, using the injected context to load the drawable.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget;

import javax.inject.Inject;

public final class ResortOlciAdapter implements DelegateAdapter {
    private final Context context;

    @Inject
    ResortOlciAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        ResortOlciAdapter.FacilityOlciViewHolder facilityOlciViewHolder = (ResortOlciAdapter.FacilityOlciViewHolder) viewHolder;
        ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) recyclerViewType;
        // The widget is set up only while it has no children. Rebinding a holder whose widget is
        // already filled leaves it unchanged and adds nothing twice.
        if (facilityOlciViewHolder.olciWidget.getChildCount() == 0) {
            facilityOlciViewHolder.olciWidget.setResortIsDisneyOwned(resortReservationViewModel.resortIsDisneyOwned);
            facilityOlciViewHolder.olciWidget.setResortItem(resortReservationViewModel.resortItem);
            facilityOlciViewHolder.olciWidget.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider));
            // SHOW_DIVIDER_MIDDLE draws the divider only between children, not before the first
            // child or after the last.
            facilityOlciViewHolder.olciWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    public final class FacilityOlciViewHolder extends RecyclerView.ViewHolder {

        private final OlciWidget olciWidget;

        FacilityOlciViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_olci_section_parent, parent, false));
            olciWidget = itemView.findViewById(R.id.finder_detail_olci_layout_parent);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ResortOlciAdapter.FacilityOlciViewHolder(parent);
    }

}
