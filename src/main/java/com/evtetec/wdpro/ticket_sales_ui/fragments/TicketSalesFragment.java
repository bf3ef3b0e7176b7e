/*
 * Ticket selection screen for tickets without dates, built on BaseSelectionFragment. updateUI
 * reads the loaded TicketAssemblerResponse and fills the list header with one radio button per
 * offered number of days. Choosing a day or editing the party mix calls updateTicketList, which
 * asks the host activity for product parameters matching the chosen days and the current party and
 * adds each offer that is present. The host must implement TicketSalesActions, and the party mix
 * is found or added in onCreate, so updateUI depends on both having been set up. The chosen number
 * of days goes to shared preferences, and screen and checkout actions are sent to analytics.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.PartyMixActions;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.TicketDay;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.ticket_sales_ui.views.CustomRadioButtonNumberOfDaysSelection;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Map;

/**
 * Ticket selection for tickets without dates: the guest picks the party and a number of days, and
 * the list shows the offers of the host's products for them, each with the party's price. The
 * number of days is saved to shared preferences and restored from them.
 */
public final class TicketSalesFragment extends BaseSelectionFragment {

    /**
     * Fallback used by isSalesEnabled when the remote config gives no value for ticket sales.
     */
    private static final boolean ENABLE_TICKET_SALES = true;
    /**
     * Preference key for the chosen number of days. It is a constant, so the same key serves every
     * web store.
     */
    private static final String KEY_NUMBER_OF_DAYS = "key_ticket_sales_number_of_days";
    /**
     * Fixed product code and price put into the products string of the screen-state analytics
     * event.
     */
    private static final String ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT = "MYW";
    private static final String ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT = "0.00";

    /**
     * Set in getTicketOptionListHeaderView and null before the header is built. updateUI and
     * updateTicketList use these fields without a null check.
     */
    private LinearLayout numberOfDaysContainer;
    private View selectYourTicketTitle;
    /**
     * First loaded by restoreGuestSelection. updateUI replaces it when the response does not offer
     * that number of days.
     */
    private int selectedNumberOfDays;

    /**
     * Set in onAttach from the host activity, which supplies product parameters, strings and age
     * group support.
     */
    TicketSalesActions actionListener;
    PartyMixActions partyMixActions;

