/*
 * Runs the annual-pass renewal purchase flow on top of the shared commerce base activity. onCreate
 * injects the configuration, takes the renewal data manager from the application's component and
 * initializes it from the launch bundle. The base class then asks for the first fragment, which is
 * the renewal landing screen, and callbacks from the landing, change-pass, payment-option,
 * order-summary, legal and contract fragments push further screens through the shared navigator
 * with the same forward animation. State is handed along in fields: the session id from the
 * first-fragment call, the contract from onContractPersisted, and the analytics product string
 * built on the way to the summary. Three flags decide whether the base class may reset the flow
 * and whether back press does so.
 */
package com.evtetec.wdpro.apcommerce.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.APCommerceOrderSummaryFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.APOrderConfirmationFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.KeySectionFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.SalesLegalCopyBaseFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.StringLegalCopyFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.ViewAndSignAgreementFragment;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIComponentProvider;
import com.evtetec.wdpro.apcommerce.ui.activities.base.APCommerceBaseActivity;
import com.evtetec.wdpro.apcommerce.ui.fragments.APRenewalLandingFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.BlockoutCalendarFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.ChangePassFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.SelectPaymentOptionFragment;
import com.evtetec.wdpro.apcommerce.ui.managers.APCommerceBaseDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.EligibilityAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.ReviewAndPurchaseDataAccessor;
import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesParams;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.utils.SerializablePair;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

