/*
 * Shows a section title row in the dashboard list. On bind it sets the title text and shows or
 * hides the divider line according to the item's removeLine flag. It then adjusts only the top
 * padding by position: zero for the first row and the large margin for all others. The injected
 * context is used both to inflate rows and to read that dimension.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.TitleItem;

import javax.inject.Inject;

public final class TitleDelegateAdapter implements DelegateAdapter {

  /**
   * Used instead of the parent's context for inflation and for reading the top margin.
   */
  Context context;

  @Inject
  public TitleDelegateAdapter(final Context context) {
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType model) {
    ViewHolder viewHolder = (ViewHolder) holder;
    TitleItem titleItem = (TitleItem) model;

    viewHolder.title.setText(titleItem.title);
    // Both branches are needed because recycled holders keep the visibility from their last bind.
    if (titleItem.removeLine) {
      viewHolder.division.setVisibility(View.GONE);
    } else {
      viewHolder.division.setVisibility(View.VISIBLE);
    }

    // the first element gets no top padding
    int topPadding = viewHolder.getAdapterPosition() != 0 ? context.getResources().getDimensionPixelSize(
            R.dimen.margin_large) : 0;
    // Only the top padding changes; the other three are read back from the view. If
    // getAdapterPosition returns NO_POSITION (-1), the row is treated as not first and gets the
    // large margin.
    viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(), topPadding,
            viewHolder.itemView.getPaddingRight(), viewHolder.itemView.getPaddingBottom());
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {

    final TextView title;
    final View division;

    public ViewHolder(final ViewGroup container) {
      // Inflates with the injected context but still passes the container, so the row gets the
      // container's layout params without being attached to it.
      super(LayoutInflater.from(context).inflate(R.layout.dashboard_title_section, container, false));
      title = (TextView) itemView.findViewById(R.id.section_text_title);
      division = itemView.findViewById(R.id.section_title_line);
    }

  }
}
