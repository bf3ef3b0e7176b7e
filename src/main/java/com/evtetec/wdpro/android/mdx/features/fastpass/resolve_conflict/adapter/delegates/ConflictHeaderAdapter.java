/*
 * Binds a ConflictSection into the conflict header row. The base HeaderDescriptionAdapter binds
 * the title and description first. The row then shows or hides the buy-ticket button, the divider
 * line and an extra margin, and takes the section's accessibilityText as its content description.
 * Both public onBindViewHolder overloads cast and forward to the private one, so the holder must
 * be a ConflictHeaderViewHolder and the type a ConflictSection. A tap on the buy button is passed
 * to the ConflictHeaderListener given to the constructor.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.ConflictSection;
import com.evtetec.wdpro.my_plans_ui.R;

public final class ConflictHeaderAdapter extends HeaderDescriptionAdapter {

    final ConflictHeaderListener listener;

    /**
     * When true, the buy-ticket button stays hidden even if the conflict offers that resolution.
     */
    private final boolean isLastLocationInUkOrIrland;

    public ConflictHeaderAdapter(Context context, ConflictHeaderListener listener, boolean isLastLocationInUkOrIrland) {
        super(context, R.layout.fp_header_description_conflicts);
        this.listener = listener;
        this.isLastLocationInUkOrIrland = isLastLocationInUkOrIrland;
    }

    @Override
    public ConflictHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ConflictHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType type) {
        onBindViewHolder((ConflictHeaderViewHolder) holder, (ConflictSection) type);
    }

    @Override
    public void onBindViewHolder(HeaderDescriptionViewHolder holder, HeaderDescriptionViewType type) {
        onBindViewHolder((ConflictHeaderViewHolder) holder, (ConflictSection) type);
    }

    private void onBindViewHolder(ConflictHeaderViewHolder holder, ConflictSection item) {
        // The base bind runs first, so the visibility and content description set below are
        // applied on top of it.
        super.onBindViewHolder(holder, item);

        holder.animate = true;

        // A null conflict, a conflict without BUY_TICKET, or the flag being set all hide the
        // button.
        if (item.memberConflict != null && item.memberConflict.contains(MemberConflictResolution.BUY_TICKET)
                && !isLastLocationInUkOrIrland) {
            holder.buyTicketContainer.setVisibility(View.VISIBLE);
        } else {
            holder.buyTicketContainer.setVisibility(View.GONE);
        }
        // -1 is the no-description marker that ConflictSection also checks.
        boolean hasDescription = item.memberConflict != null && item.memberConflict.descriptionResourceId != -1;
        boolean hasNoTitle = item.getTitleResourceId() == -1;
        holder.lineDivider.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        // The extra margin appears only when there is a description but getTitleResourceId
        // returned -1, which happens when relatedConflictPresent is true or the conflict has no
        // title.
        holder.extraMargin.setVisibility(hasDescription && hasNoTitle ? View.VISIBLE : View.GONE);

        holder.headerDescriptionContainerView.setContentDescription(item.accessibilityText);

    }

    public interface ConflictHeaderListener {
        public void buyTicket();
    }

    /**
     * Inner, non-static class, so the click handler reaches the enclosing adapter's listener.
     */
    public final class ConflictHeaderViewHolder extends HeaderDescriptionViewHolder {

        private final View buyTicketContainer;

        private final View lineDivider;

        private final View extraMargin;

        public ConflictHeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.fp_conflict_header_description_view_item);
            buyTicketContainer = itemView.findViewById(R.id.fp_buy_ticket_container);
            lineDivider = itemView.findViewById(R.id.fp_resolve_conflicts_line);
            extraMargin = itemView.findViewById(R.id.fp_extra_margin);
            // Registered once when the holder is created; every bound row forwards taps to the
            // same listener.
            buyTicketContainer.findViewById(R.id.fp_resolve_conflicts_buy).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.buyTicket();
                }
            });
        }
    }

}
