package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * One affiliation a pass can be bought under. Two items are equal when their ids are.
 */
public final class AffiliationItem implements RecyclerViewType {

  /**
   * View type of the affiliation rows in the affiliation list.
   */
  private static final int VIEW_TYPE = 450;

  public final String id;
  public final String title;
  public final String description;
  public boolean selected;

  public AffiliationItem(String id, String title, String description, boolean selected) {
    this.id = id;
    this.title = title;
    this.description = description;
    this.selected = selected;
  }

  @Override
  public final int getViewType() {
    return VIEW_TYPE;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AffiliationItem)) {
      return false;
    }
    AffiliationItem that = (AffiliationItem) o;
    return id != null ? id.equals(that.id) : that.id == null;
  }

  @Override
  public final int hashCode() {
    return id != null ? id.hashCode() : 0;
  }
}
