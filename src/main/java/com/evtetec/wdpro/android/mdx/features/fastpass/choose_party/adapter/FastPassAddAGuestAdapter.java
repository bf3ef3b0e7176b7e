/*
 * Delegate adapter for the single add-guest row of the party list. onCreateViewHolder inflates the
 * row and attaches a click listener to a container inside it that forwards to the listener's
 * addNewGuest. onBindViewHolder has nothing to bind, because the row carries no per-item data. The
 * view holder is an inner class so it can reach the adapter's context and listener.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.SingleOnClickListener;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassAddAGuestAdapter implements ViewTypeDelegateAdapter {

    /**
     * Listener notified when the add guest link is clicked.
     *
     */
    public interface FastPassAddAGuestAdapterListener {

        /**
         * Triggered when user click for add new guest.
         */
        void addNewGuest();
    }

    final FastPassAddAGuestAdapterListener listener;
    final Context context;


    /**
     * The context supplies the click-interval resource and the listener receives add-guest clicks;
     * both are read each time a view holder is created.
     */
    public FastPassAddAGuestAdapter(final Context context, final FastPassAddAGuestAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new AddGuestViewHolder(parent);
    }

    /**
     * Left empty on purpose: every add-guest row looks the same, so no item data is applied.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
    }

    /**
     * ViewHolder subclass.
     */
    public final class AddGuestViewHolder extends AnimateRecyclerViewHolder {

        /**
         * @param parent the parent the item layout is inflated into.
         */
        public AddGuestViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_add_guest_link, parent, false));
            // The click listener is set on the container view inside the row, with its interval
            // read from an integer resource when the holder is created.
            itemView.findViewById(R.id.fp_choose_party_header_item_container).setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer.fast_pass_add_guest_click_interval)) {
                @Override
                public void onSingleClick() {
                    listener.addNewGuest();
                }
            });
        }

    }

}
