/*
 * Wraps MobileOrderListFragment.getFinderItemAncestorId as a Guava Function, so a FluentIterable
 * of FinderItem values can be mapped to their ancestor ids.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Function;

public final class FinderItemAncestorIdFunction implements Function {
  final MobileOrderListFragment fragment;

  @Override
  public final Object apply(Object finderItem) {
    return MobileOrderListFragment.getFinderItemAncestorId((FinderItem) finderItem);
  }

  public FinderItemAncestorIdFunction(MobileOrderListFragment mobileOrderListFragment) {
    this.fragment = mobileOrderListFragment;
  }
}
