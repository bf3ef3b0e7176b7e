/*
 * Routes span clicks through one DebouncedOnClickListener per span, so subclasses handle
 * onDebouncedSpanClick.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.evtetec.wdpro.support.views.DebouncedOnClickListener;

public abstract class DebouncedClickableSpan extends ClickableSpan {

  private DebouncedOnClickListener debouncedOnClickListener = new DebouncedOnClickListener(200L) {
    @Override
    public void onDebouncedClick(View view) {
      onDebouncedSpanClick(view);
    }
  };

  @Override
  public void onClick(View widget) {
    // That listener decides which clicks reach onDebouncedSpanClick.
    debouncedOnClickListener.onClick(widget);
  }

  public abstract void onDebouncedSpanClick(View widget);
}
