/*
 * Shows the user's plans for one date in a vertical RecyclerView, parsing the date string passed
 * in the arguments as yyyy-MM-dd. Plans are requested through MyPlansManager in onResume, and the
 * result arrives as an Otto UserPlansByDateEvent. A successful result is kept in userPlansByDate,
 * saved across recreation, and restored, so the fetch happens only while nothing is loaded. A
 * failure shows a cancelable message banner.
 */
package com.evtetec.wdpro.android.mdx.fragments.view_itinerary;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration.LineDividerItemDecoration;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary.UserPlansAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlansByDate;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class ViewItineraryFragment extends BaseFragment {

    private static final String KEY_SELECTED_DATE = "selectedDate";

    private static final String USER_PLANS = "USER_PLANS";

    private static final String ERROR_INITIALIZATION_MSN = "Args can't be null, please use ViewItineraryFragment.newInstance(selectedDate)";

    private UserPlansAdapter userPlansAdapter;

    private LinearLayoutManager layoutManager;

    private MyPlansManager myPlansManager;

    private MdxApplication mdxApplication;

    private Date selectedDateFormatted;

    private String selectedDate;

    /**
     * Null means no plans are loaded yet. This gates both the fetch in onResume and the write in
     * onSaveInstanceState.
     */
    private List<UserPlansByDate> userPlansByDate;

    /**
     * This is the way to supply the required date. onActivityCreated throws NullPointerException
     * without arguments and IllegalArgumentException without the date key.
     */
    public static ViewItineraryFragment newInstance(String selectedDate) {
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_DATE, selectedDate);
        ViewItineraryFragment fragment = new ViewItineraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_itinerary_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Preconditions.checkNotNull(getArguments(), ERROR_INITIALIZATION_MSN);
        Preconditions.checkArgument(getArguments().containsKey(KEY_SELECTED_DATE), ERROR_INITIALIZATION_MSN);

        selectedDate = getArguments().getString(KEY_SELECTED_DATE);

        mdxApplication = (MdxApplication) getActivity().getApplicationContext();
        myPlansManager = mdxApplication.getApiClientComponent().getMyPlansManager();
        Time time = mdxApplication.mdxComponent.getTime();
        try {
            // If parsing fails, the request date falls back to the trimmed current date. The
            // original selectedDate string is kept and still used by the adapter and for
            // scrolling.
            selectedDateFormatted = time.createFormatter("yyyy-MM-dd").parse(selectedDate);
        } catch (ParseException e) {
            selectedDateFormatted = time.getNowTrimedCalendar().getTime();
        }

        userPlansAdapter = new UserPlansAdapter(getActivity(), Optional.of(selectedDate));

        // A restored non-null list fills the adapter and keeps onResume from fetching again.
        if (savedInstanceState != null) {
            userPlansByDate = savedInstanceState.getParcelableArrayList(USER_PLANS);
            if (userPlansByDate != null) {
                userPlansAdapter.setItems(userPlansByDate);
            }
        }

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.view_itinerary_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(userPlansAdapter);

        // The same padding value is passed for both sides of the divider.
        int paddingLineDp = getResources().getInteger(R.integer.res_adapter_padding);
        RecyclerView.ItemDecoration dividerItemDecoration = new LineDividerItemDecoration(getActivity(),
                userPlansAdapter, paddingLineDp, paddingLineDp);
        recyclerView.addItemDecoration(dividerItemDecoration);

        SnowballHeader snowballHeader = (SnowballHeader) getView().findViewById(R.id.snowball_header);
        snowballHeader.setHeaderTitle(getString(R.string.plans_title));

    }

    @Override
    public void onResume() {
        super.onResume();

        // The fetch runs only while nothing is loaded. After a failure the field stays null, so
        // the next resume retries. After a success, later resumes reuse the list.
        if (userPlansByDate == null) {
            userPlansAdapter.showLoadingUserPlans();
            myPlansManager.retrieveUserPlansByDate(selectedDateFormatted);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userPlansByDate != null) {
            // The list is copied into an ArrayList because putParcelableArrayList only accepts
            // that type.
            outState.putParcelableArrayList(USER_PLANS, Lists.newArrayList(userPlansByDate));
        }
    }

    @Subscribe
    public void onUserPlansByDate(MyPlansManager.UserPlansByDateEvent event) {
        // The loading row added in onResume is removed whether the request succeeded or failed.
        userPlansAdapter.removeLoadingUserPlans();
        if (event.success) {
            userPlansByDate = event.payload;
            userPlansAdapter.setItems(userPlansByDate);
            // Scrolls so that the adapter's position for the selected date sits at the top, with
            // offset 0.
            if (!TextUtils.isEmpty(selectedDate)) {
                layoutManager.scrollToPositionWithOffset(userPlansAdapter.getSelectedDatePosition(selectedDate), 0);
            }
        } else {
            // On failure the adapter keeps its earlier items, and a banner tagged with the class
            // name reports the error.
            String errMsn = getString(R.string.common_error_message);
            final Banner.Builder bannerBuilder = new Banner.Builder(errMsn, getClass().getSimpleName(), getActivity());
            bannerBuilder.isCancelable = true;
            bannerBuilder.bannerType = Banner.BannerType.MESSAGE;
            Banner.showBanner(bannerBuilder, getFragmentManager(), getClass().getSimpleName());
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
