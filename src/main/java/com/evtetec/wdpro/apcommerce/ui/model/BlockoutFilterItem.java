/*
 * Immutable value holding a product type's short and full names, its id and admission days, used
 * as one blockout filter choice; every field is set once in the constructor.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

public final class BlockoutFilterItem {
  public final String productTypeShortName;
  public final String productTypeFullName;
  public final String productTypeId;
  public final String admissionDays;

  public BlockoutFilterItem(String productTypeShortName, String productTypeFullName, String productTypeId, String admissionDays) {
    this.productTypeShortName = productTypeShortName;
    this.productTypeFullName = productTypeFullName;
    this.productTypeId = productTypeId;
    this.admissionDays = admissionDays;
  }
}
