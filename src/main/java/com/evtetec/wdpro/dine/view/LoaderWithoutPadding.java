/*
 * Loader variant that clears all padding right after either constructor has run.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.widget.Loader;

/**
 * Loader without any padding.
 */
@Deprecated
public class LoaderWithoutPadding extends Loader {

  public LoaderWithoutPadding(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoaderWithoutPadding(Context context, int horizontalPaddingInDp, int[] drawableResources) {
    super(context, horizontalPaddingInDp, drawableResources);
    init();
  }

  private void init() {
    // Runs after super, so it replaces any padding the base Loader applied from attrs or from
    // horizontalPaddingInDp.
    setPadding(0, 0, 0, 0);

  }

}
