package com.evtetec.wdpro.dine.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;

/**
 * A view that consists of a static header and a body that can be expanded or collapsed by the end-user.
 */
public class DineExpandableView extends FrameLayout {

  private static final int DEFAULT_ANIMATION_DURATION = 300;

  public LinearLayout mViewContainer;
  public ImageView mIcon;
  public TextView mTitle;
  public ImageView mArrow;
  public LinearLayout mContent;

  public int mExpandedResId;
  public int mCollapsedResId;

  private boolean isExpanded;

  /**
   * The listener to be triggered when the view is expanded or collapsed.
   */
  private OnExpandableViewToggleListener mListener;

  /**
   * The animation duration, in milliseconds.
   */
  private int mAnimationDuration = DEFAULT_ANIMATION_DURATION;

  public DineExpandableView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Subclasses may swap the layout, but it must still contain every id looked up below. Without
    // the container id, setOnClickListener fails on null.
    layoutInflater.inflate(getLayoutResourceId(), this, true);

    mIcon = (ImageView) findViewById(R.id.iv_dine_expandable_view_icon);
    mTitle = (TextView) findViewById(R.id.tv_dine_expandable_view_title);
    mArrow = (ImageView) findViewById(R.id.iv_dine_expandable_view_arrow);
    mContent = (LinearLayout) findViewById(R.id.ll_dine_expandable_view_expanded_view);
    mViewContainer = (LinearLayout) findViewById(R.id.ll_dine_expandable_view);
    isExpanded = false;

    mViewContainer.setOnClickListener(getOnClickListener());
  }

  /**
   * Sets a listener which will be called when the view is expanded or collapsed. It does not trigger if the view is
   * programmatically expanded or collapsed.
   *
   * @param listener They listener that receives updates when the view is expanded or collapsed.
   */
  public void setOnExpandableViewToggleListener(OnExpandableViewToggleListener listener) {
    mListener = listener;
  }

  /**
   *
   * @return the OnClickListener that expands and collapses the container.
   */
  public OnClickListener getOnClickListener() {
    // Each call returns a new listener bound to this view's state, so any view it is attached to
    // toggles the same content.
    return new OnClickListener() {
      @Override
      public final void onClick(View v) {
        // Collapsing hides the content at once. Only expanding animates, fading alpha from 0 to 1.
        if (isExpanded) {
          mContent.setVisibility(GONE);
          // mCollapsedResId and mExpandedResId start at 0, so they must be set before the first
          // toggle for the arrow to show an image.
          mArrow.setImageResource(mCollapsedResId);
        } else {
          ValueAnimator fadein = ObjectAnimator.ofFloat(mContent, "alpha", 0f, 1f);
          fadein.setDuration(mAnimationDuration);
          mContent.setVisibility(VISIBLE);
          fadein.start();
          mArrow.setImageResource(mExpandedResId);
        }

        if (mListener != null) {
          // The listener receives the new state. It is computed here, before isExpanded flips
          // below.
          mListener.onExpandableViewToggled(!isExpanded);
        }

        isExpanded = !isExpanded;
      }
    };
  }

  //This aids inheritance
  protected int getLayoutResourceId() {
    return R.layout.view_dine_expandable_default;
  }

  /**
   * Sets the animation duration, in milliseconds.
   *
   * @param animationDuration The duration for the expand and collapse animation.
   */
  public void setAnimationDuration(int animationDuration) {
    // There is no range check. The value is used by the fade-in animator on the next expand.
    this.mAnimationDuration = animationDuration;
  }

  public interface OnExpandableViewToggleListener {
    void onExpandableViewToggled(boolean isExpanded);
  }

}
