/*
 * Holds a fixed view type and a fade flag that starts false. setFade stores the flag and returns
 * the same value it was given.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

public class EmptyFadeRecyclerViewType implements FadeRecyclerViewType {

   private final int viewType;
   private boolean fade;

   public EmptyFadeRecyclerViewType(final int viewType) {
      this.viewType = viewType;
      fade = false;
   }

   @Override
   public final int getViewType() {
      return viewType;
   }

   @Override
   public final boolean shouldFade() {
      return fade;
   }

   @Override
   public final boolean setFade(final boolean doFade) {
      fade = doFade;
      return doFade;
   }

}
