package com.evtetec.wdpro.opp.dine.order.my_orders.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * View model populated by Presenter
 */
public final class MyOrdersViewModelWrapper {
  /**
   * Hash map with the key of each order category and each value for a list with {@link MyOrderRecyclerModel}
   */
  public final HashMap<Integer,MyOrdersGroupByStatusRecyclerModel> myOrdersGroupHashMap = new LinkedHashMap<>();

  public final void addMyOrdersGroupByStatusRecyclerModel(MyOrdersGroupByStatusRecyclerModel myOrdersGroupByStatusRecyclerModel) {
    myOrdersGroupHashMap.put(myOrdersGroupByStatusRecyclerModel.ordersGroup, myOrdersGroupByStatusRecyclerModel);
  }

  public final MyOrdersGroupByStatusRecyclerModel getMyOrdersGroupByStatusRecyclerModel(int ordersGroup) {
    // Returns null when no group was added for this key.
    return myOrdersGroupHashMap.get(ordersGroup);
  }

}
