/*
 * Delegate for key 4 that inflates a fixed layout and binds nothing from the review model, so
 * every bind leaves the row as inflated. ReviewAdapter places it wherever it falls in the injected
 * delegate list.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;

import javax.inject.Inject;

public final class ReviewPinsAdapter implements ReviewDelegateAdapter<ReviewPinsAdapter.HotelAccountPinsViewHolder,
    ReviewViewModel> {

  @Inject
  public ReviewPinsAdapter() {
    // empty constructor for injection purposes.
  }

  @Override
  public HotelAccountPinsViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new HotelAccountPinsViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(HotelAccountPinsViewHolder viewHolder, ReviewViewModel reviewModel) {
    // Nothing to bind.
  }

  @Override
  public int getKey() {
    return 4;
  }

  final class HotelAccountPinsViewHolder extends RecyclerView.ViewHolder {

    HotelAccountPinsViewHolder(ViewGroup viewGroup) {
      // Inflated with the parent only for layout parameters, not attached; RecyclerView attaches
      // the row itself.
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_account_pins, viewGroup, false));
    }
  }
}
