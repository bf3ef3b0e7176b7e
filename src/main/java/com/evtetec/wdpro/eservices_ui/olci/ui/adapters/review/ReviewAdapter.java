/*
 * Drives a review list in which each row is drawn by one injected delegate, keyed by the
 * delegate's getKey value. The constructor fills an insertion-ordered map from the injected list,
 * so rows appear in list order and each key doubles as the RecyclerView view type. Position, view
 * type and delegate are all resolved through that map. Every bind passes the one shared
 * reviewViewModel, which callers must set before the list binds, and the setters reach into the
 * map by fixed key to hand click listeners to particular delegates.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Keys are delegate keys in the order first added; a later delegate with a repeated key replaces
   * the earlier value but keeps its slot, so the row count is the number of distinct keys.
   */
  public final Map<Integer, ReviewDelegateAdapter> delegateAdapters = new LinkedHashMap<>();
  /**
   * Read on every bind; the address, arrival and notifications delegates read its fields directly,
   * so it has to be non-null before the first bind.
   */
  public ReviewViewModel reviewViewModel;

  @Inject
  public ReviewAdapter(final List<ReviewDelegateAdapter> adapters) {
    for (ReviewDelegateAdapter adapter : adapters) {
      delegateAdapters.put(adapter.getKey(), adapter);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Maps a position to the key at that index in insertion order, e.g. injected delegates with
    // keys 0, 1, 2 in that order give position 1 the view type 1. The key array is rebuilt on each
    // call.
    return (int) delegateAdapters.keySet().toArray()[position];
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
    ReviewDelegateAdapter delegateAdapter = delegateAdapters.get(viewType);
    return delegateAdapter.onCreateViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Recomputes the view type from the position, so the delegate picked here is the same one
    // whose onCreateViewHolder made the holder for that row.
    ReviewDelegateAdapter delegateAdapter = delegateAdapters.get(getItemViewType(position));
    delegateAdapter.onBindViewHolder(viewHolder, this.reviewViewModel);
  }

  @Override
  public int getItemCount() {
    return delegateAdapters == null ? 0 : delegateAdapters.size();
  }

  public void setCreditCardAdapterListener(CreditCardAdapter.CreditCardAdapterListener creditCardAdapterListener) {
    // Each setter looks up a fixed key (3 here; 2, 7, 6, 1 and 5 below) and casts; with nothing
    // under the key the call does nothing, and a delegate of another type under it makes the cast
    // throw.
    ReviewCardAdapter reviewCardAdapter = (ReviewCardAdapter) delegateAdapters.get(3);
    if (reviewCardAdapter != null) {
      reviewCardAdapter.creditCardAdapterListener = creditCardAdapterListener;
    }
  }

  public void setResortArrivalAdapterListener(ReviewArrivalAdapter.ResortArrivalAdapterListener
                                                  resortArrivalAdapterListener) {
    // The arrival, address and notifications delegates read their listener when a button is
    // tapped, so setting it after rows exist still takes effect.
    ReviewArrivalAdapter resortArrivalAdapter = (ReviewArrivalAdapter) delegateAdapters.get(2);
    if (resortArrivalAdapter != null) {
      resortArrivalAdapter.listener = resortArrivalAdapterListener;
    }
  }

  public void setTermsConditionsListener(ReviewTermsAdapter.TermsConditionsListener termsConditionsListener) {
    ReviewTermsAdapter reviewTermsAdapter = (ReviewTermsAdapter) delegateAdapters.get(7);
    if (reviewTermsAdapter != null) {
      reviewTermsAdapter.listener = termsConditionsListener;
    }
  }

  public void setAddressListener(ReviewAddressAdapter.AddressListener addressListener) {
    ReviewAddressAdapter reviewAddressAdapter = (ReviewAddressAdapter) delegateAdapters.get(6);
    if (reviewAddressAdapter != null) {
      reviewAddressAdapter.listener = addressListener;
    }
  }

  public void setNotificationsListener(ReviewNotificationsAdapter.NotificationsListener notificationsListener) {
    ReviewNotificationsAdapter reviewNotificationsAdapter = (ReviewNotificationsAdapter) delegateAdapters.get(1);
    if (reviewNotificationsAdapter != null) {
      reviewNotificationsAdapter.listener = notificationsListener;
    }
  }
  
  public void setRequestsListener(ReviewRequestsAdapter.RequestsListener requestsListener) {
    ReviewRequestsAdapter reviewRequestsAdapter = (ReviewRequestsAdapter) delegateAdapters.get(5);
    if (reviewRequestsAdapter != null) {
      reviewRequestsAdapter.listener = requestsListener;
    }
  }
}
