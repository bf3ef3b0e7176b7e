/*
 * Base activity for the ticket sales flow, built on the state it inherits from SalesActivity: the
 * sales parameters, the navigator, the purchase flow type, the upgrade entitlement manager and the
 * analytics helper. onCreate wires a pull-down button that closes the activity and records a
 * "Dismiss" action. The navigation methods show the down screen, the about-tier screen, or restart
 * the flow at its first fragment. getTicketParams turns party counts into product parameters. The
 * remaining methods supply age-group labels and the party mix fragment.
 */
package com.evtetec.wdpro.base_sales_ui_lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BasePartyMixFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesActions;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesDownFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesPartyMixFragment;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlementManager;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TicketSalesActivity extends SalesActivity implements TicketSalesActions {

    private View pullDownButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pullDownButton is assigned only here, so setPullDownButtonEnabled called before onCreate
        // would dereference null.
        pullDownButton = findViewById(R.id.img_pulldown_button);
        pullDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // finish() does not return early, so the tagging below still runs while the
                // activity closes.
                TicketSalesActivity.this.finish();

                // Tagging.
                Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                context.put("link.category", ticketSalesParams.getProductCategoryDetails()
                        .productCategoryType.analyticsLinkCategory);
                ticketSalesAnalyticsHelper.trackAction("Dismiss", context);
            }
        });
    }

    /**
     * In the standalone FastPass flow, passes the upgraded entitlements back as the activity result.
     */
    protected final void setActivityResult() {
        // Only the standalone FastPass flow returns a result; other flows leave the result
        // untouched.
        if (purchaseFlowType == PurchaseFlowType.PURCHASE_STANDALONE_FP) {
            // The entitlement list is copied into an ArrayList, which is Serializable, so it can
            // travel as an Intent extra under "max_pass_upgraded_entitlements".
            ArrayList<TicketUpgradeEntitlement> upgradedEntitlements = Lists
                    .newArrayList(Collections.unmodifiableList(ticketUpgradeEntitlementManager.allEntitlements));
            setResult(RESULT_OK, new Intent().putExtra("max_pass_upgraded_entitlements", upgradedEntitlements));
            // The same list is also attached to the confirmation exit target, which is cast to
            // Intent, so whichever screen the flow exits to receives the upgraded entitlements.
            if (confirmationExitNavigation != null) {
                ((Intent) confirmationExitNavigation.target).putExtra("max_pass_upgraded_entitlements", upgradedEntitlements);
            }
        }
    }

    @Override
    public final void setPullDownButtonEnabled(boolean enabled) {
        pullDownButton.setEnabled(enabled);
    }

    @Override
    public void showSalesDownScreen(SalesBaseFragment.DownScreenReasons reasonForDownScreen, PurchaseFlowType ignoredPurchaseFlowType) {
        // The current step is popped first, so the down screen takes its place rather than
        // stacking on top of it.
        navigateOneStepBack();
        TicketSalesDownFragment salesDownFragment = TicketSalesDownFragment.newInstance(reasonForDownScreen,
                ticketSalesParams.getWebStoreId(), ticketSalesParams.getProductCategoryDetails());
        FragmentNavigationEntry.Builder navigationBuilder = navigator.to(salesDownFragment);
        // noPush is set on the builder before navigate(), so it applies to this navigation.
        navigationBuilder.noPush = true;
        navigationBuilder.navigate();
    }

    /**
     * Builds product parameters from a party, for example 2 adults, 1 child and 0 seniors with 3
     * days giving numAdultTickets 2, numChildTickets 1, numSeniorTickets 0 and numberOfDays 3; the
     * discount group comes from the current sales params.
     */
    protected final TicketProductParameters getTicketParams(int numOfDays, Parties fragmentParties, TicketProductType ticketProductType,
            TicketTierName ticketTierName, Set<AddOnOption> addOnOptions) {

        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = ticketProductType;
        builder.numberOfDays = numOfDays;
        builder.numAdultTickets = fragmentParties.getNumberOfTickets(AgeGroup.ADULT);
        builder.numChildTickets = fragmentParties.getNumberOfTickets(AgeGroup.CHILD);
        builder.numSeniorTickets = fragmentParties.getNumberOfTickets(AgeGroup.SENIOR);
        builder.discountGroupType = ticketSalesParams.getDiscountGroupType();

        builder.tier = ticketTierName;
        // An empty set adds no options; a null element throws NullPointerException before build()
        // runs, so no parameters are returned.
        for (AddOnOption addOnOption : addOnOptions) {
            Preconditions.checkNotNull(addOnOption, "addOnOption == null");
            builder.addOnOptionsBuilder.add(addOnOption);
        }
        return builder.build();
    }

    @Override
    public final void resetFlow() {
        // Flow data is cleaned up before deciding whether to close or restart.
        cleanupData();
        TicketUpgradeEntitlementManager entitlementManager = ticketUpgradeEntitlementManager;
        // All entitlements have been upgraded when none is left chosen or not chosen for upgrade.
        if (purchaseFlowType == PurchaseFlowType.PURCHASE_STANDALONE_FP
                && entitlementManager.entitlementStateToEntitlementMap
                        .get(TicketUpgradeEntitlement.EntitlementState.CHOSEN_FOR_UPGRADE).isEmpty()
                && entitlementManager.entitlementStateToEntitlementMap
                        .get(TicketUpgradeEntitlement.EntitlementState.NOT_CHOSEN_FOR_UPGRADE).isEmpty()
                && entitlementManager.entitlementStateToEntitlementMap
                        .get(TicketUpgradeEntitlement.EntitlementState.HAS_UPGRADED_ENTITLEMENT).size()
                        == entitlementManager.allEntitlements.size()) {
            // Example: with 3 entitlements, none chosen or not chosen and all 3 upgraded, there is
            // nothing left to upgrade, so the activity closes instead of restarting.
            finish();
        } else {
            // History is cleared before navigating, so Back cannot return to steps of the
            // abandoned flow.
            navigator.clearFragmentNavigationHistory();
            getNavigationBuilderForFirstFragment(beginWithOrderSummary, sessionId, ticketSalesParams).navigate();
        }
    }

    @Override
    public final void showAboutTierTicketsFragment(List<AboutElement> aboutElements) {
        ((FragmentNavigationEntry.Builder) navigator.to(TicketSalesAboutTierTicketsFragment.newInstance(aboutElements,
                getText(R.string.ticket_sales_about_tier_tickets_fragment_title)))
                .withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))).navigate();
    }

    @Override
    public final BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId) {
        return TicketSalesPartyMixFragment.newInstance(webStoreId);
    }

    @Override
    public final boolean isAgeGroupSupported(AgeGroup ageGroup) {
        // Seniors are reported unsupported here even though both label methods below can format
        // senior text.
        return AgeGroup.ADULT == ageGroup || AgeGroup.CHILD == ageGroup;
    }

    @Override
    public final String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager) {
        // Formats the age range for the group and wraps it in the ticket_sales_ages string; for
        // example an adult lower bound of 10 is formatted into the adult string, which is then
        // inserted into the wrapper.
        String subTitle;
        switch (ageGroup) {
        case ADULT:
            subTitle = getString(R.string.ticket_sales_adult_ticket_age, configManager.getLowerBoundForAdultAge());
            break;
        case CHILD:
            subTitle = getString(R.string.ticket_sales_child_ticket_age, configManager.getLowerBoundForChildAge(),
                    configManager.getUpperBoundForChildAge());
            break;
        case SENIOR:
            subTitle = getString(R.string.ticket_sales_senior_ticket_age, configManager.getLowerBoundForSeniorAge());
            break;
        default:
            // Any age group other than ADULT, CHILD or SENIOR throws instead of producing a label.
            throw new UnsupportedOperationException("Unsupported ageGroup.");
        }

        return getString(R.string.ticket_sales_ages, subTitle);
    }

    @Override
    public final CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager) {
        // Same formatting as getTicketTextByAgeGroup but returns the bare age range, without the
        // ticket_sales_ages wrapper.
        CharSequence subTitle;
        switch (ageGroup) {
        case ADULT:
            subTitle = getString(R.string.ticket_sales_adult_ticket_age, configManager.getLowerBoundForAdultAge());
            break;
        case CHILD:
            subTitle = getString(R.string.ticket_sales_child_ticket_age, configManager.getLowerBoundForChildAge(),
                    configManager.getUpperBoundForChildAge());
            break;
        case SENIOR:
            subTitle = getString(R.string.ticket_sales_senior_ticket_age, configManager.getLowerBoundForSeniorAge());
            break;
        default:
            throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        return subTitle;
    }
}
