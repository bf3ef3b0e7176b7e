/*
 * Abstract activity that drives the closing screens of a ticket sales flow. It closes the flow
 * from a pull-down button and picks the selection, order summary, party mix, about-tier and "sales
 * down" fragments. It builds ticket parameters from party counts and restarts the flow by
 * relaunching itself with the same settings. It also formats age-range labels from a config
 * manager. It relies on inherited state such as navigator and ticketSalesParams, plus the
 * navigation targets copied in resetFlow.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.SalesLauncher;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesLauncher;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BasePartyMixFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseSelectionFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.CommonFragmentActions;
import com.evtetec.wdpro.ticket_sales_ui.fragments.DatedTicketSalesFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesActions;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesDownFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesOrderSummaryFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesPartyMixFragment;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base activity class for completion of ticket sales flow.
 */
public abstract class TicketSalesActivity extends SalesActivity implements CommonFragmentActions,
        TicketSalesActions {

    /**
     * Assigned only in onCreate, so every method that touches it assumes onCreate has already run.
     */
    private View pullDownButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup runs after the superclass setup; findViewById returns null if the current
        // layout lacks this id, and the listener call below would then throw.
        pullDownButton = findViewById(R.id.img_pulldown_button);

        pullDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity rather than stepping back one fragment.
                finish();
            }
        });
    }

    @Override
    public final void setPullDownButtonEnabled(boolean enabled) {
        pullDownButton.setEnabled(enabled);
    }

    @Override
    public final void showSalesDownScreen(BaseSelectionFragment.DownScreenReasons reason) {
        TicketSalesDownFragment ticketSalesDownFragment = TicketSalesDownFragment.newInstance(reason);
        // The builder returned for a fragment is kept so its flag can be set before navigate()
        // runs.
        FragmentNavigationEntry.Builder builder = navigator.to(ticketSalesDownFragment);
        builder.noPush = true;
        builder.navigate();
    }

    /**
     * Ticket counts come from the party per age group, so a party of 2 adults and 1 child yields
     * numAdultTickets 2 and numChildTickets 1, with the senior count whatever the party reports
     * for SENIOR. The discount group is taken from the inherited sales parameters, not from an
     * argument.
     */
    protected final TicketProductParameters getTicketParams(int numOfDays, Parties parties,
                                                            TicketProductType ticketType, TicketTierName tier, Set<AddOnOption> addOnOptions) {
        TicketProductParameters.Builder ticketBuilder = new TicketProductParameters.Builder();
        ticketBuilder.ticketProductType = ticketType;
        ticketBuilder.numberOfDays = numOfDays;
        ticketBuilder.numAdultTickets = parties.getNumberOfTickets(AgeGroup.ADULT);
        ticketBuilder.numChildTickets = parties.getNumberOfTickets(AgeGroup.CHILD);
        ticketBuilder.numSeniorTickets = parties.getNumberOfTickets(AgeGroup.SENIOR);
        ticketBuilder.discountGroupType = ticketSalesParams.getDiscountGroupType();
        ticketBuilder.tier = tier;
        // An empty set adds no add-ons; a null element fails checkNotNull with "addOnOption ==
        // null" before build() is reached.
        for (AddOnOption addOn : addOnOptions) {
            Preconditions.checkNotNull(addOn, "addOnOption == null");
            ticketBuilder.addOnOptionsBuilder.add(addOn);
        }
        return ticketBuilder.build();
    }

    @Override
    protected final BaseSelectionFragment getSalesFragment(String sessionId,
                                                           ProductCategoryType productCategoryType, WebStoreId webStoreId, String destinationId,
                                                           AffiliationType affiliationType, Calendar sellableOnDate) {
        BaseSelectionFragment fragment;
        // Only THEME_PARK_DATED_TICKETS gets the dated fragment; every other category falls to
        // TicketSalesFragment. A null category makes the enum switch throw NullPointerException.
        switch (productCategoryType) {
            case THEME_PARK_DATED_TICKETS:
                fragment = DatedTicketSalesFragment.newInstance(productCategoryType, webStoreId, destinationId,
                        affiliationType, sessionId, sellableOnDate);
                break;
            default:
                fragment = TicketSalesFragment.newInstance(productCategoryType, webStoreId, destinationId,
                        affiliationType, sessionId, sellableOnDate);
        }

        return fragment;
    }

    @Override
    protected final BaseOrderSummaryFragment getOrderSummaryFragment(
            SelectedTicketProducts selectedTicket, int selectedTicketViewLocation,
            HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeHashMap) {
        return TicketSalesOrderSummaryFragment.newInstance(selectedTicket, selectedTicketViewLocation,
                supportedPaymentTypeHashMap);
    }

    @Override
    protected final boolean isInOrderSummaryScreen() {
        // Detection depends on the summary fragment having been added under its simple class name
        // as tag; one added without that tag reads as not shown.
        return getSupportFragmentManager().findFragmentByTag(TicketSalesOrderSummaryFragment.class.getSimpleName())
                != null;
    }

    @Override
    public final void resetFlow() {
        // Flow data is cleared before the replacement launcher is built from guest group,
        // category, navigation targets, date and payment types.
        cleanupData();
        SalesLauncher ticketSalesLauncher = new TicketSalesLauncher(this)
                .withGuestGroup(getGuestGroup())
                .withProductCategoryType(ticketSalesParams.getProductCategoryType());
        ticketSalesLauncher.homeNavigation = homeNavigation;
        ticketSalesLauncher.assignFriendActivityClass = assignFriendActivityClass;
        ticketSalesLauncher.confirmationExitNavigation = confirmationExitNavigation;
        // An absent sellable date becomes null on the new launcher.
        ticketSalesLauncher.sellableOnDate = (Calendar) ticketSalesParams.getSellableOnDate().orNull();

        // Each supported payment type is copied one at a time so the relaunched flow offers the
        // same payment options.
        for (Map.Entry<SupportedPaymentType, Class<?>> entry : ticketSalesParams.getSupportedPaymentTypes().entrySet()) {
            ticketSalesLauncher.withSupportedPaymentType(entry.getKey(), entry.getValue());
        }

        // The new flow is started before this activity finishes, so the user lands in the fresh
        // instance.
        navigator.to(ticketSalesLauncher.getIntent()).navigate();
        finish();
    }

    /**
     * Not final, unlike most overrides here, so subclasses may change how the about screen opens.
     */
    @Override
    public void showAboutTierTicketsFragment(List<AboutElement> aboutElements) {
        TicketSalesAboutTierTicketsFragment aboutTierTicketsFragment = TicketSalesAboutTierTicketsFragment.newInstance(aboutElements,
                getText(R.string.ticket_sales_about_tier_tickets_fragment_title));

        ((FragmentNavigationEntry.Builder) navigator.to(aboutTierTicketsFragment)
                .withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left)))
                .navigate();
    }

    @Override
    public final BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId) {
        return TicketSalesPartyMixFragment.newInstance(webStoreId);
    }

    /**
     * Only ADULT and CHILD count as supported here, although both text methods below also format
     * SENIOR; subclasses may override this.
     */
    @Override
    public boolean isAgeGroupSupported(AgeGroup ageGroup) {
        return AgeGroup.ADULT == ageGroup || AgeGroup.CHILD == ageGroup;
    }

    /**
     * Builds the age-range string for the group, then wraps it in the ticket_sales_ages template.
     * For CHILD the range takes both the lower and upper child bounds from the config manager. Any
     * group other than the three handled throws UnsupportedOperationException, and a null group
     * throws NullPointerException at the switch.
     */
    @Override
    public String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager) {
        String ages;
        switch (ageGroup) {
            case ADULT:
                ages = getString(R.string.ticket_sales_adult_ticket_age, configManager.getLowerBoundForAdultAge());
                break;
            case CHILD:
                ages = getString(R.string.ticket_sales_child_ticket_age, configManager.getLowerBoundForChildAge(),
                        configManager.getUpperBoundForChildAge());
                break;
            case SENIOR:
                ages = getString(R.string.ticket_sales_senior_ticket_age, configManager.getLowerBoundForSeniorAge());
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }

        return getString(R.string.ticket_sales_ages, ages);
    }

    /**
     * Uses the same per-group strings as getTicketTextByAgeGroup but returns the bare range
     * without the outer ages template. Unhandled groups throw UnsupportedOperationException in the
     * same way.
     */
    @Override
    public CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager) {
        String text;
        switch (ageGroup) {
            case ADULT:
                text = getString(R.string.ticket_sales_adult_ticket_age, configManager.getLowerBoundForAdultAge());
                break;
            case CHILD:
                text = getString(R.string.ticket_sales_child_ticket_age, configManager.getLowerBoundForChildAge(),
                        configManager.getUpperBoundForChildAge());
                break;
            case SENIOR:
                text = getString(R.string.ticket_sales_senior_ticket_age, configManager.getLowerBoundForSeniorAge());
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }

        return text;
    }
}
