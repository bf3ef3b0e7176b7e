/*
 * Shows or hides an inflated inner container with an alpha fade, toggled by clicks on a view that
 * a subclass registers. The constructor inflates the layout, reads the initial expanded flag from
 * XML attributes and applies it without animation. After that, each click runs a fade-out or
 * fade-in through a fresh AnimatorSet and flips the stored state. A subclass can add its own
 * animators to play alongside the fade. Registered listeners are told of each expand or collapse
 * once the container's visibility has been set.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable layout which action (collapse and expand) is driven by the {@link View} set through
 * {@link #setViewToFireExpandCollapseActions(View)}
 * 
 */
public class ExpandableLayout extends FrameLayout {

  /**
   * Inner container found by id in the inflated layout; its alpha and visibility are what the
   * toggle changes.
   */
  protected FrameLayout expandableContainer;

  /**
   * Rebuilt on every toggle, so it only holds the most recent animation.
   */
  protected AnimatorSet animatorSet;

  private final List<OnExpandableViewToggleListener> expandableViewToggleListeners = new ArrayList<>();

  /**
   * True while expanded; read from XML, then flipped by each click right after the toggle starts.
   */
  protected boolean expandedState;

  public static final int DEFAULT_ANIMATION_DURATION = 600;

  protected LayoutInflater inflaterService;

  /**
   * Optional hook; when set, its animators play together with the fade.
   */
  protected BeforeStartAnimationListener beforeStartAnimationListenerListener;

  /**
   * Fade from the latest toggle, kept so that a later toggle can cancel it while it runs.
   */
  protected Animator fadeAnim;

  public ExpandableLayout(Context context) {
    this(context, null, 0);
  }

  public ExpandableLayout(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  /**
   * Order matters: init looks up the container inflated by inflateView and reads the state set by
   * extractArgs.
   */
  public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateView(context);
    extractArgs(context, attrs);
    init();
  }

  protected void extractArgs(final Context context, AttributeSet attrs) {
    // A missing attribute defaults to collapsed.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
    try {
      expandedState = attributes.getBoolean(R.styleable.ExpandableLayout_expandedInInitialState, false);

    } finally {
      // Recycled in finally so the TypedArray is released even if reading throws.
      attributes.recycle();
    }
  }

  protected void inflateView(Context context) {
    inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the layout's views directly under this FrameLayout.
    inflaterService.inflate(R.layout.custom_expandable_layout, this, true);
  }

  /**
   * Adds a listener notified when the view is expanded or collapsed.
   * 
   * @param listener
   */
  public void setOnExpandableViewToggleListener(final OnExpandableViewToggleListener listener) {
    // Listeners accumulate; the same one added twice is notified twice, in order of addition.
    expandableViewToggleListeners.add(listener);
  }

  /**
   * In charge to add more {@link Animator} to the animation process
   * 
   * @param listener
   */
  protected void setBeforeStartAnimationListener(BeforeStartAnimationListener listener) {
    this.beforeStartAnimationListenerListener = listener;
  }

  /**
   * One {@link View} could be set to fired the expand/collapse actions
   * 
   * @param view
   */
  protected void setViewToFireExpandCollapseActions(View view) {
    Preconditions.checkNotNull(view);
    // Replaces any click listener the view already had.
    view.setOnClickListener(getOnClickListener());
  }

  protected void init() {
    expandableContainer = (FrameLayout) findViewById(R.id.expandable_layout_container);
    // Negated because toggleExpandedView takes true to collapse: with expandedInInitialState true
    // this passes false, so the container is shown; with false it passes true, so it is hidden.
    // firstTime skips the fade.
    toggleExpandedView(!expandedState, true);
  }

  /**
   * @return View.onClickListener that perform the toggle action
   */
  private View.OnClickListener getOnClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passing the current state collapses an expanded view and expands a collapsed one. The
        // flag flips at once, before the fade ends, so a quick second click toggles back and
        // cancels the running fade.
        toggleExpandedView(expandedState, false);
        expandedState = !expandedState;
      }
    };
  }

  /**
   * Base implementation to collapse/expand the view.
   * 
   * @param expandedState true to collapse the view, false to expand it
   * @param firstTime true to apply the state without animation
   */
  public final void toggleExpandedView(final boolean expandedState, final boolean firstTime) {
    animatorSet = new AnimatorSet();
    // The set's 600 ms duration applies to every animator it plays, including those from the hook.
    animatorSet.setDuration(DEFAULT_ANIMATION_DURATION);
    // Stops a fade still running from an earlier toggle before the new one starts.
    if (fadeAnim != null && fadeAnim.isRunning()) {
      fadeAnim.cancel();
    }
    if (expandedState) {
      if (firstTime) {
        whenAnimationCollapse(firstTime);
      } else {
        // Alpha is left at 0 after collapsing; the expand branch starts its fade from 0 again.
        fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 1f, 0f);
        fadeAnim.addListener(new AnimatorListenerAdapter() {

          @Override
          public void onAnimationEnd(final Animator animation) {
            // The container becomes GONE only once it has fully faded out.
            whenAnimationCollapse(firstTime);
          }
        });

        if (beforeStartAnimationListenerListener != null) {
          playTogetherAllValueAnimators(false);
        } else {
          animatorSet.play(fadeAnim);
        }
        animatorSet.start();
      }

    } else {
      if (firstTime) {
        // Shown at once without touching alpha, so alpha keeps whatever value it already had.
        whenAnimationExpand(firstTime);
      } else {
        expandableContainer.setVisibility(View.VISIBLE);
        fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 0f, 1f);
        fadeAnim.addListener(new AnimatorListenerAdapter() {

          @Override
          public void onAnimationEnd(final Animator animation) {
            // The container is shown before the fade-in starts; listeners are notified when it ends.
            whenAnimationExpand(firstTime);
          }
        });
        if (beforeStartAnimationListenerListener != null) {
          playTogetherAllValueAnimators(true);
        } else {
          animatorSet.play(fadeAnim);
        }
        animatorSet.start();
      }

    }
  }

  private void playTogetherAllValueAnimators(boolean isExpanding) {
    // The hook's list must allow add, since the fade is appended to it; all of them start
    // together.
    List<Animator> valueAnimators = beforeStartAnimationListenerListener.addPropertiesToAnimate(isExpanding);
    valueAnimators.add(fadeAnim);
    animatorSet.playTogether(valueAnimators);
  }

  private void whenAnimationCollapse(final boolean firstTime) {
    // Listeners run after the container is GONE, so they see the final state.
    expandableContainer.setVisibility(View.GONE);
    for (final OnExpandableViewToggleListener expandableViewToggleListener : expandableViewToggleListeners) {
      expandableViewToggleListener.onCollapsed(firstTime);
    }
  }

  private void whenAnimationExpand(final boolean firstTime) {
    expandableContainer.setVisibility(View.VISIBLE);
    for (final OnExpandableViewToggleListener expandableViewToggleListener : expandableViewToggleListeners) {
      expandableViewToggleListener.onExpanded(firstTime);
    }
  }

  public static interface OnExpandableViewToggleListener {

    public void onExpanded(boolean firstTime);

    public void onCollapsed(boolean firstTime);

  }

  public static interface BeforeStartAnimationListener {

    public List<Animator> addPropertiesToAnimate(boolean isExpanding);
  }
}
