/*
 * Inline yes/no confirmation panel. Construction inflates a title and two buttons, fills their
 * text and spoken position from XML attributes, and wires each button to fade the panel out and
 * notify the registered listener. show() waits half a second, fades the panel in, and then moves
 * focus to the title. setOnConfirmActionListener must be called before either button can be
 * clicked, because the click handlers call the listener directly.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUIViewUtils;

public class CallToActionView extends LinearLayout {

   /**
    * Default returned when an attribute is missing. Each text is set only when its attribute is
    * present, so a missing one keeps whatever the layout defines.
    */
   private static final int NO_RESOURCE_FOUND = -1;

   private OnConfirmActionListener onConfirmActionListener;
   private ValueAnimator confirmFadeIn;
   private TextView titleTextView;

   public CallToActionView(final Context context) {
      this(context, null);
   }

   public CallToActionView(final Context context, final AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CallToActionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      LayoutInflater.from(context).inflate(R.layout.item_confirm_view, this, true);

      titleTextView = (TextView) findViewById(R.id.confirm_view_title_text);
      final TextView yesButton = (TextView) findViewById(R.id.confirm_button_yes);
      final TextView noButton = (TextView) findViewById(R.id.confirm_button_no);
      final LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.linear_layout_buttons_container);

      final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CallToActionView, 0, 0);
      try {
         final int confirmViewTitleTextId = typedArray.getResourceId(R.styleable.CallToActionView_callToActionTitle,
               NO_RESOURCE_FOUND);
         final int confirmYesButtonTitleTextId = typedArray.getResourceId(
               R.styleable.CallToActionView_callToActionYesTitle, NO_RESOURCE_FOUND);
         final int confirmNoButtonTitleTextId = typedArray
               .getResourceId(R.styleable.CallToActionView_callToActionNoTitle, NO_RESOURCE_FOUND);

         // Button texts are resolved only for ids that were found. Otherwise they stay null and
         // are never used, because the setters below are guarded by the same check.
         final String yesButtonText = confirmYesButtonTitleTextId != NO_RESOURCE_FOUND
               ? context.getResources().getString(confirmYesButtonTitleTextId) : null;
         final String noButtonText = confirmNoButtonTitleTextId != NO_RESOURCE_FOUND
               ? context.getResources().getString(confirmNoButtonTitleTextId) : null;

         if (confirmViewTitleTextId != NO_RESOURCE_FOUND) {
            titleTextView.setText(context.getResources().getString(confirmViewTitleTextId));
         }
         if (confirmYesButtonTitleTextId != NO_RESOURCE_FOUND) {
            yesButton.setText(yesButtonText);
            yesButton.setContentDescription(AccessibilityUtils.getContentPositionInSection(context, yesButtonText,
                  buttonsLayout.indexOfChild(yesButton), buttonsLayout.getChildCount() - 1,
                  context.getString(R.string.accessibility_button_suffix)));
         }
         if (confirmNoButtonTitleTextId != NO_RESOURCE_FOUND) {
            noButton.setText(noButtonText);
            noButton.setContentDescription(AccessibilityUtils.getContentPositionInSection(context, noButtonText,
                  buttonsLayout.indexOfChild(noButton) + 1, buttonsLayout.getChildCount() - 1,
                  context.getString(R.string.accessibility_button_suffix)));
         }
      } finally {
         // The typed array is recycled in finally, so it is released even if a resource lookup
         // throws.
         typedArray.recycle();
      }
      // A single fade-out animator, shared by both buttons, hides the panel over 500 ms.
      final ValueAnimator confirmFadeOut = FriendUIViewUtils.fadeOutAndGoneAnimator(this);
      confirmFadeOut.setDuration(500L);

      // Visibility is VISIBLE while fading in and stays VISIBLE once the fade finishes.
      confirmFadeIn = FriendUIViewUtils.fadeInAndVisibleAnimator(this);

      yesButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(final View v) {
            confirmFadeOut.start();
            // The fade starts before the listener runs, so the panel is already fading when the
            // listener's code executes.
            onConfirmActionListener.onPositiveButtonClicked();
         }
      });

      noButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(final View v) {
            confirmFadeOut.start();
            // This is the same sequence as the yes button, but it reports the negative choice.
            onConfirmActionListener.onNegativeButtonClicked();
         }

      });
   }

   /**
    * Interface to provide positive and negative action listeners for the YES and NO buttons.
    */
   public interface OnConfirmActionListener {
      void onPositiveButtonClicked();

      void onNegativeButtonClicked();
   }

   public void setOnConfirmActionListener(final OnConfirmActionListener onConfirmationViewListener) {
      // The stored listener is the one both button handlers call.
      onConfirmActionListener = onConfirmationViewListener;
   }

   public final void show() {
      confirmFadeIn.setDuration(500L);
      // Focus moves to the title only after the fade finishes, so it lands on a fully shown view.
      // It is skipped if the title already has focus.
      confirmFadeIn.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            if (!titleTextView.hasFocus()) {
               titleTextView.requestFocus();
            }
         }
      });
      // The fade-in starts 500 ms after show() and lasts 500 ms, so the title gets focus about one
      // second after the call.
      postDelayed(new Runnable() {
         @Override
         public void run() {
            confirmFadeIn.start();
         }
      }, 500);
   }
}
