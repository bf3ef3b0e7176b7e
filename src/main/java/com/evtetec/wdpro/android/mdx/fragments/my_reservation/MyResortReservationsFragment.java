/*
 * Shows the rooms and packages reservation page of the pager, rendering items with
 * ResortReservationRenderer and adding footers for past reservations and a search for missing
 * reservations. pullFromService requests reservations for the selected ids when a user is signed
 * in. The resulting event reloads the list on success and always ends the refresh.
 * getMyReservationData builds the rows from the client's cached reservations, grouped with date
 * headers, but only while the session holds resort reservations. A tap is routed by the item's
 * type, or by which footer view was tapped, to the detail, past-reservations or find-reservation
 * screens.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.ResortReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.ResortReservationRenderer;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MyResortReservationsFragment extends BaseMyReservationFragment<IMyReservation> {

    static final String RESORT_RESERVATION_ID 
        = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.myresortreservations.id";

    /**
     * View used in the List Footer for the last item on the page
     */
    private View mDontSeeYourReservation;

    /**
     * View for the past reservations option
     */
    private View mViewPastReservations;

    /** Separator view */
    private View mSeparator;

    public static MyResortReservationsFragment getInstance() {
        return new MyResortReservationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                                Bundle savedInstanceState) {

        // The footer views are inflated only once per fragment instance; when the view is
        // recreated, the existing fields are reused.
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        
        if (mViewPastReservations == null) {
            mViewPastReservations = inflater.inflate(R.layout.my_reservation_view_past_reservations, null);
        }

        if (mDontSeeYourReservation == null) {
            mDontSeeYourReservation = inflater.inflate(R.layout.my_reservation_dont_see_your_reservation, null);
        }

        if (mSeparator == null) {
            mSeparator = getASeparator();
        }

        // GONE also marks the past-reservations footer as not yet added to the list, which
        // getMyReservationData checks.
        mViewPastReservations.setVisibility(View.GONE);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footers are added without data, so their positions return null here and fall
                // through to the view identity checks below.
                Object object = getListView().getAdapter().getItem(position);
                if (object instanceof MyReservation) {
                    MyReservation click = (MyReservation) object;
                    // Every MyReservation row in this list is cast to MyResortReservation to build
                    // the detail screen's wrapper.
                    ResortReservationItemWrapper wrapper = new ResortReservationItemWrapper((MyResortReservation) click);
                    Intent intent = ItineraryItemActivity.createIntent(baseActivity, wrapper);
                    baseActivity.startActivity(intent);
                } else if (view == mViewPastReservations) {
                        Intent intent = SinglePaneFragmentActivity.getIntent(getActivity(),
                            MyPastReservationsFragment.class);
                    intent.putExtra("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.RESORT);
                    getActivity().startActivity(intent);
                } else if (view == mDontSeeYourReservation) {
                    Intent intent = SinglePaneFragmentActivity.getIntent(
                        getActivity(), FindMyReservationFragment.class);
                    intent.putExtras(FindMyReservationFragment.getInstanceBundle(Constants.ReservationType.RESORT));
                    getActivity().startActivity(intent);
                } else {
                    // Anything else, such as the separator footer or a header row, is only logged.
                    DLog.w("Unhandled view with id = " + id + " position = " + position);
                }
            }
        });

    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {
        //add footers to list
        getListView().addFooterView(mSeparator);
        getListView().addFooterView(mDontSeeYourReservation);
    }
    
    @Override
    public Renderer<IMyReservation> getItemRenderer() {
        return new ResortReservationRenderer();
    }

    @Override
    public ArrayList<IMyReservation> getMyReservationData() {
        // Stays null when the session has no resort reservations.
        ArrayList<IMyReservation> result = null;
        if (session.getResortReservations() != null) {
            result = getResortReservationWithHeadersByDate(
                mReservationApiClient.getCachedResortReservations(true));
        }

        // The visibility check keeps the footer from being added twice across repeated calls.
        if (shouldShowViewPastReservationOption(Constants.ReservationType.RESORT) 
            && mViewPastReservations.getVisibility() == View.GONE) {
            getListView().addFooterView(mViewPastReservations);
            mViewPastReservations.setVisibility(View.VISIBLE);
        }

        // The timestamp is boxed and checked for null before being unboxed into a long.
        if (session.getSharedDataSystemTimestamp(SharedData.ROOMS_AND_PACKAGES_RESERVATION) != null) {
            long roomsAndPackagesLastUpdatedTimestamp = session
                    .getSharedDataSystemTimestamp(SharedData.ROOMS_AND_PACKAGES_RESERVATION);
            updateLastUpdatedView(roomsAndPackagesLastUpdatedTimestamp, mLastUpdated);
        }

        return result;
    }



    @Override
    public void pullFromService() {
        // A signed-out user is sent to sign in instead of querying the service.
        if (!session.isUserLoggedIn()) {
            baseActivity.launchSigninActivity();
        } else {
        	mReservationApiClient.findMyResortReservations(getSelectedIds());
        }
    }

    @Subscribe
    public void onMyResortReservationsFound(ReservationApiClient.FindMyResortReservationsEvent event) {
        // An empty result is tracked even when isSuccess is false; a null payload is not tracked.
        if (event.getPayload() != null && event.getPayload().isEmpty()) {
            analyticsHelper.trackStateWithSTEM("tools/mvp/resortreservation/empty",
                    MyResortReservationsFragment.class.getSimpleName(), getAnalyticsContext());
        }
        if (event.isSuccess()) {
            reload();
        }

        // Called on failure too, so the refresh indicator always stops.
        refreshingFinished();
    }

    @Override
    public boolean shouldRefresh() {
        // True after MyReservationsTabFragment.onCreate clears the session's resort reservations,
        // or before any have been loaded.
        return session.getResortReservations() == null;
    }
    
    @Override
    public String getAnalyticsPageName() {
        return "tools/mvp/resortreservation/landing";
    }
}
