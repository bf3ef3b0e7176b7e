/*
 * Builds the flat row list for the mobile order facility list and serves it as sticky headers.
 * setFacilities lays out an optional payment methods message, then each property row directly
 * followed by its facility rows. Rows are drawn by delegates looked up by view type: one shared
 * facility delegate, the message delegate, and one header delegate stored under each property's
 * own view type. The header methods map any position to its property's view type and bind by
 * searching the current items. Closing the message updates the stored flag through
 * OppDataStorageManager and removes that row in place.
 */
package com.evtetec.wdpro.android.mdx.opp.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.opp.model.FacilityRecyclerModel;
import com.evtetec.wdpro.android.mdx.opp.model.PropertyRecyclerModel;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.opp.dine.menu.adapter.OppPaymentMethodsMessageAccessibilityDA;
import com.evtetec.wdpro.opp.dine.menu.adapter.OppPaymentMethodsMessageDA;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * A {@link BaseRecyclerViewAdapter} specific implementation that sets the
 * view type of the items on the mobile order facility list
 */
public final class MobileOrderListAdapter extends BaseRecyclerViewAdapter implements StickyHeadersAdapter {

  private OppPaymentMethodsMessageDA oppPaymentMethodsMessageDA;

  OppDataStorageManager oppDataStorageManager;

  /**
   * Constructor
   * @param context context
   * @param diningFacetStrategy diningFacetStrategy for the recycler view item
   */
  public MobileOrderListAdapter(final Context context, final DiningFacetStrategy diningFacetStrategy) {
    // The storage manager comes from the application's dependency component, so the context's
    // application must be an MdxApplication or the cast throws.
    oppDataStorageManager = ((MdxApplication) context.getApplicationContext()).mdxComponent
        .getOppDataStorageManager();
    delegateAdapters = new SparseArrayCompat<>();
    delegateAdapters.put(MobileOrderItemDelegateAdapter.VIEW_TYPE,
                        new MobileOrderItemDelegateAdapter(diningFacetStrategy));
    // The message delegate and its accessibility delegate are registered only if the flag is set
    // at construction; setFacilities reads the flag again each time it runs.
    if (oppDataStorageManager.isDisplayPaymentMethodsMessage()) {
      oppPaymentMethodsMessageDA = new OppPaymentMethodsMessageDA(
          new OppPaymentMethodsMessageDA.OppPaymentMethodsMessageViewActions() {
            @Override
            public void onCloseMessageClicked() {
              // Updates the stored flag and then removes the message row from the list already on
              // screen, with no full reload.
              oppDataStorageManager.setDisplayPaymentMethodsMessageFlag();
              removePaymentMethodsMessageView();
            }
          }
      );
      delegateAdapters.put(OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE.getViewType(), oppPaymentMethodsMessageDA);
      accessibilityDelegateAdapters = new SparseArrayCompat<>();
      accessibilityDelegateAdapters.put(2501, new OppPaymentMethodsMessageAccessibilityDA());
    }
  }

  /**
   * Example: with the message on and properties A (facilities a1, a2) and B (b1), items become
   * [message, A, a1, a2, B, b1], six positions.
   */
  public void setFacilities(List<PropertyRecyclerModel> items) {
    clearItemsAndNotify();

    if (oppDataStorageManager.isDisplayPaymentMethodsMessage()) {
      this.items.add(new OppPaymentInfoItem());
    }

    for (PropertyRecyclerModel model : items) {
      // Each property gets a header delegate under its own view type; a repeated view type
      // replaces the earlier delegate with an equal one, and keys from earlier calls stay in the
      // map.
      delegateAdapters.put(model.getViewType(), new MobileOrderStickyHeaderDelegateAdapter());
      this.items.add(model);
      this.items.addAll(model.facilityRecyclerModels);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns -1 for rows with no header, such as the message row.
   */
  @Override
  public int getHeaderType(int position) {
    RecyclerViewType itemType = items.get(position);
    int viewType = -1;

    if (itemType instanceof PropertyRecyclerModel) {
      viewType = itemType.getViewType();
    } else if (itemType instanceof FacilityRecyclerModel) {
      // A facility's header is the property whose list contains it
      Optional<RecyclerViewType> model = FluentIterable.from(items)
          .firstMatch(new Predicate() {
            @Override
            public boolean apply(Object item) {
              RecyclerViewType recyclerViewItem = (RecyclerViewType) item;
              return recyclerViewItem instanceof PropertyRecyclerModel &&
                  ((PropertyRecyclerModel) recyclerViewItem).facilityRecyclerModels.contains(items.get(position));
            }
          });
      if (model.isPresent()){
        viewType = model.get().getViewType();
      }
    }

    return viewType;
  }

  /**
   * Only property rows are headers; message and facility rows are not.
   */
  @Override
  public boolean isHeader(int position) {
    RecyclerViewType selectedItem = items.get(position);
    return selectedItem instanceof PropertyRecyclerModel;
  }

  /**
   * The cast is valid because setFacilities stores a header delegate under each property's view
   * type; if no item has that type, nothing is bound.
   */
  @Override
  public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
    Optional<RecyclerViewType> property = getPropertyByViewType(viewType);
    if (property.isPresent()) {
      StickyHeaderDelegateAdapter delegateAdapter = (StickyHeaderDelegateAdapter)delegateAdapters.get(viewType);
      delegateAdapter.onBindStickyHeaderViewHolder(holder, property.get());
    }
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
    onBindStickyHeaderViewHolder(holder, viewType);
  }

  @Override
  public int getNextHeaderOffset() {
    return 0;
  }

  /**
   * Returns the first item, in list order, whose view type matches, or absent if none does.
   */
  private Optional<RecyclerViewType> getPropertyByViewType(final int viewType) {
    Optional<RecyclerViewType> viewTypeOptional = FluentIterable.from(items).firstMatch(new Predicate() {
      @Override
      public boolean apply(Object object) {
        RecyclerViewType item = (RecyclerViewType)object;
        return item.getViewType() == viewType;
      }
    });
    return viewTypeOptional;
  }

  /**
   * Removes only the first message row, then stops; the single-item notify keeps the other rows in
   * place without a full rebind.
   */
  public void removePaymentMethodsMessageView(){
    for(int i = 0; i < items.size(); i++){
      if (items.get(i).getViewType() == OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE.getViewType()){
        items.remove(i);
        notifyItemRangeRemoved(i, 1);
        break;
      }
    }
  }

  /**
   * Carries no data; it only gives the message row the view type under which the message delegate
   * is registered.
   */
  private final class OppPaymentInfoItem implements RecyclerViewType{
    @Override
    public int getViewType() {
      return OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE.getViewType();
    }
  }
}
