package com.evtetec.wdpro.support.util;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * This delegate adds the host view's content description to the text of the populated event.
 * 
 */
public final class ContentDescriptionEventDelegate extends View.AccessibilityDelegate {

  /**
   * Super runs first, so the default text is already in the event and the description is added
   * after it, only when non-empty.
   */
  @Override
  public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
    super.onPopulateAccessibilityEvent(host, event);

    final CharSequence contentDescription = host.getContentDescription();
    if (!TextUtils.isEmpty(contentDescription)) {
      event.getText().add(contentDescription);
    }
  }
}
