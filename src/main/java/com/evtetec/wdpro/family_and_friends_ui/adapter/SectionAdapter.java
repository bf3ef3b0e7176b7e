/*
 * Binds section header rows, used both as ordinary list items and as sticky headers, by inflating
 * a configurable layout into a SectionViewHolder and filling in its title, bottom line, fade state
 * and spoken description. Both public bind entry points cast the holder and the item, then call
 * one private bind method, so a header pinned at the top and the same header inside the list
 * render the same way. The title text comes from the overridable getText, which either formats a
 * plural with the section's size or uses a plain string.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.Section;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

/**
 * Provides the sticky holding of a section header within a recycler view
 * <p>
 * The {@link SectionViewHolder} views use a configurable layout and the generated {@link SectionViewHolder} views have a fading functionality
 * via {@link FadeViewHolder}
 */
public class SectionAdapter<T extends Section> implements StickyHeaderDelegateAdapter {

    /**
     * Layout inflated for every header; it must contain views with ids header_title and
     * header_bottom_line, because the holder looks them up and binding uses them without null
     * checks.
     */
    private final int layoutRes;

    /**
     * Falls back to the default item_section layout.
     */
    public SectionAdapter() {
        this(R.layout.item_section);
    }

    public SectionAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType type) {
        // Both casts assume the holder came from onCreateViewHolder and the item is a Section of
        // this adapter's type.
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        T section = (T) type;

        onBindViewHolder(holder, section);
    }

    /**
     * Each call inflates a new holder from layoutRes, and the parent only supplies the context and
     * layout params.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SectionViewHolder(parent, layoutRes);
    }

    /**
     * Goes through the same private bind as the sticky path, so inline headers and pinned headers
     * stay identical.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType type) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        T section = (T) type;

        onBindViewHolder(holder, section);
    }

    private void onBindViewHolder(SectionViewHolder holder, T section) {
        // Plural and string lookups use the title view's own context, so the text matches the
        // holder's configuration.
        Resources resources = holder.headerTitle.getContext().getResources();
        String headerTitle = getText(section, resources);
        holder.headerTitle.setText(headerTitle);

        View view = holder.itemView;
        // The spoken text starts with the visible title; only the guest section view types add a
        // phrase and a count, and any other type is read as the title alone.
        ContentDescriptionBuilder cdBuilder = new ContentDescriptionBuilder(holder.headerTitle.getContext());
        cdBuilder.append(headerTitle);
        // 5009: section that includes the user; 5010 / 5011: sections listing other guests
        if (section.getViewType() == 5009) {
            // One member is left out of the count, so a section of size 4 reads the title, the
            // me-plus phrase, then "3" followed by the plural form for 3.
            cdBuilder.appendWithSeparator(R.string.fnf_accessibility_shared_plans_me_plus);
            cdBuilder.append(String.valueOf(section.size() - 1));
            cdBuilder.append(resources.getQuantityString(R.plurals.fnf_accessibility_sections_guest_plural, (section.size() - 1)));
        } else if (section.getViewType() == 5010 || section.getViewType() == 5011) {
            // Here every member is counted: a section of size 2 adds "2" and the plural form for
            // 2.
            cdBuilder.appendWithSeparator(R.string.fnf_accessibility_no_shared_plans_list_of_guests);
            cdBuilder.append(String.valueOf(section.size()));
            cdBuilder.append(resources.getQuantityString(R.plurals.fnf_accessibility_sections_guest_plural, section.size()));
        }
        // Set on the whole row rather than on the title, so the row is announced as one element.
        view.setContentDescription(cdBuilder.builder.toString());

        // GONE rather than INVISIBLE, so a hidden line takes no space.
        holder.bottomLine.setVisibility(section.showBottomLine ? View.VISIBLE : View.GONE);

        // Fade is applied again on every bind because RecyclerView reuses holders across different
        // sections.
        holder.changeFade(section.shouldFade());
    }

    /**
     * Override to supply custom title text. When countVisible is true, textResId is read as a
     * plurals resource, and the size both picks the plural form and fills its format argument, so
     * a size of 3 can give "3 People". Otherwise it is read as a plain string resource.
     */
    protected String getText(T section, Resources resources) {
        final int size = section.size();
        final String text = section.countVisible
                ? resources.getQuantityString(section.textResId, size, size)
                : resources.getString(section.textResId);

        return text;
    }

    /**
     * The view holder for the section header
     * <p>
     * The view holds a bottom line view and a header title text view that may show the count of the section (i.e. 3 People)
     */
    public final class SectionViewHolder extends FadeViewHolder {

        private final TextView headerTitle;
        private final View bottomLine;

        public SectionViewHolder(ViewGroup parent, int layoutRes) {
            // Inflated without attaching to the parent, since RecyclerView attaches item views
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));

            headerTitle = (TextView) itemView.findViewById(R.id.header_title);
            bottomLine = itemView.findViewById(R.id.header_bottom_line);
        }
    }
}
