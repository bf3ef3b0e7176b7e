/*
 * A RecyclerView that ignores touches while disabled and also passes each
 * requestDisallowInterceptTouchEvent call on to its parent when that parent is a
 * DirectionalInterceptView. It also offers helpers that find the item lying at the list's top-left
 * corner.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.pulltorefresh.DirectionalInterceptView;

public final class PPRecyclerView extends RecyclerView {

   private DirectionalInterceptView directionalInterceptParent;

   public PPRecyclerView(Context context) {
      super(context);
   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();

      if (getParent() instanceof DirectionalInterceptView) {
         // The parent is looked up on attach, so it stays null when the view sits directly inside
         // any other kind of parent.
         directionalInterceptParent = (DirectionalInterceptView) getParent();
      }
   }

   @Override
   public final void requestDisallowInterceptTouchEvent(boolean disallow) {
      super.requestDisallowInterceptTouchEvent(disallow);

      if (directionalInterceptParent != null) {
         directionalInterceptParent.requestDisallowInterceptTouchEvent(false, disallow);
      }
   }

   public final int getCurrentIndexOfVisibleItem() {
      // Looks at the child under point (0, 0) and returns 0 when none covers it;
      // getChildAdapterPosition may still return RecyclerView.NO_POSITION.
      View view = findChildViewUnder(0, 0);
      return view == null ? 0 : getChildAdapterPosition(view);
   }

   public final ViewHolder getViewHolderOfFirstItem() {
      View view = findChildViewUnder(0, 0);
      if (view == null && getChildCount() > 0) {
         view = getChildAt(0);
      }
      return view == null ? null : getChildViewHolder(view);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent e) {
      // When disabled this returns true and claims the gesture, so the children never see it;
      // onTouchEvent then returns false and drops it.
      return !isEnabled() || super.onInterceptTouchEvent(e);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      return isEnabled() && super.onTouchEvent(event);
   }
}