    /**
     * categoryType, webStoreId, destinationId and affiliationType must not be null. sessionId and
     * sellableOnDate are stored as given, even when null. Enum values are stored by name().
     */
    public static TicketSalesFragment newInstance(ProductCategoryType categoryType, WebStoreId webStoreId,
            String destinationId, AffiliationType affiliationType, String sessionId, Calendar sellableOnDate) {
        // Missing required values fail here with a NullPointerException, not later when the
        // arguments are read.
        Preconditions.checkNotNull(categoryType, "categoryType == null");
        Preconditions.checkNotNull(webStoreId, "webStoreId == null");
        Preconditions.checkNotNull(destinationId, "destinationId == null");
        Preconditions.checkNotNull(affiliationType, "affiliationType == null");
        TicketSalesFragment selectionFragment = new TicketSalesFragment();
        Bundle args = new Bundle();
        args.putString("key_product_category_type", categoryType.name());
        args.putString("key_web_store_id", webStoreId.name());
        args.putSerializable("key_sellable_on_date", sellableOnDate);
        args.putString("key_destination_id", destinationId);
        args.putString("key_affiliation_type", affiliationType.name());
        args.putString("key_session_id", sessionId);
        selectionFragment.setArguments(args);
        return selectionFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrown with a message that names the interface the host activity lacks.
        try {
            actionListener = (TicketSalesActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement "
                    + TicketSalesActions.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The party mix is added as a child into the header's placeholder.
        partyMixActions = findOrAddPartyMix(actionListener);
    }

    @Override
    @Subscribe
    public void onFragmentDataCompletedEvent(TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event) {
        super.onFragmentDataCompletedEvent(event);
    }

    @Override
    protected boolean isSalesEnabled(RemoteConfig.Values remoteValues) {
        // A null value means the remote config did not set the flag, so sales stay enabled through
        // the default.
        Boolean enableTicketSales = remoteValues.enableTicketSales;
        return enableTicketSales != null ? enableTicketSales : ENABLE_TICKET_SALES;
    }

    @Override
    protected String getMinRequiredAppVersionCode(RemoteConfig.Values remoteValues) {
        return remoteValues.minAppVersionCodeForTicketSalesAndroid;
    }

    @Override
    protected TicketOptionListAdapter getNewAdapter(int brickListItemLayoutID, TicketSalesConfigManager configManager,
            TicketSalesAnalyticsHelper analyticsHelper,
            FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
            TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener) {
        return new TicketOptionListAdapter(getActivity(), brickListItemLayoutID, configManager, analyticsHelper,
                flippedViewVisibilityNotifier, checkoutButtonListener);
    }

    @Override
    protected TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId) {
        return new TicketSalesLayoutProvider(webStoreId);
    }

    @Override
    protected void trackReportServiceError(String alertTitle, String alertMessage,
            TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event) {
        // Adds the alert texts and a fixed failed-service name to the helper's default context.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("alert.title", alertTitle);
        context.put("alert.message", alertMessage);
        context.put("failed.service", "ticket_sales_products");
        ticketSalesAnalyticsHelper.trackAction("Service Error", context);
    }

    @Override
    protected View getTicketOptionListHeaderView(LayoutInflater inflater, ListView ticketOptionListView) {
        // Inflated against the list for layout params but not attached, because the base class
        // adds it as a list header.
        View headerView = inflater.inflate(R.layout.ticket_sales_fragment_ticket_selection_header, ticketOptionListView, false);
        numberOfDaysContainer = (LinearLayout) headerView.findViewById(R.id.number_of_days_container);
        selectYourTicketTitle = headerView.findViewById(R.id.select_your_ticket_title);
        return headerView;
    }

    @Override
    protected View getTicketOptionListFooterView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Builds one day choice per number of days offered, then the list for the chosen number.
     */
    @Override
    protected void updateUI() {
        // Any call while the fragment is not visible does nothing, so a later call must rebuild
        // the UI.
        if (!isVisible()) {
            return;
        }
        // An empty ticketDays list has no first entry to default to, so it is treated like a
        // response of the wrong type and shows the error message.
        if (!(ticketProductServiceResponse instanceof TicketAssemblerResponse)
                || ((TicketAssemblerResponse) ticketProductServiceResponse).ticketDays.isEmpty()) {
            displayErrorLoadingMessage(getString(getDataNotLoadedMessageResource()));
            return;
        }
        final TicketAssemblerResponse response = (TicketAssemblerResponse) ticketProductServiceResponse;
        boolean selectionOffered = false;
        // For example, a saved value of 5 with offered days 1, 2 and 3 finds no match, so the
        // first entry, 1, is selected.
        for (TicketDay ticketDay : response.ticketDays) {
            selectionOffered |= ticketDay.numberOfDays == selectedNumberOfDays;
        }
        if (!selectionOffered) {
            selectedNumberOfDays = response.ticketDays.get(0).numberOfDays;
        }
        // Cleared first so repeated updateUI calls do not add duplicate day buttons.
        numberOfDaysContainer.removeAllViews();
        for (final TicketDay ticketDay : response.ticketDays) {
            final CustomRadioButtonNumberOfDaysSelection dayButton = new CustomRadioButtonNumberOfDaysSelection(getActivity());
            dayButton.setNumberOfDays(String.valueOf(ticketDay.numberOfDays));
            // A policy text takes the place of the per-day price. The price is only computed when
            // the day has no policy text.
            if (!Strings.isNullOrEmpty(ticketDay.policyText)) {
                dayButton.setPolicyText(ticketDay.policyText);
            } else {
                final Optional<Spanned> pricePerDay = getMinDisplayPricePerDay(ticketDay);
                if (pricePerDay.isPresent()) {
                    dayButton.setMinimumTextPricePerDay(pricePerDay.get());
                }
            }
            dayButton.setContentDescription(getString(actionListener.getDaySelectorPricePerDayContentDescriptionStringId()));
            // The tag is the autoboxed Integer that updateDaySelection compares against.
            dayButton.setTag(ticketDay.numberOfDays);
            dayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the field changes here. The preference is written later by
                    // saveGuestSelection.
                    selectedNumberOfDays = ticketDay.numberOfDays;
                    updateDaySelection();
                    updateTicketList();
                }
            });
            numberOfDaysContainer.addView(dayButton);
        }
        // Replaces the listener on every updateUI call, so each party change rebuilds the list
        // with the current day choice.
        partyMixActions.setTextChangeListener(new PartyMixTextChangeListener() {
            @Override
            public void onTextsChanged() {
                updateTicketList();
            }
        });
        updateDaySelection();
        updateTicketList();
    }

    private void updateDaySelection() {
        for (int i = 0; i < numberOfDaysContainer.getChildCount(); i++) {
            final View child = numberOfDaysContainer.getChildAt(i);
            // The tag is an Object, so it is compared with equals on a boxed value instead of ==.
            child.setSelected(Integer.valueOf(selectedNumberOfDays).equals(child.getTag()));
        }
    }

    /**
     * The adult price per day of the day's cheapest offer, or absent when it has none.
     */
    private Optional<Spanned> getMinDisplayPricePerDay(TicketDay ticketDay) {
        final TicketProductParameters params = actionListener.getTicketProductParameterForPricePerDay(
                ticketDay.numberOfDays, ticketDay.tier);
        if (params == null) {
            return Optional.absent();
        }
        // Copies the host's parameters but sets exactly one adult ticket, so the looked-up price
        // is that of a single adult ticket.
        final TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = params.ticketProductType;
        builder.numberOfDays = params.numberOfDays;
        builder.discountGroupType = params.discountGroupType;
        builder.tier = params.tier;
        builder.numAdultTickets = 1;
        builder.addOnOptionsBuilder.addAll(params.addOnOptionsSet);
        final Optional<SelectedTicketProducts> products = getFragmentDataManager()
                .getSelectedTicketProducts(builder.build(), ticketProductServiceResponse);
        // The check on days at or below zero guards the division below against zero and against
        // negative prices.
        if (!products.isPresent() || !products.get().pricePerTicket.adultPricePerTicket.isPresent()
                || ticketDay.numberOfDays <= 0) {
            return Optional.absent();
        }
        final Price perTicket = products.get().pricePerTicket.adultPricePerTicket.get();
        // Rounds half up to two decimals. For example, 300.00 over 3 days gives 100.00, and 100.00
        // over 3 days gives 33.33.
        final Price perDay = new Price(perTicket.value.divide(BigDecimal.valueOf(ticketDay.numberOfDays), 2,
                RoundingMode.HALF_UP), perTicket.currency.currencyCode);
        return Optional.<Spanned>of(DisplayPriceFormatter.formatDisplayPriceAndExtraText(perDay,
                getString(actionListener.getDaySelectorPricePerDayStringId())));
    }

    void updateTicketList() {
        if (!isVisible()) {
            return;
        }
        // The title stays hidden unless at least one offer ends up in the adapter.
        getAdapter().clear();
        selectYourTicketTitle.setVisibility(View.GONE);
        // With no response yet, or a party of zero tickets, the list is left empty.
        if (ticketProductServiceResponse != null && partyMixActions.getParties().getTotalNumberOfTickets() > 0) {
            // Each parameter set from the host is looked up, and addTicketProductsIfPresent skips
            // those with no matching products.
            for (TicketProductParameters productParams : actionListener.getTicketProducts(selectedNumberOfDays,
                    partyMixActions.getParties(), null)) {
                addTicketProductsIfPresent(productParams);
            }
            if (!getAdapter().isEmpty()) {
                selectYourTicketTitle.setVisibility(View.VISIBLE);
            }
        }
        // Notified even when the list is empty, so earlier offers disappear from the screen.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void saveGuestSelection() {
        SharedPreferenceUtility.putInt(getActivity(), KEY_NUMBER_OF_DAYS, selectedNumberOfDays);
    }

    @Override
    protected void restoreGuestSelection() {
        // Uses the configured default number of days when nothing has been saved. updateUI still
        // corrects a value that is not offered.
        selectedNumberOfDays = SharedPreferenceUtility.getInt(getActivity(), KEY_NUMBER_OF_DAYS,
                ticketSalesConfigManager.getDefaultNumberOfDays());
    }

    @Override
    protected void sendAnalyticCardCheckout(String cardType, SelectedTicketProducts selectedTicketProducts) {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        // The day count comes from the checked-out products, not from selectedNumberOfDays.
        context.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store", "Consumer");
        context.put("cardtype", cardType);
        ticketSalesAnalyticsHelper.trackAction("ticketsales.checkout", context);
        // Starts a timed action with the same context as the checkout event.
        ticketSalesAnalyticsHelper.trackTimedActionStart("TimeToPurchase", context);
    }

    @Override
    protected void sendAnalyticsTrackState() {
        int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        // For example, a party of 3 tickets gives "Tix;:::MYW;3;0.00".
        context.put("&&products", String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
                numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT));
        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/choosetkts", getClass().getSimpleName(), context);
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_title);
    }
}
