package com.evtetec.wdpro.opp.dine.order.details.adapter;

import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;

/**
 * Runnable that copies the model's title and status text into the owning delegate's view holder.
 * The holder is looked up when run() executes, not when the runnable is created.
 */
final class OrderDetailStatusDA$1 implements Runnable {
  final  OrderDetailStatusDA this$0;
  final  OrderDetailStatusRecyclerModel val$statusRecyclerModel;
  
  
  OrderDetailStatusDA$1(final OrderDetailStatusDA statusDA, final OrderDetailStatusRecyclerModel val$statusRecyclerModel) {
    this.this$0 = statusDA;
    this.val$statusRecyclerModel = val$statusRecyclerModel;
  }
  
  public void run() {
      this.this$0.viewHolder.orderStatusTitle.setText(this.val$statusRecyclerModel.orderTitle);
      this.this$0.viewHolder.orderStatusSubtitle.setText(this.val$statusRecyclerModel.orderStatusText);
  }
}
