/*
 * Delegate adapter for a row with two buttons, one declining and one confirming the addition of a
 * guest flagged as duplicated. Each bind attaches fresh click handlers that forward to the single
 * listener given at construction, so the outcome does not depend on the bound item.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.apcommerce.R;

public final class ButtonsGuestDuplicatedAdapter implements ViewTypeDelegateAdapter {

    /**
     * Receives both button callbacks for every row this adapter binds; a null listener fails only
     * when a button is clicked.
     */
    final FastPassGuestDuplicatedButtonsListener listener;

    public ButtonsGuestDuplicatedAdapter(final FastPassGuestDuplicatedButtonsListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ButtonsGuestDuplicatedViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        final ButtonsGuestDuplicatedViewHolder viewHolder = (ButtonsGuestDuplicatedViewHolder) holder;
        // setOnClickListener replaces the previous handler, so a recycled holder that is bound
        // again does not call the listener twice.
        viewHolder.doNotAddGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onClickedNotAdd();
            }
        });

        viewHolder.addGuestAnyway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onClickedAddAnyway();
            }
        });
    }

    /**
     * One callback per button; neither passes the row or item, so the receiver must already know
     * which guest is in question.
     */
    public interface FastPassGuestDuplicatedButtonsListener {

        void onClickedNotAdd();

        void onClickedAddAnyway();
    }

    public final class ButtonsGuestDuplicatedViewHolder extends RecyclerView.ViewHolder {
        private final Button doNotAddGuest;
        private final Button addGuestAnyway;

        public ButtonsGuestDuplicatedViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_guest_duplicated_buttons, parent, false));
            doNotAddGuest = (Button) itemView.findViewById(R.id.do_not_add_guest_button);
            addGuestAnyway = (Button) itemView.findViewById(R.id.add_guest_anyway_button);
        }
    }
}
