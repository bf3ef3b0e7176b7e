package com.evtetec.wdpro.android.mdx.dine.activities;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.view_components.SnowballHeader;
import com.evtetec.wdpro.park.R;

/**
 * Base activity for all the Dine module activities to extend from.
 * 
 */
public abstract class DineBaseActivity extends BaseActivity implements SnowballHeader.SnowballHeaderActions {

  protected SnowballHeader mSnowballHeader;
  protected View mToolbarContainer;

  /**
   * Guard for toolbar slides. It is set when a slide starts and cleared only in onAnimationEnd, so
   * calls made while a slide runs are dropped, not queued.
   */
  protected boolean mIsAnimationControlsRunning = false;
  protected Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(final Animator animation) {
      // Intentional empty implementation
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
      // Intentional empty implementation
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
      mIsAnimationControlsRunning = false;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
      // Intentional empty implementation
    }
  };

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Views are looked up after super.onCreate. The layout must contain both ids, or
    // setSupportActionBar fails on a null header.
    mToolbarContainer = findViewById(R.id.toolbar_container);
    mSnowballHeader = (SnowballHeader) findViewById(R.id.layout_dine_header);
    setSupportActionBar(mSnowballHeader.getToolbar());
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_dine_base_drawer;
  }

  /**
   * Allows setting the visibility for the header view.
   * @param show the boolean value to show or hide the header view.
   */
  @Override
  public final void showHeader(final boolean show) {
    mSnowballHeader.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Allows setting the header title.
   * @param title the title of the dine service header view.
   */
  @Override
  public final void setHeaderTitle(final String title) {
    mSnowballHeader.setHeaderTitle(title);
  }

  /**
   * Allows adding an action view to the right side of the header.
   * 
   * @param view the View that will be displayed as an action for the current screen.
   */
  @Override
  public void addRightView(final View view) {
    // Each call appends another view, and nothing here removes earlier ones.
    mSnowballHeader.mRightViewContainer.addView(view);
  }

  /**
   * Allows showing and hiding the toolbar.
   * @param show whether the toolbar should be visible or not
   */
  @Override
  public final void toggleToolbarVisibility(final boolean show) {
    // Hiding targets minus the container's full height, e.g. 56 px tall gives -56, and showing
    // targets 0. Before layout getHeight() is 0, so a hide then has nothing to move.
    if (!mIsAnimationControlsRunning) {
      mIsAnimationControlsRunning = true;
      float toolbarHeight;
      if (!show) {
        toolbarHeight = -mToolbarContainer.getHeight();
      } else {
        toolbarHeight = 0;
      }
      DineViewUtils.startSingleAnimation(DineViewUtils.createVerticalSlideAnimator(mToolbarContainer, toolbarHeight,
          mAnimatorListener));
    }
  }

  /**
   * Allows access to the header container view.
   * @return the main header container 
   */
  public final View getHeaderContainerView() {
    // Returns the toolbar container, the view that toggleToolbarVisibility slides.
    return mToolbarContainer;
  }
  
  /**
   * Allows access to the dining header.
   * @return the dining header 
   */
  public final View getToolbarView() {
    // Returns the snowball header, the view whose toolbar becomes the action bar.
    return mSnowballHeader;
  }
}
