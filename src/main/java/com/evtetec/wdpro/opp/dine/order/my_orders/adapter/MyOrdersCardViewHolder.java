/*
 * Base holder shared by both order-card delegates. It inflates the given layout, looks up the
 * card, name, location and two status views, and reads the location format string once. bind fills
 * those views from a MyOrderRecyclerModel and, when a listener is given, makes the whole card
 * report the model's OppOrder on tap. Subclasses call bind first and then fill their own extra
 * views.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

import java.util.Locale;

public class MyOrdersCardViewHolder extends RecyclerView.ViewHolder {
    protected final View card;
    protected final TextView name;
    protected final TextView location;
    protected final TextView primaryStatus;
    protected final TextView secondaryStatus;
    /**
     * Read once per holder so rebinding needs no resource lookup; it is formatted with park or
     * resort first and land area second.
     */
    protected final String facilityLocationFormat;

    public MyOrdersCardViewHolder(ViewGroup parent, int layoutResId) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));

        this.card = itemView.findViewById(R.id.opp_dine_my_orders_card);
        this.name = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_name);
        this.location = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_location);
        this.primaryStatus = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_status_primary);
        this.secondaryStatus = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_status_secondary);
        this.facilityLocationFormat = itemView.getContext().getString(R.string.opp_dine_facility_location_format);
    }

    public final void bind(final MyOrderRecyclerModel recyclerModel, final Listener listener) {
        name.setText(recyclerModel.getName());
        location.setText(String.format(Locale.getDefault(),
                facilityLocationFormat, recyclerModel.getLocationParkResort(),
                recyclerModel.getLocationLandArea()));

        // State 1 hides the primary status. Both branches set the secondary status, so a recycled
        // holder never keeps an earlier order's text there.
        if (recyclerModel.getState() == 1) {
            primaryStatus.setVisibility(View.GONE);
            secondaryStatus.setText(recyclerModel.secondaryStatus);
        } else {
            // VISIBLE is set again because a recycled holder may still be hidden from an earlier
            // state-1 bind.
            primaryStatus.setVisibility(View.VISIBLE);
            primaryStatus.setText(recyclerModel.getPrimaryStatus());
            secondaryStatus.setText(recyclerModel.secondaryStatus);
        }

        // The listener is fixed per delegate, so it is either set on every bind or never. Each
        // bind replaces the previous click listener, so a recycled card reports the order it
        // currently shows.
        if (listener != null) {
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardClicked(recyclerModel.oppOrder);
                }
            });
        }
    }

    public interface Listener {
        void onCardClicked(OppOrder order);
    }

}