public class APRenewalActivity extends APCommerceBaseActivity implements APCommerceOrderSummaryFragment.APCommerceOrderSummaryActions,
        SalesLegalCopyBaseFragment.LegalCopyNavigationListener, ViewAndSignAgreementFragment.ContractActionListener,
        APRenewalLandingFragment.APRenewalLandingNavigationListener, ChangePassFragment.ChangePassFragmentNavigationListener,
        SelectPaymentOptionFragment.SelectPaymentOptionNavigationListener {

    /**
     * Bundle key under which sessionId is saved and restored across activity recreation.
     */
    private static final String SESSION_ID = "SESSION_ID";

    /**
     * Intent extra read in onCreate as a serializable Calendar; the value is later passed to
     * getSelectedTicketProducts when the summary is built.
     */
    public static final String KEY_ARG_SELLABLE_ON_DATE = "key_sellable_on_date";

    /**
     * Intent extra key for the bundle that the renewal data manager is initialized with.
     */
    private static final String AP_RENEW_LAUNCH_BUNDLE = "apRenewLaunchBundle";

    /**
     * Filled by the component's inject call in onCreate and read only by
     * openEntitlementsLinkingFlow.
     */
    @Inject
    protected APCommerceConfiguration apCommerceConfiguration;

    /**
     * Null when the launching intent carries no such extra.
     */
    private Calendar sellableOnDate;

    /**
     * Captured in getNavigationBuilderForFirstFragment, restored from saved state, and pushed into
     * the data manager before the summary is built.
     */
    private String sessionId;

    /**
     * True only from a fresh onCreate until the first onPause; while true, shouldResetFlow returns
     * false.
     */
    private boolean initialLoad;

    /**
     * Set once the confirmation screen is shown and cleared by resetFlow; it is what
     * shouldBackPressResultInResetFlow reports.
     */
    private boolean isOnConfirmationScreen;

    /**
     * Reported by the legal copy fragment through inLegalScreen; while true, the flow is not
     * reset.
     */
    private boolean isOnLegalScreen;

    /**
     * Null until onContractPersisted runs, so the agreement screen gets null if it opens before a
     * contract is saved.
     */
    private ContractResponse contractResponse;

    /**
     * Only assigned in navigateToSummaryFragment, so the agreement and confirmation screens
     * receive null if they are reached another way.
     */
    private String analyticsProductString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        APCommerceComponent apCommerceComponent = ((APCommerceUIComponentProvider) getApplication()).getAPCommerceComponent();
        // Injection runs before anything else here, since apCommerceConfiguration stays null until
        // it does.
        apCommerceComponent.inject(this);

        final Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(AP_RENEW_LAUNCH_BUNDLE);
        sellableOnDate = (Calendar) intent.getSerializableExtra(KEY_ARG_SELLABLE_ON_DATE);

        APCommerceComponent uiComponent = ((APCommerceUIComponentProvider) getApplication()).getAPCommerceComponent();
        apCommerceDataManager = uiComponent.getAPRenewalDataManager();
        // The bundle is null when the intent lacks the extra; resetFlow also initializes with
        // null.
        apCommerceDataManager.initialize(bundle);

        initialLoad = savedInstanceState == null;

        // A recreated activity gets back its session id and is not treated as an initial load; a
        // fresh start is.
        if (savedInstanceState != null) {
            sessionId = savedInstanceState.getString(SESSION_ID);
            initialLoad = false;
        } else {
            initialLoad = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The session id is written before the base class saves its own state into the same
        // bundle.
        outState.putString(SESSION_ID, sessionId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the first pause, shouldResetFlow no longer returns false on account of the initial
        // load and falls through to its other checks.
        initialLoad = false;
    }

    @Override
    public final APCommerceBaseDataManager provideAPCommerceDataManager() {
        return apCommerceDataManager;
    }

    @Override
    public final FragmentNavigationEntry.Builder getNavigationBuilderForFirstFragment(final boolean beginWithOrderSummary,
                                                                                         final String sessionResponse,
                                                                                         final TicketSalesParams ticketSalesParams) {
        // The session response is stored here so navigateToSummaryFragment can hand it to the data
        // manager later.
        this.sessionId = sessionResponse;
        // The landing fragment opens behind a login check, with noPush set on the builder before
        // it is returned to the base class.
        FragmentNavigationEntry.Builder builder = navigator
                .to(APRenewalLandingFragment.newInstance())
                .withLoginCheck();
        builder.noPush = true;
        return builder;
    }

    @Override
    public final BaseOrderSummaryFragment getOrderSummaryFragment(final SelectedTicketProducts selectedTicket,
                                                                      final int selectedTicketViewLocation,
                                                                      final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap,
                                                                      final Calendar sellableOnDate) {
        // Returns null; the order summary screen is built and navigated to in
        // navigateToSummaryFragment instead.
        return null;
    }

    @Override
    public final void showMonthlyPaymentAgreement(Fragment currentFragment, TicketOrderForm ticketOrderForm) {
        ViewAndSignAgreementFragment viewAndSignAgreementFragment = ViewAndSignAgreementFragment.
                newInstance(ticketOrderForm, contractResponse, analyticsProductString);
        // Makes the current fragment the agreement's target, with request code 1, so the agreement
        // fragment can reach the fragment that opened it.
        viewAndSignAgreementFragment.setTargetFragment(currentFragment, 1);
        navigator.to(viewAndSignAgreementFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void showLegalCopyScreen(String title, String legalText, TicketOrderForm ticketOrderForm, boolean showSaveAndShareButtons) {
        Fragment stringLegalCopyFragment =
                StringLegalCopyFragment.newInstance(title, legalText, ticketOrderForm, showSaveAndShareButtons);
        navigator.to(stringLegalCopyFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onContractPersisted(ContractResponse contractResponse) {
        // Kept for the next showMonthlyPaymentAgreement call, which passes it to the agreement
        // screen.
        this.contractResponse = contractResponse;
    }

    @Override
    public final void onKeySectionClicked(String title, String body) {
        Fragment keySectionFragment = KeySectionFragment.newInstance(title, body);
        navigator.to(keySectionFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final BaseConfirmationFragment getOrderConfirmationFragment(final SelectedTicketProducts selectedTicket, final Long ticketOrderFormId) {
        // Always throws; confirmation is shown through showOrderConfirmationScreen.
        throw new UnsupportedOperationException("This method should not be called for AP Commerce. " +
                "Use showOrderConfirmationScreen(...)");
    }

    @Override
    public final void showOrderConfirmationScreen(final SelectedTicketProducts selectedTicket, final Long ticketOrderFormId,
                                            final ArrayList<SerializablePair<UserDataContainer, Optional<String>>> orderEntitlements) {
        Fragment apOrderConfirmationFragment =
                APOrderConfirmationFragment.newInstance(selectedTicket, ticketOrderFormId, orderEntitlements, analyticsProductString);
        navigator.to(apOrderConfirmationFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
        // Set after navigating, so a later back press asks the base class to reset the flow.
        isOnConfirmationScreen = true;
    }

    @Override
    public final void showSalesDownScreen(final SalesBaseFragment.DownScreenReasons reason, final PurchaseFlowType purchaseFlowType) {

    }

    @Override
    public final void setPullDownButtonEnabled(final boolean isEnabled) {

    }

    @Override
    public final boolean shouldResetFlow() {
        // All three conditions must hold. For example, while the legal screen is up,
        // isOnLegalScreen is true and the result is false whatever the base class would answer.
        return !initialLoad && !isOnLegalScreen && super.shouldResetFlow();
    }

    @Override
    public final void resetFlow() {
        // The data manager is re-initialized with no launch bundle, the navigation history is
        // cleared and the confirmation flag is dropped, so the next back press no longer resets.
        apCommerceDataManager.initialize(null);
        navigator.clearFragmentNavigationHistory();
        isOnConfirmationScreen = false;
    }

    @Override
    public final boolean shouldBackPressResultInResetFlow() {
        // True only between showing the confirmation screen and the next resetFlow.
        return isOnConfirmationScreen;
    }

    @Override
    public final void onChangePass(String visualId) {
        Fragment changePassFragment = ChangePassFragment.newInstance(visualId);
        navigator.to(changePassFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onContinue() {

        try {

            // Eligible renewals go to the payment option choice first; the rest go straight to the
            // summary. If the data manager does not implement EligibilityAccessor, the catch below
            // logs the error and no screen opens.
            if (((EligibilityAccessor)apCommerceDataManager).isEligibleForMonthlyPayment()) {
                Fragment monthlyPaymentFragment = SelectPaymentOptionFragment.newInstance();
                navigator.to(monthlyPaymentFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
            } else {
                navigateToSummaryFragment();
            }

        } catch (ClassCastException e) {
            DLog.e("This DataManager doesn't support this interface", e.getMessage());
        }
    }

    @Override
    public final void openEntitlementsLinkingFlow() {
        // Leaves this flow for the pass-linking screen whose entry the injected configuration
        // supplies.
        navigator.navigateTo(apCommerceConfiguration.getLinkPassesNavigationEntry());
    }

    @Override
    public final void onPassSelect() {
        // Choosing a pass only returns to the previous screen.
        onBackPressed();
    }

    @Override
    public final void onBlockoutCalendar(String productTypeId) {
        Fragment fragment = BlockoutCalendarFragment.newInstance(productTypeId);

        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onReviewAndPurchaseClicked() {
        navigateToSummaryFragment();
    }

    /**
     * Builds the order summary from the data manager, which is cast to
     * ReviewAndPurchaseDataAccessor. The session id is set first, then ticket items, selected
     * products for sellableOnDate, the payment plan flag and the analytics string are read. The
     * analytics string is also stored for the agreement and confirmation screens.
     */
    private void navigateToSummaryFragment() {
        final ReviewAndPurchaseDataAccessor reviewAndPurchaseDataAccessor =
                (ReviewAndPurchaseDataAccessor)apCommerceDataManager;

        reviewAndPurchaseDataAccessor.setSessionId(sessionId);
        final ArrayList<TicketItem> ticketItems = reviewAndPurchaseDataAccessor.getTicketItems();
        final SelectedTicketProducts selectedTicketProducts =
                reviewAndPurchaseDataAccessor.getSelectedTicketProducts(sellableOnDate);
        boolean paymentPlan = reviewAndPurchaseDataAccessor.getPaymentPlan();
        analyticsProductString = reviewAndPurchaseDataAccessor.buildAnalyticsProductString();

        final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes = Maps.newHashMap();
        // Credit card is the only payment type offered, and its mapped class is null.
        supportedPaymentTypes.put(SupportedPaymentType.CREDIT_CARD, null);

        final Fragment orderSummaryFragment = APCommerceOrderSummaryFragment
                .newInstance(ticketItems, selectedTicketProducts, supportedPaymentTypes, paymentPlan, analyticsProductString);

        navigator.to(orderSummaryFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void inLegalScreen(boolean isInLegalScreen){
        // The legal fragment calls this on entering and leaving, which gates shouldResetFlow.
        isOnLegalScreen = isInLegalScreen;
    }

}
