/*
 * List item for a "select all" row with view type 128, holding its label and checked state.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class SelectAllViewItem implements RecyclerViewType {
  public boolean checked;
  public String text;

  /**
   * Leaves text null and checked false.
   */
  public SelectAllViewItem(){}

  public SelectAllViewItem(String text) {
    checked = false;
    this.text = text;
  }

  @Override
  public final int getViewType() {
    return 128;
  }
}
