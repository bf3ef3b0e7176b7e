/*
 * Supplies one row with an add-guest button for a delegate-based RecyclerView, and sends each
 * click through a DebouncedOnClickListener to the listener given in the constructor. The adapter
 * only creates holders; it binds nothing because the row shows no item data.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.support.views.DebouncedOnClickListener;

/**
 * Delegate adapter that shows add guest option.
 */

public final class AddAGuestAdapter implements DelegateAdapter {
    /**
     * Handed to every holder this adapter creates, so all add-guest buttons report to this one
     * listener.
     */
    private final AddAGuestAdapterListener listener;

    /**
     * Interface that needs to implement any class to listen to adapter events.
     */
    public interface AddAGuestAdapterListener {
        /**
         * Add a new guest.
         */
        void addNewGuest();
    }

    public static final class AddGuestViewHolder extends AnimateRecyclerViewHolder {
        public AddGuestViewHolder(ViewGroup parent, final AddAGuestAdapterListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.reservations_linking_add_guest_link, parent, false));
            // The click handler is set once, when the holder is created, and is never replaced
            // during binding.
            itemView.findViewById(R.id.reservations_party_add_guest_button).setOnClickListener(new DebouncedOnClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    listener.addNewGuest();
                }
            });
        }
    }

    public AddAGuestAdapter(AddAGuestAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty because the layout is static and its click handler is already wired in the
     * holder's constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddGuestViewHolder(parent, listener);
    }
}
