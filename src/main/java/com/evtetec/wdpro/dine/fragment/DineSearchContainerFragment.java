package com.evtetec.wdpro.dine.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;

/**
 * The host context must implement DineSearchContainerFragmentListener; onAttach enforces this.
 */
public final class DineSearchContainerFragment extends DineBaseFragment {

    public static final int DEFAULT_ANIMATION_DURATION = 300;

    public DiningFacility mDiningFacility;

    public FrameLayout mFilterFragmentContainer;

    public boolean mIsFilterMode = false;

    public FrameLayout mDineSearchFragmentContainer;

    public View mOverlayContainer;

    public int mFilterContainerHeight;
    int mWhiteColorId;

    public interface DineSearchContainerFragmentListener {
        void setUpDiningSearchFragments(DiningFacility diningFacility);

        void dismissFilterFragmentOnOutsideTouch();

        void disableActivityDismissal();

        void enableActivityDismissal();
    }

    DineSearchContainerFragmentListener mFragmentContainerListener;

    /**
     * A null facility is left out of the Bundle. onCreate then reads null and passes it on to
     * setUpDiningSearchFragments.
     */
    public static DineSearchContainerFragment newInstance(DiningFacility diningFacility) {
        Bundle args = new Bundle();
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
        // Holds a resolved color value, not a resource id; $3 passes it to setBackgroundColor.
        mWhiteColorId = getResources().getColor(R.color.white);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Non-null here, because onActivityCreated runs after onCreateView has created the view.
        View fragmentView = getView();

        mFilterFragmentContainer = (FrameLayout) fragmentView.findViewById(R.id
                .dine_search_fragment_filter_container);
        mDineSearchFragmentContainer = (FrameLayout) fragmentView.findViewById(R.id
                .dine_search_fragment_content_container);
        mOverlayContainer = fragmentView.findViewById(R.id
                .overlay_container);

        // Tapping the overlay, which is visible only while the filter is open, asks the host to
        // close the filter.
        mOverlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mFragmentContainerListener.dismissFilterFragmentOnOutsideTouch();
            }
        });

        // Runs after the containers are looked up, so the host can put fragments into them.
        mFragmentContainerListener.setUpDiningSearchFragments(mDiningFacility);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails at attach time rather than at the first listener call.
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
        if (fragmentView == null) {
            return;
        }
        if (mFilterContainerHeight == 0) {
            mFilterContainerHeight = mFilterFragmentContainer.getHeight();
        }
        // The search time views belong to the search fragment shown in the content container.
        View searchTimeContainer = fragmentView.findViewById(R.id.ll_time_container);
        mIsFilterMode = !mIsFilterMode;
        ObjectAnimator animator;
        if (mIsFilterMode) {
            mFilterFragmentContainer.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(mFilterFragmentContainer, View.TRANSLATION_Y, -mFilterContainerHeight, 0);
            animator.addListener(new DineSearchContainerFragment$2(this, searchTimeContainer,
                    fragmentView.findViewById(R.id.hr_dine_search_recycler_time_view_bottom)));
        } else {
            animator = ObjectAnimator.ofFloat(mFilterFragmentContainer, View.TRANSLATION_Y, 0, -mFilterContainerHeight);
            animator.addListener(new DineSearchContainerFragment$3(this, searchTimeContainer));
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

}
