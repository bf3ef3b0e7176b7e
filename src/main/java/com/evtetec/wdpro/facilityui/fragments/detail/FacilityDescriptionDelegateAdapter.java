package com.evtetec.wdpro.facilityui.fragments.detail;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

import javax.inject.Inject;

/**
 * Binds the facility description as HTML, with phone numbers and web addresses turned into
 * tappable links.
 */
public final class FacilityDescriptionDelegateAdapter implements DelegateAdapter {

    @Inject
    public FacilityDescriptionDelegateAdapter() {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        DescriptionViewHolder viewHolder = (DescriptionViewHolder) holder;
        FinderDetailViewModel model = (FinderDetailViewModel)item;
        String description = model.finderDetailModel.finderItem.getDescription();

        // When the description is null, nothing on the view is set.
        if (description != null) {
            // List item tags are dropped rather than rendered. A period directly followed by an em
            // dash gets a space between them, e.g. "open.—Closes" becomes "open. —Closes".
            description = description.replaceAll("</?li>", "").replaceAll("[.][—]", ". —");
            // The auto-link mask only affects text set afterwards, so it has to come before
            // setText.
            viewHolder.descriptionTextView.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
            viewHolder.descriptionTextView.setText(Html.fromHtml(description));
            // Without LinkMovementMethod the links are drawn but do not respond to taps.
            viewHolder.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DescriptionViewHolder(parent);
    }

    public final class DescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionTextView;

        public DescriptionViewHolder(ViewGroup groupParent){
            super(LayoutInflater.from(groupParent.getContext()).inflate(R.layout.finderitem_row_description, groupParent, false));
            descriptionTextView = (TextView) itemView.findViewById(R.id.finder_detail_description);
        }
    }
}
