/*
 * Hosts the order-ahead dining flow in one activity whose screens are fragments. Static factories
 * build login-checked intents that carry a launch type (menu, my orders or order detail) plus
 * extras. startModuleFlow turns those extras into the first fragment, or uses a push payload when
 * no launch type is present. An activity-scoped subcomponent is built in onCreate, and each
 * screen's subcomponent is derived from it on request. The presenter is wired before
 * super.onCreate and receives the lifecycle, back-press and login-result callbacks. The activity
 * implements the view and fragment listener interfaces and turns those calls into navigator calls.
 */
package com.evtetec.wdpro.opp.dine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivitySubComponent;
import com.evtetec.wdpro.opp.dine.assistance.UnauthorizedStateFragment;
import com.evtetec.wdpro.opp.dine.cart.CartFragment;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.common.OppBaseActivity;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.di.OppDineComponentProvider;
import com.evtetec.wdpro.opp.dine.menu.MenuFragment;
import com.evtetec.wdpro.opp.dine.menu.di.MenuModule;
import com.evtetec.wdpro.opp.dine.menu.di.MenuSubComponent;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailFragment;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailModule;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailSubComponent;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingFragment;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingModule;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingSubComponent;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.opp.dine.product.ProductFragment;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule;
import com.evtetec.wdpro.opp.dine.product.di.ProductSubComponent;
import com.evtetec.wdpro.opp.dine.push.OppOrderPushInfo;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchaseFragment;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseSubComponent;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsFragment;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsSubComponent;
import com.evtetec.wdpro.opp.dine.ui.widget.HeaderCartButton;
import com.evtetec.wdpro.opp.dine.util.OppDineViewUtils;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationUtilities;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

import java.util.UUID;

/**
 * Acts as the presenter's view and as the listener for the hosted fragments, so fragments reach
 * navigation, the session and their subcomponents through this one object.
 */
