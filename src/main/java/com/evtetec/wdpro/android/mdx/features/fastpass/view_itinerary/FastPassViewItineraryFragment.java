/*
 * Lists the user's FastPass plans grouped by date in a recycler view and can scroll to one chosen
 * date. The date arrives through the arguments, and the loaded plans are cached in userPlans,
 * which is carried across recreation through the saved state. onResume either shows the cached
 * plans or shows a loading row and asks FastPassManager for them; the reply comes back as an event
 * that fills the adapter or shows an error banner. fastPassManager is filled by injection through
 * doInjectDependencies.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.view_itinerary;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration.LineDividerItemDecoration;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary.UserPlansAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlansByDate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * FastPass get information about which days you have a Fastpass
 */
public final class FastPassViewItineraryFragment extends FastPassTranslucentSecondLevelFragment {

    public static final String KEY_SELECTED_DATE = "selectedDate";
    private static final String USER_PLANS = "USER_PLANS";
    /**
     * Left and right insets handed to the line divider decoration; their unit is whatever that
     * class expects.
     */
    private static final int PADDING_LEFT = 16;
    private static final int PADDING_RIGHT = 16;

    private List<UserPlansByDate> userPlans;
    FastPassManager fastPassManager;
    private UserPlansAdapter userPlansAdapter;
    /**
     * Present only when a non-empty date was passed in; it decides whether showUserPlans scrolls.
     */
    private Optional<String> localSelectedDate;
    private LinearLayoutManager layoutManager;

    public static FastPassViewItineraryFragment newInstance(String selectedDate) {
        // A null date throws, while an empty one is accepted but not stored, so onCreate later
        // treats it as no selection.
        Preconditions.checkNotNull(selectedDate, "selectedDate can not be null");
        FastPassViewItineraryFragment fastPassViewItineraryFragment = new FastPassViewItineraryFragment();
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(selectedDate)) {
            arguments.putString(KEY_SELECTED_DATE, selectedDate);
        }
        fastPassViewItineraryFragment.setArguments(arguments);
        return fastPassViewItineraryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null default turns a missing key into an absent Optional below.
        String localSelectedDate = getArguments().getString(KEY_SELECTED_DATE, null);
        this.localSelectedDate = localSelectedDate != null ? Optional.of(localSelectedDate) : Optional.<String>absent();

        // Restores plans saved by onSaveInstanceState so onResume can show them without a new
        // request.
        if (savedInstanceState != null) {
            userPlans = savedInstanceState.getParcelableArrayList(USER_PLANS);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fast_pass_view_itinerary, container, false);

        RecyclerView scrollableChild = (RecyclerView) view.findViewById(R.id.scrollable_child);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives the selected date so it can later report that date's row position.
        userPlansAdapter = new UserPlansAdapter(getActivity(), localSelectedDate);

        scrollableChild.setItemAnimator(new DefaultItemAnimator());
        scrollableChild.setLayoutManager(layoutManager);
        scrollableChild.setAdapter(userPlansAdapter);
        scrollableChild.addItemDecoration(new LineDividerItemDecoration(getActivity(), userPlansAdapter, PADDING_LEFT, PADDING_RIGHT));

        setRecyclerForQuickReturn(scrollableChild);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.fast_pass_itinerary_title);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null list means nothing has loaded yet, so a loading row stays until
        // onFastPassUserPlansByDateEvent replaces it; loaded plans are reused without another
        // request.
        if (userPlans == null) {
            userPlansAdapter.showLoadingUserPlans();
            fastPassManager.getFastPassUserPlansByDate();
        } else {
            showUserPlans();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userPlans != null) {
            // Copied into an ArrayList because putParcelableArrayList takes that type.
            outState.putParcelableArrayList(USER_PLANS, Lists.newArrayList(userPlans));
        }
    }

    @Subscribe
    public void onFastPassUserPlansByDateEvent(final FastPassManager.FastPassUserPlansByDateEvent event) {
        // On success the payload is cast and cached so later resumes reuse it; on failure the
        // loading row is removed and userPlans stays null, so the next resume requests the plans
        // again.
        if (event.success) {

            userPlans = (List<UserPlansByDate>) event.payload;
            showUserPlans();
        } else {
            userPlansAdapter.removeLoadingUserPlans();
            showGenericErrorBanner();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    protected void doInjectDependencies(final FastPassComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.facet_category_item_quick_service);
    }


    private void showUserPlans() {

        userPlansAdapter.setItems(userPlans);

        // An offset of 0 puts the selected date's row at the top of the visible list.
        if (localSelectedDate.isPresent()) {
            //Find and set position of selected view
            layoutManager.scrollToPositionWithOffset(userPlansAdapter.getSelectedDatePosition(localSelectedDate.get()), 0);
        }
    }
}
