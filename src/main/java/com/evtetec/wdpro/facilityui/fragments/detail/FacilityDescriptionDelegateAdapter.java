/*
 * Shows a facility's description, which arrives as HTML, in a single TextView row of a recycler
 * list. onBindViewHolder cleans the markup, turns it into spans, links phone numbers and web
 * addresses, restores the description's own anchors and makes the links tappable.
 * onCreateViewHolder inflates the row, and DescriptionViewHolder caches its TextView.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

import javax.inject.Inject;

public final class FacilityDescriptionDelegateAdapter implements DelegateAdapter {

    @Inject
    public FacilityDescriptionDelegateAdapter() {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        DescriptionViewHolder viewHolder = (DescriptionViewHolder) holder;
        FinderDetailViewModel model = (FinderDetailViewModel)item;
        String description = model.finderDetailModel.finderItem.getDescription();

        if (description != null) {
            // Opening and closing li tags are deleted, which leaves their text inline. A period
            // followed directly by an em dash gets a space, so "Open daily.—Closed holidays"
            // becomes "Open daily. —Closed holidays".
            description = description.replaceAll("</?li>", "").replaceAll("[.][—]", ". —");
            // Phone numbers and web addresses are linked on the spanned text itself, and the
            // anchors from the HTML are put back afterwards so they stay tappable.
            viewHolder.descriptionTextView.setAutoLinkMask(0);
            Spannable text = new SpannableString(Html.fromHtml(description));
            // The positions of the HTML anchors are saved before linking, because a span that has
            // been removed from the text no longer has a start or end to read.
            URLSpan[] htmlLinks = text.getSpans(0, text.length(), URLSpan.class);
            int[][] ranges = new int[htmlLinks.length][];
            for (int i = 0; i < htmlLinks.length; i++) {
                ranges[i] = new int[] {text.getSpanStart(htmlLinks[i]), text.getSpanEnd(htmlLinks[i])};
            }
            Linkify.addLinks(text, Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
            for (int i = 0; i < htmlLinks.length; i++) {
                text.setSpan(htmlLinks[i], ranges[i][0], ranges[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.descriptionTextView.setText(text);
            // Without LinkMovementMethod the link spans are drawn, but tapping them does nothing.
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
