package com.evtetec.wdpro.opp.dine.order.my_orders.model;

import java.util.Comparator;

/**
 * Orders models by date, newest first.
 */
public final class MyOrderRecyclerModel$1 implements Comparator {
    /**
     * The arguments are reversed so later dates sort first. The date is never null because build()
     * requires it.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        MyOrderRecyclerModel l = (MyOrderRecyclerModel)o1;
        MyOrderRecyclerModel r = (MyOrderRecyclerModel)o2;
        return r.date.compareTo(l.date);
    }
}
