package com.evtetec.wdpro.opp.dine.order.details.adapter;

/**
 * Starts the first progress animation phase on the holder's status bar.
 */
final class OrderDetailStatusDA$OrderDetailStatusViewHolder$1 implements Runnable {
  final  OrderDetailStatusDA.OrderDetailStatusViewHolder this$0;
  
  
  OrderDetailStatusDA$OrderDetailStatusViewHolder$1(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
    this.this$0 = viewHolder;
  }
  
  public void run() {
    this.this$0.statusProgressBar.startAnimPhase1();
  }
}
