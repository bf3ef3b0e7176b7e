/*
 * Shows the review-and-confirm summary as a stacked, scrollable card list built from the FastPass
 * session, and sends its done button, back key and booking choices to the host activity. Setup
 * happens in onActivityCreated: it checks the session, takes level-3 removed guests out of the
 * party, then posts two delayed steps. One attaches the adapter and stack decoration; the other
 * scrolls to the end, hides the white cover layer, shows the header and adds swipe analytics. A
 * scroll listener and a touch listener share the dragging flag so swipes and card taps are
 * recorded once per gesture. The cover layer's visibility is saved and restored across state
 * changes.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.StackHeaderItemDecoration;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.FastPassReviewAndConfirmSummaryAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.park.R;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class FastPassReviewAndConfirmSummaryFragment extends FastPassTranslucentSecondLevelFragment implements FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener, BackPressedListener {

	/**
	 * Set from the host activity in onActivityCreated; the click handler and back key call
	 * doneHere on it, so neither may run before that cast succeeds.
	 */
	private FastPassReviewAndConfirmSummaryActions fastPassReviewAndConfirmSummaryActions;
	private FastPassSession fastPassSession;
	private Button imDoneButton;
	private LinearLayoutManager manager;
    RecyclerView recyclerContainer;
    RelativeLayout whiteLayer;
    /**
     * Reset when a scroll starts settling and set once a swipe is recorded, so each gesture is
     * tracked at most once.
     */
    boolean alreadyRecordedAnalytics;
    @Inject
	  FastPassReviewAndConfirmSummaryAnalyticHelper fastPassReviewAndConfirmSummaryAnalyticHelper;
    /**
     * Kept current by the scroll listener added in onActivityCreated; true only while the user's
     * finger is dragging the list.
     */
    boolean currentlyScrollDragging;

    /**
     * Starts true because the white layer covers the list until the delayed step hides it; this is
     * the value written in onSaveInstanceState.
     */
    boolean whiteLayerVisibility = true;

    /**
     * Packs the uncapped-guest flag and entity type name into the arguments; onActivityCreated
     * reads the first for the adapter and the second for confirmation analytics.
     */
    public static FastPassReviewAndConfirmSummaryFragment newInstance(final boolean uncappedGuest, String entityTypeName) {
        FastPassReviewAndConfirmSummaryFragment returnFragment = new FastPassReviewAndConfirmSummaryFragment();

        final Bundle args = new Bundle();
        args.putBoolean(UNCAPPED_GUEST, uncappedGuest);
        args.putString(KEY_ENTITY_TYPE, entityTypeName);

        returnFragment.setArguments(args);

        return returnFragment;
    }


    @Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_review_and_confirm_fragment_summary, container, false);
		imDoneButton = (Button) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_review_and_confirm_summary_button);
		imDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public final void onClick(final View v) {
				fastPassReviewAndConfirmSummaryActions.doneHere();
			}
		});
		
		return view;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().setTitle(com.evtetec.wdpro.my_plans_ui.R.string.fp_review_and_confirm_confirm_title);

		// Both session preconditions fail fast with IllegalArgumentException before any view work
		// is done.
		if (getActionListener().getSession().selectedParty == null) {
			throw new IllegalArgumentException("FastPassReviewAndConfirmSummaryFragment requires the FastPass Selected Party to be initialized.");
		}

		if (getActionListener().getSession().getPartyMembers() == null) {
			throw new IllegalArgumentException("FastPassReviewAndConfirmSummaryFragment requires the FastPass Party Members to be initialized.");
		}

		try {
			// The host activity must implement FastPassReviewAndConfirmSummaryActions; otherwise
			// the cast error is rethrown with the activity's name.
			fastPassReviewAndConfirmSummaryActions = (FastPassReviewAndConfirmSummaryActions) getActivity();
		} catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement FastPassReviewAndConfirmSummaryActions.");
		}

		fastPassSession = getActionListener().getSession();
		List<FastPassPartyMemberModel> removedGuest = fastPassSession.getFastPassConflictResolutionManager()
				.getRemovedGuestLevel3();

		// Runs before the adapter is built below, so the adapter receives the session after these
		// guests have left the party.
		fastPassSession.removeGuestFromParty(removedGuest);

        final View view = getView();
		if (view != null) {
			recyclerContainer = (RecyclerView) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_review_and_confirm_summary);
			whiteLayer = (RelativeLayout) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.review_and_confirm_layer_white);
            manager = new FastPassCustomLayoutManager(view.getContext(), ResourcesUtils.getFloat(getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_speed_per_pixel_medium));
			recyclerContainer.setLayoutManager(manager);


			Bundle arguments = getArguments();
			// Defaults to false when the arguments lack the uncapped-guest key.
			boolean uncappedGuest = false;
			if (arguments.containsKey(UNCAPPED_GUEST)) {
				uncappedGuest = getArguments().getBoolean(UNCAPPED_GUEST);
			}
            final FastPassReviewAndConfirmSummaryAdapter adapter = new FastPassReviewAndConfirmSummaryAdapter(view.getContext(), fastPassSession, this, uncappedGuest);
            final StackHeaderItemDecoration decoration = new StackHeaderItemDecoration(adapter);
            // Both stack settings are set before the decoration is added to the list in the first
            // delayed step.
            decoration.stackOrientation = -1;
            decoration.stackRotationDegrees = ResourcesUtils.getFloat(getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_degree_3);

			// Attaches the adapter and decoration only after the delay from this integer resource,
			// not during view creation.
			getView().postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerContainer.setAdapter(adapter);
					recyclerContainer.addItemDecoration(decoration);
				}
			}, getResources().getInteger(R.integer.fp_onboarding_rrc_time_duration_100));

            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left within the delay.
                    if (!isAdded()) {
                        return;
                    }
                    // Passes the item count as the target position, so the list scrolls toward its
                    // end.
                    recyclerContainer.smoothScrollToPosition(adapter.getItemCount());

                    RelativeLayout layer = whiteLayer;

                    AnimUtils.animate(getContext(), com.evtetec.wdpro.park.R.anim.fade_out_medium, layer);

                    // The view is hidden at once while the fade runs, and the flag is cleared so a
                    // saved state records the layer as hidden.
                    whiteLayer.setVisibility(View.GONE);
                    whiteLayerVisibility = false;
                    TypedValue arrowPaddingTypedValue = new TypedValue();
                    getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, arrowPaddingTypedValue, true);
                    // Converts the theme's action bar size into pixels. For example, 56dp at
                    // density 2 gives 112 px; with an arrow height of 24 px, the top padding
                    // becomes 136 px.
                    int arrowHeaderPadding = TypedValue.complexToDimensionPixelSize(arrowPaddingTypedValue.data, getContext().getResources().getDisplayMetrics());
					recyclerContainer.setPadding(0, arrowHeaderPadding + (int) getContext().getResources().getDimension(R.dimen.arrow_down_height), 0, 0);

					getActivity().setTitle(com.evtetec.wdpro.my_plans_ui.R.string.fp_review_and_confirm_confirm_title);
					// Undoes the showHeader(false) called at the end of onActivityCreated, so the
					// header appears only after this delayed step.
					getActionListener().showHeader(true);
					getActionListener().showRightHeaderButton(false);
					getActionListener().showRightHeaderText(false);
					setRecyclerForQuickReturn(recyclerContainer);

                    recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Settling marks a fling that follows a drag; clearing the flag lets
                            // the next gesture record again.
                            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                alreadyRecordedAnalytics = false;
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Records only while dragging, once per gesture, and only when one
                            // callback moves more than 100 px. For example, dy = -150 tracks with
                            // true, dy = 150 with false, and dy = 80 does nothing.
                            if (currentlyScrollDragging && !alreadyRecordedAnalytics && Math.abs(dy) > SWIPE_MIN_VELOCITY) {
                                alreadyRecordedAnalytics = true;
                                int stackSelectionCount = recyclerContainer.getAdapter().getItemCount();

                                if (dy < 0) {
                                    fastPassReviewAndConfirmSummaryAnalyticHelper.trackShowOrHideStackBySwiping(stackSelectionCount, true);
                                } else if (dy > 0) {
                                    fastPassReviewAndConfirmSummaryAnalyticHelper.trackShowOrHideStackBySwiping(stackSelectionCount, false);
                                }
                            }
                        }
                    });
                }
            }, getResources().getInteger(R.integer.fp_onboarding_rrc_time_duration_400));

            // This listener only watches touches and never takes them over, because
            // onInterceptTouchEvent always returns false.
            recyclerContainer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    // Counts as a card tap when the touched child is one of the decoration's
                    // stacked views, no drag is in progress, and the event is not ACTION_DOWN,
                    // such as a move or up event.
                    if (decoration.stackViewProvider.viewStackedProvider.contains(childView) && !currentlyScrollDragging && e.getAction() !=  MotionEvent.ACTION_DOWN) {
                        onCardClicked();
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }
            });


            // Added at once, unlike the analytics listener, so the dragging flag is current before
            // the delayed step runs.
            recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentlyScrollDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                }
            });
        }

        getActionListener().showHeader(false);

        final Bundle args = getArguments();
        // Confirmation analytics are sent only when the entity type was passed to newInstance.
        if (args != null && args.containsKey(KEY_ENTITY_TYPE)) {
            fastPassReviewAndConfirmSummaryAnalyticHelper
                    .trackStateConfirmation(fastPassSession, args.getString(KEY_ENTITY_TYPE), getResources(), getClass().getSimpleName());
        }
	}

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Saves whether the white layer is still showing, so a screen restored before the delayed
        // step keeps the list covered.
        outState.putBoolean(KEY_LAYER_VISIBILITY, whiteLayerVisibility);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(KEY_LAYER_VISIBILITY)) {
            boolean whiteLayerVisibility = savedInstanceState.getBoolean(KEY_LAYER_VISIBILITY);
            // Looks up the layer again instead of using the field, which onActivityCreated has not
            // yet set at this point.
            getView().findViewById(com.evtetec.wdpro.my_plans_ui.R.id.review_and_confirm_layer_white).setVisibility(whiteLayerVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
	protected final void doInjectDependencies(final FastPassComponent fastPassComponent) {
		fastPassComponent.inject(this);
	}

	@Override
	protected final String getHeaderContentDescription() {
		return getString(com.evtetec.wdpro.my_plans_ui.R.string.fp_accessibility_confirm_title);
	}

	@Override
	public final String getAnalyticsPageName() {
        return "ignore";
	}

	@Override
	public final void onSameDayPressed() {
		fastPassReviewAndConfirmSummaryActions.bookingSameDay();
        fastPassReviewAndConfirmSummaryAnalyticHelper.trackActionFastPass("ReviewConfirm_NewSameDay");
	}

    @Override
	public final void onOtherDayPressed() {
		fastPassSession.cleanParkAndDateSelection();
		// Park and date selection are cleared before the activity starts another-day booking.
		fastPassReviewAndConfirmSummaryActions.bookingOtherDay();
        fastPassReviewAndConfirmSummaryAnalyticHelper.trackActionFastPass("ReviewConfirm_NewDifferentDay");
	}

	@Override
	public final boolean onBackPressed() {
		getActionListener().showHeader(true);
		// Back goes through the same doneHere path as the done button, after showing the header
		// again; it always returns true.
		fastPassReviewAndConfirmSummaryActions.doneHere();
		return true;
	}

	@Override
    public final void onCardClicked() {
        // After a short delay it scrolls back to the top when the first fully visible item is past
        // position 0, or when no item is fully visible. For example, position 3 scrolls and
        // records the tap with the item count; position 0 does nothing.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerContainer.getLayoutManager();

                if (manager.findFirstCompletelyVisibleItemPosition() > FIRST_POSITION || manager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                    recyclerContainer.smoothScrollToPosition(FIRST_POSITION);
                    int itemCount = recyclerContainer.getAdapter().getItemCount();
                    Map<String, Object> defaultFastPassContext = fastPassReviewAndConfirmSummaryAnalyticHelper.getDefaultFastPassContext();
                    defaultFastPassContext.put("fastpass.currentselections", itemCount);
                    fastPassReviewAndConfirmSummaryAnalyticHelper.analyticsHelper.trackAction("ReviewConfirm_InlineSelections_Tap", defaultFastPassContext);
                }
            }
        }, getResources().getInteger(R.integer.fp_onboarding_rrc_time_duration_50));

        }

    /**
     * Callbacks the host activity must provide; the cast in onActivityCreated enforces it.
     */
    public interface FastPassReviewAndConfirmSummaryActions {
		void bookingSameDay();
		void bookingOtherDay();
		void doneHere();

	}

    private static final int FIRST_POSITION = 0;
    private static final String KEY_ENTITY_TYPE = "entity_type";
    private static final String KEY_LAYER_VISIBILITY = "whiteLayerVisibility";
    /**
     * Compared with the pixel change dy of one onScrolled callback, not with a measured velocity.
     */
    private static final int SWIPE_MIN_VELOCITY = 100;
    private static final String UNCAPPED_GUEST = "uncappedGuest";

}
