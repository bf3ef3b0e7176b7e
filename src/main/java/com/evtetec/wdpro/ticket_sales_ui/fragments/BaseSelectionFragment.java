/*
 * Runs a ticket selection screen as an abstract fragment that loads remote config and ticket
 * products, blocks sales based on config and app version, and lists ticket options for checkout.
 * onCreate reads its launch parameters from saved state or arguments, and onActivityCreated wires
 * the list adapter and its listeners. Each onVisible call runs processNextLoadingStep, which
 * starts a load, shows a down screen or error dialog, or hands off to the subclass's updateUI.
 * loadFragmentData stamps each request with a clock-based id, and onFragmentDataCompletedEvent
 * accepts only the matching event, stores it with the resolved remote config, and runs the step
 * method again. Tapping a ticket card or its checkout button records the selection and its
 * on-screen top, then goes through sign-in if needed before the host activity shows the order
 * summary.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressHelper;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressRenderer;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryDetails;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataRequestParameters;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/**
 * A base class for showing ticket selection interface.
 *
 * Subclasses implementing specific ticket selection experience supply the layout provider,
 * the list adapter, the list header and footer views, the remote config checks and the
 * analytics calls.
 */
public abstract class BaseSelectionFragment extends SalesBaseFragment {

    /**
     * Reason passed to SalesActions.showSalesDownScreen; when both conditions hold,
     * processNextLoadingStep reports FORCE_UPGRADE_REQUIRED.
     */
    public enum DownScreenReasons {
        TICKET_SALES_DISABLED,
        FORCE_UPGRADE_REQUIRED
    }

    /**
     * Callbacks the host activity must provide; onAttach casts the activity to this type and fails
     * with a ClassCastException if it does not implement it.
     */
    public interface SalesActions {
        Set<TicketProductType.ProductId> getProductIdsForProductCategoryType(ProductCategoryType productCategoryType);

        void goToHome();

        void showOrderSummaryScreen(SelectedTicketProducts selectedTicketProducts, int
                viewLocation);

        void showSalesDownScreen(DownScreenReasons downScreenReason);

        void showSignInActivity();
    }

    ListView ticketOptionListView;
    /**
     * Loaded ticket products; null until a successful data event is consumed, and kept across
     * re-creation through the saved state.
     */
    public TicketProductServiceResponse ticketProductServiceResponse;
    protected TicketSalesFragmentDataManager fragmentDataManager;
    private ProgressLoaderBlocking progressLoaderBlocking;
    private ProgressLoaderNonBlocking progressLoaderNonBlocking;
    private View troubleLoadingTicketsView;
    private TextView troubleLoadingDataMessage;
    private TicketOptionListAdapter adapter;
    public WebStoreId webStoreId;
    private DestinationId destinationId;
    private ProductCategoryType productCategoryType;
    private Calendar sellableOnDate;
    private AffiliationType affiliationType;
    private String sessionId;
    protected TicketSalesLayoutProvider ticketSalesLayoutProvider;
    private SelectedTicketProducts selectedTicket;
    /**
     * Null means the data load has not finished yet, which is what makes processNextLoadingStep
     * start a load instead of checking sales status.
     */
    RemoteConfig remoteConfig;
    /**
     * Top pixel offset of the tapped card or checkout button within its parent, passed to
     * showOrderSummaryScreen as the view location.
     */
    private int selectedTicketViewLocation;
    SalesActions actionListener;
    private TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener;
    private ProgressHelper progressHelper;
    private MessageController messageController;
    private PackageInfo appPackageInfo;

    /**
     * Last data event whose id matched requestId; processNextLoadingStep reads it once and then
     * clears it.
     */
    private TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent;

    private static final long PROGRESS_DELAY_MS = 800L;

    private static final String TASK_LOAD_FRAGMENT_DATA = "TASK_LOAD_FRAGMENT_DATA";

    /**
     * Flag given to dismissMessageController: true when pausing or saving state, false when
     * replacing a dialog with a new one.
     */
    private static final boolean IS_TRANSACTIONAL = true;

    private static final boolean RETRY_ALLOWED = true;

    private static final int UNDEFINED_VERSION_CODE = -1;

