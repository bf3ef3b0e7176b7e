/*
 * Abstract fragment that loads ticket products for one web store, product category, affiliation,
 * session and sellable date, and shows them as cards in a list. When the user picks a card, it
 * hands the card to the host activity for sign-in or the order summary. onCreate reads its setup
 * from saved state or the arguments bundle, and onSaveInstanceState writes the same keys back.
 * Loading runs as a state machine in processNextLoadingStep: becoming visible requests data
 * through the subclass, and a bus event with the matching request id stores the result and remote
 * config. The method is then re-entered until the list is shown or an error alert offers a retry.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.TicketSalesFragmentDataEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseSelectionFragment extends SalesBaseFragment {

  /**
   * Bundle keys for the card the user picked. They are saved so that a checkout paused for sign-in
   * can resume in onActivityResult with the same card after recreation.
   */
  private static final String KEY_SELECTED_TICKET = "key_selected_ticket";
  private static final String KEY_SELECTED_TICKET_VIEW_LOCATION = "key_selected_ticket_view_location";
  /**
   * Passed to the data-load spinner as its initial delay, in milliseconds.
   */
  private static final long PROGRESS_DELAY_MS = 800L;
  /**
   * Task name tracked by ProgressHelper. While it is in activeTasks, loadFragmentData will not
   * issue another request.
   */
  private static final String TASK_LOAD_FRAGMENT_DATA = "TASK_LOAD_FRAGMENT_DATA";

  /**
   * Callbacks the host activity must implement. onAttach casts the activity to this type and
   * throws if it does not implement it.
   */
  public interface SalesActions {

    /**
     * cardPosition receives the tapped card view's top pixel offset within its parent, not its
     * list index.
     */
    void showOrderSummaryScreen(SelectedTicketProducts selectedTicket, int cardPosition,
        Calendar sellableOnDate);

    void goToHome();

    void showSignInActivity();

  }

  protected TicketSalesLayoutProvider ticketSalesLayoutProvider;

  protected ListView ticketOptionListView;
  protected WebStoreId webStoreId;

  public ProductCategoryDetails productCategoryDetails;
  private Calendar sellableOnDate;
  private AffiliationType affiliationType;
  private String sessionId;
  private DestinationId destinationId;
  /**
   * Null until a successful data event has been consumed. processNextLoadingStep treats null as
   * products still needing to be loaded.
   */
  public TicketProductServiceResponse serviceResponse;

  private SelectedTicketProducts selectedTicket;
  private int selectedTicketViewLocation;

  private ProgressHelper progressHelper;
  private ProgressLoaderNonBlocking progressLoaderNonBlocking;
  private ProgressLoaderBlocking progressLoaderBlocking;
  private View troubleLoadingTicketsView;
  private TextView troubleLoadingDataMessage;
  /**
   * The latest data event whose id matched requestId. It is held only until processNextLoadingStep
   * consumes it and is then cleared.
   */
  private TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent;
  /**
   * Id of the outstanding data request, taken from elapsedRealtime. Events carrying any other id
   * are logged and dropped.
   */
  private long requestId;

  SalesActions actionListener;

  private TicketOptionListAdapter adapter;

  private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
  private TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener;

  public abstract TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId);

  public abstract View getTicketOptionListFooterView(LayoutInflater inflater);

  public abstract View getTicketOptionListHeaderView(LayoutInflater inflater,
      ListView itemListView);

  protected abstract void loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters requestParameters);

  /**
   * Called at most once, lazily, from getAdapter, with the notifier and checkout listener created
   * in onActivityCreated.
   */
  public abstract TicketOptionListAdapter getNewAdapter(int adapterItemLayoutId,
      TicketSalesConfigManager ticketSalesConfigManager,
      TicketSalesAnalyticsHelper analyticsHelper,
      FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibility,
      TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener);

  public abstract void restoreGuestSelection();

  public abstract void saveGuestSelection();

  public abstract void updateUI();

  public abstract void sendAnalyticCardCheckout(String cardInteraction,
      SelectedTicketProducts selectedTicketProducts);

  public abstract void sendAnalyticsTrackState();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle savedArgs = getArguments();

    // This flag becomes true only when one of the two bundles was read, so a fragment created with
    // neither fails the check below.
    boolean isSellableDateRequiredMissing = false;
    // Saved state wins over arguments, so after recreation the restored values replace the
    // original launch arguments.
    if (savedInstanceState != null) {
      selectedTicket = (SelectedTicketProducts) savedInstanceState
          .getSerializable(KEY_SELECTED_TICKET);
      selectedTicketViewLocation = savedInstanceState.getInt(KEY_SELECTED_TICKET_VIEW_LOCATION);
      webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));
      productCategoryDetails = (ProductCategoryDetails) savedInstanceState
          .getSerializable("key_product_category_details");
      sellableOnDate = (Calendar) savedInstanceState.getSerializable("key_sellable_on_date");
      affiliationType =
          Enum.valueOf(AffiliationType.class, savedInstanceState.getString("key_affiliation_type"));
      sessionId = savedInstanceState.getString("key_session_id");
      destinationId = (DestinationId) savedInstanceState.getSerializable("key_destination_id");

      isSellableDateRequiredMissing = true;
    } else if (savedArgs != null) {
      webStoreId = Enum.valueOf(WebStoreId.class, savedArgs.getString("key_web_store_id"));
      productCategoryDetails =
          (ProductCategoryDetails) savedArgs.getSerializable("key_product_category_details");
      sellableOnDate = (Calendar) savedArgs.getSerializable("key_sellable_on_date");
      affiliationType =
          Enum.valueOf(AffiliationType.class, savedArgs.getString("key_affiliation_type"));
      // A missing session id in the arguments becomes empty, so only the saved-state path can
      // leave sessionId null and fail the check.
      sessionId = Strings.nullToEmpty(savedArgs.getString("key_session_id"));
      destinationId = (DestinationId) savedArgs.getSerializable("key_destination_id");

      isSellableDateRequiredMissing = true;
    }

    // Throws if any required value is null or no source was present. destinationId and
    // sellableOnDate are not checked and may stay null.
    boolean wrongArguments = webStoreId == null || productCategoryDetails == null
        || affiliationType == null || sessionId == null || !isSellableDateRequiredMissing;

    if (wrongArguments) {
      String errorMsg = (savedInstanceState != null)
          ?
          "TicketSalesFragment args not saved in onSavedInstanceState."
          :
          "TicketSalesFragment launched without arguments. Please call TicketSalesFragment.newInstance() ";
      throw new IllegalStateException(errorMsg);
    }

    // The layout provider must be set before getAdapter asks it for the list item layout id.
    ticketSalesLayoutProvider = getLayoutProvider(webStoreId);
    ticketSalesAnalyticsHelper.initHelper(webStoreId);
    progressHelper = new ProgressHelper(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ticket_sales_fragment_home, container, false);
    ticketOptionListView = (ListView) view.findViewById(R.id.ticket_option_list_view);
    View headerView = getTicketOptionListHeaderView(inflater, ticketOptionListView);
    if (headerView != null) {
      // Passing false makes the header non-selectable. The visibility notifier below subtracts the
      // header count to map list positions back to adapter positions.
      ticketOptionListView.addHeaderView(headerView, null, false);
    }
    View footerView = getTicketOptionListFooterView(inflater);
    if (footerView != null) {
      ticketOptionListView.addFooterView(footerView, null, false);
    }
    progressLoaderNonBlocking =
        (ProgressLoaderNonBlocking) view.findViewById(R.id.progress_loader_non_blocking);
    progressLoaderBlocking = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);

    troubleLoadingTicketsView = view.findViewById(R.id.trouble_loading_tickets);
    troubleLoadingDataMessage = (TextView) view.findViewById(R.id.trouble_loading_data_message);
    return view;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Fails fast with a clearer message when the host activity cannot serve as SalesActions.
      actionListener = (SalesActions) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement TicketSalesActions");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    restoreGuestSelection();

    // Records which face of each card is showing, keyed by adapter position. List positions
    // include headers, so with one header a card at list position 3 is stored under 2. A header
    // view yields a negative position and is skipped.
    flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {
      @Override
      public void onViewVisibilityChanged(View view,
          FlipCardAnimationUtils.CurrentVisibleSide currentVisibleSide) {
        // Views detached from the list have no parent, so no list position is looked up for them.
        if (ticketOptionListView != null && view.getParent() != null) {
          int position = ticketOptionListView.getPositionForView(view) -
              ticketOptionListView.getHeaderViewsCount();
          if (position >= 0) {
            adapter.positionToVisibleSide.put(position, currentVisibleSide);
          }
        }
      }
    };
    checkoutButtonListener = new TicketOptionListAdapter.CheckoutButtonListener() {

      @Override
      public void onCheckoutButtonClicked(View view,
          SelectedTicketProducts selectedTicketProducts) {
        // The checkout button on a card's back face reports "back" to analytics, while a tap on
        // the list item reports "front".
        selectedTicketViewLocation = view.getTop();
        selectedTicket = selectedTicketProducts;
        sendAnalyticCardCheckout("back", selectedTicket);
        launchCheckoutFlow();
      }
    };
    // The notifier and listener are assigned first because getAdapter passes them into a new
    // adapter only when none exists yet. clear empties the adapter until updateUI fills it.
    adapter = getAdapter();
    adapter.clear();
    ticketOptionListView.setAdapter(adapter);
  }

  /**
   * Lazily builds the adapter once. It must first run after onActivityCreated has created the
   * callbacks, or the adapter receives nulls for them.
   */
  protected final TicketOptionListAdapter getAdapter() {
    if (adapter == null) {
      getActivity();
      adapter =
          getNewAdapter(ticketSalesLayoutProvider.getBrickListItemLayoutID(), ticketSalesConfigManager,
              ticketSalesAnalyticsHelper, flippedViewVisibilityNotifier, checkoutButtonListener);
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
   * Unauthenticated users go to sign-in. When sign-in returns RESULT_OK, onActivityResult
   * continues with the stored selectedTicket.
   */
  protected final void launchCheckoutFlow() {
    if (!authenticationManager.isUserAuthenticated()) {
      actionListener.showSignInActivity();
    } else {
      launchOrderSummary();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    progressHelper.onResume();
  }

  /**
   * Each time the fragment becomes visible, it resumes the loading sequence from the step where it
   * stopped.
   */
  @Override
  public final void onVisible() {
    processNextLoadingStep();
  }

  /**
   * Typical trace: the first call requests data, the matching event re-enters with remote config
   * and payload, and a second nested call takes the serviceResponse branch and fills the list.
   */
  protected final void processNextLoadingStep() {
    // Remote config is set only from a data event in onFragmentDataCompletedEvent, so without it
    // the first step is always to request data.
    if (remoteConfig == null) {
      loadFragmentData();
    } else {
      // A true result means the remote config diverted the user to a down screen, so the products
      // are neither loaded nor shown.
      if (!navigateDownScreenAsPerRemoteConfig()) {
        if (serviceResponse == null) {  // ticket products not loaded yet
          if (ticketSalesFragmentDataEvent == null) {
            loadFragmentData();
          } else {
            if (ticketSalesFragmentDataEvent.isSuccess()) {
              // Storing the payload and re-entering makes the nested call take the serviceResponse
              // branch below.
              serviceResponse = ticketSalesFragmentDataEvent.payload;
              processNextLoadingStep();
            } else {
              DLog.e("Ticket products unavailable.");
              displayErrorLoadingMessage(getString(getDataNotLoadedMessageResource()));
              String title = getString(R.string.ticket_sales_try_again_title);
              String error = formatters.helpDeskPhoneNumberFormatter.format(
                  getString(getCommonErrorMessageResource()));
              trackReportServiceError(title, error, ticketSalesFragmentDataEvent);
              // Retry re-enters this method. Because the failed event is cleared at the end of
              // this call, the retry finds no event and requests the data again.
              showAlert(title, error, true, false, getString(R.string.retry_button),
                  getString(android.R.string.cancel), new MessageController.MessageListener() {
                    @Override
                    public void onPositiveButtonClick() {
                      processNextLoadingStep();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                      actionListener.goToHome();
                    }
                  });
            }
          }

        } else {
          updateUI();

          // The item click listener is installed only once products are present, so a tap cannot
          // start checkout before loading finishes.
          ticketOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              selectedTicketViewLocation = view.getTop();
              selectedTicket = (SelectedTicketProducts) parent.getItemAtPosition(position);
              sendAnalyticCardCheckout("front", selectedTicket);
              launchCheckoutFlow();
            }
          });

          sendAnalyticsTrackState();
        }
      }
      // Clearing the event ensures each event is consumed once. Later calls request new data only
      // while serviceResponse is still null.
      ticketSalesFragmentDataEvent = null;
    }
  }

  private void loadFragmentData() {
    if (networkUtils.isAnyNetworkAvailable()) {
      // A request already in flight is not duplicated when onVisible fires again before its event
      // arrives.
      if (!progressHelper.activeTasks.contains(TASK_LOAD_FRAGMENT_DATA)) {
        PackageInfo appPackageInfo = getAppPackageInfo();
        String appVersionName = appPackageInfo == null ? null : appPackageInfo.versionName;
        // A fresh id per request lets onFragmentDataCompletedEvent ignore replies to any earlier
        // request.
        requestId = SystemClock.elapsedRealtime();
        loadTicketSalesFragmentData(
			new TicketSalesFragmentDataRequestParameters.Builder()
				.withProductCategoryDetails(productCategoryDetails)
                        .withWebStoreId(webStoreId)
                        .withDestinationId(destinationId)
                        .withAffiliationType(affiliationType)
                        .withSessionId(sessionId)
                        .withSellableDate(sellableOnDate)
                        .withAppVersionName(appVersionName)
                        .withRequestId(requestId)
                    .build());
        progressHelper.taskStarted(TASK_LOAD_FRAGMENT_DATA, ProgressHelper.newProgressSpinnerBuilder(
            TASK_LOAD_FRAGMENT_DATA).withInitialTimeDelayMillis(PROGRESS_DELAY_MS).build());
        // Hides any trouble-loading panel left over from an earlier failure.
        troubleLoadingTicketsView.setVisibility(View.GONE);
      }
    } else {
      // With no network, no request is sent. A connection alert is shown instead.
      sendConnectionAnalyticsAndDisplayError();
    }
  }

  /**
   * Both alert buttons send the user home. The alert has only an OK label and no cancel label.
   */
  private void sendConnectionAnalyticsAndDisplayError() {
    troubleLoadingTicketsView.setVisibility(View.GONE);
    String errorTitle = getString(R.string.ticket_sales_check_connection);
    String errorMessage = getString(R.string.ticket_sales_no_internet_connection);

    Map<String, Object> paramContextData = ticketSalesAnalyticsHelper.getDefaultContext();
    paramContextData.put("alert.title", errorTitle);
    paramContextData.put("alert.message", errorMessage);

    ticketSalesAnalyticsHelper.trackAction("Connection Error", paramContextData);
    showAlert(errorTitle, errorMessage,
        false, false, getString(R.string.common_ok), null, new MessageController.MessageListener() {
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

  @Subscribe
  public void onFragmentDataCompletedEvent(TicketSalesFragmentDataEvent event) {
    if (event.id != requestId) {
      DLog.w("Base selection fragment received the event but the request id does not match event id.");
    } else {
      // Ending the task first allows a later retry to start a new request.
      progressHelper.taskEnded(TASK_LOAD_FRAGMENT_DATA);
      ticketSalesFragmentDataEvent = event;
      // Remote config is set before processing, so the first check in processNextLoadingStep
      // passes.
      setRemoteConfig(ticketSalesFragmentDataEvent.remoteConfig);
      processNextLoadingStep();
    }
  }

  /**
   * The panel stays visible until the next loadFragmentData call hides it.
   */
  protected final void displayErrorLoadingMessage(String error) {
    troubleLoadingTicketsView.setVisibility(View.VISIBLE);
    troubleLoadingDataMessage.setText(error);
  }

  @Override
  public void onPause() {
    super.onPause();
    saveGuestSelection();
    progressHelper.onPause();
    // Ending the load task on pause lets the next onVisible start a fresh request instead of being
    // blocked by the activeTasks check.
    progressHelper.taskEnded(TASK_LOAD_FRAGMENT_DATA);
  }

  /**
   * Empty by default. Subclasses may override it to report a failed load, receiving the alert
   * title, the formatted message and the failed event.
   */
  public void trackReportServiceError(String title, String error, TicketSalesFragmentDataEvent event)
  {
  }

  @Override
  public final String getAnalyticsPageName() {
    return "ignore";
  }

  /**
   * Overridable string resource for the text shown in the trouble-loading panel after a failed
   * load.
   */
  public int getDataNotLoadedMessageResource()
  {
    return R.string.ticket_sales_data_not_loaded_message;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Completes a checkout that launchCheckoutFlow paused for sign-in. Any other result leaves the
    // user on the list.
    if (requestCode == LoginManager.REQUEST_SIGNIN && resultCode == Activity.RESULT_OK) {
      launchOrderSummary();
    }
  }

  /**
   * The order summary also needs a network connection. Without one, the connection alert sends the
   * user home.
   */
  private void launchOrderSummary() {
    if (networkUtils.isAnyNetworkAvailable()) {
      actionListener.showOrderSummaryScreen(selectedTicket, selectedTicketViewLocation, sellableOnDate);
    } else {
      sendConnectionAnalyticsAndDisplayError();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Keys mirror the saved-state reads in onCreate. The name() calls rely on onCreate having
    // guaranteed non-null enums.
    outState.putSerializable("key_sellable_on_date", sellableOnDate);
    outState.putSerializable("key_product_category_details", productCategoryDetails);
    outState.putString("key_affiliation_type", affiliationType.name());
    outState.putString("key_session_id", sessionId);
    outState.putSerializable(KEY_SELECTED_TICKET, selectedTicket);
    outState.putInt(KEY_SELECTED_TICKET_VIEW_LOCATION, selectedTicketViewLocation);
    outState.putSerializable("key_destination_id", destinationId);
    outState.putString("key_web_store_id", webStoreId.name());

    super.onSaveInstanceState(outState);
  }

}
