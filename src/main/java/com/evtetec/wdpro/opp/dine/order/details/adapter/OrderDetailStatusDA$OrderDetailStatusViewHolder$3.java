package com.evtetec.wdpro.opp.dine.order.details.adapter;

/**
 * Puts the bar into its phase-two state before animating phase three, so phase three always starts
 * from that state.
 */
final class OrderDetailStatusDA$OrderDetailStatusViewHolder$3 implements Runnable {
  final  OrderDetailStatusDA.OrderDetailStatusViewHolder this$0;
  
  
  OrderDetailStatusDA$OrderDetailStatusViewHolder$3(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
    this.this$0 = viewHolder;
  }
  
  public void run() {
    this.this$0.statusProgressBar.initInPhase2();
    this.this$0.statusProgressBar.startAnimPhase3();
  }
}
