/*
 * Holds three boxed Integer counts, fixed at construction, for a guest's entitlements, the maximum
 * entitlements and media.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

public class GuestEntitlementCount {
  /**
   * Boxed types allow null, and unboxing a null value into an int throws NullPointerException, so
   * check for null before arithmetic or comparisons.
   */
  private final Integer entitlementCount;
  private final Integer maxEntitlement;
  private final Integer mediaCount;

  public GuestEntitlementCount(final Integer entitlementCount, final Integer maxEntitlement, final Integer mediaCount) {
    this.entitlementCount = entitlementCount;
    this.maxEntitlement = maxEntitlement;
    this.mediaCount = mediaCount;
  }

  public Integer getEntitlementCount() {
    return entitlementCount;
  }

  public Integer getMaxEntitlement() {
    return maxEntitlement;
  }

  public Integer getMediaCount() {
    return mediaCount;
  }
}
