package com.evtetec.wdpro.opp.dine.order.details.adapter;

/**
 * Puts the bar into its phase-one state before animating phase two, so phase two always starts
 * from that state.
 */
final class OrderDetailStatusDA$OrderDetailStatusViewHolder$2 implements Runnable {
  final  OrderDetailStatusDA.OrderDetailStatusViewHolder this$0;
  
  
  OrderDetailStatusDA$OrderDetailStatusViewHolder$2(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
    this.this$0 = viewHolder;
  }
  
  public void run() {
    this.this$0.statusProgressBar.initInPhase1();
    this.this$0.statusProgressBar.startAnimPhase2();
  }
}
