/*
 * Read-only summary row for a pass already selected, pairing the holder and product name with age,
 * price and savings text, shown with view type 300.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class SelectedPassItem extends PassholderAndProductItem implements RecyclerViewType {

  public final String age;
  public final String price;
  public final String savings;

  /**
   * The constructor takes only holder and product name; sku has no public setter, so it reaches
   * the item as null unless set from within this package.
   */
  public static final class Builder {
    PassHolder passHolder;
    String productInstanceName;
    String sku;
    public String savings;
    public String price;
    public boolean showAvatar;
    public String age;
    private String savingsNote;

    public Builder(PassHolder passHolder, String productInstanceName) {
      this.passHolder = passHolder;
      this.productInstanceName = productInstanceName;
    }

  }

  /**
   * Passes holder, name, sku and avatar flag to the base class, then copies the display strings.
   */
  public SelectedPassItem(Builder builder) {
    super(builder.passHolder, builder.productInstanceName, builder.sku, builder.showAvatar);
    this.age = builder.age;
    this.price = builder.price;
    this.savings = builder.savings;
  }

  @Override
  public final int getViewType() {
    return 300;
  }
}
