/*
 * A delegate that inflates the layout given at construction and writes a TextItem's text into the
 * view with the id also given at construction. This lets one class serve different text layouts.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.changepass;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.ui.model.TextItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * This Adapter is used to show a single TextItem in this screen.
 */
public final class TextAdapter<VH extends TextAdapter.TextAlertViewHolder, T extends TextItem> implements DelegateAdapter {

    private int layoutId;
    /**
     * Read by the inner holder class when it looks up its text view. Every holder created by this
     * adapter instance uses this id.
     */
    int textViewId;

    public TextAdapter(int layoutId, int textViewId) {
        this.layoutId = layoutId;
        this.textViewId = textViewId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new TextAlertViewHolder(viewGroup, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        TextAlertViewHolder holder = (TextAlertViewHolder) viewHolder;
        TextItem item = (TextItem) recyclerViewType;
        holder.textView.setText(item.text);
    }

    public final class TextAlertViewHolder extends GenericDelegateAdapter.GenericViewHolder {

        TextView textView;

        public TextAlertViewHolder(ViewGroup viewGroup, int layoutId) {
            // textViewId comes from the enclosing adapter instance, which the non-static inner
            // holder class can reach. The lookup runs after super has inflated itemView.
            super(viewGroup, layoutId, null);
            textView = (TextView) itemView.findViewById(textViewId);
        }
    }
}
