/*
 * Creates and binds header rows for party member sections, both as normal list rows and as the
 * sticky header pinned above the list. Both paths run the same static bind, which sets the title,
 * the visible or spoken member count, and the optional subtitle. That bind leaves the top line
 * shown and the bottom shadow hidden. The sticky path then reverses those two and turns animation
 * off for the holder.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.interfaces.ViewTypeStickyHeaderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class PartyMemberSectionHeader implements ViewTypeStickyHeaderDelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        onBindViewHolder((SectionViewHolder) holder, (PartyMemberSection) viewType);
    }

    @Override
    public void onBindStickyHeaderViewHolder(final RecyclerView.ViewHolder holder,
                                             final ViewType viewType) {
        final SectionViewHolder sectionHolder = (SectionViewHolder) holder;
        onBindViewHolder(sectionHolder, (PartyMemberSection) viewType);

        // These must run after the shared bind, which always sets the opposite visibility.
        sectionHolder.topLine.setVisibility(View.GONE);
        sectionHolder.bottomShadow.setVisibility(View.VISIBLE);
        sectionHolder.animate = false;
    }

    private static void onBindViewHolder(final SectionViewHolder holder,
                                         final PartyMemberSection viewType) {
        final Resources resources = holder.itemView.getResources();
        // The count is the section's size when bound, so the header must be rebound to show a
        // changed count.
        final int sectionSize = viewType.items.size();

        holder.title.setText(viewType.textResId);
        // Counted sections show the formatted count, and their description is the section's
        // accessibility text with a plural suffix for the size.
        if (viewType.countVisible) {

            final String sizeText = holder.itemView.getResources()
                    .getString(R.string.fp_party_list_header_size, String.valueOf(sectionSize));
            holder.sectionSize.setText(sizeText);
            holder.sectionSize.setVisibility(View.VISIBLE);

            holder.headerLayout.setContentDescription(
                    resources.getString(viewType.accessibilityResId));

            AccessibilityUtil.addAmountSuffix(holder.headerLayout,
                    com.evtetec.wdpro.apcommerce.R.plurals.accessible_detail_party_size,
                    sectionSize);

        } else {
            // Uncounted sections hide the count but still speak it. The description is the section
            // text, then the unselected-header text, then a quantity string in which sectionSize
            // both picks the plural form and fills it in.
            holder.sectionSize.setVisibility(View.GONE);
            final ContentDescriptionBuilder builder =
                    new ContentDescriptionBuilder(holder.itemView.getContext());

            builder.appendWithSeparator(viewType.accessibilityResId)
                    .appendWithSeparator(com.evtetec.wdpro.apcommerce.R.string.accessibility_party_unselected_header)
                    .append(resources.getQuantityString(
                            com.evtetec.wdpro.apcommerce.R.plurals.accessible_detail_party_size, sectionSize,
                            sectionSize));


            holder.headerLayout.setContentDescription(builder.toString());
        }

        if (viewType.hasSubtitle) {
            holder.subtitleContainer.setVisibility(View.VISIBLE);
            // Example: with maxSectionValue 6 and 4 items the remaining number is 2 and is
            // formatted into subTitleResId. With 6 or more items it is zero or less, and
            // fullSubtitle is shown instead.
            if (getRemainingNumberGuest(viewType) <= 0) {
                holder.subTitle.setText(viewType.fullSubtitle);
            } else {
                holder.subTitle.setText(holder.itemView.getContext().getString(
                        viewType.subTitleResId, getRemainingNumberGuest(viewType)));
            }
        } else {
            holder.subtitleContainer.setVisibility(View.GONE);
        }

        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomShadow.setVisibility(View.GONE);
    }

    /**
     * Not clamped, so it goes negative when a section holds more than maxSectionValue items.
     */
    private static int getRemainingNumberGuest(final PartyMemberSection viewType){
        return viewType.maxSectionValue - viewType.items.size();
    }

    /**
     * Fields are assigned only in the constructor, including those not declared final.
     */
    public final class SectionViewHolder extends AnimateRecyclerViewHolder {

        private TextView title;
        private View headerLayout;
        private final TextView sectionSize;
        private final View topLine;
        private final View bottomShadow;
        private LinearLayout subtitleContainer;
        private TextView subTitle;
    
        public SectionViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fp_party_member_section_header, parent, false));

            title = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item);
            headerLayout = itemView.findViewById(R.id.fp_party_member_section_header_layout);
            sectionSize = (TextView) itemView.findViewById(R.id.fp_party_member_section_header_item_size);
            topLine = itemView.findViewById(R.id.fp_party_member_section_header_item_top_line);
            bottomShadow = itemView.findViewById(R.id.fp_party_member_section_header_item_bottom_line);
            subtitleContainer = (LinearLayout) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.party_section_subtitle_container);
            subTitle = (TextView) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.party_section_subtitle);
        }
    }

}
