/*
 * Draws the property header rows of the mobile order list. The normal bind and the sticky header
 * bind both go through HeaderDetailViewHolder.bindTitle, so the pinned header matches the row in
 * the list. MobileOrderListAdapter stores one instance under each property's view type.
 */
package com.evtetec.wdpro.android.mdx.opp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.opp.model.PropertyRecyclerModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

/**
 * A {@link com.evtetec.wdpro.commons.adapter.DelegateAdapter} that binds the title of each property header to the view.
 */
public final class MobileOrderStickyHeaderDelegateAdapter implements StickyHeaderDelegateAdapter {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    // The holder inflates the header layout itself from the parent's context.
    return new HeaderDetailViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
    HeaderDetailViewHolder headerDetailViewHolder = (HeaderDetailViewHolder) holder;
    // The item must be a PropertyRecyclerModel; any other type throws ClassCastException.
    final PropertyRecyclerModel propertyRecyclerModel = (PropertyRecyclerModel) item;
    headerDetailViewHolder.bindTitle(propertyRecyclerModel);
  }

  @Override
  public void onBindStickyHeaderViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
    HeaderDetailViewHolder headerDetailViewHolder = (HeaderDetailViewHolder) holder;
    headerDetailViewHolder.bindTitle((PropertyRecyclerModel)item);
  }

  public final class HeaderDetailViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    public HeaderDetailViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(
          R.layout.item_mobile_order_sticky_header,
          parent,
          false));
      // The header layout must contain a TextView with id header_title, or the cast or later
      // setText fails.
      this.title = (TextView) itemView.findViewById(R.id.header_title);
    }

    public void bindTitle(final PropertyRecyclerModel item) {
      title.setText(item.title);
      // The content description is built from the title together with the heading label string, so
      // a screen reader hears more than the bare title text.
      AccessibilityUtil.setCompositeViewContentDescription(title, item.title, title.getContext().getString(R.string.content_description_heading));
    }
  }

}
