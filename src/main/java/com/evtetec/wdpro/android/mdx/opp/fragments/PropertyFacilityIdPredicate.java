/*
 * Used with Iterables.tryFind to locate the property group whose facility id equals the given
 * location id; the comparison is exact and case-sensitive.
 */
package com.evtetec.wdpro.android.mdx.opp.fragments;

import com.evtetec.wdpro.android.mdx.opp.model.PropertyRecyclerModel;
import com.google.common.base.Predicate;

public final class PropertyFacilityIdPredicate implements Predicate {
  final MobileOrderListFragment fragment;
  final String facilityLocationId;

  @Override
  public final boolean apply(Object propertyModel) {
    return ((PropertyRecyclerModel) propertyModel).facilityId.equals(facilityLocationId);
  }

  public PropertyFacilityIdPredicate(MobileOrderListFragment mobileOrderListFragment, String facilityLocationId) {
    this.fragment = mobileOrderListFragment;
    this.facilityLocationId = facilityLocationId;
  }
}
