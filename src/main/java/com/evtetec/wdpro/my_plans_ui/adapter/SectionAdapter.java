package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.Section;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

/**
 * Delegate adapter to display itinerary section headers
 */
public class SectionAdapter<T extends Section> implements StickyHeaderDelegateAdapter {

    /**
     * The class is static so holders don't keep a reference to the adapter. Both ordinary and
     * sticky rows use it.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerTitle;
        private final View bottomShadow;

        public SectionViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            this.headerTitle = (TextView) itemView.findViewById(R.id.tv_itinerary_section);
            this.bottomShadow = itemView.findViewById(R.id.my_plans_sticky_header_shadow);
        }
    }

    private final int layoutId;

    /**
     * Creates a <code>SectionAdapter</code> to display section headers in the default style
     * {@link R.layout#row_itinerary_section}.
     */
    public SectionAdapter() {
        // The layout constructor is private, so every instance uses this default layout.
        this(R.layout.row_itinerary_section);
    }

    /**
     * Creates a <code>SectionAdapter</code> to display section headers with the specified style
     *
     * @param layout
     *            the resource ID of the layout for the header
     */
    private SectionAdapter(int layout) {
        this.layoutId = layout;
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType itineraryItem) {
        final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        onBindViewHolder(sectionViewHolder, (Section) itineraryItem);
        // The shared bind below hides the shadow, so it is shown only after that call, and only
        // for the sticky header copy.
        sectionViewHolder.bottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType itineraryItem) {
        onBindViewHolder((SectionViewHolder) holder, (Section) itineraryItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SectionViewHolder(parent, layoutId);
    }

    private static void onBindViewHolder(SectionViewHolder holder, Section itineraryItem) {
        Context context = holder.itemView.getContext();
        String sectionText = itineraryItem.sectionText;
        int count;
        // Check if the delimiter is a comma
        if (sectionText.toLowerCase().contains(",")) {
            String[] dayMonth = sectionText.split(",");
            // If so then we increase the count in 1 to colorize the comma as well
            count = dayMonth[0].length() + 1;
        } else {
            // Otherwise the delimiter is " to " and we take the length of the first token
            String[] range = sectionText.split(" to ");
            // Example: "Friday to Sunday" gives a count of 6. If neither delimiter is present,
            // split returns the whole text and all of it is styled.
            count = range[0].length();
        }

        SpannableString spannableString = new SpannableString(sectionText);

        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.Avenir_Heavy_H3_D);
        // Only characters 0 to count get the heavy style. count never exceeds the text length in
        // either branch.
        spannableString.setSpan(textAppearanceSpan, 0, count, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.headerTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
        // Screen readers get the separate accessibility text instead of the styled header.
        holder.headerTitle.setContentDescription(itineraryItem.accessibilitySectionText);

        holder.bottomShadow.setVisibility(View.GONE);
    }
}
