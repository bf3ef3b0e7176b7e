/*
 * Default refresh gate: a pull may start only when the content is already at its top and the
 * public switch is on. Subclasses still supply onRefreshBegin.
 */
package com.evtetec.wdpro.dine.ui.pulltorefresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandlerImpl implements PtrHandler {
   public boolean mPullToRefreshEnabled = true;

   @Override
   public final boolean checkCanDoRefresh(View content) {
      return !canChildScrollUp(content) && this.mPullToRefreshEnabled;
   }

   private boolean canChildScrollUp(View content) {
      boolean result;
      if (Build.VERSION.SDK_INT < 14) {
         if (content instanceof AbsListView) {
            AbsListView absListView = (AbsListView) content;
            // An empty list counts as being at the top. Otherwise, with first visible position 0
            // and a first child whose top is 4 px against a 10 px top padding, the list is partly
            // scrolled and this returns true.
            result = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
                  || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
         } else {
            result = content.getScrollY() > 0;
         }
      } else {
         // A negative direction asks about scrolling up, toward the start of the content.
         result = content.canScrollVertically(-1);
      }
      return result;
   }
}
