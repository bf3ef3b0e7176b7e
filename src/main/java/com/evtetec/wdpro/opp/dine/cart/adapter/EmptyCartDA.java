/*
 * Supplies the static empty-cart row: a view type object, a holder that inflates the layout and
 * wires the view-menu button once at creation, and a bind step that does nothing because the row
 * shows no data. The button forwards to the EmptyCartViewActions passed to the constructor.
 * EmptyCartAccessibilityDA reads the holder's three views to set their descriptions.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;

/**
 * Delegate the creation and binding of empty Cart row.
 */
public final class EmptyCartDA implements DelegateAdapter {
    /**
     * Shared by the type object and the adapter registration, so every EmptyCartViewType routes to
     * this delegate.
     */
    public static final int VIEW_TYPE = 2009;

    /**
     * The {@link RecyclerViewType} implementation for the empty view.
     */
    public final static class EmptyCartViewType implements RecyclerViewType {

        /**
         * Every instance reports the same type, so a new one can be inserted whenever the cart
         * becomes empty.
         */
        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    public final class EmptyCartViewHolder extends RecyclerView.ViewHolder {
        View header;
        View subHeader;
        View viewMenuButton;

        public EmptyCartViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_empty_cart_layout, parent, false));
            header = itemView.findViewById(R.id.text_empty_cart_header);
            subHeader = itemView.findViewById(R.id.text_empty_cart_sub_header);
            viewMenuButton = itemView.findViewById(R.id.opp_dine_empty_cart_view_menu_btn);
            // Wired once here rather than at bind because the action does not depend on the item;
            // actions is read at click time and may be null.
            viewMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (actions != null) {
                        actions.onClickViewMenu();
                    }
                }
            });
        }
    }

    /**
     * The row content comes entirely from the layout, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType recyclerViewType) {
        // empty
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new EmptyCartViewHolder(parent);
    }

    EmptyCartViewActions actions;

    public EmptyCartDA(EmptyCartViewActions actions) {
        this.actions = actions;
    }

    public interface EmptyCartViewActions {
        void onClickViewMenu();
    }
}
