/*
 * Shows the details of one resort reservation in a RecyclerView backed by FinderDetailAdapter. The
 * reservation number comes from the fragment arguments, and each onResume asks ResortUIManager to
 * fetch the details. The result arrives at the Otto subscriber onReservationInformation, which
 * either installs a new adapter or shows an error banner that closes the activity when dismissed.
 * The loaded model and scroll position are saved in onSaveInstanceState and rebuilt in
 * onViewStateRestored, and the loader appears only on a fresh view.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.common.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public final class ReservationDetailFragment extends BaseFragment {

    /**
     * Argument name for bundle
     */
    public static final String RESERVATION_PARAM = "RESERVATION_PARAM";

    /**
     * Bundle keys for the layout manager's scroll state and the loaded detail model.
     */
    private static final String LIST_STATE = "listState";
    private static final String FACILITY_STATE = "facilityState";

    private RecyclerView recyclerView;

    private Loader loader;

    private RecyclerView.LayoutManager layoutManager;

    private FinderDetailModel finderDetailModel;

    private FinderDetailAdapter adapter;

    private String reservationNumber;

    @Inject
    protected ResortUIManager resortUIManager;

    @Inject
    protected Time time;

    @Inject
    protected ResortAnalyticsUtils analyticsUtils;

    /**
     * Static factory method for creating the fragment showing the details of the given reservation.
     *
     * @param reservation the reservation number
     * @return the new fragment
     */
    public static ReservationDetailFragment newInstance(String reservation) {
        ReservationDetailFragment fragment = new ReservationDetailFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back in onCreate with getString, which works
        // because the value is a String.
        args.putSerializable(RESERVATION_PARAM, reservation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the injected fields, the reservation number and the loaded model survive
        // configuration changes with the fragment instance.
        setRetainInstance(true);

        ((ResortUIComponentProvider) getActivity().getApplication()).getResortUiComponent().inject(this);
        // Injection has already run; a fragment built without newInstance fails here immediately.
        if (getArguments() == null || !getArguments().containsKey(RESERVATION_PARAM)) {
            throw new IllegalStateException("Reservation Detail called with no reservation id");
        }
        reservationNumber = getArguments().getString(RESERVATION_PARAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.fragment_reservation_detail, container, false);

        loader = (Loader) view.findViewById(R.id.reservation_detail_loader);

        // The list is inflated from its own layout and added to the frame after the loader, so it
        // is drawn above it.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_facility_detail, container, false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext()));
        recyclerView.setItemAnimator(null);
        view.addView(recyclerView);

        // Only a first creation shows the loader; after a restore the list is refilled from saved
        // state, and onReservationInformation hides the loader in either case.
        if (savedInstanceState == null) {
            loader.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The scroll position is saved with the model so a recreated view can show the same place
        // without waiting for a fetch.
        Parcelable listState = layoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE, listState);
        outState.putSerializable(FACILITY_STATE, finderDetailModel);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Fills the list straight from the saved model so the screen has content before the fetch
        // started in onResume returns.
        if (savedInstanceState != null && savedInstanceState.containsKey(FACILITY_STATE)) {
            finderDetailModel = (FinderDetailModel) savedInstanceState.get(FACILITY_STATE);
            adapter = new FinderDetailAdapter(getActivity(), finderDetailModel);
            recyclerView.setAdapter(adapter);

            Parcelable listState = savedInstanceState.getParcelable(LIST_STATE);
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after a restore, so each returned result replaces the
        // adapter with a new one.
        resortUIManager.fetchReservationDetails(reservationNumber);

    }

    @Subscribe
    public void onReservationInformation(final FacilityUIManager.FacilityInformationEvent event) {
        // The loader is hidden for both success and failure.
        loader.setVisibility(View.GONE);

        if (event.isSuccess()) {
            finderDetailModel = (FinderDetailModel) event.payload;
            // A successful event can still carry no resort item, which gets the same error banner
            // as a failure; the cast assumes the payload is a ResortDetailModel.
            if(((ResortDetailModel) finderDetailModel).resortItem != null){
                adapter = new FinderDetailAdapter(getActivity(), finderDetailModel);
                recyclerView.setAdapter(adapter);

                // Analytics are sent only when the detail screen is actually populated.
                analyticsUtils.trackResortPageLoadSTEM(finderDetailModel);
            } else {
                showErrorBannerMessage();
            }
        } else {
            showErrorBannerMessage();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    private void showErrorBannerMessage() {
        Banner.Builder bannerBuilder = new Banner.Builder(
                getString(R.string.general_service_error_banner_message), // Error message
                getClass().getSimpleName(),
                getActivity())
                .setIsCancelable(true)
                .addListener(new ErrorBannerFragment.ErrorBannerListener() {

                    // Retry does nothing, so dismissing the banner is the only way out of the
                    // error state.
                    @Override
                    public void onErrorBannerRetry(final String tag) {
                        // Not applicable
                    }

                    @Override
                    public void onErrorBannerDismiss(final String tag) {
                        // The fragment may be detached by the time the banner is dismissed, so the
                        // activity is checked before finishing it.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .setTitle(getString(R.string.general_service_error_banner_title)) // The title of the error banner
                .setBannerType(Banner.BannerType.ERROR);

        // The class's simple name is both the tag given to the builder and the fragment manager
        // tag for the banner.
        Banner.showBanner(bannerBuilder,
                getFragmentManager(),
                getClass().getSimpleName());
    }
}