    private static final String KEY_SELECTED_TICKET = "key_selected_ticket";
    private static final String KEY_SELECTED_TICKET_VIEW_LOCATION =
            "key_selected_ticket_view_location";
    private static final String KEY_PRODUCT_SERVICE_RESPONSE = "key_product_service_response";
    private static final String KEY_REMOTE_CONFIG_RESPONSE = "key_remote_config_response";

    private static final boolean ENABLE_SALES_FLOW = true;

    private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    /**
     * Id of the newest data request, from SystemClock.elapsedRealtime(); events carrying any other
     * id are ignored.
     */
    private long requestId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data manager must be set before any load, since loadFragmentData and the
        // add-products helpers go through it.
        fragmentDataManager = ticketSalesUIComponent.getTicketSalesFragmentDataManager();
        final Bundle bundle = getArguments();
        String destinationIdString = null;
        boolean sellableOnDateSet = false;
        // Saved state takes precedence over arguments, so values restored after re-creation win
        // over the original launch arguments.
        if (null != savedInstanceState) {
            selectedTicket = (SelectedTicketProducts) savedInstanceState
                    .getSerializable(KEY_SELECTED_TICKET);
            selectedTicketViewLocation = savedInstanceState.getInt(KEY_SELECTED_TICKET_VIEW_LOCATION);

            ticketProductServiceResponse = (TicketProductServiceResponse)
                    savedInstanceState.getSerializable(KEY_PRODUCT_SERVICE_RESPONSE);
            remoteConfig = (RemoteConfig) savedInstanceState
                    .getSerializable(KEY_REMOTE_CONFIG_RESPONSE);

            productCategoryType = Enum.valueOf(ProductCategoryType.class,
                    savedInstanceState.getString("key_product_category_type"));

            webStoreId = Enum.valueOf(WebStoreId.class,
                    savedInstanceState.getString("key_web_store_id"));
            sellableOnDate = (Calendar) savedInstanceState
                    .getSerializable("key_sellable_on_date");
            // The date may legitimately be null; this flag records only that one of the two
            // sources was read.
            sellableOnDateSet = true;
            affiliationType = Enum.valueOf(AffiliationType.class,
                    savedInstanceState.getString("key_affiliation_type"));
            sessionId = savedInstanceState.getString("key_session_id");
            destinationIdString = savedInstanceState.getString("key_destination_id");
        } else if (null != bundle) {
            productCategoryType = Enum.valueOf(ProductCategoryType.class,
                    bundle.getString("key_product_category_type"));
            webStoreId = Enum.valueOf(WebStoreId.class,
                    bundle.getString("key_web_store_id"));
            sellableOnDate = (Calendar)
                    bundle.getSerializable("key_sellable_on_date");
            sellableOnDateSet = true;
            affiliationType = Enum.valueOf(AffiliationType.class,
                    bundle.getString("key_affiliation_type"));
            destinationIdString = bundle.getString("key_destination_id");
            // nullToEmpty turns a missing session id into an empty string, so on first launch the
            // null check below never fails on sessionId.
            sessionId = Strings.nullToEmpty(bundle.getString("key_session_id"));
        }
        // Each launch parameter must come from one of the two sources; the exception message tells
        // which source lacked them.
        if (productCategoryType == null || webStoreId == null || !sellableOnDateSet
                || affiliationType == null || destinationIdString == null || sessionId == null) {
            throw new IllegalStateException((null != savedInstanceState ? "TicketSalesFragment " +
                    "args not saved in onSavedInstanceState." : "TicketSalesFragment launched " +
                    "without arguments. Please call TicketSalesFragment.newInstance() ")
            );
        }
        // Only the id string is kept through saved state; onSaveInstanceState writes
        // destinationId.id back under the same key.
        destinationId = new DestinationId(destinationIdString);
        ticketSalesLayoutProvider = getLayoutProvider(webStoreId);

        ticketSalesAnalyticsHelper.initHelper(webStoreId);

