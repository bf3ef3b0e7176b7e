/*
 * Plain text list item whose view type is chosen by the caller, so one class can back several text
 * row layouts.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class TextItem implements RecyclerViewType {
  public String text;
  private int viewType;

  public TextItem(String text, int viewType) {
    this.text = text;
    this.viewType = viewType;
  }

  @Override
  public final int getViewType() {
    return this.viewType;
  }
}
