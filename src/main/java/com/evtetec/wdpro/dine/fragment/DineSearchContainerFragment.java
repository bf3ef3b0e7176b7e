/*
 * Hosts a dining search screen, with a filter panel that slides down over it. The host activity
 * must implement DineSearchContainerFragmentListener, which onAttach checks. In onActivityCreated
 * the activity is asked to fill the content and filter containers. toggleFilterMode flips
 * mIsFilterMode and runs a translation animation. The open and close listeners split the
 * visibility, accessibility and dismissal changes between the start and end of each animation.
 * Taps on the overlay go back to the activity, which decides how to dismiss the filter.
 */
package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;

public final class DineSearchContainerFragment extends DineBaseFragment {

    /**
     * Duration in milliseconds for both the open and the close animation.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Null when newInstance was given no facility; it is passed as is to
     * setUpDiningSearchFragments.
     */
    public DiningFacility mDiningFacility;

    public FrameLayout mFilterFragmentContainer;

    /**
     * Flipped before each animation starts, so it gives the state being animated toward, not the
     * state on screen.
     */
    public boolean mIsFilterMode = false;

    public FrameLayout mDineSearchFragmentContainer;

    public View mOverlayContainer;

    /**
     * Measured lazily on the first toggle and cached; 0 means not yet measured.
     */
    public int mFilterContainerHeight;
    int mWhiteColorId;

    public interface DineSearchContainerFragmentListener {
        void setUpDiningSearchFragments(DiningFacility diningFacility);

        void dismissFilterFragmentOnOutsideTouch();

        void disableActivityDismissal();

        void enableActivityDismissal();
    }

    /**
     * Set in onAttach, which runs before onActivityCreated and any toggle, so the callbacks below
     * can use it without a null check.
     */
    DineSearchContainerFragmentListener mFragmentContainerListener;

    public static DineSearchContainerFragment newInstance(DiningFacility diningFacility) {
        Bundle args = new Bundle();
        // For a null facility the key is left out, and getSerializable in onCreate then returns
        // null.
        if (diningFacility != null) {
            args.putSerializable("dine-search.arg.facility", diningFacility);
        }
        DineSearchContainerFragment fragmentDineSearch = new DineSearchContainerFragment();
        fragmentDineSearch.setArguments(args);
        return fragmentDineSearch;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDiningFacility = (DiningFacility) args.getSerializable("dine-search.arg.facility");
        }
        // Holds a resolved color value, not a resource id; FilterCloseAnimatorListener passes it to
        // setBackgroundColor.
        mWhiteColorId = getResources().getColor(R.color.white);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Non-null here, because onActivityCreated runs after onCreateView has returned the view.
        View fragmentView = getView();

        mFilterFragmentContainer = (FrameLayout) fragmentView.findViewById(R.id
                .dine_search_fragment_filter_container);
        mDineSearchFragmentContainer = (FrameLayout) fragmentView.findViewById(R.id
                .dine_search_fragment_content_container);
        mOverlayContainer = fragmentView.findViewById(R.id
                .overlay_container);

