/*
 * Shows a list of AboutElement entries in a RecyclerView, one row per element, each inflated from
 * a single item layout whatever the view type. The view holder looks up the title and content text
 * views once. onBindViewHolder then fills them from the element at the given position and hides
 * the title when the element has none.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_ui.R;

import java.util.List;

public final class AboutTierTicketsAdapter extends RecyclerView.Adapter {

  /**
   * Kept by reference, not copied, so changes to the caller's list only show once the adapter is
   * notified of them.
   */
  private final List<AboutElement> aboutElementList;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_sales_about_tier_tickets_item,
      parent, false);
    return new AboutTierTicketsViewHolder(itemView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final AboutTierTicketsViewHolder tierTicketsViewHolder = (AboutTierTicketsViewHolder) holder;
    if (aboutElementList.get(position).title.isPresent()) {
      tierTicketsViewHolder.aboutTierTicketTitle.setText(aboutElementList.get(position).title.get());
      // Set back to VISIBLE explicitly because a recycled holder may still be GONE from an element
      // without a title.
      tierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.VISIBLE);
    } else {
      tierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.GONE);
    }
    tierTicketsViewHolder.aboutTierTicketContent.setText(aboutElementList.get(position).content);
  }

  public AboutTierTicketsAdapter(List<AboutElement> aboutElementList) {
    this.aboutElementList = aboutElementList;
  }

  @Override public int getItemCount() {
    return aboutElementList.size();
  }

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
