package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.pulltorefresh.DirectionalInterceptView;

public final class PhotoPassRecyclerView extends RecyclerView {

  private DirectionalInterceptView directionalInterceptParent;

  public PhotoPassRecyclerView(Context context) {
    super(context);
  }

  @Override protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The field is set only on attach.
    if (getParent() instanceof DirectionalInterceptView) {
      directionalInterceptParent = (DirectionalInterceptView) getParent();
    }
  }

  /**
   * Requests the parent of this child to not intercept the touch event(s). When a parent does not
   * have a directional interceptor, it safely passes the boolean as a no-op.
   *
   * @param disallowIntercept
   *     true if the child can interpret the touch events before its parent does.
   */
  @Override
  public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
    if (directionalInterceptParent != null) {
      directionalInterceptParent.requestDisallowInterceptTouchEvent(false,
          disallowIntercept);
    }
  }

  public final int getCurrentIndexOfVisibleItem() {
    View child = findChildViewUnder(0, 0); // get the view in the top-left section
    // Reports 0 for an empty list; may return NO_POSITION for a child without a known adapter
    // position.
    return child == null ? 0 : getChildAdapterPosition(child);
  }

  public final RecyclerView.ViewHolder getViewHolderOfFirstItem() {
    View child = findChildViewUnder(0, 0); // get the view in the top-left section
    // If the top-left point hits no child, such as padding or a gap, fall back to the first
    // attached child; null only when none are attached.
    if(child == null && getChildCount() > 0){
        child = getChildAt(0);
    }
    return child == null ? null : getChildViewHolder(child);
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
      // When disabled, intercepting every event keeps touches from reaching the items, and
      // onTouchEvent then returns false, so nothing scrolls.
      return !isEnabled() || super.onInterceptTouchEvent(event);
  }    
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
      return isEnabled() && super.onTouchEvent(event);
  }
}
