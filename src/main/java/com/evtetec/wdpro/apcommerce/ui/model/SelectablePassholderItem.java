/*
 * Passholder row that can be checked, enabled, faded and offered a change-pass action, shown with
 * view type 126. Required values go through the Builder constructor, and the optional flags are
 * set on its public fields before build. After construction, the checked and enabled flags and the
 * product name stay mutable, while the visual id and end date are fixed.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.support.section.FadeRecyclerViewType;

public final class SelectablePassholderItem extends PassholderAndProductItem implements FadeRecyclerViewType{

  public final String visualId;

  public final String endDate;

  public boolean enabled;

  public boolean checked;

  /**
   * Set only by setFade and never cleared in this class.
   */
  private boolean fade;

  public boolean showChangePass;

  public boolean isRenewableToCurrentProduct;

  /**
   * endDate, enabled, checked, showAvatar and showChangePass default to null or false unless
   * assigned before build.
   */
  public static final class Builder {
    PassHolder passHolder;
    String visualId;
    String productInstanceName;
    public String endDate;
    String sku;
    public boolean enabled;
    public boolean checked;
    public boolean showAvatar;
    public boolean showChangePass;
    boolean isRenewableToCurrentProduct;

    public Builder(PassHolder passHolder, String visualId, String productInstanceName, String sku, boolean isRenewableToCurrentProduct) {
      this.passHolder = passHolder;
      this.visualId = visualId;
      this.productInstanceName = productInstanceName;
      this.sku = sku;
      this.isRenewableToCurrentProduct = isRenewableToCurrentProduct;
    }

    public final SelectablePassholderItem build() {
      return new SelectablePassholderItem(this);
    }
  }

  /**
   * Super stores the pass holder, name, sku and avatar flag; the remaining fields are copied here.
   */
  public SelectablePassholderItem(Builder builder) {
    super(builder.passHolder, builder.productInstanceName, builder.sku, builder.showAvatar);
    this.visualId = builder.visualId;
    this.endDate = builder.endDate;
    this.enabled = builder.enabled;
    this.checked = builder.checked;
    this.sku = builder.sku;
    this.showChangePass = builder.showChangePass;
    this.isRenewableToCurrentProduct = builder.isRenewableToCurrentProduct;
  }

  /**
   * Lets the row show another product name after construction, for example once a different pass
   * is chosen.
   */
  public final void setProductInstanceName(String productInstanceName) {
    this.productInstanceName = productInstanceName;
  }

  @Override
  public final int getViewType() {
    return 126;
  }

  @Override
  public final void setFade() {
    this.fade = true;
  }
}
