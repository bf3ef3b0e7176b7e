/*
 * Orders property groups by title ignoring case, so "epsilon" sorts before "Zeta"; loadFacilities
 * sorts with it before moving the current location's group to the front.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import com.evtetec.wdpro.android.mdx.opp.model.PropertyRecyclerModel;

import java.util.Comparator;

public final class PropertyTitleComparator implements Comparator {
  final MobileOrderListFragment fragment;

  @Override
  public final int compare(Object first, Object second) {
    return ((PropertyRecyclerModel) first).title.toLowerCase().compareTo(((PropertyRecyclerModel) second).title.toLowerCase());
  }

  public PropertyTitleComparator(MobileOrderListFragment mobileOrderListFragment) {
    this.fragment = mobileOrderListFragment;
  }
}
