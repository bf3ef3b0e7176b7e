/*
 * Turns ButtonItem entries into single-button rows of a delegate-based list. Each holder inflates
 * the given layout and sends clicks to one shared listener, and each bind copies the item's
 * enabled, visible and text fields onto the row. A button id of 0 means the whole row is the
 * button and no text is set.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.ui.model.ButtonItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;

/**
 * Base Adapter for alone button item.
 */

public class ButtonAdapter<VH extends ButtonAdapter.ButtonViewHolder, T extends ButtonItem> implements DelegateAdapter<VH, T> {

    public interface ButtonAdapterListener {
        void onButtonClicked();
    }

    protected int layoutId;
    protected int buttonId;
    protected ButtonAdapterListener buttonAdapterListener;

    public ButtonAdapter(int layoutId, ButtonAdapterListener buttonAdapterListener) {
        // Uses a button id of 0, so the whole row takes clicks and onBindViewHolder skips the
        // text.
        this(layoutId, 0, buttonAdapterListener);
    }

    public ButtonAdapter(int layoutId, int id, ButtonAdapterListener buttonAdapterListener) {
        this.layoutId = layoutId;
        this.buttonId = id;
        this.buttonAdapterListener = buttonAdapterListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // The cast holds only when VH is ButtonViewHolder itself; subclasses with a richer holder
        // override this, as AffiliationButtonAdapter does.
        return (VH) new ButtonViewHolder(parent, layoutId, buttonAdapterListener, buttonId);
    }

    @Override
    public void onBindViewHolder(VH holder, T item) {
        holder.itemView.setEnabled(item.enable);
        // GONE rather than INVISIBLE, so a hidden button takes no space in the list.
        holder.itemView.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        if (buttonId != 0) {
            TextView buttonTextView = (TextView) holder.itemView.findViewById(buttonId);
            buttonTextView.setText(item.text);
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {

        protected ButtonAdapterListener listener;
        protected View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a click does nothing.
                if (listener != null) {
                    listener.onButtonClicked();
                }
            }
        };

        public ButtonViewHolder(ViewGroup parent, int layout, ButtonAdapterListener listener, int buttonId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            this.listener = listener;
            if (buttonId == 0) {
                itemView.setOnClickListener(onClickListener);
            } else {
                itemView.findViewById(buttonId).setOnClickListener(onClickListener);
            }
        }
    }
}
