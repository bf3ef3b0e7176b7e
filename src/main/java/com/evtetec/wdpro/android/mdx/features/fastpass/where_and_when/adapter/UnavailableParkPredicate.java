/*
 * Matches a FastPassPark when its available flag is false, by negating that flag in apply.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.google.common.base.Predicate;

/**
 * Matches parks that are not available.
 */
public final class UnavailableParkPredicate implements Predicate<FastPassPark> {

  final FastPassWhereAndWhenFragmentAdapter adapter;

  public UnavailableParkPredicate(FastPassWhereAndWhenFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean apply(FastPassPark park) {
    // A null park throws NullPointerException here.
    return !park.available;
  }
}
