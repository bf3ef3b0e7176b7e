/*
 * Serves Iterables.removeIf in MobileOrderListFragment.loadFacilities: returning true removes the
 * item from the list being scanned, while the add below moves it into the property's own list.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.base.Predicate;

import java.util.List;

/**
 * Matches items whose ancestor is the given property, collecting each match into the given list.
 */
public final class FinderItemPropertyPredicate implements Predicate {
  final MobileOrderListFragment fragment;
  final List facilityFinderItems;
  final Property property;

  @Override
  public final boolean apply(Object input) {
    FinderItem item = (FinderItem) input;
    // A null ancestor id never matches.
    String ancestorId = MobileOrderListFragment.getFinderItemAncestorId(item);
    if (ancestorId != null && ancestorId.equals(property.getFacilityId())) {
      // Adding before returning true keeps each removed item, so a match is moved rather than
      // lost, and matches arrive in the order of the scanned list.
      facilityFinderItems.add(item);
      return true;
    } else {
      return false;
    }
  }

  public FinderItemPropertyPredicate(MobileOrderListFragment mobileOrderListFragment, Property property, List facilityFinderItems) {
    this.fragment = mobileOrderListFragment;
    this.property = property;
    this.facilityFinderItems = facilityFinderItems;
  }
}
