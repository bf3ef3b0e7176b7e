/*
 * Presenter for one order's detail screen. It makes sure the VN platform is initialized, first
 * fetching a JWT when the configuration asks for one, then fetches the order by id or takes one
 * handed in. For an order in state 1 it also loads the user profile before building the recycler
 * models for the view. Results arrive later as Otto `@Subscribe` events and web-socket callbacks,
 * and all of them read and replace the shared `oppOrder`, `orderId` and `showProgressBarAnimation`
 * fields. One of the two entry methods must run before the prepare or cancel actions, because
 * those read `oppOrder` without a null check.
 */
package com.evtetec.wdpro.opp.dine.order.details;

import android.text.TextUtils;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.common.MvpPresenterImpl;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnWebSocketListener;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProductModifier;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailFacilityRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailPaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailViewModelWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public final class OrderDetailPresenterImpl extends MvpPresenterImpl<OrderDetailView> implements OrderDetailPresenter {

    /**
     * Used for platform initialization, order fetching, status changes, cancellation and
     * registering the web-socket listener.
     */
    final VnManager vnManager;
    private final OppConfiguration oppConfiguration;
    private final AuthenticationManager authenticationManager;
    private final ProfileManager profileManager;
    private final OppAnalyticsHelper oppAnalyticsHelper;
    private final NotificationManagerWrapper notificationManagerWrapper;
    private final OppProfileManager oppProfileManager;

    /**
     * Stays null until the first order arrives. The error and retry paths test it to tell a blank
     * screen from one already showing an order.
     */
    OppOrder oppOrder;
    String orderId;
    /**
     * Kept in a field because the flag must survive the asynchronous steps (JWT, init, fetch,
     * profile) until `performPostAuthentication` reads it.
     */
    boolean showProgressBarAnimation;
    /**
     * Built lazily on the first check made while notifications are disabled, then reused. Later
     * changes to the configured states are not picked up by this presenter instance.
     */
    private List<Integer> orderStatesForNotificationWarning;
    /**
     * Becomes true after the first successful display. `onResume` re-adds the socket listener only
     * when it is true, so the listener is never added before an order has been shown.
     */
    private boolean alreadyAuthenticated;

    private final VnWebSocketListener vnWebSocketListener = new VnWebSocketListener() {
        @Override
        public void onOrderAdded(final OppOrder newOppOrder) {
            // Nothing to do
        }

        @Override
        public void onOrderUpdated(final OppOrder updateOppOrder) {
            // Reacts only when the view is attached, the update is for the same order id and its
            // state differs. Updates for other orders and repeats of the same state are ignored.
            if (isViewAttached() && oppOrder.id.equals(updateOppOrder.id) &&
                    !OppOrderUtils.equalsOrderState(oppOrder, updateOppOrder.orderState)) {
                // The progress bar animates only when the state number rises. For example, 1 to 2
                // animates, while 2 to 1 redraws without animation.
                final boolean newShowProgressBarAnim = updateOppOrder.orderState > oppOrder.orderState;
                oppOrder = updateOppOrder;
                processOppOrderShowView(oppOrder, newShowProgressBarAnim);
            }
        }

        @Override
        public void onOrdersListStatusChanged(final int newStatus) {
            // When the list status becomes 3 and an order is held, the order is fetched again with
            // no loader. The current animation flag is kept.
            if (newStatus == 3 && oppOrder != null) {
                fetchAndShowOrderDetail(oppOrder.id, showProgressBarAnimation, false);
            }
        }
    };

    @Inject
    public OrderDetailPresenterImpl(final StickyEventBus stickyEventBus, final VnManager vnManager,
                                    final OppConfiguration config, final AuthenticationManager authenticationManager,
                                    final ProfileManager profileManager, final OppAnalyticsHelper oppAnalyticsHelper,
                                    final OppProfileManager oppProfileManager,
                                    final NotificationManagerWrapper notificationManagerWrapper) {
        super(stickyEventBus);
        this.vnManager = vnManager;
        this.oppConfiguration = config;
        this.authenticationManager = authenticationManager;
        this.profileManager = profileManager;
        this.oppAnalyticsHelper = oppAnalyticsHelper;
        this.oppProfileManager = oppProfileManager;
        this.notificationManagerWrapper = notificationManagerWrapper;
    }

    /**
     * The public path always shows the loader. Internal refetches use the private overload so they
     * can skip it.
     */
    @Override
    public void fetchAndShowOrderDetail(final String orderId, final boolean showProgressBarAnimation) {
        fetchAndShowOrderDetail(orderId, showProgressBarAnimation, true);
    }

    private void fetchAndShowOrderDetail(final String orderId, final boolean showProgressBarAnimation, final boolean showLoader) {
        // The id is stored before initialization starts because the init success callback, retry
        // and login handlers fetch by this field rather than by the parameter.
        this.orderId = orderId;
        if (showLoader) {
            view.displayLoader();
        }
        this.showProgressBarAnimation = showProgressBarAnimation;
        initializeSDKAndFetchData(orderId);
    }

    /**
     * Answers the `fetchJWT` request made in `initializeSDKAndFetchData`. On success the platform
     * is initialized with the token; on failure the init error is shown, but only if the view is
     * still attached.
     */
    @Subscribe
    public void onJWTReceived(final OppProfileManager.JWTEvent event) {
        if (event.isSuccess()) {
            initializeSDK(event.payload);
        } else if (isViewAttached()) {
            displayInitErrorView();
        }
    }

    private void initializeSDK(String jwtToken) {
        vnManager.initPlatform(jwtToken, new VnManager.InitializationCallback() {
            @Override
            public void onSuccess() {
                // Init can finish after the view detaches, so the fetch happens only while
                // attached. The error view is hidden and the loader shown again because this can
                // follow an earlier init failure.
                if (isViewAttached()) {
                    view.hideErrorView();
                    view.displayLoader();
                    view.onVnPlatformInitialized();
                    vnManager.fetchOrder(orderId);
                }
            }

            @Override
            public void onError() {
                // The view check for this path lives inside `displayInitErrorView`.
                displayInitErrorView();
            }
        });
    }

    /**
     * Shared by JWT, init and profile failures. It shows the error view and banner code 109 with
     * no retry listener, so the user cannot retry from it.
     */
    private void displayInitErrorView() {
        if (isViewAttached()) {
            view.hideLoader();
            view.showErrorView();
            view.displayErrorBanner(109, false, null);
        }
    }

    /**
     * If the platform is already up, the order is fetched at once. Otherwise initialization runs,
     * either by first requesting a JWT (continuing in `onJWTReceived`) or directly with a null
     * token. Unlike the callbacks, this method does not check that the view is attached.
     */
    private void initializeSDKAndFetchData(final String orderId) {
        if (vnManager.isInitialized()) {
            view.onVnPlatformInitialized();
            vnManager.fetchOrder(orderId);
        } else {
            if (oppConfiguration.isMobileOrderJwtTokenEnabled()) {
                oppProfileManager.fetchJWT(authenticationManager.getUserSwid());
            } else {
                initializeSDK(null);
            }
        }
    }

    /**
     * Used when the order is already in hand. It skips the fetch and goes straight to the
     * authentication check, which may still fetch the profile.
     */
    @Override
    public void showOrderDetail(final OppOrder oppOrder, final boolean showProgressBarAnimation) {
        view.displayLoader();
        this.oppOrder = oppOrder;
        this.orderId = oppOrder.id;
        this.showProgressBarAnimation = showProgressBarAnimation;
        verifyAuthenticationAndDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The warning is re-evaluated on every resume because notification permission can change
        // while the screen is paused. The listener removed in `onPause` is re-added only after a
        // first display.
        if (oppOrder != null) {
            view.refreshNotificationWarningMessage(isShowNotificationWarningMessage(oppOrder));
            if (alreadyAuthenticated) {
                vnManager.addListener(vnWebSocketListener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with `onResume`, so socket updates are not handled while paused.
        vnManager.removeListener(vnWebSocketListener);
    }

    @Override
    public void onPrepareOrderButtonClicked() {
        // The result comes back through `onOrderStatusToPreparingEvent`. The analytics context
        // records the order number, stand name and product string of the held order.
        view.showPrepareOrderLoading();
        vnManager.updateOrderStatusToPreparing(oppOrder);
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPOrderDetail");
        defaultContext.put("confirmation", OppOrderUtils.getOrderNumber(oppOrder));
        defaultContext.put("page.detailname", oppOrder.standName);
        defaultContext.put("&&products", OppAnalyticsHelper.getProductString(oppOrder));
        oppAnalyticsHelper.analyticsHelper.trackAction("PrepareMyOrder", defaultContext);
    }

    @Subscribe
    public void onOrderFetched(final VnManager.FetchOrderEvent event) {
        // Every event hides the loader and re-enables the screen before anything else, including
        // the early return for an unchanged state.
        if (isViewAttached()) {
            view.hideLoader();
            view.enableScreen();
            if (event.isSuccess()) {

                final OppOrder fetchedOppOrder = event.payload;

                final boolean isNewState;
                // valid ORDER_FETCHED event and both values has content (exclude when first time call vn)
                if ((oppOrder != null && fetchedOppOrder != null)) {
                    // check if state is equals
                    if (OppOrderUtils.equalsOrderState(oppOrder, fetchedOppOrder.orderState)) {
                        // The loader is already hidden here, and the view keeps showing the
                        // existing order without being rebuilt.
                        return; //do nothing its the same state
                    }
                    // For example, a held state of 1 and a fetched state of 2 give true, so the
                    // new status animates.
                    isNewState = fetchedOppOrder.orderState > oppOrder.orderState;
                    showProgressBarAnimation = isNewState;
                }

                oppOrder = fetchedOppOrder;
                // The fetched order replaces the held one and goes through the same profile check
                // as `showOrderDetail`.
                verifyAuthenticationAndDisplay();

            } else {


                // On failure the banner is always shown, but the full error view only replaces the
                // screen when nothing was displayed before.
                if (oppOrder == null) {
                /*
                Only displays the error view, if there is no data been displayed on the screen before
                 */
                    view.showErrorView();
                }
                view.displayErrorBanner(event.getErrorCode(), true, new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(final String currentErrorCode) {
                        // A retry reuses the stored id and animation flag and shows the loader
                        // only when no order is on screen.
                        if (isViewAttached()) {
                            // show the loader only if no order has been displayed yet (oppOrder is null)
                            fetchAndShowOrderDetail(orderId, showProgressBarAnimation, oppOrder == null);

                        }
                    }

                    @Override
                    public void onErrorBannerDismiss(final String currentErrorCode) {

                    }
                });

            }

        }
    }

    private void verifyAuthenticationAndDisplay() {
        // An order in state 1 needs a profile fetch before display, continuing in
        // `onProfileDataResponse`. Any other state is displayed at once.
        if (oppOrder.orderState == 1) {
            profileManager.fetchProfile(authenticationManager.getUserSwid());
        } else {
            performPostAuthentication();
        }
    }

    @Subscribe
    public void onProfileDataResponse(ProfileManager.ProfileDataEvent event) {
        // The profile payload is not used; only success or failure decides whether the held order
        // is displayed or the error view with code 109 appears.
        if (isViewAttached()) {
            view.hideLoader();
            if (event.isSuccess()) {
                performPostAuthentication();
            } else {
                view.showErrorView();
                view.displayErrorBanner(109, false, null);
            }
        }
    }

    @Subscribe
    public void onOrderStatusToPreparingEvent(final VnManager.OrderStatusToPreparingEvent event) {
        // The screen is re-enabled whatever the result. The view is updated only when the returned
        // state differs from the held one, with no progress animation and the cancel loader left
        // visible.
        if (isViewAttached()) {
            view.enableScreen();
            if (event.isSuccess()) {
                OppOrder receivedOppOrder = event.payload;
                oppAnalyticsHelper.trackStateOrderDetail(receivedOppOrder);

                if (oppOrder.orderState != receivedOppOrder.orderState) {
                    oppOrder = receivedOppOrder;
                    processOppOrderUpdateStatusAndView(oppOrder, false);

                }
            } else {
                // On failure the view is told to restore its prepare control, and a non-retryable
                // banner is shown.
                view.onErrorChangeStatusToBeingPrepared();
                view.displayErrorBanner(event.getErrorCode(), false, null);
            }
        }
    }

    @Override
    public void cancelOrder(final String orderId) {
        // The screen stays disabled until `onCancelOrderResult` runs. The request uses the
        // `orderId` argument, while the analytics use the held `oppOrder`, which must be non-null.
        view.disableScreen();
        vnManager.cancelOrder(orderId);
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPOrderDetail");
        defaultContext.put("confirmation", OppOrderUtils.getOrderNumber(oppOrder));
        defaultContext.put("&&products", OppAnalyticsHelper.getProductString(oppOrder));
        oppAnalyticsHelper.analyticsHelper.trackAction("CancelMyOrder", defaultContext);
    }

    @Subscribe
    public void onCancelOrderResult(final VnManager.CancelOrderEvent event) {
        if (isViewAttached()) {
            view.enableScreen();
            // A successful cancel with a changed state scrolls to the top and hides the cancel
            // loader. An unchanged state leaves the screen as it is.
            if (event.isSuccess()) {
                OppOrder receivedOppOrder = event.payload;
                oppAnalyticsHelper.trackStateOrderDetail(receivedOppOrder);

                if (oppOrder.orderState != receivedOppOrder.orderState) {
                    oppOrder = receivedOppOrder;
                    view.scrollToTop();
                    processOppOrderUpdateStatusAndView(oppOrder, true);
                }
            } else {
                // On failure only the cancel button loader is hidden, so the button is usable
                // again.
                view.hideCancelButtonLoader();
                view.displayErrorBanner(event.getErrorCode(), false, null);
            }
        }
    }

    @Override
    public void goToNotificationSettingScreen() {
        view.goToNotificationSettingScreen(oppConfiguration.getNotificationIntentProviderSettings());
    }

    /*
    HELPER METHODS
     */
    private static CartEntryRecyclerModel processOrderProduct(final OrderProduct orderProduct) {

        // The line total is the base price plus the modifiers total, times quantity. For example,
        // base 500, modifiers 150 and quantity 2 give (500 + 150) * 2 = 1300.
        CartEntryRecyclerModel item = new CartEntryRecyclerModel(
                orderProduct.id,
                orderProduct.name,
                orderProduct.productBasePrice,
                orderProduct.quantity,
                (orderProduct.productBasePrice + orderProduct.modifiersTotalPrice) * orderProduct.quantity);
        List<OrderProductModifier> orderProductModifiers = orderProduct.orderProductModifierList;

        // All required modifiers are merged into one model that collects their names. Each
        // optional modifier gets its own model.
        if (orderProductModifiers != null) {
            ReceiptRequiredModifierRecyclerModel requiredProductModifier =
                    new ReceiptRequiredModifierRecyclerModel(orderProduct.id);

            for (OrderProductModifier modifier : orderProductModifiers) {

                if (modifier.isRequired) {
                    requiredProductModifier.addModifierName(modifier.name);
                } else {
                    // If the optional modifier has no sub-modifiers, it shows an empty sub-name
                    // and a price increase of 0.
                    String subModifierName = "";
                    int subModifierPriceIncrease = 0;

                    List<OrderProductModifier> subModifiers = modifier.subOrderProductModifierList;
                    if (!CollectionUtils.isNullOrEmpty(subModifiers)) {
                        // only the first subModifier is shown
                        OrderProductModifier subModifier = subModifiers.get(0);
                        subModifierName = subModifier.name;
                        subModifierPriceIncrease = subModifier.price;
                    }

                    ReceiptOptionalModifierRecyclerModel receiptModifier =
                            new ReceiptOptionalModifierRecyclerModel(modifier.id, modifier.name, subModifierName, subModifierPriceIncrease);

                    item.addCartEntryModifierRecyclerModel(receiptModifier);
                }
            }
            // The merged required model is added after all optional ones, and only if at least one
            // name was added to its label.
            if (!TextUtils.isEmpty(requiredProductModifier.labelBuilder)) {
                // if we have required modifiers, then add them to the cart entry
                item.addCartEntryModifierRecyclerModel(requiredProductModifier);
            }
        }
        return item;
    }


    /**
     * Processes the given OppOrder and passes the data to the view for consumption
     *
     * @param oppOrder                The OppOrder to process
     * @param showProgressBarAnimation Boolean if the Progress bar animation should show or not.
     */
    private void processOppOrderShowView(final OppOrder oppOrder, final boolean showProgressBarAnimation) {
        // A null order produces no output, so the loader stays visible.
        if (oppOrder != null) {
            // Hero Order Status
            OrderDetailStatusRecyclerModel orderDetailStatusModel =
                    processOppOrderForStatusRecyclerView(oppOrder, showProgressBarAnimation);
            // Order InStore Facility
            OrderDetailFacilityRecyclerModel orderDetailFacilityModel = new OrderDetailFacilityRecyclerModel(
                    oppOrder.submissionResult == null ? "" : oppOrder.submissionResult.orderNumber,
                    oppOrder.standName,
                    oppOrder.standAncestorLocationLandArea,
                    oppOrder.standAncestorLocationParkResort
            );

            // Cart Entry Models
            List<CartEntryRecyclerModel> cartEntryRecyclerModelList = new ArrayList<>(oppOrder.orderProductList.size());
            for (OrderProduct orderProduct : oppOrder.orderProductList) {
                cartEntryRecyclerModelList.add(processOrderProduct(orderProduct));
            }

            // Credit Card
            CreditCardUtils.BrandName brandName = null;
            // The brand is set only when the card brand name matches the `BrandName` constant
            // checked here; any other value leaves it null.
            if (CreditCardUtils.BrandName.DISNEY.value.equals(oppOrder.cardBrandName)) {
                brandName = CreditCardUtils.BrandName.DISNEY;
            }

            OrderDetailPaymentSummaryRecyclerModel.Builder paymentSummaryBuilder =
                    new OrderDetailPaymentSummaryRecyclerModel.Builder();
            // A new formatter is created on each call, formatting the creation date as full month
            // name, two-digit day and four-digit year in the default locale.
            paymentSummaryBuilder.orderDate = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(oppOrder.dateCreated);
            paymentSummaryBuilder.cardLastFourDigit = oppOrder.lastFourDigitsOfPayCard;
            paymentSummaryBuilder.cardType = oppOrder.cardType;
            paymentSummaryBuilder.cardBrandName = brandName;
            OrderDetailPaymentSummaryRecyclerModel paymentSummaryModel = paymentSummaryBuilder.build();

            // Meal Summary information
            PaymentSummaryRecyclerModel mealSummaryModel = new PaymentSummaryRecyclerModel(
                    oppOrder.getTotalItemCount(),
                    oppOrder.taxAmount,
                    oppOrder.totalPrice);

            // Sets the CancelOrderLoaderViewModel based on whether the Order can be cancelled
            OrderDetailRecyclerModel orderDetailCancelOrderModel = null;
            // The cancel model stays null unless `isOrderCancellable` passes.
            if (isOrderCancellable(oppOrder)) {
                orderDetailCancelOrderModel = new OrderDetailRecyclerModel(oppOrder.id, oppOrder.orderState, oppOrder
                        .primaryStatus, false);
            }
            boolean showNotificationWarningMessage = isShowNotificationWarningMessage(oppOrder);
            final OrderDetailViewModelWrapper orderDetailViewModelWrapper = new OrderDetailViewModelWrapper(
                    orderDetailStatusModel,
                    orderDetailFacilityModel,
                    cartEntryRecyclerModelList,
                    paymentSummaryModel,
                    mealSummaryModel,
                    orderDetailCancelOrderModel,
                    showNotificationWarningMessage);
            // The wrapper replaces the whole screen content, then the loader is hidden.
            view.showOrderDetail(orderDetailViewModelWrapper);
            view.hideLoader();
        }
    }

    private boolean isShowNotificationWarningMessage(final OppOrder oppOrder) {
        // With notifications enabled, no warning is ever shown and the state cache is not built.
        if (!notificationManagerWrapper.areNotificationsEnabled()) {
            if (orderStatesForNotificationWarning == null) {
                String orderStates = oppConfiguration.getNotificationWarningMessageStates();
                List<Integer> orderStatesList;
                if (Strings.isNullOrEmpty(orderStates)) {
                    orderStatesList = new ArrayList<>();
                } else {
                    orderStatesList = new ArrayList<>();
                    // These are substring tests on the configured text. For example,
                    // "placed,being" gives [1, 2], so an order in state 2 shows the warning. An
                    // empty or null setting gives an empty list, so no warning appears.
                    if (orderStates.contains("placed")) {
                        orderStatesList.add(1);
                    }
                    if (orderStates.contains("being")) {
                        orderStatesList.add(2);
                    }
                }
                this.orderStatesForNotificationWarning = orderStatesList;
            }
            return !orderStatesForNotificationWarning.isEmpty() && orderStatesForNotificationWarning.contains(oppOrder
                    .orderState);
        }

        return false;
    }

    private static boolean isOrderCancellable(OppOrder oppOrder) {
        // An order needs both state 1 and the order's own cancellable flag before a cancel control
        // is offered.
        return oppOrder.orderState == 1 && oppOrder.isOrderCancellable;
    }

    /**
     * Processes a given OppOrder data and sets the relevant data to the given views.
     * Only called if the order is being Cancelled or being Prepared.
     *
     * @param oppOrder             The given OppOrder to process
     * @param hideCancelViewLoader if the cancel button loader should be hidden
     */

    private void processOppOrderUpdateStatusAndView(final OppOrder oppOrder, final boolean hideCancelViewLoader) {
        // Used only for prepare and cancel results. Instead of rebuilding the whole screen, it
        // updates the status header and the cancel button, and never animates the progress bar.
        int oppOrderState = oppOrder.orderState;

        OrderDetailStatusRecyclerModel orderDetailStatusModel =
                processOppOrderForStatusRecyclerView(oppOrder, false);

        // if the order is now being prepared, show it as such
        if (oppOrderState == 2) {
            view.showOrderBeingPrepared(orderDetailStatusModel);
        } else {
            // Updates the Hero status information on the recyclerview to the new state
            view.updateOrderStatusViews(orderDetailStatusModel);
        }

        // Sets the CancelOrderLoaderViewModel based on whether the Order can be cancelled
        OrderDetailRecyclerModel orderDetailCancelOrderModel = null;

        if (isOrderCancellable(oppOrder)) {
            // The `hideCancelViewLoader` flag is passed into the model only when the order is
            // still cancellable. Otherwise a null model is sent to the view.
            orderDetailCancelOrderModel = new OrderDetailRecyclerModel(
                    oppOrder.id,
                    oppOrderState,
                    oppOrder.primaryStatus,
                    hideCancelViewLoader);
        }
        // Updates the Cart status information on the recyclerview to the new state
        view.updateCancelOrderButtonView(orderDetailCancelOrderModel);
    }

    private OrderDetailStatusRecyclerModel processOppOrderForStatusRecyclerView(OppOrder oppOrder,
                                                                                boolean showProgressBarAnimation) {

        // Builds the status header from the order's id, state and primary and secondary status
        // text. The double-confirm option comes from configuration each time.
        OrderDetailStatusRecyclerModel.Builder builder = new OrderDetailStatusRecyclerModel.Builder();
        builder.orderId = oppOrder.id;
        builder.orderState = oppOrder.orderState;
        builder.orderTitle = oppOrder.primaryStatus;
        builder.orderStatusText = oppOrder.secondaryStatus;
        builder.animateProgressBar = showProgressBarAnimation;
        builder.showDoubleConfirm = oppConfiguration.isPrepareOrderDoubleConfirmEnabled();

        return builder.build();
    }

    @Subscribe
    public void onLoginResult(final OppDineActivityPresenter.AuthenticationFinishedEvent event) {
        // After login, a held order is displayed directly. If only an id is known, initialization
        // and the fetch restart.
        if (isViewAttached()) {
            if (oppOrder != null) {
                performPostAuthentication();
            } else if (orderId != null) {
                initializeSDKAndFetchData(orderId);
            }
        }
    }

    private void performPostAuthentication() {
        // Display comes first. The flag is then set so `onResume` will re-add the listener, and
        // the listener is registered for live updates of this order before the order-detail state
        // is tracked.
        processOppOrderShowView(oppOrder, showProgressBarAnimation);
        alreadyAuthenticated = true;
        vnManager.addListener(vnWebSocketListener);
        oppAnalyticsHelper.trackStateOrderDetail(oppOrder);
    }
}
