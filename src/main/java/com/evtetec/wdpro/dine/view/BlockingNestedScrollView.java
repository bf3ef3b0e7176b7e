package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Extended NestedScrollView to restrict the scrolling behavior.
 */
public class BlockingNestedScrollView extends NestedScrollView {

  /*
    As NestedScrollView prevents to intercept MotionEvents, we include also a onTouchEvent method override to prevent
    the option to interact with the list like for instance press its items.
  */

  private boolean isBlocked;

  public BlockingNestedScrollView(Context context) {
    super(context);
  }

  public BlockingNestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BlockingNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // While blocked, every event is reported as consumed without reaching the scroll logic, so the
    // view never scrolls. When not blocked, it behaves normally.
    return isBlocked || super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Don't intercept events while blocked
    return !isBlocked && super.onInterceptTouchEvent(ev);
  }

  /**
   * Takes effect from the next touch event and leaves the scroll position as it is.
   */
  public void setBlocked(boolean blocked) {
    isBlocked = blocked;
  }

}