public class OppDineActivity extends OppBaseActivity implements OppDineActivityView, CartFragment.Listener, BuyFlowBaseFragment.BuyFlowActions, MenuFragment.Listener, OrderDetailFragment.Listener,
        MyOrdersLandingFragment.Listener, ProductFragment.Listener, ReviewAndPurchaseFragment.Listener, TermsAndConditionsFragment.Listener, AddEditPaymentFragment.SavePaymentListener {

    /**
     * Facility extras hold the whole FinderItem plus a copy of its id, so startModuleFlow can
     * still open the menu by id when the object is missing.
     */
    private static final String EXTRA_ARGS_FACILITY_INFO = "extraFacilityInfo";
    private static final String EXTRA_ARGS_FACILITY_ID = "extraFacilityId";

    /**
     * Order extras for launch type 2. A serialized OppOrder wins over the id, and the
     * prepare-transition flag is read only on the id path.
     */
    private static final String EXTRA_ARGS_OPP_ORDER = "extra_args_opp_order";
    private static final String EXTRA_ARGS_OPP_ORDER_ID = "extra_args_opp_order_id";
    private static final String EXTRA_ARGS_TRANSITION_TO_PREPARE_ORDER = "extra_args_transition_to_prepare_order";

    /**
     * Holds the int launch type. When this key is absent, startModuleFlow treats the intent as a
     * push notification.
     */
    private static final String EXTRA_ARGS_LAUNCH_TYPE = "extra_args_launch_type";
    /**
     * Serializable Class of the screen to return to. When it is present and non-null, onCreate
     * enables third-level navigation toward it.
     */
    private static final String PARENT_CLASS = "parent_class";

    /**
     * Fallback tag for showErrorBanner when the caller gives a null or empty tag.
     */
    private static final String BANNER_TAG = "OppDineActivityBannerTag";

    /**
     * Device profiler, created lazily by startTrustDefender and tidied up in onDestroy. It stays
     * null until startTrustDefender runs, so getTmxSessionId must be called after it.
     */
    private TrustDefenderMobile trustDefenderMobile;

    /**
     * Obtained from the activity subcomponent in onCreate; lifecycle events, back presses and flow
     * decisions are delegated to it.
     */
    private OppDineActivityPresenter presenter;

    /**
     * A null finderInfo leaves both facility extras out. startModuleFlow then reads a null id and
     * builds the menu entry from that null id.
     */
    public static IntentNavigationEntry createIntentNavigationToMenuList(Context context, FinderItem finderInfo, NavigationEntry.CustomAnimations customAnimations, Class<?> parentNavClass) {
        Intent intent = createIntentLaunchType(context, 0);
        if (finderInfo != null) {
            intent.putExtra(EXTRA_ARGS_FACILITY_INFO, finderInfo);
            intent.putExtra(EXTRA_ARGS_FACILITY_ID, finderInfo.getId());
        }

        intent.putExtra(PARENT_CLASS, parentNavClass);

        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(customAnimations).build();
    }

    public static IntentNavigationEntry createIntentNavigationToMyOrders(Context context, NavigationEntry.CustomAnimations customAnimations, Class<?> parentNavClass) {
        Intent intent = createIntentLaunchType(context, 1);

        intent.putExtra(PARENT_CLASS, parentNavClass);

        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(customAnimations).build();
    }

    /**
     * Passes null animations explicitly, whereas the prepare-order variant below never calls
     * withAnimations.
     */
    public static IntentNavigationEntry createIntentNavigationToOrderDetail(Context context, String orderId) {
        Intent intent = createIntentLaunchType(context, 2);

        intent.putExtra(EXTRA_ARGS_OPP_ORDER_ID, orderId);

        return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(null).build();
    }

    /**
     * Same intent as the plain order-detail entry, plus the flag asking the detail screen to
     * transition to being prepared; like every factory here it requires login.
     */
    public static IntentNavigationEntry createIntentNavigationToOrderDetailTransitionPrepareOrder(Context context, String orderId) {
        Intent intent = createIntentLaunchType(context, 2);

        intent.putExtra(EXTRA_ARGS_OPP_ORDER_ID, orderId);

        intent.putExtra(EXTRA_ARGS_TRANSITION_TO_PREPARE_ORDER, true);

        return new IntentNavigationEntry.Builder(intent).withLoginCheck().build();
    }

    // Launch types: 0 = menu, 1 = my orders, 2 = order detail
    private static Intent createIntentLaunchType(Context context, int launchType) {
        // Explicit intent targeting this activity; every factory starts from it, so the launch
        // type is always set.
        final Intent intent = new Intent(context, OppDineActivity.class);
        intent.putExtra(EXTRA_ARGS_LAUNCH_TYPE, launchType);
        return intent;
    }

    /**
     * Parent of every screen subcomponent returned by the get...SubComponent methods.
     */
    private OppDineActivitySubComponent oppDineActivitySubComponent;
    /**
     * Created once per activity. addCartHeaderButton configures and attaches it, and the counter
     * and enable methods update it.
     */
    private HeaderCartButton headerCartButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subcomponent, presenter and cart button are prepared before super.onCreate, because
        // fragments that the base call restores may already ask this activity for subcomponents or
        // the session.
        OppDineComponent oppDineComponent = ((OppDineComponentProvider) getApplication())
                .getOppDineComponent();
        oppDineActivitySubComponent = oppDineComponent.plus(new OppDineActivityModule());
        presenter = oppDineActivitySubComponent.getPresenter();
        presenter.setView(this);
        headerCartButton = new HeaderCartButton(this);
        super.onCreate(savedInstanceState);

        Class<?> parentNavClass = null;
        if(getIntent().hasExtra(PARENT_CLASS)) {
            parentNavClass = (Class<?>) getIntent().getSerializableExtra(PARENT_CLASS);
        }

        // The factories put this extra even when the caller passes null, so the key can exist with
        // a null value; this check covers that case.
        if (parentNavClass != null) {
            supportThirdLevelNavigation(parentNavClass);
        }

        // startModuleFlow takes the same Bundle to tell a fresh start from a restore, and it is a
        // view callback that this class never calls itself.
        presenter.checkIfAuthorizedForFlow(savedInstanceState);
    }

    @Override
    public void startTrustDefender() {
        // Guarded so repeated calls keep one profiler and one session id for the activity's life.
        if (trustDefenderMobile == null) {
            trustDefenderMobile = new TrustDefenderMobile();

            try {
                // The completion callback only logs the status code; nothing in this class waits
                // on it.
                trustDefenderMobile.setCompletionNotifier(new ProfileNotifyV2() {
                    @Override
                    public void complete(TrustDefenderMobile.THMStatusCode thmStatusCode) {
                        DLog.i("ThreatMetrix: TrustDefenderMobile.THMStatusCode: " + thmStatusCode);
                        if (thmStatusCode == TrustDefenderMobile.THMStatusCode.THM_OK) {
                            DLog.i("ThreatMetrix: TrustDefenderProfile Success");
                        }
                    }
                });
            } catch (InterruptedException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Could not start ThreatMetrix: TrustDefenderProfile");
            }

            // A random UUID becomes the session id that getTmxSessionId later returns.
            trustDefenderMobile.setSessionID(UUID.randomUUID().toString());

            trustDefenderMobile.doProfileRequest(this, getString(R.string.threat_metrix_org_id));
        }
    }

    @Override
    public void startModuleFlow(Bundle savedInstanceState) {
        // The intent is routed only on a fresh start. After recreation the system restores the
        // fragment stack and the presenter restores its own state, so the first screen is not
        // pushed twice.
        if (savedInstanceState == null) {

            final Intent intent = getIntent();

            if (intent != null && intent.getExtras() != null) {
                final Bundle extras = intent.getExtras();

                // Example: createIntentNavigationToOrderDetailTransitionPrepareOrder(ctx, "42")
                // gives type 2, no OppOrder, id "42" and flag true, so
                // goToOrderDetailsFragment("42", true, false) runs.
                if (extras.containsKey(EXTRA_ARGS_LAUNCH_TYPE)) {
                    switch (extras.getInt(EXTRA_ARGS_LAUNCH_TYPE)) {
                        case 0:
                            FinderItem finderInfo = (FinderItem) extras.getSerializable(EXTRA_ARGS_FACILITY_INFO);
                            // When the FinderItem is missing, this falls back to the stored id,
                            // which is also null if the menu factory got a null finderInfo.
                            if (finderInfo == null) {
                                String finderItemId = extras.getString(EXTRA_ARGS_FACILITY_ID);
                                navigator.navigateTo(MenuFragment.createNavigationEntry(finderItemId));
                            } else {
                                navigator.navigateTo(MenuFragment.createNavigationEntry(finderInfo));
                            }
                            break;
                        case 1:
                            navigator.navigateTo(MyOrdersLandingFragment.createNavigationEntry());
                            break;
                        case 2:
                            OppOrder oppOrder = (OppOrder) extras.getSerializable(EXTRA_ARGS_OPP_ORDER);
                            String orderId = extras.getString(EXTRA_ARGS_OPP_ORDER_ID, null);
                            // A full OppOrder is shown with noPush true and no animation; only the
                            // id path honours the prepare-transition flag.
                            if (oppOrder != null) {
                                goToOrderDetailsFragment(oppOrder, true, false);
                            } else if (!TextUtils.isEmpty(orderId)) {
                                boolean shouldTransitionToPrepare = extras.getBoolean(EXTRA_ARGS_TRANSITION_TO_PREPARE_ORDER, false);
                                goToOrderDetailsFragment(orderId, shouldTransitionToPrepare, false);
                            } else {
                                // Type 2 with neither an order nor a non-empty id has nothing to
                                // show, so the activity closes; unknown launch types close the
                                // same way.
                                finish();
                            }
                            break;
                        default:
                            finish();
                    }
                } else {
                    // No launch type means the intent is treated as a push. If its content does
                    // not parse to OppOrderPushInfo, no screen is navigated to.
                    OppOrderPushInfo oppOrderInfo = PushNotificationUtilities.parsePushContent(intent, OppOrderPushInfo.class);
                    if (oppOrderInfo != null) {
                        // Push launches open the order by id without the prepare transition but
                        // with the progress-bar animation.
                        goToOrderDetailsFragment(oppOrderInfo.orderId, false, true);
                    }
                }
            }
        } else {
            presenter.onRestore(savedInstanceState);
        }
    }

    @Override
    public void dismissFlow() {
        finish();
    }

    @Override
    public void showUnauthorizedScreen() {
        UnauthorizedStateFragment unauthorizedFragment = UnauthorizedStateFragment.newInstance();

        // noPush keeps the unauthorized screen off the back stack.
        FragmentNavigationEntry.Builder builder = navigator.to(unauthorizedFragment);
        builder.noPush = true;
        builder.navigate();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        presenter.onResumeFragments();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        presenter.onUserInteraction();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        if (trustDefenderMobile != null) {
            trustDefenderMobile.tidyUp();
        }
    }

    @Override
    public void onBackPressed() {
        // While the presenter blocks back presses, the press is swallowed and neither the
        // presenter nor the system handler sees it. Otherwise the presenter is told first, then
        // normal back navigation runs.
        if (!presenter.isBackPressBlocked()) {
            presenter.onBackPressed();
            super.onBackPressed();
        }
    }

    /**
     * Each call builds a fresh subcomponent with a new module, so screens share only what the
     * activity subcomponent provides.
     */
    @Override
    public MenuSubComponent getMenuSubComponent() {
        return oppDineActivitySubComponent.plus(new MenuModule());
    }

    @Override
    public ProductSubComponent getProductSubComponent() {
        return oppDineActivitySubComponent.plus(new ProductModule());
    }

    @Override
    public ReviewAndPurchaseSubComponent getReviewAndPurchaseSubComponent() {
        return oppDineActivitySubComponent.plus(new ReviewAndPurchaseModule());
    }

    @Override
    public CartSubComponent getCartSubComponent() {
        return oppDineActivitySubComponent.plus(new CartModule());
    }

    @Override
    public void goToCartScreen() {
        navigator.to(CartFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void updateHeaderCartCounter() {
        // Reads the count straight from the session cart, whereas addCartHeaderButton passes it
        // through OppDineViewUtils.getAsCartCount first.
        headerCartButton.portrayTotalItemCount(presenter.getSession().cart.getTotalItemCount());
    }

    @Override
    public void goToProductScreen(MenuProduct menuProduct) {
        navigator.navigateTo(ProductFragment.createNavigationEntry(menuProduct));
    }

    @Override
    public void goToMenuScreen() {
        navigator.navigateTo(MenuFragment.createNavigationEntryFromCart(presenter.getSession().facility.id));
    }

    @Override
    public void goToReviewAndPurchaseScreen() {
        navigator.navigateTo(ReviewAndPurchaseFragment.createNavigationEntry());
    }

    @Override
    public void goToEditProductInCart(CartEntry cartEntry) {
        navigator.navigateTo(ProductFragment.createNavigationEntryForEditProduct(cartEntry));
    }

    @Override
    public OppSession getSession() {
        return presenter.getSession();
    }

    @Override
    public void addCartHeaderButton(View.OnClickListener onClickListener) {
        // Example: a cart count of 3 shows "3" on the base selector, while 0 shows an empty string
        // on the empty-cart selector.
        int totalItemCount = OppDineViewUtils.getAsCartCount(
                presenter.getSession().cart.getTotalItemCount());

        boolean isEmpty = totalItemCount == 0;

        String counterText = isEmpty ? "" : Integer.toString(totalItemCount);
        headerCartButton.setCounterText(counterText);
        headerCartButton.setCounterTextBackgroundResource(isEmpty ?
                R.drawable.opp_dine_cart_empty_button_selector :
                R.drawable.opp_dine_cart_button_base_selector);
        headerCartButton.setOnClickListener(onClickListener);

        addHeaderRightView(headerCartButton);
    }

    @Override
    public void enableCartHeaderButton() {
        // The null check covers calls made before onCreate has created the button.
        if (headerCartButton != null) {
            headerCartButton.setEnabled(true);
        }
    }

    @Override
    public void disableCartHeaderButton() {
        if (headerCartButton != null) {
            headerCartButton.setEnabled(false);
        }
    }

    @Override
    public void navigateToAddEditPaymentFragment(AddEditPaymentFragment addEditPaymentFragment) {
        navigator.to(addEditPaymentFragment).navigate();
    }

    @Override
    public void showPlacedOrderDetails(OppOrder oppOrder) {
        // History is cleared first, so back from the placed order's details does not return into
        // the buy flow. The order then opens with noPush, animation and the progress-bar animation
        // all true.
        navigator.clearFragmentNavigationHistory();
        disableConfirmPanel();

        goToOrderDetailsFragment(oppOrder, true, true, true);
    }

    @Override
    public void goToTermsAndConditions() {
        navigator.to(new TermsAndConditionsFragment())
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    /**
     * Same teardown as after a placed order, then My Orders opens in its error-message mode.
     */
    @Override
    public void goToMyOrdersFromReviewAndPurchaseWithErrorMessage() {
        disableConfirmPanel();
        navigator.clearFragmentNavigationHistory();

        navigator.navigateTo(MyOrdersLandingFragment.createNavigationEntryWithErrorMessage());
    }

    @Override
    public void showDuplicateOrderDetails(String existingOppOrderId) {
        disableConfirmPanel();
        navigator.clearFragmentNavigationHistory();

        // Opens the already existing order by id, without the prepare transition and with the
        // progress-bar animation.
        goToOrderDetailsFragment(existingOppOrderId, false, true);
    }

    @Override
    public OppDinePaymentInfo getOppDinePaymentInfo() {
        return presenter.getOppDinePaymentInfo();
    }

    @Override
    public void navigateOneStepBack() {
        // Pops the fragment back stack directly through the navigator's fragment manager instead
        // of through a navigation entry.
        navigator.fragmentManager.popBackStack();
    }

    @Override
    public void performPostVnInitializationWork() {
        presenter.onVnPlatformInitialized();
    }

    @Override
    public void blockBackPress(boolean block) {
        presenter.blockBackPress(block);
    }

    @Override
    public void onSavePayment(PaymentReference paymentReference, Card card, String billingPhone, boolean saveToProfile) {
        // Only the reference, card and billing phone reach the presenter.
        presenter.onSavePayment(paymentReference, card, billingPhone);
    }

    @Override
    public void enableConfirmPanel() {
        // Besides the base behaviour, this re-allows back presses through preventBackPress(false).
        super.enableConfirmPanel();
        preventBackPress(false);
    }

    @Override
    public String getTmxSessionId() {
        // Requires startTrustDefender to have run, since the profiler is null until then.
        return trustDefenderMobile.getSessionID();
    }

    @Override
    public void dismissBuyFlow() {
        disableConfirmPanel();
        // Closes the confirm panel, then lets any running activity transition reverse before the
        // activity finishes.
        supportFinishAfterTransition();
    }

    @Override
    public MyOrdersLandingSubComponent getMyOrdersSubComponent() {
        return oppDineActivitySubComponent.plus(new MyOrdersLandingModule());
    }

    @Override
    public OrderDetailSubComponent getOrderDetailSubComponent() {
        return oppDineActivitySubComponent.plus(new OrderDetailModule());
    }

    @Override
    public TermsAndConditionsSubComponent getTermsAndConditionsSubComponent() {
        return oppDineActivitySubComponent.plus(new TermsAndConditionsModule());
    }

    @Override
    public void goToNotificationSettingScreen(String notificationSettingAction) {
        // The action string becomes an implicit intent, so the system picks the settings screen
        // that handles it.
        startActivity(new Intent(notificationSettingAction));
    }

    @Override
    public void navigateToOrderDetailFragment(OppOrder oppOrder) {
        // Opens the given order with noPush false and animation true, so it joins the back stack.
        goToOrderDetailsFragment(oppOrder, false, true);
    }

    @Override
    public void navigateToOrderDetailFragmentAndTransitionToBeingPrepared(OppOrder oppOrder) {
        // Calls the OrderDetailFragment factory directly rather than going through
        // goToOrderDetailsFragment.
        navigator.navigateTo(OrderDetailFragment.createFragmentNavigationWithTransitionToBeingPrepared(oppOrder));
    }

    @Override
    public void navigateToFacilitiesScreenFromOrdersListScreen() {
        // Finishes using the third-level exit animations instead of the default ones.
        useThirdLevelAnimationsOnExit();
        finish();
    }

    @Override
    public void navigateToFacilitiesScreenAndCloseCurrent() {
        // Finishes this activity and then starts the restaurant-list intent supplied by the
        // presenter.
        finish();
        Intent facilitiesIntent = presenter.getRestaurantListIntent();
        navigator.to(facilitiesIntent).navigate();
    }

    @Override
    public void onViewMyOrderBtnClicked() {
        goToCartScreen();
    }

    /**
     * Three-argument OppOrder form, with the progress-bar animation defaulting to false.
     */
    private void goToOrderDetailsFragment(OppOrder oppOrder, boolean noPush, boolean withAnimation) {
        goToOrderDetailsFragment(oppOrder, noPush, withAnimation, false);
    }

    private void goToOrderDetailsFragment(OppOrder oppOrder, boolean noPush, boolean withAnimation, boolean showProgressBarAnimation) {
        navigator.navigateTo(OrderDetailFragment.createFragmentNavigationEntry(oppOrder, noPush, withAnimation, showProgressBarAnimation));
    }

    /**
     * Unlike the OppOrder overloads, the second argument here is the prepare transition, not
     * noPush.
     */
    private void goToOrderDetailsFragment(String oppOrderId, boolean transitionToBeingPrepared, boolean showProgressBarAnimation) {
        navigator.navigateTo(OrderDetailFragment.createFragmentNavigationEntryForOrderId(oppOrderId, transitionToBeingPrepared, showProgressBarAnimation));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login result reaches the presenter before the base class sees it; other
        // request codes and results pass straight through.
        if (requestCode == LoginActivity.REQUEST_SIGNIN.intValue() && resultCode == Activity.RESULT_OK) {
            presenter.onAuthenticationFinished();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showErrorBanner(String message, String bannerTitle, String tag, Banner.Hierarchy hierarchy, boolean withRetry, ErrorBannerFragment.ErrorBannerListener listener) {
        // Example: a null tag with title "Oops" gives tag OppDineActivityBannerTag and title
        // "Oops", while an empty title leaves the title unset here. Retry and the listener are
        // added only when requested.
        String finalTag = Strings.isNullOrEmpty(tag) ? BANNER_TAG : tag;
        Banner.Builder builder = new Banner.Builder(message, finalTag, this);
        builder.isCancelable = true;
        builder.bannerType = Banner.BannerType.ERROR;
        builder.hierarchy = hierarchy;
        if(!Strings.isNullOrEmpty(bannerTitle)) {
            builder.title = bannerTitle;
        }

        if (withRetry) {
            builder.withRetry();
        }

        if (listener != null) {
            builder.addListener(listener);
        }

        builder.show();
    }
}
