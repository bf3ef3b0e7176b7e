/*
 * Drives the memberships and passes list through three states: loading, empty and a list of
 * affiliations. Each public method clears the items before adding new ones, so each state replaces
 * the last. When linkMepAvailable is true, the given LinkMEPItem is placed first in both the empty
 * and the list states. The constructor registers one delegate per view type number, and items are
 * bound through the delegate whose key they report.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.wdpro.profile_ui.model.adapter_items.MembershipsAndPassesItem;

import java.util.List;

public final class MembershipsAndPassesAdapter extends BaseRecyclerViewAdapter {

  /**
   * Initial capacity of the delegate map, matching the four delegates put into it below.
   */
  private static final int VIEWS_TYPES_COUNT = 4;
  private static final int FIRST_POSITION = 0;

  /**
   * When false, the link row is left out of both the empty state and the list state.
   */
  private final boolean linkMepAvailable;
  private final LoadingAdapter.LoadingViewType loaderViewType;
  private final RecyclerViewType emptyListViewType;

  public MembershipsAndPassesAdapter(Context context,
                                     boolean linkMepAvailable,
                                     LinkMEPDelegateAdapter.OnLinkMEPClickListener onLinkMEPClickListener) {

    this.linkMepAvailable = linkMepAvailable;
    loaderViewType = new LoadingAdapter.LoadingViewType(
        context.getString(R.string.memberships_passes_loading_message));
    // Built with 1, the same key under which the empty-layout GenericLayoutAdapter is registered
    // below.
    emptyListViewType = new EmptyRecyclerViewType(1);

    delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
    delegateAdapters.put(1,
        new GenericLayoutAdapter(R.layout.layout_empty_memberships_and_passes));

    int viewType = 5;
    delegateAdapters.put(viewType, new AffiliationRowDelegateAdapter(context));
    // Registered under the loader type's own number, 9, so the key cannot drift from
    // LoadingViewType.
    delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());
    delegateAdapters.put(11, new LinkMEPDelegateAdapter(onLinkMEPClickListener));
  }

  public void showLoadingScreen() {
    clearItemsAndNotify();
    addViewTypeOnceAndNotify(loaderViewType);
  }

  public void showEmptyScreen(LinkMEPItem linkMEPItem) {
    clearItemsAndNotify();

    if (linkMepAvailable) {
      // Added before the empty layout, so the link row sits above the empty message.
      addViewTypeOnceAndNotify(linkMEPItem);
    }

    addViewTypeOnceAndNotify(emptyListViewType);
  }

  public void setUserAffiliations(List<MembershipsAndPassesItem> associatedAffiliations,
                                  LinkMEPItem linkMEPItem) {

    // A non-empty list fills items directly and sends one range insert covering the link row and
    // the affiliations. For example, a link row plus 3 affiliations is notified as 4 items
    // inserted from position 0. An empty list goes to showEmptyScreen instead.
    if (!associatedAffiliations.isEmpty()) {
      clearItemsAndNotify();
      if (linkMepAvailable) {
        items.add(linkMEPItem);
      }
      items.addAll(associatedAffiliations);
      notifyItemRangeInserted(FIRST_POSITION, items.size());
    } else {
      showEmptyScreen(linkMEPItem);
    }

  }

}
