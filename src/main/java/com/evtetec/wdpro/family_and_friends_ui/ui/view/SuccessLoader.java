package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;

/**
 * Holds a loading view and a success view in one layout. Both layouts are inflated before the ids
 * below are looked up.
 */
public class SuccessLoader extends RelativeLayout {

  public View viewLoading;
  public TextView textViewLoading;
  public View viewSuccess;
  public TextView textViewSuccess;

  public SuccessLoader(Context context) {
    this(context, null);
  }

  public SuccessLoader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SuccessLoader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(getContext(), R.layout.view_success_loader_loading, this);
    inflate(getContext(), R.layout.view_success_loader_success, this);

    viewLoading = findViewById(R.id.container_success_loader_loading);
    textViewLoading = (TextView) findViewById(R.id.tv_loader_loading_message);
    viewSuccess = findViewById(R.id.container_success_loader_success);
    textViewSuccess = (TextView) findViewById(R.id.tv_loader_success_message);

  }

  /**
   * Shows the loading view with the given message in place of the success view.
   */
  public void showLoading(String message) {
    textViewLoading.setText(message);
    viewSuccess.setVisibility(View.GONE);
    viewLoading.setVisibility(View.VISIBLE);
  }

  /**
   * The loading view shrinks away, the success view with the given message grows in its place,
   * then the loading view's scale is reset and the listener, if any, is told.
   */
  public void showSuccessMessage(String message, onShowSuccessMessageFinished listener) {
    textViewSuccess.setText(message);
    AnimatorSet completeScaleUp = getScalingAnimatorSet(viewSuccess, 0f, 1f);
    completeScaleUp.addListener(new ScaleResetAnimatorListener(this, listener));
    AnimatorSet scaleDown = getScalingAnimatorSet(viewLoading, 1f, 0f);
    scaleDown.addListener(new ShowSuccessAnimatorListener(this, completeScaleUp));
    scaleDown.start();
  }

  /**
   * Hides the success view and puts the loading view back for the next use.
   */
  public void hideSuccessMessage() {
    viewSuccess.setVisibility(View.GONE);
    viewLoading.setVisibility(View.VISIBLE);
  }

  /**
   * Returns an unstarted set that scales X and Y together from scaleToReach to scaleBack over 200
   * ms; the caller starts it.
   */
  public static AnimatorSet getScalingAnimatorSet(View view, float scaleToReach, float scaleBack) {

    AnimatorSet animatorSet = new AnimatorSet();

    ObjectAnimator animScale = ObjectAnimator.ofFloat(view, "scaleX", scaleToReach, scaleBack);
    ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleToReach, scaleBack);
    animatorSet.playTogether(animScale, animScaleY);

    animatorSet.setDuration(200);

    return animatorSet;
  }

  /**
   * Called by ScaleResetAnimatorListener after the loading view's scale has been reset.
   */
  public interface onShowSuccessMessageFinished {
    public void onAnimationFinished();
  }
}
