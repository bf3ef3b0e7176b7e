/*
 * Binds the date header row that opens a folio section. The same view is used both as an ordinary
 * list row and as the pinned sticky header. RecyclerView calls onCreateViewHolder and then
 * onBindViewHolder, which casts to SectionViewHolder and FolioSection and passes them to a private
 * overload. That overload sets the date text and two accessibility descriptions. The sticky path
 * reuses that binding and then shows the bottom shadow.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioSection;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

public final class DateHeaderAdapter<T extends FolioSection> implements StickyHeaderDelegateAdapter {

    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder sectionViewHolder, RecyclerViewType viewModel) {
        // The shared binding must run first because it sets the shadow to GONE. Showing the shadow
        // before this call would let it be hidden again straight away.
        onBindViewHolder((SectionViewHolder) sectionViewHolder, (FolioSection) viewModel);
        ((SectionViewHolder) sectionViewHolder).bottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType item) {
        onBindViewHolder((SectionViewHolder) viewHolder, (FolioSection) item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SectionViewHolder(parent);
    }

    private void onBindViewHolder(SectionViewHolder holder, FolioSection folioSection) {
        holder.fulfillmentDate.setText(folioSection.sectionText);
        // The section's position, sectionIndex, is formatted into the header's spoken label.
        holder.fulfillmentDate.setContentDescription(folioSection.context.getString(R.string.folio_transaction_header_accessibility, folioSection.sectionIndex));
        // The plural form is chosen from the item count, and the count is also passed as a format
        // argument after the date text. For example, a section with 1 item picks the singular form
        // and one with 3 items picks the plural form.
        holder.sectionParent.setContentDescription(folioSection.context.getResources()
                .getQuantityString(R.plurals.folio_date_header_accessibility, folioSection.items.size(),
                        folioSection.sectionText, folioSection.items.size()));
        // Holders are recycled, so the shadow is reset here. Otherwise a holder last bound as the
        // sticky header would keep its shadow in the list.
        holder.bottomShadow.setVisibility(View.GONE);
    }

    public final class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView fulfillmentDate;

        private final View sectionParent;

        private final View bottomShadow;

        public SectionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.folio_transaction_date, parent, false));
            fulfillmentDate = (TextView) itemView.findViewById(R.id.transaction_date);
			sectionParent = itemView.findViewById(R.id.transaction_section);
			bottomShadow = itemView.findViewById(R.id.my_plans_sticky_header_shadow);
        }
    }
}
