/*
 * Builds an expandable row: a clickable title with an optional side icon, above two detail lines,
 * all configured from layout attributes. The title's click handler toggles both detail lines and
 * the icon state, but only when the icon drawable is stateful. After that it forwards the click to
 * any listener set through setOnClickListener, with this view as the source. Open or closed is not
 * stored anywhere; isDetailsOpen derives it from the detail views' visibility, and
 * setNorgieDrawable must be called again after each state change so the title shows the drawable's
 * new current image.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.google.common.base.Strings;

/**
 * This view can either use an image on the left or the right of the text,
 * not both.
 * <p>
 *     Clicking on the title will toggle the visibility of the details when the drawable is stateful.
 * </p>
 */
public class NorgieView extends LinearLayout {

   /** Indicates where the drawableResource should be placed to the left or right of the titleView. */
   public enum DrawablePosition {
      /**
       * Values match the integer read from the norgieDrawablePosition attribute: 0 for left, 1 for
       * right.
       */
      LEFT(0), RIGHT(1);

      private final int position;
      DrawablePosition(int position) { this.position = position; }

   }

   private Context context;
   private View.OnClickListener clickListener;
   private TextView titleView;
   private TextView details1View;
   private TextView details2View;

   private DrawablePosition drawablePosition;
   /**
    * Kept whole so its state can be changed on click; the title only displays its current frame.
    */
   private Drawable norgieDrawable;

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   public NorgieView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      View contentView = LayoutInflater.from(context).inflate(R.layout.ticket_sales_norgie_view_layout, this, true);

      titleView = (TextView) contentView.findViewById(R.id.ticket_sales_norgie_title);

      details1View = (TextView) contentView.findViewById(R.id.ticket_sales_norgie_details_1);
      details1View.setMovementMethod(LinkMovementMethod.getInstance());
      details2View = (TextView) contentView.findViewById(R.id.ticket_sales_norgie_details_2);

      titleView.setOnClickListener(new OnClickListener() {
         @Override public void onClick(final View v) {
            if (norgieDrawable != null && norgieDrawable.isStateful()) {
               // Opening: the selected state picks the open image of a state-list drawable. The
               // second detail line stays hidden when it has no text, so an empty line takes no
               // space.
               if(!isDetailsOpen()) {
                  norgieDrawable.setState(ENABLED_SELECTED_STATE_SET);
                  details1View.setVisibility(VISIBLE);
                  if(!Strings.isNullOrEmpty(getDetails2().toString())) {
                     details2View.setVisibility(VISIBLE);
                  }
               } else {
                  // Closing clears the state and hides both lines with GONE, which is what
                  // isDetailsOpen checks.
                  norgieDrawable.setState(EMPTY_STATE_SET);
                  details1View.setVisibility(GONE);
                  details2View.setVisibility(GONE);
               }
               // Needed because setNorgieDrawable puts only getCurrent() on the title; without
               // this call the icon keeps showing the image of the previous state.
               setNorgieDrawable(norgieDrawable, drawablePosition);
            }
            if (clickListener != null) {
               clickListener.onClick(NorgieView.this);
            }
         }
      });

      setOrientation(VERTICAL);

