package com.evtetec.wdpro.my_plans_ui.util;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Predicate;

/**
 * Matches a Section whose items contain the given item by equals(). Any other input throws
 * ClassCastException.
 */
public final class Section$1 implements Predicate {
     final RecyclerViewType item;

     public Section$1(RecyclerViewType item) {
         this.item = item;
     }

     @Override
     public boolean apply(Object obj) {
         Section section = (Section) obj;
         return section.contains(item);
     }
 }
