/*
 * Supplies one notification row, in a delegate-based list, with a button that calls the listener's
 * bookForUncappedGuests. onCreateViewHolder inflates the row and wires the button.
 * onBindViewHolder ignores the item, marks the holder to animate and attaches the same click
 * action again.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassUncappedGuestsAdapter implements ViewTypeDelegateAdapter {

    /**
     * Item type for this row. It carries no data and reports the fixed view type 10056.
     */
    static public final class FastPassUncappedGuestsViewType implements FadeOut {
        @Override
        public int getViewType() {
            return 10056;
        }
    }

    public interface FastPassUncappedGuestsButtonListener {
        void bookForUncappedGuests();
    }

    /**
     * Handles the button press. Holders reach it through the adapter, since the holder class is
     * non-static.
     */
    final FastPassUncappedGuestsButtonListener listener;

    public FastPassUncappedGuestsAdapter(FastPassUncappedGuestsButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassUncappedGuestsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType viewItem) {
        FastPassUncappedGuestsViewHolder uncapped = (FastPassUncappedGuestsViewHolder) holder;
        // Sets the holder's inherited animate flag to true on every bind, including when a
        // recycled holder is bound again.
        uncapped.animate = true;
        // Replaces the handler set in the constructor with one that performs the same call.
        uncapped.bookForUncappedGuestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bookForUncappedGuests();
            }
        });
    }

    final public class FastPassUncappedGuestsViewHolder extends AnimateRecyclerViewHolder {

        private final Button bookForUncappedGuestsButton;

        public FastPassUncappedGuestsViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            // The parent is still used for layout parameters.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_landing_notification_uncapped_guests, parent, false));
            bookForUncappedGuestsButton = (Button) itemView.findViewById(R.id.show_plans_for_guests_button);
            bookForUncappedGuestsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.bookForUncappedGuests();
                }
            });
        }
    }
}
