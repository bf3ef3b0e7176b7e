/*
 * Runs the annual-pass upgrades flow on the shared commerce base activity. onCreate takes the
 * upgrades data manager from the application's component, initializes it from the intent's bundle
 * extra, and builds a landing analytics manager. The first screen is the upgrades landing fragment
 * behind a login check. Its callbacks open the blockout calendar or the affiliation chooser, or
 * show short toasts, and choosing an affiliation goes back one screen. The base-class hooks for
 * summary, confirmation, product ids and reset return fixed values here, and a dismissal is
 * tracked for analytics.
 */
package com.evtetec.wdpro.apcommerce.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.analytics.managers.LandingAnalyticsManager;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIComponentProvider;
import com.evtetec.wdpro.apcommerce.ui.activities.base.APCommerceBaseActivity;
import com.evtetec.wdpro.apcommerce.ui.fragments.APUpgradesLandingFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.ApUpgradesAffiliationFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.BlockoutCalendarFragment;
import com.evtetec.wdpro.apcommerce.ui.managers.APCommerceBaseDataManager;
import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesParams;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class APUpgradesActivity extends APCommerceBaseActivity implements APUpgradesLandingFragment.APUpgradesLandingFragmentNavigationListener,
                                                                          ApUpgradesAffiliationFragment.OnAffiliationSelectedListener  {

    /**
     * Intent extra key for the bundle passed to the data manager's initialize.
     */
    private static final String UPGRADES_RESPONSE_BUNDLE = "UPGRADES_RESPONSE_BUNDLE";

    /**
     * Created in onCreate; onDismiss depends on it being set.
     */
    private LandingAnalyticsManager landingAnalyticsManager;

    @Override
    public final APCommerceBaseDataManager provideAPCommerceDataManager() {
        return apCommerceDataManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        APCommerceComponent apCommerceComponent = ((APCommerceUIComponentProvider) getApplication()).getAPCommerceComponent();
        Bundle bundle = getIntent().getBundleExtra(UPGRADES_RESPONSE_BUNDLE);

        apCommerceDataManager = apCommerceComponent.getAPUpgradesDataManager();
        // The bundle is null when the intent carries no such extra.
        apCommerceDataManager.initialize(bundle);

        // Built from the base class's analyticsHelper, a fixed page path and this class's simple
        // name.
        landingAnalyticsManager = new LandingAnalyticsManager(analyticsHelper,
                "tools/ticketsandpasses/aprenew/landing", getClass().getSimpleName());
    }

    @Override
    public final boolean shouldResetFlow() {
        // Always false, so this check never lets the base class reset the upgrades flow.
        return false;
    }

    @Override
    public final FragmentNavigationEntry.Builder getNavigationBuilderForFirstFragment(boolean beginWithOrderSummary, String sessionResponse,
                                                                                   TicketSalesParams ticketSalesParams) {
        // The first screen is the upgrades landing fragment behind a login check, with noPush set
        // before the builder is returned.
        FragmentNavigationEntry.Builder builder = navigator.to(APUpgradesLandingFragment.newInstance()).withLoginCheck();
        builder.noPush = true;
        return builder;
    }

    @Override
    public final BaseOrderSummaryFragment getOrderSummaryFragment(SelectedTicketProducts selectedTicket, int selectedTicketViewLocation,
                  HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap, Calendar sellableOnDate) {
        // Returns null; this flow does not supply an order summary fragment.
        return null;
    }

    @Override
    public final BaseConfirmationFragment getOrderConfirmationFragment(SelectedTicketProducts selectedTicket, Long ticketOrderFormId) {
        // Returns null for the confirmation fragment as well.
        return null;
    }

    @Override
    public final Set<TicketProductType.ProductId> getProductIds(ProductCategoryType productCategoryType) {
        // Each call returns a new empty set, whatever the category.
        return new HashSet<>();
    }

    @Override
    public final void setPullDownButtonEnabled(boolean isEnabled) {

    }

    @Override
    public final void showSalesDownScreen(SalesBaseFragment.DownScreenReasons downScreenReasons, PurchaseFlowType purchaseFlowType) {

    }

    @Override
    public final void resetFlow() {

    }

    @Override
    public final void onDismiss() {
        // The base dismissal runs first, then the dismiss action is tracked under the upgrade link
        // category.
        super.onDismiss();

        landingAnalyticsManager.trackOnDismissAction(AnalyticsContextData.LINK_CATEGORY_AP_UPGRADE);
    }

    @Override
    public final void onPassSelect() {
        // Selecting a pass only shows a short toast; no navigation happens.
        Toast.makeText(this, "Pass clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBlockoutCalendar(String productTypeId) {
        Fragment fragment = BlockoutCalendarFragment.newInstance(productTypeId);
        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onComparePasses() {
        // Only a short toast is shown; no screen opens.
        Toast.makeText(this, "Compare passes button clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onChangeAffiliation() {
        Fragment fragment = ApUpgradesAffiliationFragment.newInstance();
        // Opens the affiliation chooser; its selection callback, onAffiliationSelected, returns
        // here.
        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onAffiliationSelected() {
        // After an affiliation is chosen, back press returns to the screen that opened the
        // chooser.
        onBackPressed();
    }
}