        // Created here so that onResume, onPause and the loading code all share one helper and its
        // list of active tasks.
        progressHelper = new ProgressHelper(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {
        View destinationSelectionHomeView = inflater.inflate(R.layout.ticket_sales_fragment_home,
                container, false);
        ticketOptionListView = (ListView) destinationSelectionHomeView.findViewById(R.id
                .ticket_option_list_view);

        View headerView = getTicketOptionListHeaderView(inflater, ticketOptionListView);
        if (headerView != null) {
            // Passing false makes the header unselectable, so taps on it never reach the item
            // click listener; it still shifts list positions by one.
            ticketOptionListView.addHeaderView(headerView, null, false);
        }
        View footerView = getTicketOptionListFooterView(inflater);
        if (footerView != null) {
            // A header or footer is added only when the subclass returns a view for it.
            ticketOptionListView.addFooterView(footerView);
        }

        progressLoaderNonBlocking = (ProgressLoaderNonBlocking)
                destinationSelectionHomeView.findViewById(R.id.progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) destinationSelectionHomeView.findViewById
                (R.id.progress_loader_blocking);
        troubleLoadingTicketsView =  destinationSelectionHomeView.findViewById(R.id
                .trouble_loading_tickets);
        troubleLoadingDataMessage = (TextView) destinationSelectionHomeView.findViewById(R.id
                .trouble_loading_data_message);

        return destinationSelectionHomeView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is kept as the callback target for navigation, sign-in and product
            // id lookups.
            actionListener = (SalesActions) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    "TicketSalesActions");
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before any load, because the request includes versionName and the force-upgrade
        // check compares versionCode.
        appPackageInfo = getAppPackageInfo();

        restoreGuestSelection();

        flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {
            @Override
            public void onViewVisibilityChanged(View flippedTicketView,
                    FlipCardAnimationUtils.CurrentVisibleSide currentVisibleSide) {
                // getPositionForView returns a list position that includes headers; subtracting
                // the header count gives the adapter position. Example: with one header, a card at
                // list position 3 is adapter item 2. A view not in the list yields a negative
                // value and is skipped.
                if (ticketOptionListView != null && flippedTicketView.getParent() != null) {
                    int position = ticketOptionListView.getPositionForView(flippedTicketView)
                            - ticketOptionListView.getHeaderViewsCount();
                    if (position >= 0) {
                        adapter.positionToVisibleSide.put(position, currentVisibleSide);
                    }
                }
            }
        };

        checkoutButtonListener = new TicketOptionListAdapter.CheckoutButtonListener() {
            @Override
            public void onCheckoutButtonClicked(View clickedCheckoutButton, SelectedTicketProducts
                    selectedTicketProducts) {
                // The checkout button's top is recorded instead of the card's, so the order
                // summary gets the button's location.
                selectedTicketViewLocation = clickedCheckoutButton.getTop();
                selectedTicket = selectedTicketProducts;

                sendAnalyticCardCheckout("back", selectedTicket);

                launchCheckoutFlow();
            }
        };

        // The notifier and checkout listener above must exist before this call, because getAdapter
        // passes them to the adapter only when it first builds it.
        adapter = getAdapter();
        // Starts the list empty; rows are added later, when processNextLoadingStep reaches
        // updateUI with loaded products.
        adapter.clear();

        ticketOptionListView.setAdapter(adapter);
    }

    /**
     * Builds the adapter once from the subclass's factory and returns the same instance
     * afterwards.
     */
    public final TicketOptionListAdapter getAdapter() {
        if (adapter == null) {
            getActivity();
            adapter = getNewAdapter(ticketSalesLayoutProvider.getBrickListItemLayoutID(),
                    ticketSalesConfigManager, ticketSalesAnalyticsHelper, flippedViewVisibilityNotifier,
                    checkoutButtonListener);
        }
        return adapter;
    }

