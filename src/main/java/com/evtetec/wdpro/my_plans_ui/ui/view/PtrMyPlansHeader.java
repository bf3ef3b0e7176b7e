/*
 * Drives a pull-to-refresh header that shows a loading wheel and a message line, and reacts only
 * to the prepare, begin and complete refresh callbacks. On prepare it shows the last-update time
 * if a refresh has finished before, or else starts the loading sequence. On begin it shows the
 * refreshing message and the wheel together. On complete it stores the current time in lastUpdate,
 * hides the wheel and swaps the message for the new last-update text. It also announces the
 * refreshing and last-update messages to accessibility services when those are enabled.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrBaseContainer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PTR header to be use on My Plans flow
 * 
 */
public final class PtrMyPlansHeader extends FrameLayout implements PtrUIHandler {

  /**
   * The pattern gives an abbreviated month, the day, a four-digit year, the literal word "at",
   * then 12-hour time with an AM/PM marker.
   */
  private static final String PULL_TO_REFRESH_FORMAT = "MMM d, yyyy 'at' h:mm a";

  private SimpleDateFormat ptrDateFormat;
  private ProgressWheel ptrLoader;
  private TextView messageTextView;

  /**
   * Stays null until the first onUIRefreshComplete, and onUIRefreshPrepare branches on it; because
   * it is public, outside code can also set or clear it.
   */
  public Date lastUpdate;

  public PtrMyPlansHeader(final Context context) {
    super(context);
    // Locale.US keeps the month abbreviation and the AM/PM marker in English whatever the device
    // language is.
    ptrDateFormat = new SimpleDateFormat(PULL_TO_REFRESH_FORMAT, Locale.US);
    // With a null root the inflated view's own layout_ attributes are dropped, and addView then
    // gives it this FrameLayout's default layout params.
    View headerView = inflate(getContext(), R.layout.pull_to_refresh_my_plans_header, null);
    messageTextView = (TextView) headerView.findViewById(R.id.textview_ptr_message);
    ptrLoader = (ProgressWheel) headerView.findViewById(R.id.my_plans_loader);
    addView(headerView);
  }

  @Override
  public void onUIReset(PtrBaseContainer frame) {

  }

  @Override
  public void onUIRefreshPrepare(PtrBaseContainer frame) {
    // INVISIBLE hides the wheel but keeps its space, so the header does not shift at the start of
    // a pull.
    ptrLoader.setVisibility(INVISIBLE);
    if (lastUpdate != null) {
      // Formatted once here, so the text shown matches lastUpdate as it was when the pull began.
      final String formattedDate = ptrDateFormat.format(lastUpdate);

      final ObjectAnimator textAppear =
          AnimUtils.createObjectAnimator(messageTextView, 0F, 1F, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
              super.onAnimationStart(animation);
              // The message stays blank while textAppear runs and gets the last-update string only
              // in onAnimationEnd.
              messageTextView.setText("");
              ptrLoader.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              messageTextView.setText(getResources().getString(R.string.my_plans_ptr_header_last_update, formattedDate));
            }
          });

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(textAppear);
      animatorSet.start();
    } else {
      // No refresh has finished yet, so there is no time to show: the refreshing text runs first,
      // then the wheel.
      startRefreshAnimation(true);
    }

  }

  @Override
  public void onUIRefreshBegin(PtrBaseContainer frame) {
    // Runs text and wheel together, unlike the one-after-the-other order used from prepare.
    startRefreshAnimation(false);
  }

  /**
   * fromPrepareRefresh picks playSequentially (text, then wheel) over playTogether; either way the
   * set starts after the platform's short animation time.
   */
  private void startRefreshAnimation(final boolean fromPrepareRefresh) {

    ObjectAnimator textAppear =
        AnimUtils.createObjectAnimator(messageTextView, 0F, 1F, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            messageTextView.setText("");
            ptrLoader.setVisibility(INVISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            messageTextView.setText(R.string.my_plans_ptr_header_prepare_message);
            String text = getContext().getString(R.string.accessibility_my_plans_refreshing);
            AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

            // AccessibilityManager.sendAccessibilityEvent throws IllegalStateException when
            // accessibility is off, so the isEnabled check must come first.
            if (accessibilityManager.isEnabled()) {
              AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
              accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
              accessibilityEvent.setClassName(PtrMyPlansHeader.this.getClass().getName());
              accessibilityEvent.setPackageName(getContext().getPackageName());
              accessibilityEvent.getText().add(text);
              accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
            }
          }
        });

    ObjectAnimator progressAppear =
        AnimUtils.createObjectAnimator(ptrLoader, 0F, 1F, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Made VISIBLE only after the wheel's animation ends, which undoes the INVISIBLE or
            // GONE set earlier.
            ptrLoader.setVisibility(VISIBLE);
          }
        });

    AnimatorSet animatorSet = new AnimatorSet();

    if (fromPrepareRefresh) {
      animatorSet.playSequentially(textAppear, progressAppear);
    } else {
      animatorSet.playTogether(textAppear, progressAppear);
    }

    animatorSet.setStartDelay(getResources().getInteger(android.R.integer.config_shortAnimTime));
    animatorSet.start();
  }

  @Override
  public void onUIRefreshComplete(PtrBaseContainer frame) {
    // This timestamp is what the next onUIRefreshPrepare formats.
    lastUpdate = new Date();
    final String formattedDate = ptrDateFormat.format(lastUpdate);

    ObjectAnimator progressDisappear =
        AnimUtils.createObjectAnimator(ptrLoader, 1F, 0F, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ptrLoader.setVisibility(INVISIBLE);
          }
        });

    ObjectAnimator textDisappear =
        AnimUtils.createObjectAnimator(messageTextView, 1F, 0F, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            messageTextView.setText("");
            ptrLoader.setVisibility(GONE);
          }
        });

    // In the sequential set this delay counts from the end of progressDisappear, so the old text
    // lingers briefly after the wheel is gone.
    textDisappear.setStartDelay(getResources().getInteger(android.R.integer.config_shortAnimTime));

    ObjectAnimator textAppear =
        AnimUtils.createObjectAnimator(messageTextView, 0F, 1F, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            messageTextView.setText(getResources().getString(R.string.my_plans_ptr_header_last_update, formattedDate));
            // Reads back the resolved string, so the announcement matches the displayed text
            // exactly.
            String text = messageTextView.getText().toString();
            AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

            if (accessibilityManager.isEnabled()) {
              AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
              accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
              accessibilityEvent.setClassName(PtrMyPlansHeader.this.getClass().getName());
              accessibilityEvent.setPackageName(getContext().getPackageName());
              accessibilityEvent.getText().add(text);
              accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
            }
          }
        });

    AnimatorSet animatorSet = new AnimatorSet();
    // Order: the wheel fades out, the text fades out after the delay, then the text fades back in
    // and gets the new last-update string.
    animatorSet.playSequentially(progressDisappear, textDisappear, textAppear);
    animatorSet.start();
  }

  /**
   * Pull distance is ignored; the header changes only through the refresh callbacks above.
   */
  @Override
  public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch,
      byte status, PtrIndicator ptrIndicator) {

  }

}
