/*
 * Text row with a title and description, always using view type 130.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class TitleAndDescriptionTextItem implements RecyclerViewType {
  public String title;
  public String description;

  @Override
  public final int getViewType() {
    return 130;
  }
}
