/*
 * Dining reservations tab on top of the base list fragment. Its list is first filled from cached
 * dining reservations in onActivityCreated. Each FindMyDiningReservationsEvent from the Otto bus
 * then rebuilds it, keeping only reservations that pass a date filter and grouping them under day
 * headers. The list is handed to the base class through getMyReservationData, which also adds the
 * past-reservations footer once the session holds dining data. Fixed footers and a click handler
 * send the user to a reservation's details, past reservations, the find-reservation screen or the
 * dining filter.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.DiningFilterActivity;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.DiningReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.DiningReservationRenderer;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MyDiningReservationsFragment extends BaseMyReservationFragment<IMyReservation> {

    private View mViewPastReservations;
    private View mDontSeeYourReservation;
    private View mSeparator;
    private View mBookNewReservation;

    /**
     * getMyReservationData returns this very instance, so after reload the base class's contents
     * refer to it; it is cleared and refilled in place, never replaced.
     */
    private final ArrayList<IMyReservation> reservationListItems = Lists.newArrayList();
    /**
     * The cutoff time is taken once, when the fragment is constructed, not each time an event
     * arrives.
     */
    private final Predicate<MyDiningReservation> dateFilter = MyDiningReservation
            .getMyDiningReservationFilterByDatePredicate(TimeUtility.getNowInOrlando());

    public static final String VIEW_PAST_RESERVATION_FOOTER = "diningviewPastReservationFooter";
    public static final String DONT_SEE_YOUR_RESERVATION_FOOTER = "diningdontSeeYourReservationFooter";
    public static final String BOOK_NEW_RESERVATION_FOOTER = "diningbookNewReservationFooter";

    public static MyDiningReservationsFragment getInstance() {
        return new MyDiningReservationsFragment();
    }

    public MyDiningReservationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Each footer view is inflated once and kept, so the same instances are reused and can be
        // matched by identity in the click handler.
        if (null == mViewPastReservations) {
            mViewPastReservations = inflater.inflate(R.layout.my_reservation_view_past_reservations, null);
        }
        if (null == mDontSeeYourReservation) {
            mDontSeeYourReservation = inflater.inflate(R.layout.my_reservation_dont_see_your_reservation, null);
            final TextView titleTv = (TextView) mDontSeeYourReservation.findViewById(R.id.lbl_title);
            final TextView descriptionTv = (TextView) mDontSeeYourReservation.findViewById(R.id.lbl_description);

            titleTv.setText(getString(R.string.my_reservation_find_your_dining_reservation));
            descriptionTv.setText(getString(R.string.my_reservation_find_your_dining_reservation_description));
        }

        if (null == mSeparator) {
            mSeparator = getASeparator();
        }

        if (mBookNewReservation == null) {
            mBookNewReservation = inflater.inflate(R.layout.my_reservation_book_new_dining_reservation, null);
        }

        // GONE marks the past-reservations footer as not yet added; getMyReservationData uses that
        // state to add it only once.
        mViewPastReservations.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter covers footers too, so a footer position yields the footer's
                // data object rather than a reservation.
                Object selectedItem = getListView().getAdapter().getItem(position);
                if(selectedItem instanceof MyReservation) {
                    MyDiningReservation reservation = (MyDiningReservation) selectedItem;
                    Intent intent = ItineraryItemActivity.createIntent(baseActivity, new DiningReservationItemWrapper(reservation));

                    baseActivity.startActivity(intent);

                } else {

                    // Footers are told apart by comparing the clicked row view with the stored
                    // footer instances.
                    if (view == mViewPastReservations) {
                        Intent i = SinglePaneFragmentActivity.getIntent(getActivity(),
                                MyPastReservationsFragment.class);
                        i.putExtra("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.DINING);
                        getActivity().startActivity(i);

                    } else if (view == mDontSeeYourReservation) {
                        Intent i = SinglePaneFragmentActivity.getIntent(getActivity(),
                                FindMyReservationFragment.class);
                        i.putExtras(FindMyReservationFragment.getInstanceBundle(Constants.ReservationType.DINING));
                        getActivity().startActivity(i);
                    } else {
                        // Any other non-reservation row, including the book-new footer, opens the
                        // dining filter screen.
                        Intent intent = new Intent(baseActivity, DiningFilterActivity.class);
                        baseActivity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super.onActivityCreated has already run its reload, which saw this list as it was before
        // this clear.
        reservationListItems.clear();
        if (null != session.getDiningReservations()) {
            reservationListItems.addAll(getDiningReservationWithHeadersByDate(mReservationApiClient.getCachedDiningReservations(true)));
        }
    }

    @Override
    protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {
        getListView().addFooterView(mSeparator);
        getListView().addFooterView(mDontSeeYourReservation, DONT_SEE_YOUR_RESERVATION_FOOTER, true);
        getListView().addFooterView(mBookNewReservation, BOOK_NEW_RESERVATION_FOOTER, true);
    }

    @Override
    public Renderer<IMyReservation> getItemRenderer() {
        return new DiningReservationRenderer();
    }

    @Override
    public ArrayList<IMyReservation> getMyReservationData() {

        // The footer is added only when the session has dining reservations, it is still GONE and
        // the view exists, which limits it to a single add.
        if (shouldShowViewPastReservationOption(Constants.ReservationType.DINING) && mViewPastReservations.getVisibility() == View.GONE && getView() != null) {
            getListView().addFooterView(mViewPastReservations, VIEW_PAST_RESERVATION_FOOTER, true);
            mViewPastReservations.setVisibility(View.VISIBLE);
        }

        /* Show Last updated Time at the top of the list. */
        if (session.getSharedDataSystemTimestamp(SharedData.DINING_RESERVATION) != null) {
            long diningLastUpdatedTimestamp = session.getSharedDataSystemTimestamp(SharedData.DINING_RESERVATION);
            updateLastUpdatedView(diningLastUpdatedTimestamp, mLastUpdated);
        }

        return reservationListItems;
    }

    @Subscribe
    public void onMyDiningReservationsFound(ReservationApiClient.FindMyDiningReservationsEvent event) {
        // An empty payload only records an extra analytics state; a null payload skips it.
        if (event.getPayload() != null && event.getPayload().isEmpty()) { //call tools/mvp/diningreservations/empty if no reservations returned
            analyticsHelper.trackStateWithSTEM("tools/mvp/diningreservations/empty",
                MyDiningReservationsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());
        }
        // Cleared before the success check, so a failed fetch leaves the list empty and shows the
        // error dialog without reloading.
        reservationListItems.clear();
        if (event.isSuccess()) {
            reservationListItems.addAll(getDiningReservationWithHeadersByDate(FluentIterable
                    .from(event.getPayload()).filter(dateFilter).toList()));
            reload();
        } else {
            showGenericErrorDialogAndClose();
        }
        // Runs on both success and failure, so the spinner stops and swipe is enabled again either
        // way.
        refreshingFinished();
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.wdpro.android.mdx.fragments.my_reservation.
     * BaseMyReservationFragment#pullFromService()
     */
    @Override
    public void pullFromService() {
        if (!session.isUserLoggedIn()) {
            // A signed-out user is sent to sign-in and no request is made.
            baseActivity.launchSigninActivity();

        } else {
            mReservationApiClient.findMyDiningReservations(getSelectedIds());
        }
    }

    @Override
    public boolean shouldRefresh() {
        // True when the session holds no dining list, such as after the base class's
        // pull-to-refresh clears it.
        return session.getDiningReservations() == null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/mvp/diningreservations/landing";
    }

}
