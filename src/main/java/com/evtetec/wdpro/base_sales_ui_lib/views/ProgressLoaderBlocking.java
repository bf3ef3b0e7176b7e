/*
 * Inflates the blocking loader layout into this layout, configures its Loader child for
 * accessibility, and forwards messages to it.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.support.widget.Loader;

public class ProgressLoaderBlocking extends LinearLayout implements ProgressLoader {

   private final Loader loader;

   @TargetApi(Build.VERSION_CODES.KITKAT)
   public ProgressLoaderBlocking(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      View contentView = LayoutInflater.from(context).inflate(R.layout.ticket_sales_progress_loader_blocking_view, this, true);
      loader = (Loader) contentView.findViewById(R.id.child_loader);
      // Marks the loader as important so accessibility services report it.
      loader.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
      loader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      // Assertive live region: later changes, such as a new message, are announced at once,
      // interrupting other speech.
      loader.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
   }

   @Override
   public void setMessage(final String message) {
      // Sets the same text as the visible message and the content description, so spoken output
      // matches the screen.
      loader.setMessage(message);
      loader.setContentDescription(message);
   }
}
