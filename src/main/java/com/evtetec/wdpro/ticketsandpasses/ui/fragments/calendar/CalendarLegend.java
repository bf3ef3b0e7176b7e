/*
 * Builds one legend entry for the calendar: a header, a name and an icon frame, inflated from one
 * layout into this FrameLayout. The constructor looks up the three child views once and keeps them
 * in fields. Every setter then writes straight to one of those views, and the int overloads
 * resolve a resource id first. Selection is passed on to the icon, so its background drawable
 * follows the legend's selected state.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.ui.R;

/**
 * Displays a pairing of text and drawable to identify how different things look in the
 * calendar control i.e. "Today"
 */
public final class CalendarLegend extends FrameLayout {

   private TextView legendHeaderTextView;
   private TextView legendNameTextView;
   private FrameLayout legendIcon;

   @TargetApi(16)
   public CalendarLegend(Context context) {
      super(context, null);
      // With a root and attachToRoot set to true, inflate returns this view itself, so the lookups
      // below search the children it just added.
      View v = LayoutInflater.from(context).inflate(R.layout.calendar_legend, this, true);

      legendHeaderTextView = (TextView) v.findViewById(R.id.legend_header_text_view);
      legendNameTextView = (TextView) v.findViewById(R.id.legend_name_text_view);
      legendIcon = (FrameLayout) v.findViewById(R.id.legend_icon);
   }

   public final void setName(CharSequence name) {
      legendNameTextView.setText(name);
   }

   public final void setName(int resId) {
      // Resolves the string through the view's Context, then goes through the CharSequence
      // overload so both paths set text the same way.
      setName(getContext().getString(resId));
   }

   public final void setHeader(CharSequence text) {
      legendHeaderTextView.setText(text);
   }

   public final void setHeader(int resId) {
      setHeader(getContext().getString(resId));
   }

   @SuppressWarnings("deprecation")
   public final void setLegendIcon(Drawable drawable) {
      // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to the
      // deprecated setBackgroundDrawable, whose warning the annotation above silences.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         legendIcon.setBackgroundDrawable(drawable);
      } else {
         legendIcon.setBackground(drawable);
      }
   }

   public final void setLegendIcon(int resId) {
      legendIcon.setBackgroundResource(resId);
   }

   public final void setHeaderVisibility(int visibility) {
      legendHeaderTextView.setVisibility(visibility);
   }

   public final void setHeaderTextAppearance(int resId) {
      legendHeaderTextView.setTextAppearance(getContext(), resId);
   }

   public final void setLegendNameTextAppearance(int resId) {
      legendNameTextView.setTextAppearance(getContext(), resId);
   }

   @Override
   public final void setSelected(boolean isSelected) {
      super.setSelected(isSelected);
      // Keeps the icon's drawable state in step with the legend's, so a state-dependent background
      // on the icon can change with selection.
      legendIcon.setSelected(isSelected);
   }

}
