/*
 * Binds party member section headers as normal rows and as sticky headers. Both paths share one
 * binder that sets the title, the count or its accessibility text, and the optional subtitle; the
 * sticky path then switches the top line and shadow and turns animation off. The subtitle shows
 * how many members can still be added, based on the section's maximum and its current size.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class PartyMemberSectionHeader implements StickyHeaderDelegateAdapter {

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType item) {
        final SectionViewHolder holder = (SectionViewHolder) viewHolder;
        // The item must be a PartyMemberSection, or the cast throws.
        onBindViewHolder(holder, (PartyMemberSection) item);
    }

    @Override
    public final void onBindStickyHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType item) {
        final SectionViewHolder holder = (SectionViewHolder) viewHolder;
        // The shared bind must run first, because it resets the top line to visible and the shadow
        // to hidden; the sticky overrides after it would otherwise be lost.
        onBindViewHolder(holder, (PartyMemberSection) item);
        holder.topLine.setVisibility(View.GONE);
        holder.bottomShadow.setVisibility(View.VISIBLE);
        holder.animate = false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SectionViewHolder(parent);
    }

    /**
     * Every field of the holder is set on each bind, so recycled header rows carry nothing over
     * from another section.
     */
    private static void onBindViewHolder(final SectionViewHolder holder, final PartyMemberSection item) {
        final Resources res = holder.itemView.getResources();
        holder.title.setText(item.textResId);
        final int items = item.items.size();
        if (item.countVisible) {
            // Example: a section holding 3 members formats party_list_header_size with "3", and
            // the header's content description gets the plural amount suffix for 3.
            final String sectionSizeNumber = res.getString(R.string.party_list_header_size, String.valueOf(items));
            holder.sectionSize.setText(sectionSizeNumber);
            holder.sectionSize.setVisibility(View.VISIBLE);
            holder.header.setContentDescription(res.getString(item.accessibilityResId));
            AccessibilityUtil.addAmountSuffix(holder.header, R.plurals.accessible_detail_party_size, items);
        } else {
            // With no visible count, the content description joins the section's accessibility
            // text, the unselected-header text and the plural member count, so the size is still
            // read aloud.
            holder.sectionSize.setVisibility(View.GONE);
            final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(holder.itemView.getContext());
            builder.appendWithSeparator(res.getString(item.accessibilityResId))
            .appendWithSeparator(R.string.accessibility_party_unselected_header)
            .append(res.getQuantityString(R.plurals.accessible_detail_party_size, items, items));
            holder.header.setContentDescription(builder.toString());
        }


        if (item.hasSubtitle) {
            holder.subtitleContainer.setVisibility(View.VISIBLE);
            // Example: maxSectionValue 4 with 3 members leaves 1, so the subtitle is formatted
            // with 1; with 4 or more members the value is 0 or below and the full subtitle is
            // shown instead.
            final boolean full = getRemainingNumberGuest(item) <= 0;
            if (full) {
                holder.subTitle.setText(item.fullSubtitle);
                holder.subTitle.setContentDescription(res.getString(item.fullSubtitle));
            } else {
                holder.subTitle.setText(res.getString(item.subTitleResId, getRemainingNumberGuest(item)));
                // Cleared so a recycled view does not keep the full subtitle's description.
                holder.subTitle.setContentDescription(null);
            }
        } else {
            holder.subtitleContainer.setVisibility(View.GONE);
        }

        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomShadow.setVisibility(View.GONE);
    }

    private static int getRemainingNumberGuest(final PartyMemberSection item) {
        // The result is negative when the section holds more members than maxSectionValue.
        return item.maxSectionValue - item.items.size();
    }

    public static final class SectionViewHolder extends AnimateRecyclerViewHolder {

        private View header;
        private TextView title;
        private final TextView sectionSize;

        private final View topLine;
        private final View bottomShadow;
        private LinearLayout subtitleContainer;
        private TextView subTitle;

        public SectionViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.party_member_section_header, parent, false));
            this.header = itemView.findViewById(R.id.party_member_section_header);
            this.title = (TextView) itemView.findViewById(R.id.party_member_section_header_item);
            this.sectionSize = (TextView) itemView.findViewById(R.id.party_member_section_header_item_size);
            this.topLine = itemView.findViewById(R.id.party_member_section_header_item_top_line);
            this.bottomShadow = itemView.findViewById(R.id.party_member_section_header_item_bottom_line);
            subtitleContainer = (LinearLayout) itemView.findViewById(R.id.party_section_subtitle_container);
            subTitle = (TextView) itemView.findViewById(R.id.party_section_subtitle);
        }
    }
}
