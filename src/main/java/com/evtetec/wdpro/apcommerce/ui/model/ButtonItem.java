/*
 * Base list item for buttons whose view type is fixed at construction; subclasses pass their own
 * type, and new buttons start visible and enabled.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class ButtonItem implements RecyclerViewType {
  private int viewType;
  public boolean visible;
  public boolean enable;
  public String text;

  /**
   * No-argument form uses view type 129 and leaves the text null.
   */
  public ButtonItem() {
    this(129, null);
  }

  public ButtonItem(int viewType, String text){
    this.viewType = viewType;
    this.visible = true;
    this.enable = true;
    this.text = text;
  }

  @Override
  public final int getViewType() {
    return viewType;
  }
}
