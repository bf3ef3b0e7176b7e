/*
 * Supplies section header rows for a sticky-header list, creating a holder from a header layout
 * and filling it from a Section. Both the pinned sticky header and the inline row cast their
 * arguments and go through one overridable bind method. That method sets the title, toggles the
 * bottom line, and shows the fade overlay once the section has been marked faded.
 */
package com.evtetec.wdpro.support.section;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

/**
 * Supporting Section Adapter that each Adapter classes should extend.
 */
public class SectionAdapter<T extends Section> implements StickyHeaderDelegateAdapter {

    /**
     * Layout resource inflated for every header holder; the no-argument constructor uses
     * item_section.
     */
    private final int layout;

    public SectionAdapter() {
        this(R.layout.item_section);
    }

    public SectionAdapter(int layout) {
        this.layout = layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // A holder not made by onCreateViewHolder, or an item that is not a Section, fails here
        // with ClassCastException.
        onBindStickyHeaderViewHolder((SectionViewHolder) holder, (T) item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // The inline row reuses the sticky bind, so both copies of a header render identically.
        onBindStickyHeaderViewHolder((SectionViewHolder) holder, (T) item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SectionViewHolder(parent, layout);
    }

    /**
     * Subclasses may override this to change how a header is drawn; textResId must be a plurals
     * resource when countVisible is set and a string otherwise.
     */
    public void onBindStickyHeaderViewHolder(SectionViewHolder holder, T item) {
        Resources res = holder.headerTitle.getContext().getResources();
        String title;
        int count = item.size();
        if (item.countVisible) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 3 items selects the plural form and fills in 3.
            title = res.getQuantityString(item.textResId, count, count);
        } else {
            title = res.getString(item.textResId);
        }
        holder.headerTitle.setText(title);


        holder.bottomLine.setVisibility(item.showBottomLine ? View.VISIBLE : View.GONE);
        boolean fade = item.fade;
        // Skipped when the layout has no fade view; otherwise the overlay's visibility follows the
        // section's fade flag.
        if (holder.fadeView != null) {
            holder.fadeView.setVisibility(fade ? View.VISIBLE : View.GONE);
        }
    }

    public final class SectionViewHolder extends FadeViewHolder {

        protected final TextView headerTitle;
        protected final View bottomLine;

        public SectionViewHolder(final ViewGroup parent, final int resource) {
            super(parent, resource);
            headerTitle = (TextView) itemView.findViewById(R.id.header_title);
            bottomLine = itemView.findViewById(R.id.header_bottom_line);
        }

    }

}
