/*
 * Drives the landing screen of the annual-pass renewal flow, listing selected, renewable and
 * unrenewable passholders in one RecyclerView. Setup is spread over the lifecycle: onAttach
 * requires a navigation listener and builds the analytics manager, onCreateView builds the list
 * and adapter, and onActivityCreated obtains the data manager, which must exist before onResume
 * calls fetchPasses. fetchPasses shows a loading state and asks the data manager for data. The
 * result arrives as an Otto event in onFetchAPRenewalData, which either fills the adapter or shows
 * the empty state with an error banner whose retry fetches again.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.analytics.managers.LandingAnalyticsManager;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.ScrollableRecyclerViewAccessibilityDelegate;
import com.evtetec.wdpro.apcommerce.ui.adapters.ButtonAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.landing.APRenewalLandingAdapter;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.evtetec.wdpro.apcommerce.util.EntitlementErrorHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.squareup.otto.Subscribe;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Landing screen of the Annual Pass renewal flow.
 */
public final class APRenewalLandingFragment extends APCommerceBaseFragment implements View.OnClickListener, ButtonAdapter
        .ButtonAdapterListener, APRenewalLandingAdapter.OnChangePassListener, APRenewalLandingAdapter.OnCheckPassListener, APRenewalLandingAdapter
        .OnSelectedPassholdersSectionListener {

    private static final String TAG = "AP_RENEWAL_LANDING";

    /**
     * Milliseconds to wait before announcing the continue button's availability to the screen
     * reader.
     */
    private static final int ANNOUNCE_BUTTON_VISIBILITY_DELAY = 1_000;

    private SnowballHeaderActionsListener snowballHeaderActionsListener;
    private APRenewalLandingNavigationListener apRenewalLandingNavigationListener;
    /**
     * Resolved in onActivityCreated from the host's data manager and null before that, so
     * fetchPasses must not run earlier.
     */
    private RenewalSelectionDataAccessor apRenewalSelectionDataManager;
    private LandingAnalyticsManager landingAnalyticsManager;
    private RecyclerView apRenewalLandingRecyclerView;
    private APRenewalLandingAdapter landingAdapter;
    private AccessibilityUtil accessibilityUtil;
    private Button continueButton;

    /**
     * Creates a new instance of this fragment.
     */
    public static APRenewalLandingFragment newInstance() {
        return new APRenewalLandingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            apRenewalLandingNavigationListener = (APRenewalLandingNavigationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    "APRenewalLandingNavigationListener");
        }

        // The analytics manager needs analyticsHelper, which super.onAttach sets, so it must be
        // built after that call.
        landingAnalyticsManager = new LandingAnalyticsManager(analyticsHelper,
                "tools/ticketsandpasses/aprenew/landing", getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_commerce_renewal_landing, container, false);
        accessibilityUtil = AccessibilityUtil.getInstance(getContext());
        Context context = getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        apRenewalLandingRecyclerView = (RecyclerView) view.findViewById(R.id
                .ap_renewal_landing_recycler_view);
        apRenewalLandingRecyclerView.setLayoutManager(linearLayoutManager);
        continueButton = (Button) view.findViewById(R.id.button_continue);
        continueButton.setOnClickListener(this);
        apRenewalLandingRecyclerView.setLayoutManager(linearLayoutManager);

        String ap_renew_landing_select_all = getString(R.string.ap_renew_landing_select_all);
        String contactPhoneNumber = apCommerceConfiguration.getAPCommerceHelpDeskPhoneNumber();
        int resId;
        // Chooses the image header layout by theme park; any park other than the two listed falls
        // back to the WDW header.
        switch (apCommerceConfiguration.getThemePark()) {
            case WDW:
                resId = R.layout.item_ap_renew_image_header_wdw;
                break;
            case DLR:
                resId = R.layout.item_ap_renew_image_header_dlr;
                break;
            default:
                resId = R.layout.item_ap_renew_image_header_wdw;
                break;
        }

        // The fragment passes itself for the adapter's listener parameters, so the adapter's
        // change-pass, check-pass, select-all and add-passholder callbacks come back to the
        // methods below.
        landingAdapter = new APRenewalLandingAdapter(this, this, this,
                ap_renew_landing_select_all, contactPhoneNumber, this, resId, apCommerceStringProvider);
        apRenewalLandingRecyclerView.setAdapter(landingAdapter);
        apRenewalLandingRecyclerView.setAccessibilityDelegateCompat(
                new ScrollableRecyclerViewAccessibilityDelegate(apRenewalLandingRecyclerView));
        apRenewalLandingRecyclerView.addItemDecoration(new StickyHeadersItemDecoration(landingAdapter));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides the activity's header immediately; onResume hides it again and onPause restores
        // it, so the header stays hidden only while this screen is resumed.
        if (getActivity() instanceof SnowballHeaderActionsListener) {
            snowballHeaderActionsListener = ((SnowballHeaderActionsListener) getActivity());
            snowballHeaderActionsListener.hideHeaderNoAnimation();
        }

        // Resolved once per fragment instance; a data manager that is not a
        // RenewalSelectionDataAccessor aborts with UnsupportedOperationException.
        if (apRenewalSelectionDataManager == null) {
            try {
                apRenewalSelectionDataManager = (RenewalSelectionDataAccessor) apCommerceDataManagerListener.provideAPCommerceDataManager();
            } catch (ClassCastException ex) {
                DLog.e("This DataManager doesn't support this interface", ex.getMessage());
                throw new UnsupportedOperationException("A Fragment tried to cast a DataManager to the" +
                        " wrong accessor", ex.getCause());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back to this screen reloads the passes and rebuilds
        // the list.
        fetchPasses();
        snowballHeaderActionsListener.hideHeaderNoAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        snowballHeaderActionsListener.showHeader();
    }

    @Subscribe
    public void onFetchAPRenewalData(RenewalSelectionDataAccessor.RenewalResponseEvent event) {
        // Both a success flag and a payload are required; a success event with a null payload goes
        // down the error path.
        if (event.success && event.payload != null) {
            RenewalSelectionDataAccessor.RenewalResponse response = event.payload;

            List<SelectablePassholderItem> selectedPassholderItems = response.selectedPasses;
            List<SelectablePassholderItem> renewablePassHolderItems = response.renewablePasses;
            List<SelectablePassholderItem> unrenewablePassHolderItems = response.unrenewablePasses;

            // The screen counts as empty only when all three lists are empty.
            boolean isEmptyScreen = (selectedPassholderItems.isEmpty()) &&
                    renewablePassHolderItems.isEmpty() && unrenewablePassHolderItems.isEmpty();

            if (isEmptyScreen) {
                showEmptyScreen();

            } else {
                // Clears earlier rows below the image header before rebuilding, so a repeated
                // fetch does not duplicate sections.
                landingAdapter.removeItemsBelowImageHeader();
                landingAdapter.showTextHeader(
                        getString(R.string.ap_renew_landing_header_title),
                        apCommerceStringProvider.provideRenewLandingHeaderDescription());
                // The select-all box appears only when there is no sunset pass and at least one
                // pass is selected or renewable. Example: 2 selected and 0 renewable gives a
                // checked box, while 1 selected and 1 renewable gives an unchecked one.
                if (!apRenewalSelectionDataManager.hasSunsetPass()
                        && (!renewablePassHolderItems.isEmpty() || !selectedPassholderItems.isEmpty())) {
                    // checked when every renewable pass is already selected
                    landingAdapter.showSelectAllCheckBox(!selectedPassholderItems.isEmpty() && renewablePassHolderItems.isEmpty());
                }

                landingAdapter.initPassesSection(selectedPassholderItems, renewablePassHolderItems, unrenewablePassHolderItems);
                landingAdapter.showAddPassHolder();
            }

            // Analytics are recorded for every successful response, whether or not the list is
            // empty.
            landingAnalyticsManager.trackState(renewablePassHolderItems, unrenewablePassHolderItems, apRenewalSelectionDataManager);
            landingAnalyticsManager.trackTime("TimeToRenewAP");
        } else {
            // On failure the empty state replaces the loading state before the banner is shown.
            showEmptyScreen();

            EntitlementErrorHelper errorHelper = new EntitlementErrorHelper(apCommerceConfiguration.getAPCommerceHelpDeskPhoneNumber(), TAG, getActivity());
            Banner.Builder bannerBuilder = null;
            Throwable throwable = event.throwable;
            // Maps the failure to a banner. Status 500 and 503 get their own server messages with
            // the help-desk number and a retry. A connection failure gets a no-internet network
            // error, and a timeout reuses the server-error copy with a retry. Any other status or
            // throwable gets the helper's generic banner.
            if (throwable instanceof UnSuccessStatusException) {
                switch (((UnSuccessStatusException) throwable).statusCode) {
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        bannerBuilder = Banner.from(errorHelper.getCopyWithAssistanceNumber(R.string.ap_renew_landing_server_error), TAG, getActivity()).withRetry();
                        break;
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        bannerBuilder = Banner.from(errorHelper.getCopyWithAssistanceNumber(R.string.ap_renew_landing_service_unavailable), TAG, getActivity()).withRetry();
                        break;
                    default:
                        bannerBuilder = errorHelper.getGenericErrorFromThrowable();
                }
            } else if (throwable instanceof ConnectException) {
                bannerBuilder = Banner.from(errorHelper.getCopy(R.string.common_no_internet_connection), TAG, getActivity());
                bannerBuilder.hierarchy = Banner.Hierarchy.NETWORK_ERROR;
                bannerBuilder.bannerType = Banner.BannerType.ERROR;
            } else if (throwable instanceof SocketTimeoutException) {
                bannerBuilder = Banner.from(errorHelper.getCopyWithAssistanceNumber(R.string.ap_renew_landing_server_error), TAG, getActivity()).withRetry();
            } else {
                bannerBuilder = errorHelper.getGenericErrorFromThrowable();
            }


            // Every banner gets this listener, so a retry from whichever banner was shown runs
            // fetchPasses again and re-enters this handler through the next event.
            bannerBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    fetchPasses();
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                }
            });
            bannerBuilder.show();
        }
    }

    /**
     * Shows the loading state with the header text first, then starts the fetch; its outcome comes
     * back only through onFetchAPRenewalData.
     */
    private void fetchPasses() {
        landingAdapter.showLoadingScreen(
                getString(R.string.ap_renew_landing_header_title),
                apCommerceStringProvider.provideRenewLandingHeaderDescription());
        apRenewalSelectionDataManager.fetchData();
    }

    private void showEmptyScreen() {
        landingAdapter.showEmptyScreen(apCommerceStringProvider.provideEmptyStateText());
    }

    @Override
    public void onClick(View v) {
        apRenewalLandingNavigationListener.onContinue();
        // The tracked count is the number of items in the adapter's selected-passholders section
        // at the moment of the click.
        landingAnalyticsManager.trackContinueButton(landingAdapter.selectedPassholdersSection.items.size());
    }

    /**
     * Called by the adapter when the continue button should become available or not; it also sets
     * the list's bottom padding to the button height whenever the button is shown.
     */
    @Override
    public void onVisibilityChange(boolean visible) {
        int resId;
        int bottomPadding = 0;
        // With touch exploration on, the button always stays visible and only its enabled state
        // follows visible. The new availability is announced after a one-second delay, and the
        // padding is always the button height.
        if (accessibilityUtil.accessibilityManager.isTouchExplorationEnabled()) {
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setEnabled(visible);
            final String announce = visible ? getString(R.string.accessibility_name_continue_button) :
                    getString(R.string.accessibility_name_continue_button_not_available);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueButton.announceForAccessibility(announce);
                }
            }, ANNOUNCE_BUTTON_VISIBILITY_DELAY);
            resId = R.dimen.button_height;
            bottomPadding = getContext().getResources().getDimensionPixelOffset(resId);
        } else {
            // Without touch exploration, the button is re-enabled in case the branch above
            // disabled it. It is then shown when visible, or hidden with GONE when it was visible
            // and no longer is. If it is already hidden and stays hidden, bottomPadding stays 0.
            continueButton.setEnabled(true);
            if ((continueButton.getVisibility() == View.VISIBLE && !visible) || visible) {
                continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                resId = visible ? R.dimen.button_height : R.dimen.zero_dimension;
                bottomPadding = getContext().getResources().getDimensionPixelOffset(resId);
            }
        }
        // Applied on every call, including the no-change case, where it sets the bottom padding to
        // 0.
        apRenewalLandingRecyclerView.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    public void onChangePass(String visualId) {
        // Records the pass in the data manager before asking the host to navigate.
        apRenewalSelectionDataManager.selectVisualIdForAssociation(visualId);
        apRenewalLandingNavigationListener.onChangePass(visualId);
        landingAnalyticsManager.trackChangePassAction();
    }

    @Override
    public String onCheckPass(String animatedVisualId) {
        // Returns whatever string the data manager gives back after toggling that pass's selection
        // state.
        return apRenewalSelectionDataManager.changePassSelectionState(animatedVisualId);
    }

    @Override
    public void selectAll() {
        apRenewalSelectionDataManager.selectAll();
        landingAnalyticsManager.trackSelectAllAction(true);
    }

    @Override
    public void deselectAll() {
        apRenewalSelectionDataManager.deselectAll();
        landingAnalyticsManager.trackSelectAllAction(false);
    }

    @Override
    public void onButtonClicked() {
        apRenewalLandingNavigationListener.openEntitlementsLinkingFlow();
        landingAnalyticsManager.trackAddGuestAction();
    }

    /**
     * Host-side navigation for this screen; onAttach requires the host context to implement it.
     */
    public interface APRenewalLandingNavigationListener {

        void onContinue();

        void onChangePass(String visualId);

        void openEntitlementsLinkingFlow();
    }

}
