package com.evtetec.wdpro.android.mdx.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks a view and, depth first, all the views it holds, handing each one to a handler.
 */
public final class ViewVisitor {

  /**
   * Told of each view visited.
   */
  public interface VistitorHandler {
    void onVist(View view);
  }

  private final VistitorHandler handler;

  public ViewVisitor(VistitorHandler handler) {
    this.handler = handler;
  }

  /**
   * Hands the view to the handler, then each of its children, if it is a ViewGroup.
   */
  public void visit(View view) {
    handler.onVist(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        visit(group.getChildAt(i));
      }
    }
  }
}
