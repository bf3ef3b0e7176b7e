/*
 * Builds and binds one affiliation row: a radio button, a title, and a description that is visible
 * only while the item is selected. Binding reads the item's selected flag, so the check state and
 * the description follow the model, not the widget. A tap only reports the row's adapter position
 * to the listener, which is expected to change the flag and have the row rebound.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.affiliation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * This Adapter is used to create the view for each
 * of the Affiliations Item inside the AffiliationAdapter.
 */
public final class AffiliationItemAdapter implements DelegateAdapter {
    /**
     * Receives taps by position. When it is null, taps are ignored.
     */
    AffiliationItemListener listener;

    public AffiliationItemAdapter(AffiliationItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new AffiliationViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        AffiliationViewHolder holder = (AffiliationViewHolder) viewHolder;
        AffiliationItem item = (AffiliationItem) recyclerViewType;

        holder.description.setText(item.description);
        // GONE rather than INVISIBLE, so an unselected row takes no space for its description and
        // collapses to the title and radio button.
        holder.description.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.title.setText(item.title);
        holder.radioButton.setChecked(item.selected);
    }

    public interface AffiliationItemListener {
        void onAffiliationSelected(int position);
    }

    public final class AffiliationViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView title;
        TextView description;

        public AffiliationViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_affiliation, parent, false));
            this.radioButton = (RadioButton) itemView.findViewById(R.id.radiobutton_affiliation);
            this.title = (TextView) itemView.findViewById(R.id.textview_title);
            this.description = (TextView) itemView.findViewById(R.id.textView_description);

            // The click listener is set once, when the holder is created. It reads the position at
            // click time through getAdapterPosition, so it stays correct after the holder is
            // recycled for another item.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAffiliationSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
