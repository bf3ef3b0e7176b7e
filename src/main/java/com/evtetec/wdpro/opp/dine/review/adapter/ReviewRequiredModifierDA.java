package com.evtetec.wdpro.opp.dine.review.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.adapter.ReceiptRequiredModifierViewHolder;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;

/**
 * An instance of {@link DelegateAdapter} for the required modifier that is shown in Review and Pay screen.
 * This adapter has the responsibility of initializing the view holder and binding the recycler model to the view holder.
 */
public final class ReviewRequiredModifierDA implements DelegateAdapter {

   /**
    * Row type identifier exposed by this delegate; the value itself is used as is.
    */
   public static final int VIEW_TYPE = 2013;

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      // Each call creates a holder inflated from the review-specific layout.
      return new ReviewRequiredModifierViewHolder(parent);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType recyclerModel) {
      ((ReviewRequiredModifierViewHolder) holder).bind((ReceiptRequiredModifierRecyclerModel) recyclerModel);
   }

   /**
    * View Holder created for the required modifiers shown in review screen
    */
   public static final class ReviewRequiredModifierViewHolder extends ReceiptRequiredModifierViewHolder {

      /**
       * Reuses the receipt holder's binding and swaps only the layout.
       */
      public ReviewRequiredModifierViewHolder(ViewGroup parent) {
         super(parent, R.layout.opp_dine_review_required_modifier_view);
      }
   }

}