    @Override
    protected final ProgressLoader getProgressLoaderNonBlocking() {
        return progressLoaderNonBlocking;
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    /**
     * Unauthenticated users go to sign-in first; a successful result comes back through
     * onActivityResult, which then opens the order summary with the stored selection.
     */
    protected final void launchCheckoutFlow() {
        if (authenticationManager.isUserAuthenticated()) {
            launchOrderSummary();
        } else {
            actionListener.showSignInActivity();
        }
    }

    /**
     * Returns null on failure after showing a dialog that sends the user home; callers handle a
     * null package info by skipping the version check and sending a null version name.
     */
    private PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManger = getActivity().getPackageManager();
            packageInfo = packageManger.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // This will never occur since we are querying our own package.
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.
                    format(getString(getCommonErrorMessageResource()));
            displayErrorAndCloseFragment(title, message);
        }
        return packageInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        progressHelper.onResume();
    }

    @Override
    public final void onVisible() {
        // Each time the fragment becomes visible the loading sequence resumes from whatever state
        // it reached.
        processNextLoadingStep();
    }

    /**
     * Works as a step machine over remoteConfig, ticketProductServiceResponse and the pending
     * event: no config starts a load, a sales block shows the down screen, a missing response is
     * filled from the event, loaded again, or reported as an error, and a present response renders
     * the list.
     */
    final void processNextLoadingStep() {
        if (remoteConfig == null) {
            loadFragmentData();
        } else {
            RemoteConfig.Values values = remoteConfig.values;
            boolean salesEnabled = true;
            // A config without values counts as sales enabled.
            if (null != values) {
                salesEnabled = isSalesEnabled(values);
            }
            // With the constant true, the result is just the subclass's answer; example:
            // isSalesEnabled false makes salesEnabled false and shows TICKET_SALES_DISABLED.
            salesEnabled = ENABLE_SALES_FLOW && salesEnabled;
            boolean isForceUpgradeRequired = isForceUpgradeRequired();
            if (!salesEnabled || isForceUpgradeRequired) {
                DownScreenReasons downScreenReason = isForceUpgradeRequired ?
                        DownScreenReasons.FORCE_UPGRADE_REQUIRED :
                        DownScreenReasons.TICKET_SALES_DISABLED;
                actionListener.showSalesDownScreen(downScreenReason);
            } else if (ticketProductServiceResponse == null) {
                // A pending event of null here means there is no result yet for the current
                // config, so products are requested again.
                if (ticketSalesFragmentDataEvent == null) {
                    loadFragmentData();
                } else if (ticketSalesFragmentDataEvent.isSuccess()) {
                    // After the payload is taken, the recursive call finds a response and goes on
                    // to updateUI.
                    ticketProductServiceResponse = ticketSalesFragmentDataEvent.payload;
                    processNextLoadingStep();
                } else {
                    DLog.e("Ticket products unavailable.");
                    String errorMessage =
                            getString(getDataNotLoadedMessageResource());
                    // The inline trouble message stays on screen under the dialog, so it remains
                    // visible if the user dismisses the dialog by cancelling.
                    displayErrorLoadingMessage(errorMessage);

                    int titleId = R.string.ticket_sales_try_again_title;
                    int messageId = getCommonErrorMessageResource();
                    final String popupTitle = getString(titleId);
                    final String popupMessage = formatters
                            .helpDeskPhoneNumberFormatter.format(getString(messageId));

                    trackReportServiceError(popupTitle, popupMessage, ticketSalesFragmentDataEvent);

                    showAlertDialog(popupTitle, popupMessage, RETRY_ALLOWED,
                            getString(R.string.retry_button), getString(android.R.string.cancel),
                            new MessageController.MessageListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    // Because the event is cleared at the end of this method, a
                                    // retry finds no pending event and starts a new load.
                                    processNextLoadingStep();
                                }

                                @Override
                                public void onNegativeButtonClick() {
                                    actionListener.goToHome();
                                }
                            });
                }
            } else {
                // The subclass fills the adapter here; the click listener is set again on each
                // pass, replacing the previous one.
                updateUI();

                ticketOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View clickedTicketView, int
                            position, long id) {
                        selectedTicketViewLocation = clickedTicketView.getTop();
                        // ListView maps the position through its header wrapper, so
                        // getItemAtPosition returns the adapter's item even with a header present.
                        selectedTicket =
                                (SelectedTicketProducts) parent.getItemAtPosition(position);

                        sendAnalyticCardCheckout("front", selectedTicket);

                        launchCheckoutFlow();
                    }
                });

                sendAnalyticsTrackState();
            }

            // Clearing the consumed event ensures a later call does not reuse an old success or
            // failure.
            ticketSalesFragmentDataEvent = null;
        }
    }

    /**
     * Compares the installed versionCode with the subclass's minimum. Example: versionCode 41 with
     * minimum "42" requires an upgrade. A null or non-numeric minimum throws inside the try, is
     * logged, and counts as no upgrade.
     */
    private boolean isForceUpgradeRequired() {
        boolean isForceUpdateRequired = false;
        RemoteConfig.Values values = remoteConfig.values;
        if (values != null) {
            String minAppVersionCode = getMinRequiredAppVersionCode(values);
            try {
                int minAppVersion = Integer.parseInt(minAppVersionCode);
                if (appPackageInfo != null && appPackageInfo.versionCode < minAppVersion) {
                    isForceUpdateRequired = true;
                }
            } catch (Exception e) {
                DLog.e(e, "Exception while returning the version code");
            }
        }
        return isForceUpdateRequired;
    }

    /**
     * Without a network it shows a closing error dialog instead of loading.
     */
    private void loadFragmentData() {
        boolean isNetworkAvailable = networkUtils.isAnyNetworkAvailable();
        if (isNetworkAvailable) {
            // The task name stays in activeTasks until onFragmentDataCompletedEvent or onPause
            // ends it, which stops a second request from being sent while one is in flight.
            if (!progressHelper.activeTasks.contains(TASK_LOAD_FRAGMENT_DATA)) {
                String appVersionName =
                        (appPackageInfo == null) ? null : appPackageInfo.versionName;

                // The new id replaces the old one, so a late result from an earlier request is
                // dropped by onFragmentDataCompletedEvent.
                requestId = SystemClock.elapsedRealtime();
                TicketSalesFragmentDataRequestParameters.Builder requestParamsBuilder =
                        new TicketSalesFragmentDataRequestParameters.Builder();
                // The product ids for the category come from the host activity, so the request
                // contents depend on SalesActions.
                requestParamsBuilder.productCategoryDetails = new ProductCategoryDetails(productCategoryType,
                        actionListener.getProductIdsForProductCategoryType
                                (productCategoryType));
                requestParamsBuilder.webStoreId = webStoreId;
                requestParamsBuilder.destinationId = destinationId;
                requestParamsBuilder.affiliationType = affiliationType;
                requestParamsBuilder.sessionId = sessionId;
                requestParamsBuilder.sellableOnDate = sellableOnDate;
                requestParamsBuilder.appVersionName = appVersionName;
                requestParamsBuilder.requestId = requestId;
                TicketSalesFragmentDataRequestParameters requestParams = requestParamsBuilder.build();
                fragmentDataManager
                        .noCache()
                        .loadTicketSalesFragmentData(requestParams);
                ProgressHelper.ProgressSpinnerBuilder progressSpinnerBuilder =
                        ProgressHelper.newProgressSpinnerBuilder(TASK_LOAD_FRAGMENT_DATA);
                // The spinner is built with an initial delay of PROGRESS_DELAY_MS (800 ms).
                progressSpinnerBuilder.initialTimeDelayMillis = PROGRESS_DELAY_MS;
                ProgressRenderer.ProgressSpinner spinner = progressSpinnerBuilder.build();
                progressHelper.taskStarted(TASK_LOAD_FRAGMENT_DATA, spinner);
                // Any trouble message left over from an earlier failure is hidden while the new
                // load runs.
                troubleLoadingTicketsView.setVisibility(View.GONE);
            }
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }

    /**
     * Records a "Connection Error" action with the alert texts added to the helper's default
     * context, then shows a dialog whose buttons both go home.
     */
    private void sendConnectionAnalyticsAndDisplayError() {
        troubleLoadingTicketsView.setVisibility(View.GONE);
        String title = getString(R.string.ticket_sales_check_connection);
        String message = getString(R.string.ticket_sales_no_internet_connection);
        Map<String, Object> data = ticketSalesAnalyticsHelper.getDefaultContext();
        data.put("alert.title", title);
        data.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("Connection Error", data);
        displayErrorAndCloseFragment(title, message);
    }

    public final void displayErrorLoadingMessage(String errorMessage) {
        troubleLoadingTicketsView.setVisibility(View.VISIBLE);
        troubleLoadingDataMessage.setText(errorMessage);
    }

    /**
     * Not retryable and given no negative label; every button outcome sends the user home.
     */
    private void displayErrorAndCloseFragment(String title, String message) {
        showAlertDialog(title, message, !RETRY_ALLOWED, getString(R.string.common_ok), null,
                new MessageController.MessageListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        actionListener.goToHome();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        actionListener.goToHome();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The subclass saves its guest selection here, matching restoreGuestSelection in
        // onActivityCreated.
        saveGuestSelection();
        MessageController.MessageControllerUtil.dismissMessageController(messageController, IS_TRANSACTIONAL);
        progressHelper.onPause();
        // Ending the task here lets the next onVisible start a new load if the previous one never
        // completed.
        progressHelper.taskEnded(TASK_LOAD_FRAGMENT_DATA);
    }

    @Override
    public final String getAnalyticsPageName() {
        // This class does not assume ownership of any page view tracking.
        return "ignore";
    }

    /**
     * Any exception while reading the persisted config is logged and results in null.
     */
    private RemoteConfig getPersistedConfig() {
        RemoteConfig remoteConfig = null;
        try {
            remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(),
                    KEY_REMOTE_CONFIG_RESPONSE);
        } catch (Exception e) {
            DLog.e(e, "Error retrieving remote config from Shared Preferences");
        }
        return remoteConfig;
    }

    @Subscribe
    public void onFragmentDataCompletedEvent(final TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent
                                                             ticketSalesFragmentDataEvent) {
        // Other instances or earlier requests can post events; only the one matching the latest
        // requestId is handled.
        if (ticketSalesFragmentDataEvent.id != requestId) {
            DLog.w("Base selection fragment received the event but the request id does not match event id.");
            return;
        }
        progressHelper.taskEnded(TASK_LOAD_FRAGMENT_DATA);
        this.ticketSalesFragmentDataEvent = ticketSalesFragmentDataEvent;
        // Config comes first from the event, then from the copy stored by a previous load; the
        // result is stored again below so the next load has a fallback.
        remoteConfig = ticketSalesFragmentDataEvent.remoteConfig != null ?
                ticketSalesFragmentDataEvent.remoteConfig : getPersistedConfig();

        // If we received Remote Config update values or have a local copy of Remote Config
        // values, let's go with that. Failing that, create a default instance of it.
        if (remoteConfig == null && appPackageInfo != null) {
            // processNextLoadingStep treats null values as sales enabled with no upgrade check.
            remoteConfig = new RemoteConfig();
        }
        SharedPreferenceUtility.putObject(getActivity(), KEY_REMOTE_CONFIG_RESPONSE,
                remoteConfig);
        processNextLoadingStep();
    }

    /**
     * Needs ticketProductServiceResponse and the adapter to be set; when the manager finds no
     * match, the list is left unchanged.
     */
    public final void addTicketProductsIfPresent(
            TicketProductParameters ticketProductParameters) {
        Optional<SelectedTicketProducts> ticketProducts = fragmentDataManager
                .getSelectedTicketProducts(ticketProductParameters,
                        ticketProductServiceResponse);
        if (ticketProducts.isPresent()) {
            adapter.add(ticketProducts.get());
        }
    }

    /**
     * Appends every dated match for the given date in the manager's order; an empty result adds
     * nothing.
     */
    protected final void addDatedTicketProductsIfPresent(
            TicketProductParameters ticketProductParameters, Calendar selectedDate) {
        ImmutableList<SelectedTicketProducts> ticketProducts = fragmentDataManager
                .getSelectedDatedTicketProducts(ticketProductParameters,
                        ticketProductServiceResponse, selectedDate);
        if (!ticketProducts.isEmpty()) {
            adapter.addAll(ticketProducts);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the sign-in request continues to checkout; cancelling
        // leaves the user on the list.
        if (requestCode == LoginManager.REQUEST_SIGNIN.intValue() && resultCode == Activity.RESULT_OK) {
            launchOrderSummary();
        }
    }

    /**
     * Uses the ticket and location stored by the last tap, which survive re-creation through saved
     * state.
     */
    private void launchOrderSummary() {
        boolean isAnyNetworkAvailable = networkUtils.isAnyNetworkAvailable();
        if (isAnyNetworkAvailable) {
            actionListener.showOrderSummaryScreen(selectedTicket, selectedTicketViewLocation);
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }


    private void showAlertDialog(final String title, final String message, final boolean
            isRetryAllowed, final String positiveButtonText, final String negativeButtonText,
                                 final MessageController.MessageListener messageListener) {
        // Only one dialog is tracked at a time; the previous one is dismissed before
        // messageController is replaced below.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, !IS_TRANSACTIONAL);
        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
        messageControllerBuilder.title = title;
        messageControllerBuilder.message = message;
        messageControllerBuilder.isRetry = isRetryAllowed;
        messageControllerBuilder.isTransactional = false;
        // setNegativeButtonName returns the builder that then takes the listener and positive
        // label; isCancelable false forces a button choice, so one of the listener callbacks
        // always runs.
        MessageControllerBuilder buttonsBuilder =
                messageControllerBuilder.setNegativeButtonName(negativeButtonText);
        buttonsBuilder.messageListener = messageListener;
        buttonsBuilder.isCancelable = false;
        buttonsBuilder.setPositiveButtonName(positiveButtonText);
        // The error dialog is reported to analytics before it is shown.
        sendErrorDialogTrackingAnalytics(title, message);
        messageController = messageControllerBuilder.build();
        messageController.show();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The open dialog is dismissed before state is written; the keys below must match the ones
        // read in onCreate's saved-state branch.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, IS_TRANSACTIONAL);
        outState.putSerializable(KEY_SELECTED_TICKET, selectedTicket);
        outState.putInt(KEY_SELECTED_TICKET_VIEW_LOCATION, selectedTicketViewLocation);

        outState.putSerializable(KEY_PRODUCT_SERVICE_RESPONSE, ticketProductServiceResponse);
        outState.putSerializable(KEY_REMOTE_CONFIG_RESPONSE, remoteConfig);

        // Enum values are saved by name and turned back into values with Enum.valueOf in onCreate.
        outState.putString("key_product_category_type", productCategoryType.name
                ());
        outState.putString("key_web_store_id", webStoreId.name());
        outState.putSerializable("key_sellable_on_date", sellableOnDate);
        outState.putString("key_affiliation_type", affiliationType.name());
        outState.putString("key_destination_id", destinationId.id);
        outState.putString("key_session_id", sessionId);

        super.onSaveInstanceState(outState);
    }

    protected final TicketSalesFragmentDataManager getFragmentDataManager() {
        return fragmentDataManager;
    }

    /**
     * The party mix in the header's placeholder. On re-creation the child manager has restored it
     * and it is reused; otherwise a new one is taken from the activity and added there.
     */
    protected final TicketSalesPartyMixFragment findOrAddPartyMix(final TicketSalesActions actions) {
        TicketSalesPartyMixFragment partyMixFragment = (TicketSalesPartyMixFragment) getChildFragmentManager()
                .findFragmentById(R.id.ticket_sales_party_mix_placeholder);
        if (partyMixFragment == null) {
            partyMixFragment = (TicketSalesPartyMixFragment) actions.getPartyMixFragment(webStoreId);
            // commit() schedules the transaction, so the returned fragment may not be attached yet
            // when this method returns.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ticket_sales_party_mix_placeholder, partyMixFragment, null).commit();
        }
        return partyMixFragment;
    }

    /**
     * Not final, so subclasses can replace the inline message shown when products fail to load.
     */
    public int getDataNotLoadedMessageResource() {
        return R.string.ticket_sales_data_not_loaded_message;
    }

    /**
     * Methods that must be implemented by subclasses.
     */
    protected abstract boolean isSalesEnabled(RemoteConfig.Values values);
    /**
     * Called once, from getAdapter, with the layout id from the subclass's own layout provider.
     */
    protected abstract TicketOptionListAdapter getNewAdapter(int brickListItemLayoutID,
                                                          TicketSalesConfigManager configurationManager,
                                                          TicketSalesAnalyticsHelper analyticsHelper,
                                                          FlipCardAnimationUtils.FlippedViewVisibilityNotifier visibilityNotifier,
                                                          TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener);
    /**
     * Returning null adds no header; a header added here offsets list positions by one.
     */
    protected abstract View getTicketOptionListHeaderView(LayoutInflater inflater,
                                                       ListView ticketOptionListView);
    protected abstract View getTicketOptionListFooterView(LayoutInflater inflater);
    protected abstract TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId);
    protected abstract void sendAnalyticsTrackState();
    protected abstract void sendAnalyticCardCheckout(String cardSide, SelectedTicketProducts
            selectedTicket);
    protected abstract void restoreGuestSelection();
    protected abstract void saveGuestSelection();
    protected abstract void updateUI();
    /**
     * The returned string is parsed as an int; a value that cannot be parsed disables the
     * force-upgrade check.
     */
    protected abstract String getMinRequiredAppVersionCode(RemoteConfig.Values values);
    /**
     * Called only on a failed data event, before the retry dialog appears, with the same title and
     * message the dialog shows.
     */
    protected abstract void trackReportServiceError(String popupTitle, String popupMessage,
                                                 TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent
                                                    ticketSalesFragmentDataEvent);
}
