/*
 * Fills the height-requirement row of the detail list from the first facet of the HEIGHT category.
 * If that facet's id equals the ANY_HEIGHT facet value, the raw value is shown under a "guests can
 * be" header. Otherwise, inch words in the value are turned into a double-quote mark, and a value
 * with a parenthesised part is split between the inches and cm views. Both of these other branches
 * also write a spoken content description for accessibility, and getFormattedHeight is the shared
 * rewrite of inch words.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.util.List;

import javax.inject.Inject;

public final class FacilityFacetHeightDelegateAdapter implements DelegateAdapter {

    /**
     * A regex that matches a literal opening parenthesis. It is used to split the height, and its
     * substring from index 1 is the bare parenthesis, used both as a marker and as a prefix.
     */
    private static final String REGEX_SEPARATOR = "\\(";
    private static final String INCHES_SYMBOL = "\"";
    private static final String INCHES_SHORT_SYMBOL = "in";
    private static final String INCHES_LONG_SYMBOL = "inches";

    private final Context context;

    @Inject
    public FacilityFacetHeightDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        FacetViewHolder viewHolder = (FacetViewHolder) holder;
        FinderDetailViewModel model = (FinderDetailViewModel) item;
        String guestsMustBeHeight;
        List<FacilityFacet> facetByCategory = model.getFacetByCategory(FacetCategory.FacetCategoryTypes.HEIGHT);
        // The HEIGHT facet list must hold at least one entry, since get(0) throws on an empty
        // list.
        String inches = facetByCategory.get(0).getValue();
        String facetId = facetByCategory.get(0).getFacetId();

        // The cm view is hidden first on every bind and shown again only in the split branch, so a
        // reused row does not keep an old cm value visible.
        viewHolder.guestsMustBeCm.setVisibility(View.GONE);
        String cm = REGEX_SEPARATOR.substring(1);

        if (model.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT).equals(facetId)) {
            viewHolder.guestsMustBeInches.setText(inches);
            viewHolder.header.setText(context.getString(R.string.finder_detail_guests_can_be));
        } else {
            guestsMustBeHeight = getFormattedHeight(inches);

            // For example, "40 inches (102 cm)" is formatted to 40" (102 cm). It contains the
            // parenthesis, so the split gives 40" and 102 cm), which are shown trimmed as 40" and
            // (102 cm). Any text after a second parenthesis is dropped.
            if (guestsMustBeHeight.contains(cm)) {
                String[] heightSplit = guestsMustBeHeight.split(REGEX_SEPARATOR);
                viewHolder.guestsMustBeInches.setText(heightSplit[0].trim());
                viewHolder.guestsMustBeCm.setText(cm + heightSplit[1].trim());
                viewHolder.guestsMustBeCm.setVisibility(View.VISIBLE);

                ContentDescriptionBuilder accessibilityContent = new ContentDescriptionBuilder(context)
                        .append(R.string.finder_detail_guests_must_be)
                        .append(heightSplit[0])
                        .append(R.string.inches)
                        .append(cm + heightSplit[1]);

                viewHolder.itemView.setContentDescription(accessibilityContent.toString());
            } else {
                viewHolder.guestsMustBeInches.setText(getFormattedHeight(guestsMustBeHeight));

                ContentDescriptionBuilder accessibilityContent = new ContentDescriptionBuilder(context);
                accessibilityContent.append(R.string.finder_detail_guests_must_be)
                        .append(guestsMustBeHeight)
                        .append(R.string.inches);

                viewHolder.itemView.setContentDescription(accessibilityContent.toString());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacetViewHolder(parent);
    }
    
    private static String getFormattedHeight(String guestsMustBeHeight) {
        // The long form is checked first because it contains the short one
        if (guestsMustBeHeight.contains(INCHES_LONG_SYMBOL)) {
            // Every occurrence is replaced, so "48 inches" becomes 48 " with the space kept, and
            // "48in" becomes 48".
            guestsMustBeHeight = guestsMustBeHeight.replace(INCHES_LONG_SYMBOL, INCHES_SYMBOL);
        } else if (guestsMustBeHeight.contains(INCHES_SHORT_SYMBOL)) {
            guestsMustBeHeight = guestsMustBeHeight.replace(INCHES_SHORT_SYMBOL, INCHES_SYMBOL);
        }
        return guestsMustBeHeight;
    }

    public final class FacetViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        TextView guestsMustBeInches;
        TextView guestsMustBeCm;

        public FacetViewHolder(ViewGroup groupParent) {
            super(LayoutInflater.from(groupParent.getContext()).inflate(R.layout.finderitem_row_facet_height,
                    groupParent, false));
            header = (TextView)itemView.findViewById(R.id.finderitem_row_height_header);
            guestsMustBeInches = (TextView) itemView.findViewById(R.id.finderitem_row_height_inches);
            guestsMustBeCm = (TextView) itemView.findViewById(R.id.finderitem_row_height_cm);
        }
    }
}
