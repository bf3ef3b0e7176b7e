/*
 * RecyclerView adapter that renders a list of AboutElement items, one row each, with an optional
 * title and a content text. Rows are inflated from the about tier tickets item layout, and the
 * view holder caches the two text views.
 */
package com.evtetec.wdpro.base_sales_ui_lib.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;

import java.util.List;

public final class AboutTierTicketsAdapter extends RecyclerView.Adapter<AboutTierTicketsAdapter.AboutTierTicketsViewHolder> {

    private final List<AboutElement> aboutElementList;

    public AboutTierTicketsAdapter(List<AboutElement> aboutElements) {
        // The caller's list is stored by reference, so later changes to it affect item count and
        // binding.
        aboutElementList = aboutElements;
    }

    @Override
    public final void onBindViewHolder(AboutTierTicketsViewHolder holder, int position) {
        AboutTierTicketsViewHolder aboutTierTicketsViewHolder = holder;
        // The title is set back to VISIBLE when present because a recycled holder may have been
        // hidden for an earlier row; GONE removes its space when absent.
        if (aboutElementList.get(position).title.isPresent()) {
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setText(aboutElementList.get(position).title.get());
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.VISIBLE);
        } else {
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.GONE);
        }
        aboutTierTicketsViewHolder.aboutTierTicketContent.setText(aboutElementList.get(position).content);
    }

    @Override
    public final int getItemCount() {
        return aboutElementList.size();
    }

    @Override
    public final AboutTierTicketsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticket_sales_about_tier_tickets_item, parent, false);
        return new AboutTierTicketsViewHolder(view);
    }

    /**
     * Holds an optional title and the content of one about tier tickets element.
     */
    public static final class AboutTierTicketsViewHolder extends RecyclerView.ViewHolder {
        private final TextView aboutTierTicketTitle;
        private final TextView aboutTierTicketContent;

        public AboutTierTicketsViewHolder(View itemView) {
            super(itemView);
            aboutTierTicketTitle = (TextView) itemView.findViewById(R.id.about_tier_ticket_title);
            aboutTierTicketContent = (TextView) itemView.findViewById(R.id.about_tier_ticket_content);
        }
    }
}
