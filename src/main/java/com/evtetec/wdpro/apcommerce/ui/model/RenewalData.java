/*
 * Immutable bundle of what a renewal needs: the pass holder, the current entitlement's name, end
 * date, product instance id and sku, the product instance ids it can renew to, and whether it can
 * renew to its current product.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import java.util.List;

public final class RenewalData {

  public final PassHolder passHolder;
  public final String entitlementName;
  public final String endDate;
  public final String productInstanceId;
  public final List<String> renewalProductInstanceIds;
  public final boolean isRenewableToCurrentProduct;
  public final String sku;

  public RenewalData(PassHolder passHolder, String entitlementName, String endDate, String productInstanceId,
                     List<String> renewalProductInstanceIds, boolean isRenewableToCurrentProduct, String sku) {
    this.passHolder = passHolder;
    this.entitlementName = entitlementName;
    this.endDate = endDate;
    this.productInstanceId = productInstanceId;
    // The list is stored as given, so changes made through the caller's reference show up here.
    this.renewalProductInstanceIds = renewalProductInstanceIds;
    this.isRenewableToCurrentProduct = isRenewableToCurrentProduct;
    this.sku = sku;
  }
}