      TypedArray typedArray = context.getTheme().obtainStyledAttributes(
              attrs, R.styleable.NorgieView, 0, 0);
      try {
         // Without the attribute, the library's icon selector is used.
         int norgieDrawableId = typedArray.getResourceId(R.styleable.NorgieView_norgieDrawable, R.drawable.ts_norgie_icon_selector);
         CharSequence norgieTitle = typedArray.getText(R.styleable.NorgieView_norgieTitle);
         CharSequence norgieDetails1 = typedArray.getText(R.styleable.NorgieView_norgieDetails1);
         CharSequence norgieDetails2 = typedArray.getText(R.styleable.NorgieView_norgieDetails2);
         int norgieTitleStyle = typedArray.getResourceId(R.styleable.NorgieView_norgieTitleStyle, -1);
         int norgieDetails1Style = typedArray.getResourceId(R.styleable.NorgieView_norgieDetails1Style, -1);
         int norgieDetails2Style = typedArray.getResourceId(R.styleable.NorgieView_norgieDetails2Style, -1);
         int norgieTitlePaddingTop = typedArray.getDimensionPixelSize(R.styleable.NorgieView_norgieTitlePaddingTop, 0);
         int norgieTitlePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.NorgieView_norgieTitlePaddingBottom, 0);
         int position = typedArray.getInteger(R.styleable.NorgieView_norgieDrawablePosition, DrawablePosition.LEFT.position);
         // Any value other than 0 or 1 leaves drawablePosition null, and then no icon is placed
         // even when a drawable exists.
         drawablePosition = (position == DrawablePosition.LEFT.position)? DrawablePosition.LEFT : position == DrawablePosition.RIGHT.position? DrawablePosition.RIGHT : null;
         Drawable drawable = (norgieDrawableId != -1)? context.getResources().getDrawable(norgieDrawableId) : null;
         setNorgieDrawable(drawable, drawablePosition);
         setTitle(norgieTitle);
         setDetails1(norgieDetails1);
         setDetails2(norgieDetails2);
         setNorgieDetails1Style(norgieDetails1Style);
         setNorgieDetails2Style(norgieDetails2Style);
         setNorgieTitleStyle(norgieTitleStyle);
         // Left and right padding are forced to 0; only top and bottom come from attributes, in
         // pixels.
         titleView.setPadding(0, norgieTitlePaddingTop, 0, norgieTitlePaddingBottom);
      } finally {
         typedArray.recycle();
      }
   }

   /**
    * True when either detail line is VISIBLE or INVISIBLE; the row counts as closed only when both
    * are GONE.
    */
   public final boolean isDetailsOpen() { return details1View.getVisibility() != GONE || details2View.getVisibility() != GONE; }

   public void setTitle(final int resourceId) { titleView.setText(resourceId); }

   public void setTitle(final CharSequence key) {
      titleView.setText(key);
   }

   public CharSequence getTitle() {
      return titleView.getText();
   }

   public void setDetails1(final int resourceId) {
      details1View.setText(resourceId);
   }

   public void setDetails2(final int resourceId) {
      details2View.setText(resourceId);
   }

   public void setDetails1(final CharSequence key) {
      details1View.setText(key);
   }

   public void setDetails2(final CharSequence key) {
      details2View.setText(key);
   }

   public CharSequence getDetails1() {
      return details1View.getText();
   }

   public CharSequence getDetails2() {
      return details2View.getText();
   }

   /**
    * Stores the full drawable for later state changes but hands getCurrent() to the title. For a
    * state-list drawable in the selected state, only the selected child image is shown. A null
    * drawable removes all compound drawables from the title.
    */
   public final void setNorgieDrawable(final Drawable imageDrawable, final DrawablePosition drawablePosition) {
      norgieDrawable = imageDrawable;

      if (imageDrawable != null) {
         Drawable left = (drawablePosition == DrawablePosition.LEFT) ? imageDrawable.getCurrent() : null;
         Drawable right = (drawablePosition == DrawablePosition.RIGHT) ? imageDrawable.getCurrent() : null;
         titleView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
      } else { titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); }
   }

   public void setNorgieTitleStyle(final int resId) {
      setTextViewStyle(titleView, resId);
   }

   public void setNorgieDetails1Style(final int resId) {
      setTextViewStyle(details1View, resId);
   }

   public void setNorgieDetails2Style(final int resId) {
      setTextViewStyle(details2View, resId);
   }

   private void setTextViewStyle(final TextView textView, final int resId) {
      // SDK_INT above M uses the single-argument overload; on M and below the context-taking
      // overload is used.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
         textView.setTextAppearance(resId);
      } else {
         textView.setTextAppearance(this.context, resId);
      }
   }

   @Override
   public void setOnClickListener(final View.OnClickListener l) {
      clickListener = l;
   }
}
