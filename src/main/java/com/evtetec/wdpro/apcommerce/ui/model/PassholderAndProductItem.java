/*
 * Base pairing of a pass holder with a product instance name, sku and avatar flag, shared by the
 * selectable and selected passholder list items. Fields are protected so subclasses can assign
 * them after the super constructor runs.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

public class PassholderAndProductItem {
  protected PassHolder passHolder;
  protected String productInstanceName;
  protected String sku;
  protected boolean showAvatar;

  public PassholderAndProductItem(PassHolder passHolder, String productInstanceName, String sku, boolean showAvatar) {
    this.passHolder = passHolder;
    this.productInstanceName = productInstanceName;
    this.sku = sku;
    this.showAvatar = showAvatar;
  }


  public final String getProductInstanceName() {
    return productInstanceName;
  }

  public final PassHolder getPassHolder() {
    return passHolder;
  }

  public final boolean showAvatar() {
    return showAvatar;
  }
}
