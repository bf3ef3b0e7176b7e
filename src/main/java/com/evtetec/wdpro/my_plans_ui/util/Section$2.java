package com.evtetec.wdpro.my_plans_ui.util;

import com.google.common.base.Predicate;

/**
 * Matches a Section with exactly the given view type. Input that is not a Section throws
 * ClassCastException.
 */
public final class Section$2 implements Predicate {
     final int viewType;

     public Section$2(int viewType) {
         this.viewType = viewType;
     }

     @Override
     public boolean apply(Object obj) {
         Section section = (Section) obj;
         return section.getViewType() == viewType;
     }
 }
