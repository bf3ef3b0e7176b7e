/*
 * Builds the flat item list for the my-orders screen and maps each view type to a delegate that
 * creates and binds its holder. Each view type also has an accessibility delegate that sets spoken
 * descriptions. Both card view types share the card accessibility class, since both of their
 * holders extend the same base. setMyOrders rebuilds the items from grouped orders, and
 * updateOrderCard swaps one card in place. The items list and the two delegate arrays are fields
 * inherited from BaseRecyclerViewAdapter.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersGroupByStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersViewModelWrapper;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MyOrdersLandingAdapter is responsible for registering each delegate adapter per view type, and for adding
 * each group header and its sorted orders to the item list.
 */

public final class MyOrdersLandingAdapter extends BaseRecyclerViewAdapter {

    public MyOrdersLandingAdapter(MyOrdersCardWithStatusAndBarDA.Listener cardWithButtonListener,
                                  MyOrdersCardViewHolder.Listener cardListener,
                                  OrdersListEmptyDA.OrderListEmptyViewActions emptyViewActions) {
        // Keys are each delegate's VIEW_TYPE constant; the empty row reaches its entry because
        // OrdersListEmptyDA.RECYCLER_VIEW_TYPE reports 2203.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(MyOrdersHeaderDA.VIEW_TYPE, new MyOrdersHeaderDA());
        delegateAdapters.put(MyOrdersCardDefaultDA.VIEW_TYPE, new MyOrdersCardDefaultDA(cardListener));
        delegateAdapters.put(MyOrdersCardWithStatusAndBarDA.VIEW_TYPE, new MyOrdersCardWithStatusAndBarDA(cardWithButtonListener, cardListener));
        delegateAdapters.put(OrdersListEmptyDA.VIEW_TYPE, new OrdersListEmptyDA(emptyViewActions));

        // Accessibility delegates
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(MyOrdersHeaderDA.VIEW_TYPE, new MyOrdersHeaderAccessibilityDA());
        accessibilityDelegateAdapters.put(MyOrdersCardDefaultDA.VIEW_TYPE, new MyOrdersCardAccessibilityDA());
        accessibilityDelegateAdapters.put(MyOrdersCardWithStatusAndBarDA.VIEW_TYPE, new MyOrdersCardAccessibilityDA());
        accessibilityDelegateAdapters.put(OrdersListEmptyDA.VIEW_TYPE, new OrdersListEmptyAccessibilityDA());
    }

    /**
     * Rebuilds the whole list. Each non-empty group adds its header and then its orders. Groups
     * follow the order of myOrdersGroupHashMap.values(), and orders follow MyOrderRecyclerModel.NewestFirstComparator
     * rather than map order.
     */
    public final void setMyOrders(MyOrdersViewModelWrapper wrapper) {
        items.clear();

        for (MyOrdersGroupByStatusRecyclerModel groupRecyclerModel : wrapper.myOrdersGroupHashMap.values()) {
            List<MyOrderRecyclerModel> orderRecyclerModelList = new ArrayList<MyOrderRecyclerModel>
                    (groupRecyclerModel.ordersHashMap.values());
            // A new comparator is made for each group; an empty list sorts without effect before
            // the emptiness check below.
            Collections.sort(orderRecyclerModelList, new MyOrderRecyclerModel.NewestFirstComparator());

            if (!CollectionUtils.isNullOrEmpty(orderRecyclerModelList)) {
                items.add(groupRecyclerModel);
                items.addAll(orderRecyclerModelList);
            } else if (groupRecyclerModel.ordersGroup == 0) {
                items.add(OrdersListEmptyDA.RECYCLER_VIEW_TYPE);
            }
        }

        // no group produced any item, so show the empty state
        if (items.size() == 0) {
            // This also covers a wrapper whose group map holds no groups at all.
            items.add(OrdersListEmptyDA.RECYCLER_VIEW_TYPE);
        }

        // The whole list may have changed, so a full refresh is sent instead of per-item changes.
        this.notifyDataSetChanged();
    }

    public final void updateOrderCard(MyOrderRecyclerModel old, MyOrderRecyclerModel newModel) {
        // indexOf matches by equals, so old must equal an item still in the list. If it is not
        // found, nothing is replaced and no change is sent.
        int index = items.indexOf(old);
        if (index != -1) {
            items.set(index, newModel);
            notifyItemChanged(index);
        }
    }
}
