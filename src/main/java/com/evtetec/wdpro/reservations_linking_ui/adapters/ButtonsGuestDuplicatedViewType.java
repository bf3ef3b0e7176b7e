/*
 * Row marker that always reports view type 3.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

final class ButtonsGuestDuplicatedViewType implements RecyclerViewType {

  @Override
  public int getViewType() {
    return 3;
  }
}
