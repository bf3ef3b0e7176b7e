/*
 * Item type carrying a fade flag, set through setFade and read through shouldFade.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public interface FadeRecyclerViewType extends RecyclerViewType {

  boolean setFade(boolean fade);

  boolean shouldFade();
}
