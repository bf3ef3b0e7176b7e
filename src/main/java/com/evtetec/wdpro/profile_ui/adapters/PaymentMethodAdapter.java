/*
 * Lists payment cards with a ResetPinItem kept as the last row, while loading, empty or card rows
 * are swapped in above it at position 0. clearNonResetPinItems is the shared reset step: each show
 * method calls it first and then inserts at the front. showPinStatus changes the kept ResetPinItem
 * in place and refreshes only its row. While resetPinAvailable is true, the same ResetPinItem
 * instance stays in the list for the adapter's whole life.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentAccountInformation;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ResetPinItem;
import com.google.common.base.Strings;

import java.util.List;

public final class PaymentMethodAdapter extends BaseRecyclerViewAdapter {

  public static final int FIRST_POSITION = 0;
  private static final int VIEWS_TYPES_COUNT = 4;

  /**
   * While true, the reset-pin row survives every clear and showPinStatus updates it; when false,
   * clears remove everything.
   */
  private boolean resetPinAvailable = true;
  private final LoadingAdapter.LoadingViewType loaderViewType;
  private final EmptyPaymentMethodAdapter.EmptyPaymentMethodType emptyPaymentMethods;
  private ResetPinItem resetPinItem;

  public PaymentMethodAdapter(Context context, CardInformationAdapter.CardInformationAdapterListener cardActionlistener,
                              ResetPinDelegateAdapter.ResetPinClickListener resetPinClickListener) {

    loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.payments_loading_label));
    emptyPaymentMethods =
        new EmptyPaymentMethodAdapter.EmptyPaymentMethodType(context.getString(R.string.payments_empty_message));
    resetPinItem = new ResetPinItem();

    delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
    delegateAdapters.put(emptyPaymentMethods.getViewType(), new EmptyPaymentMethodAdapter());
    delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());
    delegateAdapters.put(10, new CardInformationAdapter(cardActionlistener));
    delegateAdapters.put(8, new ResetPinDelegateAdapter(resetPinClickListener));

    // The reset-pin row is the only item at construction, so every later insert at position 0
    // lands above it.
    items.add(resetPinItem);
    notifyItemChanged(FIRST_POSITION);
  }

  private void clearNonResetPinItems() {
    if (resetPinAvailable) {
      // Counts everything except the reset-pin row. For example, 3 cards plus the reset-pin row
      // gives 3 removals from position 0, which matches the list only because the reset-pin row is
      // last.
      int totalItemsToRemove = items.size() - 1;
      items.clear();
      items.add(resetPinItem);
      notifyItemRangeRemoved(FIRST_POSITION, totalItemsToRemove);
    } else {
      clearItemsAndNotify();
    }
  }

  public void showLoading() {
    clearNonResetPinItems();
    // Inserted at position 0, so the loader appears above the reset-pin row.
    items.add(FIRST_POSITION, loaderViewType);
    notifyItemInserted(FIRST_POSITION);
  }

  public void showEmptyLayoutWithMessage(String message) {
    // A null or empty message keeps the previous text, which at first is payments_empty_message.
    if (!Strings.isNullOrEmpty(message)) {
      emptyPaymentMethods.emptyPaymentMethodMessage = message;
    }
    clearNonResetPinItems();
    items.add(FIRST_POSITION, emptyPaymentMethods);
    notifyItemInserted(FIRST_POSITION);
  }

  public void showPaymentMethods(List<PaymentAccountInformation> paymentAccountInformationList) {
    removeViewTypeAndNotify(loaderViewType);
    clearNonResetPinItems();

    // Each account's cards are inserted at position 0, so later accounts appear above earlier
    // ones. For example, account A with cards A1 and A2, then account B with card B1, gives B1,
    // A1, A2, then the reset-pin row. Each insert is notified on its own.
    for (PaymentAccountInformation paymentAccountInformation : paymentAccountInformationList) {
      List<CardInformation> cards = paymentAccountInformation.cards;
      items.addAll(FIRST_POSITION, cards);
      notifyItemRangeInserted(FIRST_POSITION, cards.size());
    }
  }

  public void showPinStatus(boolean pinSet) {
    if (resetPinAvailable) {
      resetPinItem.pinSet = pinSet;
      // indexOf finds the reset-pin row wherever it currently sits, since the rows above it change
      // in number.
      notifyItemChanged(items.indexOf(resetPinItem));
    }
  }
}
