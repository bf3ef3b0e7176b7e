/*
 * Turns one FacilityRecyclerModel into a facility row. It inflates the row layout into a
 * FinderListViewHolder, then loads the image with Picasso and fills in the name, land and facet
 * text from the model's FinderItem. The facet text from the DiningFacetStrategy is used twice, as
 * the visible wait-time text and, with a button suffix, as that view's spoken description.
 * MobileOrderListAdapter registers this delegate under VIEW_TYPE, so it draws every row whose view
 * type equals that key.
 */
package com.evtetec.wdpro.android.mdx.opp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.opp.model.FacilityRecyclerModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.squareup.picasso.Picasso;

/**
 * A {@link DelegateAdapter} implementation that is responsible for managing the view type of {@link FacilityRecyclerModel}
 */
public final class MobileOrderItemDelegateAdapter implements DelegateAdapter {

  /**
   * Key in MobileOrderListAdapter's SparseArrayCompat of delegates; it must differ from every
   * other key there, because a put with an equal key replaces the delegate stored before.
   */
  public static final int VIEW_TYPE = 16000;

  private DiningFacetStrategy diningFacetStrategy;

  /**
   * Constructor
   *
   * @param diningFacetStrategy diningFacetStrategy
   */
  public MobileOrderItemDelegateAdapter(final DiningFacetStrategy diningFacetStrategy) {
    this.diningFacetStrategy = diningFacetStrategy;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    // attachToRoot is false: the parent only supplies layout params, and the RecyclerView attaches
    // the view itself when it is shown.
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_mobile_order_facility,
        parent,
        false);
    return new FinderListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {
    // These casts assume the list adapter passes only holders made by onCreateViewHolder and only
    // FacilityRecyclerModel items; any other type throws ClassCastException.
    FinderListViewHolder facilityHolder = (FinderListViewHolder) holder;
    FacilityRecyclerModel facilityRecyclerModel = (FacilityRecyclerModel) viewType;

    FinderItem finderItem = facilityRecyclerModel.finderItem;
    facilityHolder.finderItem = finderItem;
    FacilityType facilityType = finderItem.getFacilityType();
    // The facility type's default icon is shown until the image has loaded.
    Picasso.with(facilityHolder.itemView.getContext()).load(finderItem.getSmallImageUrl())
        .placeholder(facilityType.getFinderListDefaultIcon()).into(facilityHolder.image);
    FinderAdapterUtils.setTextOrHide(facilityHolder.title, finderItem.getName());
    FinderAdapterUtils.setTextOrHide(facilityHolder.location, finderItem.getAncestorLand());
    CharSequence facetString = diningFacetStrategy.getFacetString(facilityRecyclerModel.finderItem.getFacets());
    FinderAdapterUtils.setTextOrHide(facilityHolder.waitTime, facetString);

    // Spoken text is the facet string followed by the button suffix string.
    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(facilityHolder.itemView.getContext())
        .append(facetString.toString())
        .append(R.string.accessibility_button_suffix);

    facilityHolder.waitTime.setContentDescription(contentDescriptionBuilder.toString());
  }

}
