/*
 * Inflates the non-blocking loader layout into this layout and forwards messages to its Loader
 * child; unlike ProgressLoaderBlocking it changes no accessibility settings.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.support.widget.Loader;

public class ProgressLoaderNonBlocking extends LinearLayout implements ProgressLoader {

   private final Loader loader;

   public ProgressLoaderNonBlocking(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      View contentView = LayoutInflater.from(context).inflate(R.layout.ticket_sales_progress_loader_non_blocking_view, this, true);
      loader = (Loader) contentView.findViewById(R.id.child_loader);
   }

   @Override
   public void setMessage(final String message) {
      // Message and content description are kept the same, so screen readers speak what is shown.
      loader.setMessage(message);
      loader.setContentDescription(message);
   }
}
