/*
 * Remembers which list card was swiped away and, when the fragment resumes, slides that card back
 * into place with an animation. `swiped` records the position and sets a pending flag before
 * handing the navigation entry to the subclass through `onSwiped`. `onResume` consumes that flag,
 * clears the adapter's swiped state and resets the cached position. The flag and position survive
 * fragment recreation through `onSaveInstanceState` and `onActivityCreated`. Subclasses supply the
 * adapter and decide what a swipe navigates to.
 */
package com.evtetec.wdpro.park.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.wdpro.support.recyclerview.ViewHolderDecorator;
import com.evtetec.wdpro.support.views.SwipeableViewHolder;

/**
 * Fragment that can be swiped.
 */
public abstract class SwipeableFragment extends BaseFragment implements SwipeableAdapter.SwipeAdapterActions {

  private static final String HAS_PENDING_BACK_ANIMATION= "isPendingBackTransition";
  private static final String LAST_SELECTED_POSITION = "lastSelectedPosition";
  /**
   * Sentinel of -1 meaning no card position is cached.
   */
  private static final int NO_POSITION_CACHED = -1;

  private boolean isPendingBackTransition;
  private int lastSelectedPosition = NO_POSITION_CACHED;

  /**
   * Final so both fields are always set before the subclass hook runs, because the slide-back in
   * the next `onResume` depends on them.
   */
  @Override public final void swiped(final int position, NavigationEntry navigationEntry) {
    lastSelectedPosition = position;
    isPendingBackTransition = true;
    onSwiped(navigationEntry);

  }

  protected abstract void onSwiped(NavigationEntry navigationEntry);

  /**
   * Calls `getSwipeableAdapter` without a null check, unlike `onResume`, so this needs an adapter
   * to exist.
   */
  public final boolean isRestoringSwipedItem() {
    return getSwipeableAdapter().restoringSwipedItem;
  }

  protected abstract SwipeableAdapter getSwipeableAdapter();

  /**
   * Supplies only an empty frame that fills its parent.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout contentFrameLayout = new FrameLayout(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    contentFrameLayout.setLayoutParams(params);
    return contentFrameLayout;
  }

  @Override public void onResume() {
    super.onResume();
    // True only after a swipe, or after state restored from a saved bundle.
    if (isPendingBackTransition) {
      SwipeableAdapter swipeableAdapter = getSwipeableAdapter();
      if (swipeableAdapter != null) {
        // Slide the previously swiped card back into place.
        final int position = lastSelectedPosition;
        // The row may not be laid out at this position. If no `SwipeableViewHolder` is found, the
        // animation is skipped but `isSwiped` is still cleared below.
        RecyclerView.ViewHolder holder = swipeableAdapter.recycler.findViewHolderForAdapterPosition(position);
        SwipeableViewHolder swipeableViewHolder = ViewHolderDecorator.getViewHolderByType(holder,
            SwipeableViewHolder.class);
        if (swipeableViewHolder != null) {
          // Translation is zeroed for this card and its neighbours first, then the slide-back
          // animation plays. Its listener receives the position so the adapter can finish the
          // restore.
          swipeableAdapter.restoringSwipedItem = true;
          swipeableViewHolder.getSwipeableMainContainer().setTranslationX(0.0f);
          swipeableAdapter.callback.translateOtherVisibleViewHolders(0.0f, holder);
          Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(),
              R.anim.slide_back_swipeable_card);
          animation.setAnimationListener(new SwipeableAdapter.RestoreAnimationListener(swipeableAdapter, position));
          swipeableViewHolder.getSwipeableMainContainer().startAnimation(animation);
        }
        swipeableAdapter.callback.isSwiped = false;
      }
      isPendingBackTransition = false;
    }
    // Cleared on every resume, pending or not, so a stale position is never reused by a later
    // swipe.
    lastSelectedPosition = NO_POSITION_CACHED;
  }

  @Override public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both keys are required; `onSaveInstanceState` writes them only together.
    if (savedInstanceState != null && savedInstanceState.containsKey(HAS_PENDING_BACK_ANIMATION) &&
        savedInstanceState.containsKey(LAST_SELECTED_POSITION)) {
      isPendingBackTransition = savedInstanceState.getBoolean(HAS_PENDING_BACK_ANIMATION);
      lastSelectedPosition = savedInstanceState.getInt(LAST_SELECTED_POSITION);
    }
  }

  @Override public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Nothing is written when no slide-back is pending, so a restored fragment keeps the defaults.
    if (isPendingBackTransition) {
      outState.putBoolean(HAS_PENDING_BACK_ANIMATION, isPendingBackTransition);
      outState.putInt(LAST_SELECTED_POSITION, lastSelectedPosition);
    }
  }
}
