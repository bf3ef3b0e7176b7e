/*
 * Shows a resort folio: a balance header, a last-updated timestamp and a list of transactions with
 * sticky headers, driven by an injected FolioPresenter through the FolioView callbacks. The
 * lifecycle sets the order of calls: onCreate injects the adapter, presenter and helpers;
 * onCreateView wires the list and the close button; onViewCreated attaches this fragment to the
 * presenter and starts loadData; onResume and onPause register and unregister the presenter on the
 * inherited bus. The presenter then switches the screen with showLoadingMessage,
 * hideLoadingMessage, showEmptyScreen, showDetails or showErrorScreen. Phone, dismiss and back
 * actions send analytics through the presenter's FolioAnalyticsUtils.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.ActivityLifeCycleListener;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.DismissFragmentListener;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponentProvider;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioView;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.ScrollableLayoutManager;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.accessibility.FolioAccessibilityDelegate;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAccessibilityUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.StringUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.widget.SnowballHeader;

import java.util.Map;

import javax.inject.Inject;

public final class FolioDetailFragment extends BaseFragment implements ActivityLifeCycleListener, DismissFragmentListener, FolioView, FolioAccessibilityDelegate.FolioAccessibilityListener, DisclaimerListener {

    /**
     * Argument key under which newInstance stores the reservation number.
     */
    public static final String RESERVATION_PARAM = "RESERVATION_PARAM";

    @Inject
    protected FolioAdapter adapter;
    @Inject
    protected DateTimeUtils dateTimeUtils;

    @Inject
    protected FolioPresenter presenter;

    @Inject
    protected FolioAccessibilityUtils folioAccessibilityUtils;

    private TextView lastUpdated;

    private TextView currentBalance;
    private View lastUpdatedView;
    private SnowballHeader snowballHeader;
    private DisclaimerListener disclaimerListener;
    private View loadingView;
    private AppBarLayout.LayoutParams params;
    private ScrollableLayoutManager scrollableLayoutManager;
    private View errorView;
    private ViewGroup balanceContainer;
    private RecyclerView transactionRecycler;

    /**
     * Puts the reservation number in the fragment arguments, which Android keeps when it recreates
     * the fragment.
     */
    public static FolioDetailFragment newInstance(String reservationNumber) {
        FolioDetailFragment folioDetailFragment = new FolioDetailFragment();
        Bundle args = new Bundle();
        args.putString(RESERVATION_PARAM, reservationNumber);
        folioDetailFragment.setArguments(args);
        return folioDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run here, before onCreateView, because onCreateView hands the injected
        // adapter to the list. The application must implement ResortFolioComponentProvider, or the
        // cast throws ClassCastException.
        super.onCreate(savedInstanceState);
        ((ResortFolioComponentProvider) getActivity().getApplication()).getResortFolioComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folio_detail, container, false);
        snowballHeader = (SnowballHeader) view.findViewById(R.id.snowball_header);
        lastUpdated = (TextView) view.findViewById(R.id.folio_last_updated);
        currentBalance = (TextView) view.findViewById(R.id.folio_current_balance);
        lastUpdatedView = view.findViewById(R.id.last_updated_view);
        loadingView = view.findViewById(R.id.folio_loader);
        errorView = view.findViewById(R.id.error_folio);
        balanceContainer = (LinearLayout) view.findViewById(R.id.folio_balance_container);

        // Kept in a field so that showErrorScreen can change the header's scroll flags later.
        params = (AppBarLayout.LayoutParams) snowballHeader.getLayoutParams();
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the view's natural height. It
        // is captured once here and used as the full height in the scroll listener below.
        lastUpdatedView.measure(0, 0);
        final int lastUpdatedViewHeight = lastUpdatedView.getMeasuredHeight();

        transactionRecycler = (RecyclerView) view.findViewById(R.id.folio_transactions);
        scrollableLayoutManager = new ScrollableLayoutManager(getContext());
        transactionRecycler.setLayoutManager(scrollableLayoutManager);
        transactionRecycler.setAdapter(adapter);
        // The same adapter supplies both the rows and the sticky header decoration.
        transactionRecycler.addItemDecoration(new StickyHeadersItemDecoration(adapter));
        transactionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View firstRow = recyclerView.getChildAt(0);

                // This only runs while adapter position 0 is the top child, so the view shrinks
                // along with that row's top edge. For example, a natural height of 48 and a
                // firstRow.getTop() of -20 give 28, while a top of -60 gives -12, which is clamped
                // to 0.
                if (firstRow != null && recyclerView.getChildAdapterPosition(firstRow) == 0) {
                    // hide last updated if firstRowTopY is negative (row gets out of view)
                    ViewGroup.LayoutParams layoutParams = lastUpdatedView.getLayoutParams();
                    int height = lastUpdatedViewHeight + firstRow.getTop();

                    layoutParams.height = (height < 0) ? 0 : height;
                    lastUpdatedView.setLayoutParams(layoutParams);
                }
            }
        });

        // The close button comes from the host activity's layout, not from this fragment's view.
        // Sending both focus events announces it first to accessibility services, and its delegate
        // reports back to this fragment as a FolioAccessibilityListener.
        View closeButton = getActivity().findViewById(R.id.img_pulldown_button);
        closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        ViewCompat.setAccessibilityDelegate(closeButton, new FolioAccessibilityDelegate(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before loadData so presenter callbacks can reach this fragment.
        // onDestroyView clears it again. The presenter gets the result once onResume registers it.
        presenter.view = this;
        // Loading starts only after presenter.view is set. The retry in showErrorScreen and
        // onActivityRestarted call loadData again.
        presenter.loadData();
        snowballHeader.setHeaderTitle(getString(R.string.folio_fragment_title));
        snowballHeader.setTitleContentDescription(getString(R.string.folio_fragment_title));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // disclaimerListener stays null when the host context does not implement
        // DisclaimerListener.
        if (context instanceof DisclaimerListener) {
            disclaimerListener = (DisclaimerListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated, so that the presenter holds no reference to this fragment once
        // its views are gone.
        presenter.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter receives bus events only between onResume and onPause.
        bus.register(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(presenter);
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public void showErrorScreen() {
        //show error view and hide balance
        errorView.setVisibility(View.VISIBLE);
        balanceContainer.setVisibility(View.GONE);
        // While the error view is shown, the header's scroll flags are replaced by SNAP alone.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        Banner.Builder builder = new Banner.Builder(getString(R.string.resort_error_banner_message),
                getClass().getSimpleName(), getActivity());
        Banner.Builder retryBuilder = builder.withRetry();
        retryBuilder.isCancelable = true;
        // Retry calls presenter.loadData again, the same entry point that onViewCreated uses.
        Banner.Builder listenerBuilder = retryBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String code) {
                presenter.loadData();
            }

            @Override
            public void onErrorBannerDismiss(String code) {
                //no - op
            }

        });
        listenerBuilder.title = getString(R.string.resort_error_banner_title);
        listenerBuilder.bannerType = Banner.BannerType.ERROR;

        // The banner is tagged with this class's simple name. showEmptyScreen and showDetails
        // remove it again through Banner.dismissCurrentBanner.
        Banner.showBanner(builder, getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        lastUpdated.setText(timeStamp);
    }

    @Override
    public void showLoadingMessage() {
        // Hides everything except the loader, including the list. hideLoadingMessage does not
        // bring the list back; only showEmptyScreen and showDetails make it visible.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        balanceContainer.setVisibility(View.GONE);
        lastUpdated.setVisibility(View.GONE);
        transactionRecycler.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingMessage() {
        loadingView.setVisibility(View.GONE);
        lastUpdated.setVisibility(View.VISIBLE);
        balanceContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyScreen() {
        // The empty state uses the zero string both as the shown balance and in the container's
        // accessibility description, with zero totals in the summary.
        String zero = getString(R.string.zero_value);
        transactionRecycler.setVisibility(View.VISIBLE);
        balanceContainer.setVisibility(View.VISIBLE);
        balanceContainer.setContentDescription(folioAccessibilityUtils.getBalanceContainerContentDescription(zero));
        currentBalance.setText(zero);
        Banner.dismissCurrentBanner();
        adapter.setSummary(0, 0);
        adapter.setFooter(this);
        adapter.setEmptyScreen();
        // Scrolling is turned off for the empty list, and showDetails turns it back on.
        scrollableLayoutManager.scrollEnabled = false;
        // Setting the adapter again makes the RecyclerView drop and rebind its rows after the
        // summary, footer and content have changed.
        transactionRecycler.setAdapter(adapter);
    }

    @Override
    public void showDetails(FolioDetails folioDetails, boolean isMultiRoom) {
        // The same text feeds the balance view and the container's accessibility description, so
        // the two always match. For example, a balanceDueAmount of 0 yields the zero string
        // instead of a currency format.
        String currentBalanceFormatted = folioDetails.balanceDueAmount != 0 ? StringUtils.currencyFormat(folioDetails.balanceDueAmount)
                : getString(R.string.zero_value);
        transactionRecycler.setVisibility(View.VISIBLE);
        balanceContainer.setVisibility(View.VISIBLE);
        balanceContainer.setContentDescription(folioAccessibilityUtils.getBalanceContainerContentDescription(
                currentBalanceFormatted));
        Banner.dismissCurrentBanner();
        adapter.setSummary(folioDetails.totalChargeAmount, folioDetails.totalPaymentAmount);
        // Set before setTransactions and setAdapter, so the rows bound afterwards see the
        // multi-room flag.
        adapter.folioAdapterPresenter.withMultipleRooms = isMultiRoom;
        adapter.setFooter(this);
        adapter.setTransactions(folioDetails.transactions);
        scrollableLayoutManager.scrollEnabled = true;
        transactionRecycler.setAdapter(adapter);

        // A non-zero amount shows its formatted value. At zero, currentBalance shows the zero
        // string.
        currentBalance.setText(currentBalanceFormatted);
    }

    @Override
    public void onActivityRestarted() {
        // After the activity restarts, the data is reloaded; onResume registers the presenter again.
        presenter.loadData();
    }

    @Override
    public void onPhoneNumberClicked(String phoneNumberFormatted) {
        // Each of the three analytics callbacks builds the default context, tags it with
        // Link.category ResortDetailFolio and tracks one action: Call here, Dismiss and Back
        // below. This one then forwards the number to the host's disclaimerListener.
        FolioAnalyticsUtils folioAnalyticsUtils = presenter.folioAnalyticsUtils;
        Map<String, Object> defaultContext = folioAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("Link.category", "ResortDetailFolio");
        folioAnalyticsUtils.analyticsHelper.trackAction("Call", defaultContext);
        disclaimerListener.onPhoneNumberClicked(phoneNumberFormatted);
    }

    @Override
    public void onDismiss() {
        FolioAnalyticsUtils folioAnalyticsUtils = presenter.folioAnalyticsUtils;
        Map<String, Object> defaultContext = folioAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("Link.category", "ResortDetailFolio");
        folioAnalyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
    }

    @Override
    public void onBackPressed() {
        FolioAnalyticsUtils folioAnalyticsUtils = presenter.folioAnalyticsUtils;
        Map<String, Object> defaultContext = folioAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("Link.category", "ResortDetailFolio");
        folioAnalyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
    }

    @Override
    public void setRecyclerViewAsImportantForAccessibility() {
        // Called through FolioAccessibilityListener by the delegate set on the close button in
        // onCreateView. It makes the transaction list reachable by accessibility services.
        transactionRecycler.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

}
