/*
 * ScrollView whose scrolling can be switched off with setBlocked; while blocked it swallows the
 * touches it receives itself but never intercepts, so touches still reach its children.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlockingScrollView extends ScrollView {

  private boolean isBlocked;

  public BlockingScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BlockingScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning true while blocked consumes the event before the ScrollView's scrolling logic sees
    // it.
    return isBlocked || super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Don't intercept events while blocked
    return !isBlocked && super.onInterceptTouchEvent(ev);
  }

  public void setBlocked(boolean blocked) {
    isBlocked = blocked;
  }

}
