/*
 * Shows and hides a filter panel by pushing the main content down while the filter container
 * scales into view. onPostCreate wires the toggle and dismiss views to click handlers, restores or
 * defers creating the filter fragment, and builds one FilterAnimation from views the subclass
 * supplies. toggleFilterFragment is the single switch between the open and closed states. It flips
 * filterMode and starts or reverses the animators, and the animator listeners later clear the
 * shared animationRunning flag. The back button, dismiss taps and applying a filter all close the
 * panel through that same method.
 */
package com.evtetec.wdpro.support.filter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterActivity extends BaseActivity implements FilterAnimation.AnimationOpenPanelFiltersListener,
        FilterFragment.FilterActionsListener, FilterInteractionListener {

    /**
     * Delay in milliseconds before accessibility focus is sent back to the toggle view once it is
     * visible again.
     */
    public static final int TOGGLE_BUTTON_ANNOUNCE_DELAY_MS = 500;

    /**
     * Null until the panel is first opened or saved state restores it; after that the same
     * instance is shown and hidden on every toggle.
     */
    protected FilterFragment filterFragment;

    private FilterAnimation filterAnimation;

    private View toggleView;
    private View filterDismissContainer;

    protected View slideUpView;

    /**
     * True while the panel is open. It starts false, is not saved, and is changed only in
     * toggleFilterFragment; back, dismiss and apply use it to decide whether there is a panel to
     * close.
     */
    protected boolean filterMode;

    private ArrayList<FilterGroup> filterGroups;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        slideUpView = getSlideUpView();
        filterDismissContainer = getFilterDismissContainer();
        filterDismissContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onShouldDismissFilter();
            }
        });

        toggleView = getToggleView();
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is hidden while the panel is open; onBackPressed, onApplyFilter or
                // onToggleFilterVisibility make it visible again.
                toggleView.setVisibility(View.GONE);
                trackFiltersButtonClicked();
                toggleFilterFragment();
            }
        });

        // On recreation the fragment manager returns the restored fragment, which is hidden so it
        // matches filterMode, which is false again; navigation is set up only on first creation.
        if (savedInstanceState != null) {
            filterFragment = (BasicFilterFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    BasicFilterFragment.class.getName());
            if (filterFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(filterFragment).commit();
            }
        } else {
            setUpNavigation();
        }

        // Only the reveal, slide-up, dismiss and buttons views are set, so mapView and
        // dashboardView stay null and the panel listeners skip their map and dashboard steps.
        FilterAnimation.Builder builder = new FilterAnimation
                .Builder(getFilterContainer(), slideUpView, filterDismissContainer);

        builder.buttonsContainerView = getToggleView();

        builder.animationOpenPanelFiltersListener = BaseFilterActivity.this;

        filterAnimation = new FilterAnimation(builder.revealView,
                builder.slideUpView,
                builder.dismissView,
                builder.buttonsContainerView,
                builder.mapView,
                builder.dashboardView,
                builder.animationOpenPanelFiltersListener);

        toggleView.setContentDescription(getString(R.string.accessibility_filter_toggle_view));

        super.onPostCreate(savedInstanceState);
    }

    /**
     * Subclass sets up its navigation when the activity is created for the first time.
     */
    public abstract void setUpNavigation();

    /**
     * This is the container that gets translated up and down
     */
    public abstract View getMainContainer();

    /**
     * The filter dismiss container; when clicked it should close the filter.
     */
    public abstract View getFilterDismissContainer();

    /**
     * Slide up animation affects this view
     */
    public abstract View getSlideUpView();

    /**
     * Get toggle view.
     */
    public abstract View getToggleView();

    /**
     * Get the view container that will host the filter.
     */
    public abstract View getFilterContainer();

    /**
     * if the filter mode is off, and the filter is about to be created, then give the FilterFragment instance
     * to show.
     */
    public abstract FilterFragment getProvidedFilterFragment();

    public abstract void trackFiltersButtonClicked();

    public abstract void trackFiltersPanelOpened();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterFragment != null) {
            getSupportFragmentManager().putFragment(outState, BasicFilterFragment.class.getName(), filterFragment);
        }
    }

    /**
     * While the panel is open, back closes it and restores the toggle instead of leaving;
     * otherwise the activity goes back with the snowball pop transition.
     */
    @Override
    public void onBackPressed() {
        SnowballNextFlowAnimation snowballNextFlowAnimation = new SnowballNextFlowAnimation();
        if (filterMode) {
            toggleFilterFragment();
            if (toggleView != null) {
                toggleView.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(snowballNextFlowAnimation.popEnter, snowballNextFlowAnimation.popExit);
        }
    }

    protected final void toggleFilterFragment() {
        // Taps are ignored while an animation runs; the open or close listener clears the flag in
        // onAnimationEnd, so overlapping animations cannot start.
        if (!filterAnimation.animationRunning) {
            filterAnimation.animationRunning = true;
            // For example, a main container 1000 px tall gives 749 px, the distance the content
            // moves down and the offset of the dismiss container.
            float yTranslation = getMainContainer().getHeight() * FilterAnimation.FILTER_CONTENT_PERCENTAGE;
            filterDismissContainer.setTranslationY(yTranslation);
            if (filterMode) {
                // Closing reverses the animators built by the last open; contentHiddenAnimator
                // exists because filterMode can only be true after an open. The closed listener
                // goes on this one animator, so its end drives the cleanup for the closed state.
                filterAnimation.contentHiddenAnimator.addListener(new PanelClosedAnimatorListener(filterAnimation));
                filterAnimation.contentHiddenAnimator.reverse();
                filterAnimation.slideUpCarousel.reverse();
                filterAnimation.scaleX.reverse();
                filterAnimation.scaleY.reverse();

                if (filterAnimation.slideDownButtons != null) {
                    // The buttons slide back into view, so accessibility can reach them again.
                    filterAnimation.buttonsContainerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    filterAnimation.slideDownButtons.reverse();
                }
            } else {
                // The first open creates the fragment and adds it under the same tag that
                // onSaveInstanceState uses, so restoring finds it.
                if (filterFragment == null) {
                    filterFragment = getProvidedFilterFragment();
                    getSupportFragmentManager().beginTransaction().add(getFilterContainer().getId(), filterFragment, BasicFilterFragment.class.getName()).commit();
                }
                getSupportFragmentManager().beginTransaction().show(filterFragment).commit();

                // Built again on each open so the target uses the container's current height.
                filterAnimation.contentHiddenAnimator = ObjectAnimator.ofFloat(getMainContainer(), View.TRANSLATION_Y,
                        yTranslation).setDuration(400L);

                // Lists.newArrayList returns a mutable list, so slideDownButtons can be appended
                // when present.
                List<ObjectAnimator> animators = Lists.newArrayList(filterAnimation.contentHiddenAnimator,
                        filterAnimation.slideUpCarousel, filterAnimation.scaleX, filterAnimation.scaleY);

                if (filterAnimation.slideDownButtons != null) {
                    animators.add(filterAnimation.slideDownButtons);
                    // The buttons slide off-screen, so they and their children are hidden from
                    // accessibility.
                    filterAnimation.buttonsContainerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }

                AnimatorSet set = new AnimatorSet();
                set.setInterpolator(new AccelerateInterpolator());
                set.playTogether(animators.toArray(new ObjectAnimator[0]));

                // The listener is on the whole set. At start it shows the reveal view; at end it
                // clears the running flag, shows the dismiss view and calls filterPanelOpened.
                set.addListener(new PanelOpenedAnimatorListener(filterAnimation));
                set.start();
            }

            // The flag flips when the animation starts, not when it ends, so it already holds the
            // target state while the panel is moving.
            filterMode = !filterMode;
            if (filterMode) {
                filterFragment.initAccessibility();
            } else {
                AccessibilityUtil.getInstance(this).sendPostDelayForFocus(toggleView, TOGGLE_BUTTON_ANNOUNCE_DELAY_MS);
            }
        }
    }

    /**
     * A false value hides the toggle; a true value shows it and moves accessibility focus to it
     * after the delay.
     */
    @Override
    public void onToggleFilterVisibility(boolean toggleFilterEnabled) {
        if (toggleView != null) {
            toggleView.setVisibility(toggleFilterEnabled ? View.VISIBLE : View.GONE);
            if (toggleFilterEnabled) {
                AccessibilityUtil.getInstance(this).sendPostDelayForFocus(toggleView, TOGGLE_BUTTON_ANNOUNCE_DELAY_MS);
            }
        }
    }

    /**
     * The filters argument is not read here. toggleFilterFragment inverts the current state, so
     * this closes the panel when it is called while the panel is open.
     */
    @Override
    public void onApplyFilter(Object filters) {
        toggleFilterFragment();
        if (toggleView != null) {
            toggleView.setVisibility(View.VISIBLE);
            updateToggleViewContentDescription();
        }
    }

    @Override
    public void onClearFilter() {
        updateToggleViewContentDescription();

    }

    /**
     * A tap outside the panel applies the fragment's current selection, but only while the panel
     * is open.
     */
    @Override
    public final void onShouldDismissFilter() {
        if (filterMode) {
            onApplyFilter(filterFragment.getFilter());
        }
    }

    /**
     * With no fragment or no selected items, the plain description is used. Otherwise the plural
     * string gets the count, for example 3 selected items gives quantity 3 formatted as 3.
     */
    private void updateToggleViewContentDescription() {
        if (filterFragment == null || filterFragment.getAllSelectedItems() == null || filterFragment.getAllSelectedItems().size() <= 0) {
            toggleView.setContentDescription(getString(R.string.accessibility_filter_toggle_view));
        } else {
            int selectedFilters = filterFragment.getAllSelectedItems().size();
            String contDescription = BaseFilterActivity.this.getResources().getQuantityString(R.plurals.accessibility_plural_filter_toggle_view,
                    selectedFilters, selectedFilters);
            toggleView.setContentDescription(contDescription);
        }
    }

    /**
     * Called by PanelOpenedAnimatorListener when the open animation ends, so tracking fires only
     * once the panel is fully shown.
     */
    @Override
    public final void filterPanelOpened() {
        trackFiltersPanelOpened();
    }

}
