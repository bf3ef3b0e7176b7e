/*
 * Delegate for key 3 that reuses CreditCardAdapter's view holder and binding for the review list.
 * Bind hands the review model straight to the superclass, and
 * ReviewAdapter.setCreditCardAdapterListener casts the key 3 delegate to this type to set the
 * superclass listener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;

import javax.inject.Inject;

/**
 * Review credit card adapter.
 */
public final class ReviewCardAdapter extends CreditCardAdapter implements
        ReviewDelegateAdapter<CreditCardAdapter.CreditCardViewHolder, ReviewViewModel> { // NOSONAR

  @Inject
  ReviewCardAdapter(Context context) {
    super(context);
  }

  @Override
  public CreditCardViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new CreditCardViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(CreditCardViewHolder viewHolder, ReviewViewModel reviewModel) {
    super.onBindViewHolder(viewHolder, reviewModel);
  }

  @Override
  public int getKey() {
    return 3;
  }
}
