/*
 * Binds TitleAndDescriptionTextItem entries to a header row of two TextViews. The title is shown
 * only when it is non-empty, and the description switches text style with it, so a header without
 * a title presents its description differently.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.TitleAndDescriptionTextItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Strings;

/**
 * Delegate Adapter used to show Header Title and Description
 */
public final class HeaderDelegateAdapter implements DelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new APLandingHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
        APLandingHeaderViewHolder bookmarkHolder = (APLandingHeaderViewHolder) holder;
        TitleAndDescriptionTextItem titleAndDescriptionTextItem = (TitleAndDescriptionTextItem) viewType;
        // Null and empty titles count the same: a title of "" gives GONE for the title view and
        // the B2_G style for the description, while any non-empty title gives VISIBLE and B2_D.
        boolean hasTitle = !Strings.isNullOrEmpty(titleAndDescriptionTextItem.title);
        bookmarkHolder.title.setText(titleAndDescriptionTextItem.title);
        bookmarkHolder.description.setText(titleAndDescriptionTextItem.description);
        bookmarkHolder.title.setVisibility(hasTitle ? View.VISIBLE:View.GONE);
        TextViewCompat.setTextAppearance(bookmarkHolder.description, hasTitle ? R.style.Avenir_Roman_B2_D : R.style.Avenir_Roman_B2_G);
    }

    public final class APLandingHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;

        public APLandingHeaderViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the RecyclerView can add the view itself while
            // the parent's layout params still apply.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_and_description, parent, false));
            title = (TextView) itemView.findViewById(R.id.textview_title);
            description = (TextView) itemView.findViewById(R.id.textview_description);
        }
    }
}
