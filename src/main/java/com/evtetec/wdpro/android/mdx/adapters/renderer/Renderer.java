package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public abstract class Renderer<T> {
   /**
    * Binds one T into a view the caller has already created.
    */
   public abstract void render(final Context context, final View view, final T object);

   /**
    * Whether the row of this object can be selected; rows are selectable unless a renderer says
    * otherwise.
    */
   public boolean isSelectable(final T object, final int position) {
      return true;
   }

   /**
    * Shows the text, or hides the view when there is none.
    */
   protected void setTextOrHide(final TextView textView, final CharSequence text) {
      if (TextUtils.isEmpty(text)) {
         textView.setVisibility(View.GONE);
      } else {
         textView.setVisibility(View.VISIBLE);
         textView.setText(text);
      }
   }
}