        // The overlay covers the search content while the filter is open, so a tap outside the
        // filter lands here.
        mOverlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mFragmentContainerListener.dismissFilterFragmentOnOutsideTouch();
            }
        });

        // Called after the containers are found, so the activity can place its fragments into
        // them.
        mFragmentContainerListener.setUpDiningSearchFragments(mDiningFacility);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Any host that doesn't implement the listener fails at attach time rather than at the
        // first callback.
        if (!(context instanceof DineSearchContainerFragmentListener)) {
            throw new IllegalStateException("context should be an instance of: "
                    + DineSearchContainerFragmentListener.class.getName());
        } else {
            mFragmentContainerListener = (DineSearchContainerFragmentListener) context;
        }
    }

    /**
     * Opens the filter over the search when it is closed, and closes it when it is open. The
     * filter slides down from above the search; while it is open the search time views are hidden
     * and the overlay catches taps outside the filter.
     */
    public void toggleFilterMode() {
        View fragmentView = getView();
        // With no view, the toggle does nothing and leaves mIsFilterMode unchanged.
        if (fragmentView == null) {
            return;
        }
        // If this first runs before layout, getHeight gives 0 and the height is measured again on
        // the next toggle.
        if (mFilterContainerHeight == 0) {
            mFilterContainerHeight = mFilterFragmentContainer.getHeight();
        }
        // The search time views belong to the search fragment shown in the content container.
        View searchTimeContainer = fragmentView.findViewById(R.id.ll_time_container);
        mIsFilterMode = !mIsFilterMode;
        ObjectAnimator animator;
        if (mIsFilterMode) {
            mFilterFragmentContainer.setVisibility(View.VISIBLE);
            // With a height of 400 the panel moves from -400, fully above its place, down to 0.
            animator = ObjectAnimator.ofFloat(mFilterFragmentContainer, View.TRANSLATION_Y, -mFilterContainerHeight, 0);
            animator.addListener(new FilterOpenAnimatorListener(this, searchTimeContainer,
                    fragmentView.findViewById(R.id.hr_dine_search_recycler_time_view_bottom)));
        } else {
            // The reverse path: for a height of 400, from 0 back up to -400.
            animator = ObjectAnimator.ofFloat(mFilterFragmentContainer, View.TRANSLATION_Y, 0, -mFilterContainerHeight);
            animator.addListener(new FilterCloseAnimatorListener(this, searchTimeContainer));
        }
        animator.setDuration(DEFAULT_ANIMATION_DURATION);
        animator.start();
    }

    @Override
    protected boolean showHeaderView() {
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_booking_search_container;
    }

    /**
     * Shows the overlay and hides the search time views while the filter opens.
     */
    private static final class FilterOpenAnimatorListener implements Animator.AnimatorListener {

        /**
         * Opening listener: it hides the search time views and blocks dismissal until
         * FilterCloseAnimatorListener restores them.
         */
        final DineSearchContainerFragment fragment;
        /**
         * Search time views, hidden when opening starts.
         */
        final View searchTimeContainer;
        /**
         * Separator below the time views, also hidden when opening starts.
         */
        final View filterSeparator;

        public FilterOpenAnimatorListener(final DineSearchContainerFragment fragment, final View searchTimeContainer, final
        View filterSeparator) {
            this.fragment = fragment;
            this.searchTimeContainer = searchTimeContainer;
            this.filterSeparator = filterSeparator;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Blocks activity dismissal while the filter is open; FilterCloseAnimatorListener
            // re-enables it when the filter closes.
            fragment.mFragmentContainerListener.disableActivityDismissal();
            // The overlay becomes visible at the start, so taps during the opening animation are
            // already caught.
            fragment.mOverlayContainer.setVisibility(View.VISIBLE);

            searchTimeContainer.setVisibility(View.GONE);
            filterSeparator.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hides the covered search content from accessibility services once the filter is fully
            // open; FilterCloseAnimatorListener reverses this at the start of closing.
            fragment.mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            // Once open, the filter is the content reachable by accessibility services.
            fragment.mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            // The shadow marks the filter's edge over the search; the close listener replaces it
            // with the white color.
            fragment.mDineSearchFragmentContainer.setBackgroundResource(R.drawable.upper_shadow);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Restores the search content and hides the overlay when the filter closes.
     */
    private static final class FilterCloseAnimatorListener implements Animator.AnimatorListener {

        final DineSearchContainerFragment fragment;
        final View searchTimeContainer;

        public FilterCloseAnimatorListener(final DineSearchContainerFragment fragment, final View searchTimeContainer) {
            this.fragment = fragment;
            this.searchTimeContainer = searchTimeContainer;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Accessibility is switched back at the start of closing, the reverse of the open
            // listener's order.
            fragment.mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            fragment.mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            fragment.mDineSearchFragmentContainer.setBackgroundColor(fragment.mWhiteColorId);
            // Pairs with disableActivityDismissal in FilterOpenAnimatorListener.
            fragment.mFragmentContainerListener.enableActivityDismissal();

            // The time views reappear as soon as closing begins, while the filter is still sliding
            // up.
            searchTimeContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The overlay stays until the slide ends, so taps during closing are still caught.
            fragment.mOverlayContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
