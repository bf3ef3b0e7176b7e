/*
 * Groups order card models under one numeric group key and reports view type 2200 to the list
 * adapter. Models are stored by order id, so a model whose id is already present replaces the
 * earlier one. More models can be added after construction.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Model to represent a grouped list with {@link MyOrderRecyclerModel}
 */
public final class MyOrdersGroupByStatusRecyclerModel implements RecyclerViewType {

  public final int ordersGroup;
  /**
   * HashMap does not keep insertion order, so iterating the models gives no date or list order.
   */
  public final HashMap<String, MyOrderRecyclerModel> ordersHashMap = new HashMap<>();

  public MyOrdersGroupByStatusRecyclerModel(final int ordersGroup, final List<MyOrderRecyclerModel> ordersList) {
    this.ordersGroup = ordersGroup;
    // A null or empty list leaves the map empty; every model given must have a non-null oppOrder.
    if (!CollectionUtils.isNullOrEmpty(ordersList)) {
      for (MyOrderRecyclerModel model : ordersList) {
        ordersHashMap.put(model.oppOrder.id, model);
      }
    }
  }

  @Override
  public final int getViewType() {
    return 2200;
  }

  public final void addMyOrderRecyclerModel(MyOrderRecyclerModel myOrderRecyclerModel) {
    ordersHashMap.put(myOrderRecyclerModel.oppOrder.id, myOrderRecyclerModel);
  }
}
